/*
 * Tests the presence flow under Robolectric's Bluetooth shadows: asking on first entry, Cancel
 * starting nothing, a granted entry listing a nearby friend first, and refresh forgetting old
 * peers. Before each test, Bluetooth is turned on and two friends are saved.
 */
package com.example.chessapp

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import com.example.chessapp.presence.LocalPresence
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PresenceTest {
    @get:Rule val compose = createComposeRule()

    private val adapter get() = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
    private val scanner get() = shadowOf(adapter.bluetoothLeScanner)

    /** [userId] advertised as service data under the app's UUID. */
    private fun nearby(userId: String): ScanResult {
        val uuid = LocalPresence.SERVICE_UUID.uuid
        val id = userId.toByteArray()
        // Builds one advertising structure: a length byte, type 0x21 (service data with a 128-bit
        // UUID), the UUID in little-endian order, and then the id. The length counts the type, the
        // 16 UUID bytes and the id, so "u2" gives a length of 19 in a buffer of 20 bytes.
        val record = ByteBuffer.allocate(18 + id.size).order(ByteOrder.LITTLE_ENDIAN).put((17 + id.size).toByte()).put(0x21)
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).put(id).array()
        return ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record), -50, 0L)
    }

    private fun showOnly(online: String, offline: String) {
        compose.onNodeWithText(online).assertExists()
        compose.onNodeWithText(offline).assertDoesNotExist()
    }

    @Before
    fun bluetoothOn() {
        shadowOf(adapter).setEnabled(true)
        saveFriends(friend("u1", "Alice", minutesAgo = 5), friend("u2", "Bob", minutesAgo = 600))
    }

    @Test
    fun firstEntryAsksAndGrantStartsTheScan() {
        val activity = compose.launchMain(nearbyGranted = false)
        compose.onNodeWithText("Grant").performClick()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // The all-zero results equal PERMISSION_GRANTED, so every requested permission reads as
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        assertEquals(1, scanner.scanCallbacks.size)
    }

    @Test
    fun cancelStartsNothing() {
        compose.launchMain(nearbyGranted = false)
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Nearby devices").assertDoesNotExist()
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    @Test
    fun grantedEntryScansAndNearbyFriendIsOnlineFirst() {
        // The result is queued before launch, so the scan started at launch reports u2.
        scanner.addScanResult(nearby("u2"))
        compose.launchMain()
        compose.onNodeWithText("Nearby devices").assertDoesNotExist()
        assertEquals(1, scanner.scanCallbacks.size)
        // The two Online nodes are the chip and Bob's status, because Alice shows 5 min ago.
        compose.onAllNodesWithText("Online").assertCountEquals(2)
        // Bob is online, so he is listed above Alice even though Alice played more recently.
        assertTrue(compose.top("Bob") < compose.top("Alice"))
        compose.onAllNodesWithText("Online").onFirst().performClick()
        showOnly("Bob", "Alice")
    }

    @Test
    fun refreshForgetsPeersAndScansAgain() {
        compose.launchMain()
        // Alice is seen by the running scan only; Bob comes nearby for the next one.
        scanner.scanCallbacks.single().onScanResult(1, nearby("u1"))
        scanner.addScanResult(nearby("u2"))
        compose.onAllNodesWithText("Online").onFirst().performClick()
        showOnly("Alice", "Bob")
        // Refresh drops Alice, who was delivered only by hand. The restarted scan then picks up
        // Bob's queued result.
        compose.onNodeWithText("↻").performClick()
        showOnly("Bob", "Alice")
    }
}
