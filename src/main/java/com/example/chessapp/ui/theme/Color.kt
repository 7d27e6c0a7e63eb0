/*
 * Holds two shared colours: the green of the active tab and a faint white outline for panels.
 */
package com.example.chessapp.ui.theme

import androidx.compose.ui.graphics.Color

val chessGreen = Color(0xFF6DAA4F)
val panelBorder = Color.White.copy(alpha = 0.22f)
