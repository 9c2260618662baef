package capture

/** The PID options of a fingerprint capture, written as the RD service reads them. */
class FormCaptureRequest {
    var fCount = "1"
    var iCount = "0"
    var pCount = "0"
    var posh = "UNKNOWN"
    var timeout = "10000"
    var wadh = ""
    var env = "P"

    fun formCaptureRequestXML(): String =
        "<PidOptions ver=\"1.0\"><Opts env=\"$env\" fCount=\"$fCount\" fType=\"1\" iCount=\"$iCount\" pCount=\"$pCount\" format=\"0\" " +
            "pidVer=\"2.0\" timeout=\"$timeout\" wadh=\"$wadh\" posh=\"$posh\" /><Demo></Demo><CustOpts></CustOpts></PidOptions>"
}
