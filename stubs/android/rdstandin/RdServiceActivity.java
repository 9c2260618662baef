package rdstandin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the fingerprint and face RD service apps (a device, not rebuilt): it answers the
 * UIDAI RD service intents. INFO gives RD_SERVICE_INFO and DEVICE_INFO; a fingerprint CAPTURE gives
 * a PID_DATA document built from the PID_OPTIONS it was given, a face CAPTURE the same under
 * "response" for its "request". Nothing is scanned or encrypted: the blocks are Base64 of what was
 * asked for.
 */
public class RdServiceActivity extends Activity {
    private static final String DEVICE_INFO = "<DeviceInfo dpId=\"STANDIN.RD\" rdsId=\"STANDIN.AND.001\" rdsVer=\"1.0.0\" mi=\"STANDIN-FP\" "
            + "mc=\"STANDIN-CERT\" dc=\"00000000-0000-0000-0000-000000000001\"/>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String action = String.valueOf(getIntent().getAction());
        if (action.endsWith(".fp.INFO")) {
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"RD service stand-in\">"
                    + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/>"
                    + "<Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice.fp.INFO\"/></RDService>");
            result.putExtra("DEVICE_INFO", DEVICE_INFO);
        } else if (action.endsWith(".face.CAPTURE")) {
            result.putExtra("response", pidData(getIntent().getStringExtra("request"), "FID"));
        } else {
            result.putExtra("PID_DATA", pidData(getIntent().getStringExtra("PID_OPTIONS"), "FMR"));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static String option(String options, String name, String fallback) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(options);
        return m.find() ? m.group(1) : fallback;
    }

    /** A PidData document for the options; options that are no PidOptions give error 730. */
    static String pidData(String options, String bioType) {
        if (options == null || !options.contains("<PidOptions")) {
            return "<PidData><Resp errCode=\"730\" errInfo=\"Invalid PID options\" fCount=\"0\" fType=\"0\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
        }
        String pid = "<Pid ts=\"" + System.currentTimeMillis() + "\" ver=\"" + option(options, "pidVer", "2.0") + "\" wadh=\""
                + option(options, "wadh", "") + "\"><Bios><Bio type=\"" + bioType + "\" posh=\"" + option(options, "posh", "UNKNOWN")
                + "\"/></Bios></Pid>";
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        String hmac;
        try {
            hmac = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(pid.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + option(options, "fCount", "1") + "\" fType=\""
                + option(options, "fType", "0") + "\" nmPoints=\"38\" qScore=\"72\"/>" + DEVICE_INFO
                + "<Skey ci=\"20301231\">" + Base64.encodeToString(key, Base64.NO_WRAP) + "</Skey><Hmac>" + hmac + "</Hmac>"
                + "<Data type=\"" + (option(options, "format", "0").equals("1") ? "P" : "X") + "\">"
                + Base64.encodeToString(pid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "</Data></PidData>";
    }
}
