package com.example.chessapp.ui.screens

/** The Friends tab's quick filters. */
enum class FriendFilter { ALL, ONLINE, FAVORITES }
