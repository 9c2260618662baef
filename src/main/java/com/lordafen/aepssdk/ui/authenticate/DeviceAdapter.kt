package com.lordafen.aepssdk.ui.authenticate

import android.content.Context
import com.lordafen.aepssdk.data.Device

/** The 2FA screen's list of fingerprint devices: the transaction screen's list, told as a selection. */
class DeviceAdapter(context: Context, devices: List<Device>, listener: DeviceSelectionListener) :
    com.lordafen.aepssdk.ui.action.DeviceAdapter(context, devices, listener) {

    interface DeviceSelectionListener : com.lordafen.aepssdk.ui.action.DeviceAdapter.DeviceClickListener
}
