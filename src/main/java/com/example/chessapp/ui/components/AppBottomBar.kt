/*
 * Draws the three-tab bottom bar, with one equal-width clickable label per tab. The label matching
 * active is coloured chessGreen and the others are dim white. The bar keeps no state, so each tap
 * only calls its own callback, and the caller decides which tab is active.
 */
package com.example.chessapp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.chessapp.R
import com.example.chessapp.ui.theme.chessGreen

enum class BottomTab { HOME, FRIENDS, SETTINGS }

@Composable
fun AppBottomBar(
    active: BottomTab,
    onHomeClick: () -> Unit,
    onFriendsClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.06f))) {
        // Each Triple pairs a tab with its string resource and click handler. The order of this
        // list is the left-to-right order on screen.
        listOf(
            Triple(BottomTab.HOME, R.string.nav_home, onHomeClick),
            Triple(BottomTab.FRIENDS, R.string.nav_friends, onFriendsClick),
            Triple(BottomTab.SETTINGS, R.string.nav_settings, onSettingsClick)
        ).forEach { (tab, label, onClick) ->
            Text(
                text = stringResource(label),
                modifier = Modifier.weight(1f).clickable(onClick = onClick).padding(vertical = 14.dp),
                color = if (tab == active) chessGreen else Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
        }
    }
}
