package com.lordafen.scandata

/** A capture device: its name, its RD service's package, and its capture request for each use. */
data class AepsDeviceList(
    val name: String?,
    val rdservicepackage: String?,
    val requestekyc: String?,
    val requestaeps: String?,
    val request2fa: String?
)
