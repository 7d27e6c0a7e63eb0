// Stand-in for androidx.activity.compose (Google's repository only): setContent keeps the content,
// with LocalContext given the activity, for the Compose host to compose; the permission launcher
// asks through Activity.requestPermissions and gets the answer from onRequestPermissionsResult.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    this.content = { CompositionLocalProvider(LocalContext provides this) { content() } }
}

class ManagedActivityResultLauncher(private val start: (Array<String>) -> Unit) {
    fun launch(input: Array<String>) = start(input)
}

/**
 * Only the permissions contract is accepted, and it is ignored, unlike the real function, which is
 * generic over any contract.
 */
@Composable
fun rememberLauncherForActivityResult(
    contract: ActivityResultContracts.RequestMultiplePermissions,
    onResult: (Map<String, Boolean>) -> Unit
): ManagedActivityResultLauncher {
    val activity = LocalContext.current as ComponentActivity
    val currentOnResult = rememberUpdatedState(onResult)
    return remember(activity) {
        ManagedActivityResultLauncher { activity.requestPermissions(it) { result -> currentOnResult.value(result) } }
    }
}
