package rdservice

/**
 * The RD service's intent actions (UIDAI RD service specification). The screen's first call reads
 * the device's information, so captureAction() is the INFO action that starts a capture; the PID
 * options go with the CAPTURE action.
 */
object IntentActions {
    fun captureAction() = "in.gov.uidai.rdservice.fp.INFO"
    fun pidOptionsAction() = "in.gov.uidai.rdservice.fp.CAPTURE"
}
