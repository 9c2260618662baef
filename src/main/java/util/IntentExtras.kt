/*
 * Names the extra keys passed between the AEPS screens and the request code for starting them.
 * Each is a function returning a fixed string or number.
 */
package util

/** The extras and request code of the AEPS screens. */
object IntentExtras {
    object Keys {
        fun actionKey() = "aeps_action"
        fun deviceKey() = "aeps_device"
        fun bankKey() = "aeps_bank"
        fun transactionTypeKey() = "aeps_transaction_type"
        fun transactionCodeKey() = "aeps_transaction_code"
        fun mobileKey() = "aeps_mobile"
        fun aadharKey() = "aeps_aadhar"
        fun amountKey() = "aeps_amount"
        fun resultKey() = "aeps_result"
    }

    fun requestCode() = 4101
}
