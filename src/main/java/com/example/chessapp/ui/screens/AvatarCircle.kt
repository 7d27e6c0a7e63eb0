/*
 * Shows an avatar clipped to a circle of the given size. The Base64 text is decoded only when it
 * changes. Null input, bad Base64, or bytes that are not an image all fall back to a filled
 * grey-blue circle.
 */
package com.example.chessapp.ui.screens

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

// The saved avatar, or a plain circle where none decodes.
@Composable
fun AvatarCircle(avatarBase64: String?, size: Dp) {
    val image = remember(avatarBase64) {
        // Base64.decode throws on malformed input, and runCatching turns that into null.
        val bytes = avatarBase64?.let { runCatching { Base64.decode(it, Base64.DEFAULT) }.getOrNull() }
        // decodeByteArray returns null for bytes it cannot read as an image, and that also selects
        // the placeholder.
        bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
    }
    val modifier = Modifier.size(size).clip(CircleShape)
    if (image != null) {
        Image(bitmap = image, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Box(modifier = modifier.background(Color(0xFF5B6B7C)))
    }
}
