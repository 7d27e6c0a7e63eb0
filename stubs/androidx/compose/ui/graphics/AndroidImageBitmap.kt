// Stand-in for Jetpack Compose's Android-only Bitmap.asImageBitmap() (Google's repository only):
// copies the Android bitmap's pixels into the Skia image that this Compose draws.
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo

/**
 * Copies the pixels once, unlike Compose on Android, which wraps the Bitmap itself and so shows
 * later changes to it.
 */
fun Bitmap.asImageBitmap(): ImageBitmap {
    val argb = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    // An ARGB int written little-endian is the byte order B, G, R, A.
    val bytes = ByteBuffer.allocate(argb.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        .apply { asIntBuffer().put(argb) }.array()
    val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
    return Image.makeRaster(info, bytes, width * 4).toComposeImageBitmap()
}
