// Stand-in for androidx.activity's ComponentActivity (Google's repository only): keeps what
// setContent gave it, and hands permission answers back to the launcher that asked.
package androidx.activity

import android.app.Activity
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable

open class ComponentActivity : Activity() {
    /**
     * Unlike the real class, which has no such field and whose setContent composes into the
     * window, this stores the content here.
     */
    var content: (@Composable () -> Unit)? = null

    private val pendingPermissions = HashMap<Int, (Map<String, Boolean>) -> Unit>()
    private var lastRequestCode = 0

    internal fun requestPermissions(permissions: Array<String>, onResult: (Map<String, Boolean>) -> Unit) {
        val requestCode = ++lastRequestCode
        pendingPermissions[requestCode] = onResult
        requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val granted = permissions.indices.associate { permissions[it] to (grantResults[it] == PackageManager.PERMISSION_GRANTED) }
        pendingPermissions.remove(requestCode)?.invoke(granted)
    }
}
