/*
 * One saved friend, in the form FriendsStore.list builds from its JSON.
 */
package com.example.chessapp.data

data class FriendEntry(
    val userId: String,
    val name: String,
    val elo: Int,
    val avatarBase64: String?,
    val favorite: Boolean,
    // 0 or less: no game recorded.
    val lastPlayedMs: Long
)
