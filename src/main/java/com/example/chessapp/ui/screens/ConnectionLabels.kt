/*
 * Holds three Compose content lambdas with a RowScope receiver, so each can fill a Row-based slot
 * such as a button's content. Each one draws a single white Text whose string comes from a
 * resource and whose style comes from the current MaterialTheme.
 */
package com.example.chessapp.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.example.chessapp.R

/**
 * Composable content lambdas shared by the connection screen's buttons.
 */
object ConnectionLabels {
    /**
     * Draws the players_play string in white with the theme's bodyMedium style.
     */
    internal val playLabel: @Composable (RowScope.() -> Unit) = {
                    Text(
                        stringResource(R.string.players_play),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

    /**
     * Draws exactly what playLabel draws but is a separate value, so a change to one label's text
     * or style must be copied to the other to keep them alike.
     */
    internal val secondPlayLabel: @Composable (RowScope.() -> Unit) = {
                    Text(
                        stringResource(R.string.players_play),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

    /**
     * Draws the create_game_wait string in white, using titleMedium rather than the bodyMedium
     * style of both play labels.
     */
    internal val waitLabel: @Composable (RowScope.() -> Unit) = {
                    Text(
                        stringResource(R.string.create_game_wait),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }

}
