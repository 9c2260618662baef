/*
 * Shows a bottom sheet listing devices parsed from a JSON file in the app's assets and hands the
 * tapped device back to a listener. onCreateView inflates the layout and finds its views.
 * onViewCreated then fills the RecyclerView, wires the close icon and opens the sheet expanded to
 * the screen's height. The caller must call setDeviceSelectionListener before a row can be tapped,
 * because the listener is a lateinit field that onDeviceSelected reads.
 */
package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.Device
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream

internal class DeviceSelectionBottomSheet : BottomSheetDialogFragment(),
    DeviceAdapter.DeviceClickListener {

    interface OnDeviceSelectionListener {
        fun onDeviceSelected(device: Device)
    }

    private lateinit var rootView: View
    private lateinit var listener: OnDeviceSelectionListener
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    private lateinit var sheetLayout: LinearLayout
    private lateinit var closeImage: ImageView
    private lateinit var bankRecyclerView: RecyclerView
    private lateinit var deviceAdapter: DeviceAdapter

    companion object {
        fun newInstance(): DeviceSelectionBottomSheet {
            return DeviceSelectionBottomSheet()
        }
    }

    /**
     * Must run before any row tap; reading the lateinit listener unset throws
     * UninitializedPropertyAccessException.
     */
    fun setDeviceSelectionListener(onDeviceSelectionListener: OnDeviceSelectionListener) {
        this.listener = onDeviceSelectionListener
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // The device list is loaded from the asset each time the view is created, and this sheet
        // is passed as the adapter's click listener.
        deviceAdapter = DeviceAdapter(context as Context, loadDevicesFromAsset(), this)
        bankRecyclerView.layoutManager = layoutManager
        bankRecyclerView.adapter = deviceAdapter
    }

    /**
     * The sheet is dismissed first and the chosen device is then passed on to the registered
     * listener.
     */
    override fun onDeviceSelected(device: Device) {
        dismiss()
        this.listener.onDeviceSelected(device)
    }

    // Reads the device list bundled in the assets; an unreadable file gives an empty list
    private fun loadDevicesFromAsset(): List<Device> {
        // Reads the whole file into a buffer sized by available() and decodes it as UTF-8. The
        // return inside the catch leaves the function, so an IOException yields an empty list and
        // skips parsing.
        val json: String? = try {
            val inputStream: InputStream = requireActivity().assets.open("device.json")
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, charset = Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ArrayList()
        }

        // The TypeToken keeps the List<Device> element type at runtime, so Gson builds Device
        // objects instead of generic maps.
        val listType = object : TypeToken<List<Device>>() {}.type
        return Gson().fromJson(json, listType)
    }

    /**
     * Full display height in pixels, taken from system resources rather than this sheet's own
     * context.
     */
    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = layoutInflater.inflate(R.layout.bottom_sheet_device_selection, container, false)
        sheetLayout = rootView.findViewById(R.id.bankSelectionBottomSheet)
        closeImage = rootView.findViewById(R.id.close)
        bankRecyclerView = rootView.findViewById(R.id.bankRecyclerView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        closeImage.setOnClickListener {
            dismiss()
        }
        bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout)
        // Setting the peek height to the full screen height together with the expanded state makes
        // the sheet open at full height instead of half-collapsed.
        bottomSheetBehavior.setPeekHeight(getScreenHeight())
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
