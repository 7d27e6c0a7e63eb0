/*
 * Drives the friends list through saved JSON friends. It checks avatars, names, ratings and
 * last-seen text, the empty state, the chip filters and grouping, how the star toggle is saved,
 * and the age wording. Each test saves its friends before launchMain so the screen starts with
 * them.
 */
package com.example.chessapp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import com.example.chessapp.data.FriendsStore
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendsScreenTest {
    @get:Rule val compose = createComposeRule()

    private fun exist(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertExists() }

    @Test
    fun listShowsAvatarNameRatingAndStatus() {
        // An 8×8 solid red PNG gives a colour that only Alice's decoded avatar can put on screen.
        val red = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { graphics.apply { color = java.awt.Color.RED; fillRect(0, 0, 8, 8) } }
        val png = ByteArrayOutputStream().also { ImageIO.write(red, "png", it) }.toByteArray()
        // Alice has no game recorded, so she shows Offline. Carol's avatar is expected not to
        // decode, so the placeholder colour must appear too.
        saveFriends(
            friend("u1", "Alice", elo = 1720, avatar = Base64.getEncoder().encodeToString(png)),
            friend("u2", "Carol", elo = 1310, minutesAgo = 5, avatar = "bm90IGFuIGltYWdl")
        )
        compose.launchMain()
        exist("Alice", "Rating 1720", "Offline", "Carol", "Rating 1310", "5 min ago")
        // Alice's picture, and the placeholder where Carol's does not decode.
        val pixels = compose.onRoot().captureToImage().toPixelMap()
        // Collects every distinct pixel colour on screen, then looks for exact pure red and the
        // exact placeholder colour.
        val colors = (0 until pixels.width).flatMap { x -> (0 until pixels.height).map { y -> pixels[x, y] } }.toSet()
        assertTrue(Color.Red in colors && Color(0xFF5B6B7C) in colors)
    }

    @Test
    fun nothingSavedShowsNobodyUnderTheChips() {
        compose.launchMain()
        exist("No friends yet", "Players you play with show up here.")
        // A smaller top value means higher on screen, so the empty message must sit below the All
        // chip.
        assertTrue(compose.top("All") < compose.top("No friends yet"))
    }

    @Test
    fun chipsFilterAndGroupsAreMostRecentFirst() {
        saveFriends(
            friend("u1", "Old", minutesAgo = 600), friend("u2", "Recent", minutesAgo = 10),
            friend("u3", "FavOld", minutesAgo = 900, favorite = true), friend("u4", "FavNew", minutesAgo = 20, favorite = true)
        )
        compose.launchMain()
        // The favourites group comes first and each group is newest game first, so the tops must
        // already be in ascending order.
        val order = listOf("FAVOURITES", "FavNew", "FavOld", "OTHERS", "Recent", "Old").map(compose::top)
        assertEquals(order.sorted(), order)
        compose.onNodeWithText("Favourites").performClick()
        exist("FavNew")
        compose.onNodeWithText("Recent").assertDoesNotExist()
        compose.onNodeWithText("OTHERS").assertDoesNotExist()
        // Nobody is seen nearby in this test, so the Online chip leaves no one.
        compose.onNodeWithText("Online").performClick()
        exist("Nobody matches this filter.")
        compose.onNodeWithText("FavNew").assertDoesNotExist()
        compose.onNodeWithText("All").performClick()
        exist("Old", "FavOld")
    }

    @Test
    fun starMovesFriendToFavouritesAndIsSaved() {
        saveFriends(friend("u1", "Alice"), friend("u2", "Bob", favorite = true))
        compose.launchMain()
        assertTrue(compose.top("Alice") > compose.top("OTHERS"))
        // Alice is the only friend not starred, so the single ☆ is hers. After the tap, nobody is
        // left under OTHERS.
        compose.onNodeWithText("☆").performClick()
        compose.onNodeWithText("OTHERS").assertDoesNotExist()
        assertTrue(FriendsStore.list().single { it.userId == "u1" }.favorite)
    }

    @Test
    fun lastSeenTextFollowsTheAgeOfTheLastGame() {
        saveFriends(
            friend("u1", "A", minutesAgo = 0), friend("u2", "B", minutesAgo = 150), friend("u3", "C", minutesAgo = 30 * 60),
            friend("u4", "D", minutesAgo = 3 * 1440 + 5), friend("u5", "E")
        )
        compose.launchMain()
        // 0 minutes shows as 1 min ago, 150 minutes as 2 h ago, 30 hours as Yesterday, and just
        // over 3 days as 3 days ago. No game recorded shows Offline.
        exist("1 min ago", "2 h ago", "Yesterday", "3 days ago", "Offline")
    }
}
