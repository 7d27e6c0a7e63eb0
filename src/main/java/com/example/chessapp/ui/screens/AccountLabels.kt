/*
 * Bundles ready-made contents for the account screen: five row-scoped button labels and one
 * column-scoped title-and-hint block. Each one draws Text from a string resource in white. Because
 * they are vals of an object, they are built once per process and need no remember where they are
 * used, and the two Cancel labels render identically.
 */
package com.example.chessapp.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.example.chessapp.R

/**
 * Composable content lambdas shared by the account screen's buttons and cards.
 */
object AccountLabels {
    /**
     * Holding button content in a val keeps one lambda instance, so each recomposition passes the
     * same object rather than a new one.
     */
    internal val cancelLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.account_cancel), color = Color.White)
                }

    /**
     * This has the same text and colour as the lambda above but is a separate instance for a
     * different button.
     */
    internal val secondCancelLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.account_cancel), color = Color.White)
                }

    /**
     * The RowScope receiver matches Button's content slot, so this can be passed directly as
     * content, as ButtonLabelsTest does.
     */
    internal val saveNameLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.account_save_name), color = Color.White)
                }

    /**
     * ButtonLabelsTest expects this label to render as Confirm exactly once.
     */
    internal val confirmLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.account_confirm), color = Color.White)
                }

    /**
     * Only the colour is set here, so the size and weight come from the text style around it
     * inside the button.
     */
    internal val chooseLevelLabel: @Composable (RowScope.() -> Unit) = {
                    Text(stringResource(R.string.account_choose_level), color = Color.White)
                }

    /**
     * The hint is drawn in white at 55% alpha, so it reads as secondary to the title above it.
     */
    internal val trustedKeysText: @Composable (ColumnScope.() -> Unit) = {
                    Text(
                        text = stringResource(R.string.account_trusted_keys_title),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        text = stringResource(R.string.account_trusted_keys_hint),
                        color = Color.White.copy(alpha = 0.55f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

}
