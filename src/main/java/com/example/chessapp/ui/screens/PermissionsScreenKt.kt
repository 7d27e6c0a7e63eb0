@file:Suppress("ClassName")

package com.example.chessapp.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.chessapp.R

/**
 * Composable content lambdas shared by the permissions screen's buttons.
 */
object `ComposableSingletons$PermissionsScreenKt` {
    /**
     * These labels are white with default typography, like the account labels, not bodyMedium like
     * the connection labels.
     */
    internal val `lambda$975236060`: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.perm_battery_open), color = androidx.compose.ui.graphics.Color.White)
                }

    /**
     * The copy-log label is styled like the permission buttons.
     */
    internal val `lambda$1632095461`: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.diag_copy_log), color = androidx.compose.ui.graphics.Color.White)
                }

    internal val `lambda$2062553613`: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.perm_grant), color = androidx.compose.ui.graphics.Color.White)
                }

}
