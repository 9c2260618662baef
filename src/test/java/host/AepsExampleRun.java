/*
 * Drives the AEPS SDK from a plain host activity as a manual run whose outcome is only printed. It
 * first trusts the certificate file named by host.cert for every HttpsURLConnection and installs
 * two packages in the shadow package manager. It then signs in through LoginHandler at a local
 * address and configures SdkStore with the session's api token, a pinning host and one bank. After
 * that it opens three entry points in turn: authentication, the action screen for balance enquiry,
 * and fingerprint capture. Each SDK activity is built by hand from the intent the host recorded,
 * because Robolectric records started activities instead of running them.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.RetailerDetail;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.lordafen.scandata.AepsDeviceList;
import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import app.api.LoginHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import store.SdkStore;
import testsupport.Phone;
import zb.SessionStore;

/**
 * The AEPS SDK's example, as stubs/run.sh aeps starts it (not part of the test run): a host app
 * signs in, configures the SDK for the server stand-in (trusting its certificate) and opens each
 * entry point, with the RD service stand-in as the fingerprint device, printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AepsExampleRun {
    @Test
    public void run() throws Exception {
        // An empty key store of the default type; load(null, null) makes it usable before the
        // certificate is added.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        // One X.509 certificate from the file in host.cert, stored under the alias "server".
        try (FileInputStream in = new FileInputStream(System.getProperty("host.cert"))) {
            trusted.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // Process-wide, so every later HttpsURLConnection trusts only that certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Only the package name is set; installing them lets package manager lookups by these
        // names succeed.
        for (String app : new String[]{"com.mantra.rdservice", "in.gov.uidai.facerd"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }

        // the host app signs in and hands its token to the SDK
        SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());
        session.setDomain("http://127.0.0.1:8880");
        // host.user is both passed to sendRequest and sent as the username; the listener prints
        // only the result's tag.
        LoginHandler.getInstance(RuntimeEnvironment.getApplication()).sendRequest((tag, message) -> System.out.println("login: " + tag),
                System.getProperty("host.user"), true, "/ws/login", new HashMap<>(java.util.Map.of("username", System.getProperty("host.user"),
                        "password", System.getProperty("host.password"))));
        // The api token is read from the session in the next statement, so the sign-in has to have
        // finished by then.
        Phone.idle(3000);
        SdkStore.getInstance().configure(new AepsConfiguration(Provider.LORDAFEN, new SslPinningConfiguration("127.0.0.1:8881"),
                new RetailerDetail(session.getApiToken(), "123412341234")), List.of(new Bank("State Bank of India", "SBI")));
        // A bare FragmentActivity standing in as the host; the SDK launch methods are called on
        // it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AuthenticateActivity.Companion.launch(host);
        // next(host) takes the intent the launch call recorded, and the SDK activity is built from
        // it.
        AuthenticateActivity authenticate = Robolectric.buildActivity(AuthenticateActivity.class, next(host).intent).setup().get();
        Phone.tapFirst(authenticate.findViewById(R.id.device_list));
        Phone.rdService(authenticate);
        Phone.rdService(authenticate);
        Phone.idle(3000);
        // Prints the message dialog's text, or "(no reply)" when none is shown.
        System.out.println("2FA: " + dialog(authenticate));

        ActionActivity.Companion.launch(host, host.getString(R.string.bap));
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class, next(host).intent).setup().get();
        Phone.idle(300);
        // Picks the first bank in the select_bank dialog fragment.
        Phone.tapFirst(((DialogFragment) action.getSupportFragmentManager().findFragmentByTag("select_bank")).requireView().findViewById(R.id.bankRecyclerView));
        action.findViewById(R.id.deviceSelectionLayout).performClick();
        Phone.idle(300);
        // The select_device dialog uses the same list id as the bank dialog.
        Phone.tapFirst(((DialogFragment) action.getSupportFragmentManager().findFragmentByTag("select_device")).requireView().findViewById(R.id.bankRecyclerView));
        ((TextInputLayout) action.findViewById(R.id.aadharTextField)).getEditText().setText("123412341234");
        ((TextInputLayout) action.findViewById(R.id.mobileTextField)).getEditText().setText("9000000009");
        action.findViewById(R.id.proceedButton).performClick();
        // Proceed starts the scan screen for result from the action activity.
        ShadowActivity.IntentForResult scan = next(action);
        ScanFingerPrintActivity scanner = Robolectric.buildActivity(ScanFingerPrintActivity.class, scan.intent).setup().get();
        Phone.rdService(scanner);
        Phone.idle(3000);
        // The scanner's result code and intent are passed back to the action activity by hand.
        shadowOf(action).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Phone.idle(300);
        System.out.println("Balance enquiry: " + dialog(action));

        // One device entry whose PID options ask for a single finger.
        ArrayList<AepsDeviceList> devices = new ArrayList<>(List.of(new AepsDeviceList("Mantra", "com.mantra.rdservice", "",
                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\" wadh=\"\"/></PidOptions>", "")));
        ScanFingerprintDataActivity.startWithResult(host, devices, false, true, false, false, "");
        ScanFingerprintDataActivity capture = Robolectric.buildActivity(ScanFingerprintDataActivity.class, next(host).intent).setup().get();
        Phone.tapFirst(capture.findViewById(R.id.rvDeviceList));
        Phone.rdService(capture);
        // Read straight after the device exchange, with no idle in between.
        Intent result = shadowOf(capture).getResultIntent();
        System.out.println("Capture: " + result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) + " "
                + result.getStringExtra(Constants.INTENTS.CAPTURE_TYPE));
    }

    /**
     * Takes and removes the next intent started for result.
     */
    private static ShadowActivity.IntentForResult next(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Looks up the fragment tagged "displayMessageDialog" and reads its messageTextView.
     */
    private static String dialog(FragmentActivity activity) {
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("displayMessageDialog");
        return shown == null ? "(no reply)" : ((TextView) shown.requireView().findViewById(R.id.messageTextView)).getText().toString();
    }
}
