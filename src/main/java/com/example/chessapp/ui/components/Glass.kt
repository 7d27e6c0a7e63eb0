/*
 * Supplies the dark page frame and the translucent card that screens are built from. GlassScaffold
 * stacks an optional header row, then a scrolling body that takes all spare height, then the
 * caller's bottom bar. GlassCard puts its content inside a clipped, bordered and padded rounded
 * panel.
 */
package com.example.chessapp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.chessapp.ui.theme.panelBorder

/** A dark page: a top bar only with a title or a back action, then scrolling content. */
@Composable
fun GlassScaffold(
    title: String,
    onBack: (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
    bottomBar: @Composable () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF141B24))) {
        // When there is neither a title nor a back action, no header row is laid out, so no 16 dp
        // of header padding sits above the body.
        if (title.isNotEmpty() || onBack != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                if (onBack != null) {
                    Text(text = "←", modifier = Modifier.clickable(onClick = onBack), color = Color.White)
                }
                // With only a back action, an empty title Text still follows the arrow.
                Text(text = title, color = Color.White, style = MaterialTheme.typography.titleLarge)
            }
        }
        // weight(1f) gives the body all the height left over, so the bottom bar stays pinned and
        // only the body scrolls. Scrolling comes before padding, so the padding scrolls along with
        // the content.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
        bottomBar()
    }
}

/** A rounded translucent panel with a panelBorder outline. */
@Composable
fun GlassCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // One shape feeds both clip and border, so the outline follows the clipped corners.
    val shape = RoundedCornerShape(16.dp)
    // The order of these modifiers matters. Clip before background rounds the fill, and padding
    // comes last, so it insets only the content and not the border.
    Column(
        modifier = modifier
            .clip(shape)
            .background(Color.White.copy(alpha = 0.08f))
            .border(width = 1.dp, color = panelBorder, shape = shape)
            .padding(12.dp),
        content = content
    )
}
