/*
 * Starts the app with two saved friends and checks both are listed. It then checks that Settings
 * opens this app's system details page and that Home finishes the activity.
 */
package com.example.chessapp

import android.provider.Settings
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun startShowsFriendsAndBottomBarNavigates() {
        saveFriends(friend("u1", "Alice"), friend("u2", "Bob"))
        val activity = compose.launchMain()
        compose.onNodeWithText("Alice").assertExists()
        compose.onNodeWithText("Bob").assertExists()
        compose.onNodeWithText("Settings").performClick()
        // Robolectric records the started intent instead of running it, and the shadow hands that
        // intent back for checking.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:com.example.chessapp", intent.dataString)
        compose.onNodeWithText("Home").performClick()
        assertTrue(activity.isFinishing)
    }
}
