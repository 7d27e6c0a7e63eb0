// Stand-in for Jetpack Compose's Android-only stringResource (Google's repository only): reads
// the string from the resources of LocalContext.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

/**
 * Unlike Compose on Android, this reads no LocalConfiguration, so a configuration change does not
 * re-read the string.
 */
@Composable
@ReadOnlyComposable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)

@Composable
@ReadOnlyComposable
fun stringResource(id: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getString(id, *formatArgs)
