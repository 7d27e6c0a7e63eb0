/*
 * Shared helpers for the Robolectric tests. They build friend JSON in the stored layout and write
 * it to the preferences FriendsStore reads. They also launch MainActivity and compose the content
 * it set, and read a node's top edge.
 */
package com.example.chessapp

import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onNodeWithText
import com.example.chessapp.network.AppPermissions
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A friend as README says to save one, last seen [minutesAgo] minutes ago (null: no game). */
fun friend(userId: String, name: String, elo: Int = 1500, minutesAgo: Long? = null, favorite: Boolean = false, avatar: String? = null): JSONObject =
    JSONObject().put("userId", userId).put("name", name).put("elo", elo).put("favorite", favorite)
        .put("lastPlayedMs", minutesAgo?.let { System.currentTimeMillis() - it * 60_000 } ?: 0L)
        .put("avatarBase64", avatar ?: JSONObject.NULL)

/**
 * commit, unlike apply, makes the write land before the activity is built.
 */
fun saveFriends(vararg friends: JSONObject) {
    RuntimeEnvironment.getApplication().getSharedPreferences("friends", 0).edit()
        .putString("friends", JSONArray(friends.toList()).toString()).commit()
}

/** Starts MainActivity under Robolectric and has the Compose host compose what it set. */
fun ComposeContentTestRule.launchMain(nearbyGranted: Boolean = true): MainActivity {
    // The grant has to come before the activity is built, since onCreate checks it to decide
    // whether to start the scan.
    if (nearbyGranted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppPermissions.nearby)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // The activity's setContent only stored the content, so the rule must compose it here.
    setContent { activity.content!!() }
    return activity
}

fun ComposeContentTestRule.top(text: String) = onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
