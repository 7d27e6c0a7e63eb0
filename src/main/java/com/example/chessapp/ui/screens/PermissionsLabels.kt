/*
 * Supplies three row-scoped button labels for the permissions screen, each a stored lambda that
 * draws a white string resource.
 */
package com.example.chessapp.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.example.chessapp.R

/**
 * Composable content lambdas shared by the permissions screen's buttons.
 */
object PermissionsLabels {
    /**
     * These labels are white with default typography, like the account labels, not bodyMedium like
     * the connection labels.
     */
    internal val batteryOpenLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.perm_battery_open), color = Color.White)
                }

    /**
     * The copy-log label is styled like the permission buttons.
     */
    internal val copyLogLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.diag_copy_log), color = Color.White)
                }

    /**
     * This uses the same perm_grant text as the Grant button in rememberPermissionRequester's
     * dialog. ButtonLabelsTest opens no dialog, so it counts Grant once.
     */
    internal val grantLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.perm_grant), color = Color.White)
                }

}
