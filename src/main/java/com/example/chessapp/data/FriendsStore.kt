/*
 * Each call parses the stored string afresh with no cache, so the next list sees a write at once.
 * toggleFavorite flips one flag and writes the whole array back. init must run before either call,
 * since both go through the lateinit prefs.
 */
package com.example.chessapp.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/** The saved friends: one JSON array of FriendEntry objects in the private preferences "friends". */
object FriendsStore {
    private const val KEY = "friends"
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(KEY, Context.MODE_PRIVATE)
    }

    /**
     * When nothing is saved yet, this reads as an empty array, so list returns an empty list.
     */
    private fun read() = JSONArray(prefs.getString(KEY, null) ?: "[]")

    fun list(): List<FriendEntry> {
        val array = read()
        return List(array.length()) { i ->
            val o = array.getJSONObject(i)
            // If userId or name is missing, getString throws. A missing elo, favorite or
            // lastPlayedMs becomes 0, false or 0, and a missing avatar becomes null.
            FriendEntry(
                userId = o.getString("userId"),
                name = o.getString("name"),
                elo = o.optInt("elo"),
                avatarBase64 = if (o.isNull("avatarBase64")) null else o.getString("avatarBase64"),
                favorite = o.optBoolean("favorite"),
                lastPlayedMs = o.optLong("lastPlayedMs")
            )
        }
    }

    fun toggleFavorite(userId: String) {
        val array = read()
        for (i in 0 until array.length()) {
            val o = array.getJSONObject(i)
            // Every element whose userId matches is flipped. An unknown id flips nothing, but the
            // array is still written back.
            if (o.getString("userId") == userId) o.put("favorite", !o.optBoolean("favorite"))
        }
        prefs.edit().putString(KEY, array.toString()).apply()
    }
}
