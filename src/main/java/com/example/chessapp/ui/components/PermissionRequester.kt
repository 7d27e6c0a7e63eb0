/*
 * Wraps a runtime permission request in an explanatory dialog. The returned function only sets
 * asking, which shows the dialog. Grant hides the dialog and launches the system request, and
 * onResult gets true only when every permission was granted. Cancel, or dismissing the dialog,
 * reports false without asking the system.
 */
package com.example.chessapp.ui.components

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource

import com.example.chessapp.R

/** Returns the function that asks: a dialog whose Grant asks the system for [permissions]. */
@Composable
fun rememberPermissionRequester(
    permissions: Array<String>,
    title: String,
    message: String,
    onResult: (Boolean) -> Unit
): () -> Unit {
    var asking by remember { mutableStateOf(false) }
    // A permission that is absent from the result map counts as denied.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onResult(permissions.all { result[it] == true })
    }
    if (asking) {
        val cancel = { asking = false; onResult(false) }
        AlertDialog(
            onDismissRequest = cancel,
            title = { Text(title) },
            text = { Text(message) },
            confirmButton = {
                TextButton(onClick = { asking = false; launcher.launch(permissions) }) { Text(stringResource(R.string.perm_grant)) }
            },
            dismissButton = { TextButton(onClick = cancel) { Text(stringResource(R.string.account_cancel)) } }
        )
    }
    // This is remembered once, so callers keep one stable function across recompositions, and it
    // writes to the same remembered state each time.
    return remember { { asking = true } }
}
