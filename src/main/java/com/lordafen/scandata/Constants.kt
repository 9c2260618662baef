package com.lordafen.scandata

/** The capture screen's extras, request code and RD service actions (UIDAI RD service specification). */
object Constants {
    object INTENTS {
        const val DEVICE_LIST = "device_list"
        const val CAPTURE_DATA_STATUS = "capture_data_status"
        const val CAPTURE_DATA = "capture_data"
        const val CAPTURE_TYPE = "capture_type"
    }

    const val CUSTOM_ACTION_CAPTURE_FINGERPRINT = "in.gov.uidai.rdservice.fp.CAPTURE"
    const val CUSTOM_ACTION_CAPTURE_FACE = "in.gov.uidai.rdservice.face.CAPTURE"
    const val CAPTURE_DATA_REQUEST = 4102
}
