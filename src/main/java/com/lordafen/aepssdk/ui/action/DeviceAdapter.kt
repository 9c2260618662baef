/*
 * Binds a fixed device list into item_device rows for a RecyclerView; the class is open so the 2FA
 * screen's adapter reuses it unchanged.
 */
package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.Device

/** The list of fingerprint devices; a tap tells the listener which one. */
open class DeviceAdapter(
    private val context: Context,
    private val devices: List<Device>,
    private val listener: DeviceClickListener
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * The 2FA screen's DeviceSelectionListener extends this, so one callback type serves both
     * lists.
     */
    interface DeviceClickListener {
        fun onDeviceSelected(device: Device)
    }

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.deviceName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.name.text = device.device_name
        // Set on each bind and capturing that row's device, so a recycled view reports the device
        // it was last bound to.
        holder.itemView.setOnClickListener { listener.onDeviceSelected(device) }
    }

    override fun getItemCount() = devices.size
}
