/*
 * Renders every shared label inside a real Button, plus the trusted-keys block inside a GlassCard.
 * It then checks how many times each expected string appears. Cancel and Play are expected twice
 * because of the duplicated labels, so a wrong resource in either copy changes a count.
 */
package com.example.chessapp

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import com.example.chessapp.ui.components.GlassCard
import com.example.chessapp.ui.screens.AccountLabels as Account
import com.example.chessapp.ui.screens.ConnectionLabels as Connection
import com.example.chessapp.ui.screens.PermissionsLabels as Permissions
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ButtonLabelsTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun everyLabelShowsItsText() {
        val buttons = listOf(
            Account.cancelLabel, Account.secondCancelLabel, Account.saveNameLabel,
            Account.confirmLabel, Account.chooseLevelLabel, Connection.playLabel,
            Connection.secondPlayLabel, Connection.waitLabel, Permissions.batteryOpenLabel,
            Permissions.copyLogLabel, Permissions.grantLabel
        )
        compose.setContent {
            // The Robolectric application is provided as LocalContext, so stringResource resolves
            // the app's own resources.
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                Column {
                    buttons.forEach { Button(onClick = {}, content = it) }
                    GlassCard(content = Account.trustedKeysText)
                }
            }
        }
        // Each text is checked by count rather than mere existence, so an extra or a missing copy
        // fails the test. The wait text must end with the ellipsis character.
        mapOf(
            "Cancel" to 2, "Save name" to 1, "Confirm" to 1, "Choose level" to 1, "Play" to 2,
            "Waiting for opponent…" to 1, "Open battery settings" to 1, "Copy log" to 1, "Grant" to 1,
            "Trusted keys" to 1, "Players whose keys you trust." to 1
        ).forEach { (text, count) -> compose.onAllNodesWithText(text).assertCountEquals(count) }
    }
}
