package com.lordafen.aepssdk.data

/** A bank the customer's Aadhaar is linked to. */
data class Bank(val bank_name: String, val bank_sort_name: String)

/** A fingerprint device, as device.json lists it. */
data class Device(val device_name: String)

/** The device's description that its RD service gives (DEVICE_INFO). */
data class DeviceInfo(val dpId: String, val rdsId: String, val rdsVer: String, val mi: String, val mc: String, val dc: String)

/** The RD service's state (RD_SERVICE_INFO). */
data class RdServiceInfo(val status: String, val info: String)

/** The AEPS service provider behind the app's server. */
enum class Provider { PAYSPRINT, LORDAFEN, FINGPAY, EKO, PAYTM, INSTANTPAY }

/** A fingerprint or face capture (PidData): its parts, its error text, and the whole document. */
data class CaptureResponse(
    val errCode: String,
    val errInfo: String,
    val sessionKey: String?,
    val hmac: String?,
    val piddata: String?,
    var raw: String? = null
)

/** The reply to an AEPS transaction. */
data class TransactionResponse(
    val statuscode: String,
    val status: String,
    val printurl: String,
    val pdfurl: String,
    val data: TransactionData
)

data class TransactionData(
    val bankAccountBalance: String,
    val walletIpayId: String,
    val transactionValue: String,
    val miniStatement: List<MiniStatementRow> = emptyList()
)

/** A row of a mini statement. */
data class MiniStatementRow(val date: String, val txnType: String, val amount: String, val narration: String)
