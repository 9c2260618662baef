/*
 * Binds a list of capture devices to RecyclerView rows and reports the tapped device to the
 * listener the host passes in. Each row shows the device's name, or its RD service package when
 * the name is null.
 */
package com.lordafen.scandata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The list of capture devices; a tap tells the listener which one. */
class DeviceAdapter(
    private val context: Context,
    private val devices: ArrayList<AepsDeviceList>,
    private val listener: OnDeviceItemClickListener
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    interface OnDeviceItemClickListener {
        fun onDeviceSelected(device: AepsDeviceList)
    }

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.deviceName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        // A device with a null name is labelled by its package instead.
        holder.name.text = device.name ?: device.rdservicepackage
        // The listener is set again on each bind, so a recycled row reports the device it shows
        // now rather than the one it showed before.
        holder.itemView.setOnClickListener { listener.onDeviceSelected(device) }
    }

    override fun getItemCount() = devices.size
}
