/*
 * Picks the one permission the nearby scan needs on this SDK and checks grants. allGranted is true
 * only when every listed permission is granted, so an empty array also gives true.
 */
package com.example.chessapp.network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppPermissions {
    /** The runtime permissions that the presence's Bluetooth LE scan needs on the running SDK. */
    val nearby: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun allGranted(context: Context, permissions: Array<String>): Boolean =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
