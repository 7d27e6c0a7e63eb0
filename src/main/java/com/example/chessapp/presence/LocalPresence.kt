/*
 * One filtered LE scan feeds a StateFlow of userIds, and the callback adds each decoded id, so the
 * set only grows until refresh empties it. The scanning flag keeps start from registering the
 * callback twice. The same flag tells refresh whether there is a scan to stop and restart.
 */
package com.example.chessapp.presence

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Who is nearby: each peer advertises its userId in UTF-8 as service data under [SERVICE_UUID]. */
class LocalPresence(private val context: Context) {
    private val seen = MutableStateFlow<Set<String>>(emptySet())

    /** The userIds seen since the scan last started. */
    val peers: StateFlow<Set<String>> = seen
    private var scanning = false

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val userId = result.scanRecord?.getServiceData(SERVICE_UUID) ?: return
            // Adding to a set drops repeats, so a peer that advertises many times is counted once.
            seen.value = seen.value + String(userId, Charsets.UTF_8)
        }
    }

    /**
     * The scanner is looked up on every use, so it becomes null once Bluetooth is turned off, and
     * refresh then skips stopScan.
     */
    private val scanner
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter
            ?.takeIf { it.isEnabled }?.bluetoothLeScanner

    // With Bluetooth off or absent this starts nothing.
    fun start() {
        if (scanning) return
        val scanner = scanner ?: return
        // An empty data pattern under SERVICE_UUID accepts any advertisement carrying service data
        // for that UUID, whatever its bytes.
        val filter = ScanFilter.Builder().setServiceData(SERVICE_UUID, ByteArray(0)).build()
        scanner.startScan(listOf(filter), ScanSettings.Builder().build(), callback)
        scanning = true
    }

    fun refresh() {
        seen.value = emptySet()
        // The set is cleared even when no scan runs. Only a running scan is stopped and started
        // again.
        if (!scanning) return
        scanner?.stopScan(callback)
        scanning = false
        start()
    }

    fun isOnline(userId: String): Boolean = userId in seen.value

    companion object {
        val SERVICE_UUID: ParcelUuid = ParcelUuid.fromString("6f3c2a10-5b7e-4c1d-9a8e-2d4b6c8e0f12")
    }
}
