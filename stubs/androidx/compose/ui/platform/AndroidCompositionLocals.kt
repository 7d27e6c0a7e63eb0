// Stand-in for Jetpack Compose's Android-only LocalContext (Google's repository only): the
// Context that the composition runs in, given by ComponentActivity.setContent.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }
