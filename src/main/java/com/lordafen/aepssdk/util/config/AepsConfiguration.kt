package com.lordafen.aepssdk.util.config

import com.lordafen.aepssdk.data.Provider

/** The server the SDK talks to, by its host name (HTTPS). */
data class SslPinningConfiguration(val domain: String)

/** The retailer who uses the SDK: the app's token and the retailer's Aadhaar number. */
data class RetailerDetail(val apiToken: String?, val aadharNumber: String?)

/** What the host app configures the SDK with. */
data class AepsConfiguration(
    val provider: Provider,
    val sslPinningConfiguration: SslPinningConfiguration?,
    val retailerDetail: RetailerDetail?
)
