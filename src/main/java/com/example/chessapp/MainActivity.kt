/*
 * Builds the app's single friends page. It readies the friend store and creates one
 * nearby-presence scanner, starting it when the nearby permission is already held, then hands that
 * scanner to FriendsScreen. Back and Home both finish the activity, and Settings opens this
 * package's system details page.
 */
package com.example.chessapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.example.chessapp.data.FriendsStore
import com.example.chessapp.network.AppPermissions
import com.example.chessapp.presence.LocalPresence
import com.example.chessapp.ui.screens.FriendsScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent because every FriendsStore call fails until init has set its
        // lateinit preferences.
        FriendsStore.init(this)
        val presence = LocalPresence(this)
        // FriendsScreen starts the presence only on a fresh grant.
        if (AppPermissions.allGranted(this, AppPermissions.nearby)) presence.start()
        setContent {
            FriendsScreen(
                presence = presence,
                onBack = ::finish,
                onHomeClick = ::finish,
                onSettingsClick = {
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    )
                }
            )
        }
    }
}
