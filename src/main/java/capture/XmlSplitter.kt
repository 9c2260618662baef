/*
 * Parses RD service XML with the platform DOM parser; every reader goes through root(), so null,
 * blank or malformed text gives null or empty fields instead of an exception.
 */
package capture

import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import com.lordafen.aepssdk.data.RdServiceInfo
import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

/** Reads the RD service's XML: its state, its device and a capture (PidData). */
class XmlSplitter {
    private fun root(xml: String?): Element? = try {
        // xml!! throws on null, and the catch turns that into null as well; trim drops leading
        // whitespace, which the parser rejects before an XML declaration.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml!!.trim().byteInputStream()).documentElement
    } catch (e: Exception) {
        null
    }

    /**
     * Searches all descendants, not only direct children; null when none has that name.
     */
    private fun Element.child(name: String): Element? = getElementsByTagName(name).item(0) as Element?

    fun parseRdServiceInfo(xml: String): RdServiceInfo? =
        root(xml)?.takeIf { it.tagName == "RDService" }?.let { RdServiceInfo(it.getAttribute("status"), it.getAttribute("info")) }

    fun splitDeviceInfo(xml: String?): DeviceInfo {
        val info = root(xml)
        fun attr(name: String) = info?.getAttribute(name) ?: ""
        return DeviceInfo(attr("dpId"), attr("rdsId"), attr("rdsVer"), attr("mi"), attr("mc"), attr("dc"))
    }

    /** The capture's parts; null when the text is no PidData document. */
    fun parseCaptureResponse(xml: String?): CaptureResponse? {
        val pid = root(xml)?.takeIf { it.tagName == "PidData" } ?: return null
        val resp = pid.child("Resp")
        return CaptureResponse(
            resp?.getAttribute("errCode") ?: "",
            resp?.getAttribute("errInfo") ?: "",
            pid.child("Skey")?.textContent,
            pid.child("Hmac")?.textContent,
            pid.child("Data")?.textContent
        )
    }

    companion object {
        /** The PidData document alone, without an XML declaration or the text around it. */
        @JvmStatic
        fun extractRaw(xml: String?): String {
            val text = xml ?: return ""
            val start = text.indexOf("<PidData")
            val end = text.lastIndexOf("</PidData>")
            // For example, an XML declaration, then <PidData>…</PidData>, then a newline yields
            // just the PidData element; if either tag is missing, or the end tag comes before the
            // start, the whole text is returned trimmed.
            return if (start >= 0 && end > start) text.substring(start, end + "</PidData>".length) else text.trim()
        }
    }
}
