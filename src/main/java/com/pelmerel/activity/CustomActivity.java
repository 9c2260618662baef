/*
 * Runs the main home screen: it shows the user's outlet, parent name and profile picture, loads
 * the home fragment, and fetches account data through a family of request methods built the same
 * way. Each request method checks connectivity, sends the stored token and a fixed format value
 * through a singleton API client, and shows a no-network dialog otherwise; all but the profile
 * request name responseListener, which is this activity, as the receiver. Replies arrive in
 * onResult, which updates the badge and parent name, returns to login on failure, shows the
 * balance popup on success and forwards two codes to the stored flow step. onCreate must run
 * first, because it sets the context, session store, listeners and progress dialog that every
 * other method reads.
 */
package com.pelmerel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nex3z.notificationbadge.NotificationBadge;
import com.pelmerel.R;
import com.pelmerel.model.RechargeBean;
import com.pelmerel.secure.ForgotMpinActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.api.BalanceApi;
import app.api.CommissionApi;
import app.api.LoginController;
import app.api.NoticeApi;
import app.api.OutletApi;
import app.api.ProfileApi;
import app.api.ReportApi;
import app.api.ServiceApi;
import app.api.SettingsApi;
import api.StartupApi;
import app.api.StatusApi;
import app.api.SuccessApi;
import app.api.WalletApi;
import app.home.HomeFragment;

import alert.DialogBuilder;
import base.BaseActivity;
import config.AppConstants;
import config.AppUtils;
import config.NetworkUtils;
import image.ImageLoader;
import listener.FlowStep;
import listener.ResponseListener;
import logging.ErrorLogger;
import permissions.PermissionCallback;
import permissions.PermissionHelper;
import popup.PopupBuilder;
import zb.SessionStore;

/**
 * Implements both callbacks itself: ResponseListener replies land in onResult and FlowStep calls
 * land in onRechargeResult; onCreate also publishes this instance through static fields in
 * AppConstants so other code can reach it.
 */
public class CustomActivity extends BaseActivity implements ResponseListener, FlowStep {

    public static final String TAG = CustomActivity.class.getSimpleName();
    public ImageView profileImage;
    public TextView roleText, outletText;
    /**
     * Set to this activity in onCreate; the click handlers and onResult cast it back to Activity
     * to start screens and finish, which works only because it is the activity itself.
     */
    public Context context;
    public FloatingActionButton fab;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Points at this activity after onCreate, so every request that passes it has its reply
     * delivered to onResult below.
     */
    public ResponseListener responseListener;
    /**
     * Created non-cancelable in onCreate; in this class only requestBalance shows it and onResult
     * hides it on any reply, so a balance check blocks the screen until some reply arrives.
     */
    public ProgressDialog progressDialog;
    public FlowStep actionListener;
    public NotificationBadge notificationBadge;
    public Bundle savedState;
    /**
     * Session store built on the application context in onCreate; the token, cached lists, flags
     * and balances read throughout this class all come from it.
     */
    public SessionStore prefs;
    /**
     * Unlike the other request methods it shows the blocking progress dialog before sending and
     * relies on onResult to hide it; with no connection it shows only the network dialog and
     * leaves the progress dialog closed.
     */
    private void requestBalance() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                // Every request sends the same two fields: the stored API token and the fixed format
                // value.
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                // The reply is reported to responseListener, so the result shows up later in
                // onResult, not as a return value here.
                BalanceApi.getInstance(context).sendRequest(responseListener, AppConstants.balanceUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            // Any exception thrown while building or sending is logged and swallowed, so the tap
            // handler that called this is never told the request failed.
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);
        }
    }
    /**
     * The showing check lets onResult call this for every reply, including replies to requests
     * that never opened the dialog.
     */
    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * The check keeps a second balance tap, made while the dialog is already up, from showing it
     * again.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    /**
     * Same pattern as the other requests but with no progress dialog; onCreate uses it on the
     * refresh paths and in the cache path only when the stored settings are empty.
     */
    private void requestStatus() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                StatusApi.getInstance(context).sendRequest(responseListener, AppConstants.statusUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Builds a new dialog on every call, with a transparent window and no title bar; both the
     * title and the HTML body are read from the session store at call time.
     */
    public final void showOffers() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(prefs.getOfferTitle());
            WebView content = dialog.findViewById(R.id.content);
            // A scale of 1 together with a wide viewport starts the page at the smallest scale the
            // WebView allows, and built-in zoom lets the user enlarge it.
            content.setInitialScale(1);
            content.getSettings().setUseWideViewPort(true);
            content.setScrollbarFadingEnabled(true);
            content.setVerticalScrollBarEnabled(true);
            content.setHorizontalScrollBarEnabled(true);
            content.getSettings().setBuiltInZoomControls(true);
            String mimeType = "text/html";
            String encoding = "utf-8";
            // The stored HTML string is loaded with no base URL, so relative links in it have no
            // site to resolve against.
            content.loadDataWithBaseURL(null, prefs.getOfferContent(), mimeType, encoding, null);
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other request methods it passes null as the listener, so this call does not hand
     * its reply to onResult.
     */
    public final void requestProfileData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                ProfileApi.getInstance(context).sendRequest(null, AppConstants.profileUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Checks connectivity and builds the client with the application context instead of the
     * activity; onCreate calls it on several paths and the floating button calls it on each tap.
     */
    public void requestWalletData() {
        try {
            if(NetworkUtils.ConnectivityChecker.isConnected(this.getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                WalletApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.walletUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Its only caller here is the SUCCESS branch of onResult, which sends it right after the
     * balance popup together with requestServiceData.
     */
    public final void requestSuccessData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                SuccessApi.getInstance(context).sendRequest(responseListener, AppConstants.successUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Sent only from the SUCCESS branch of onResult; its reply, like the others, comes back
     * through responseListener.
     */
    public final void requestServiceData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                ServiceApi.getInstance(context).sendRequest(responseListener, AppConstants.serviceUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Sent on every full-refresh path, and on the cache path only when the first slider cache is
     * empty.
     */
    public void requestOutletData() {
        try {
            if(NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                OutletApi.getInstance(context).sendRequest(responseListener, AppConstants.outletUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Sent on every full-refresh path, and on the cache path only when the second slider cache is
     * empty.
     */
    public void requestReportData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                ReportApi.getInstance(context).sendRequest(responseListener, AppConstants.reportUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * onCreate calls this right after hiding the badge, and onRechargeResult calls it again when
     * the status is NO, so the server count is asked for both times.
     */
    public final void requestUnreadCount() {
        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(this.getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                NoticeApi.getInstance(context).sendRequest(responseListener, AppConstants.noticeUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Only the time-window path and the first-open-after-login path send this; the
     * auto-notification and cache paths skip it.
     */
    public final void requestStartupData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                StartupApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.startupUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * On the cache path this runs only when the stored provider types are empty; the full-refresh
     * paths always send it.
     */
    public final void requestSettings() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                SettingsApi.getInstance(context).sendRequest(responseListener, AppConstants.settingsUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Replaces whatever sits in rootLayout with a fresh home fragment and commits with no back
     * stack entry, so a repeated call swaps fragments instead of stacking them and Back does not
     * return to the old one.
     */
    public final void showHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rootLayout, HomeFragment.newInstance());
        fragmentTransaction.commit();
    }
    /**
     * Sent on all three full-refresh paths in onCreate, but never on the cache path.
     */
    public final void requestCommission() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                CommissionApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.commissionUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * Goes through LoginController with the limits URL; the time-window and auto-notification
     * paths send it, while the first-open-after-login path does not.
     */
    public final void requestLimits() {
        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, prefs.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);
                LoginController.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.limitsUrl, params);
            } else
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }
    public void showBalancePopup(Context ctx) {
        try {
            // ctx is cast to Activity for the popup, so a non-activity context throws, is logged
            // below, and no popup appears; the popup sits at the top, closes on back or an outside
            // touch, and is given a duration of 3000.
            PopupBuilder.create((Activity) ctx)
                    .setLayout(R.layout.custom_cookie)
                    .setViewInitializer(new PopupBuilder.ViewInitializer() {
                        @Override
                        public void bindView(View view) {
                            TextView mainTextView = view.findViewById(R.id.main_text);
                            String mainWalletName = prefs.getLoginResponse().getMainwalletname();
                            mainTextView.setText(mainWalletName);
                            // The balance text is the fixed prefix followed by the stored balance
                            // string, with no number formatting applied here.
                            String mainBalance = AppConstants.balancePrefix + prefs.getUserBalance();
                            TextView balance = view.findViewById(R.id.bal_current);
                            balance.setText(mainBalance);
                            String dmrwalletname = prefs.getLoginResponse().getDmrwalletname();
                            TextView dmrTextView = view.findViewById(R.id.dmr_text);
                            dmrTextView.setText(dmrwalletname);
                            TextView dmrBalance = view.findViewById(R.id.dmr_current);
                            String separateDMRbalance = prefs.getSeparateDmrBalance();
                            // Only the exact lowercase string true shows the DMR row with its own
                            // balance; any other value, such as TRUE or empty, relabels the main
                            // row as the account balance and hides the DMR views.
                            if (separateDMRbalance.equals("true")) {
                                view.findViewById(R.id.view).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
                                String dmr_bal = AppConstants.balancePrefix + prefs.getDmrUserBalance();
                                dmrBalance.setText(dmr_bal);
                            } else {
                                mainTextView.setText(R.string.acount_balance);
                                view.findViewById(R.id.view).setVisibility(View.GONE);
                                view.findViewById(R.id.dmrtext).setVisibility(View.GONE);
                            }
                        }
                    })
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setDuration(3000L)
                    .setGravity(Gravity.TOP)
                    .show();
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    /**
     * The session and recharge arguments are not read; the fields are used instead, and the status
     * and request strings decide the extra steps below.
     */
    @Override
    public void onRechargeResult(SessionStore session, RechargeBean rechargeDetails, String status, String request) {
        try {
            profileImage = findViewById(R.id.imageView);
            // The picture path and outlet are reread from the session so values saved since
            // onCreate are shown; an empty path leaves the current image in place.
            if (!prefs.getKycProfilePicturePath().isEmpty()) {
                String filesDomain = prefs.getFilesDomain() + prefs.getKycProfilePicturePath();
                ImageLoader.load(profileImage,filesDomain,null);
            }
            outletText = findViewById(R.id.outlet);
            String outlet = prefs.getOutlet();
            outletText.setText(outlet);
            if (status.equals("NO")) {
                requestUnreadCount();
            }
            PermissionHelper permission = PermissionHelper.getInstance();
            // Permission is asked for only when the helper reports it is not yet granted, so
            // repeated callbacks do not prompt again once it is.
            if (!permission.isPermissionGranted()) {
                permission.requestPermission(PermissionCallback.create(CustomActivity.this));
            }
            // Logout is checked last, so the header refresh, unread-count request and permission
            // prompt above still run before login opens and this activity finishes.
            if (request.equals("logout")) {
                Intent i = new Intent(context, LoginActivity.class);
                startActivity(i);
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens; it is set before super.onCreate so
        // the window starts with it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        context = this;
        // These static references point at the most recently created instance, so other code
        // reaches it and its listener without holding it directly.
        AppConstants.currentActivity = this;
        savedState = savedInstanceState;
        responseListener = this;
        actionListener = this;
        AppConstants.mainListener = this;
        // Must be set before any request method runs, because every request reads the token from
        // it.
        prefs = new SessionStore(this.getApplicationContext());
        // Created before any request is possible, so requestBalance and onResult always find it;
        // non-cancelable means the back key cannot close it and only hideProgress does.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        fab = findViewById(R.id.fab);
        profileImage = findViewById(R.id.imageView);
        // An empty stored path skips the load so the layout's default image stays.
        if (!prefs.getKycProfilePicturePath().isEmpty()) {
            String filesDomain = prefs.getFilesDomain() + prefs.getKycProfilePicturePath();
            ImageLoader.load(profileImage,filesDomain,null);
        }
        outletText = findViewById(R.id.outlet);
        String outlet = prefs.getOutlet();
        outletText.setText(outlet);
        roleText = findViewById(R.id.role);
        String role = prefs.getParentsName();
        roleText.setText(role);
        findViewById(R.id.check_bal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBalance();
            }
        });
        try {
            // The time-window refresh applies only when this is not the first open after login,
            // which the branch further down handles.
            if (!prefs.getLoginTime()) {
                Calendar instance = Calendar.getInstance();
                int starthour = prefs.getSetting().getStarttime();
                int endhour = prefs.getSetting().getEndtime();
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                // The hour range is start inclusive and end exclusive: with start 9 and end 21,
                // hours 9 through 20 qualify and 21 does not; if start is not below end, no hour
                // passes.
                if (hour >= starthour && hour < endhour) {
                    long time = System.currentTimeMillis();
                    // refresh at most once every 20 hours
                    if (time > prefs.getTime()) {
                        // The next allowed time is stored before the requests go out: 20 *
                        // 3,600,000 ms is 72,000,000 ms, so a refresh at 10:00 blocks the next one
                        // until 06:00 the following day.
                        prefs.setTime(System.currentTimeMillis() + 20 * 3600000L);
                        requestWalletData();
                        requestStatus();
                        requestSettings();
                        requestStartupData();
                        requestLimits();
                        requestCommission();
                        // Offers open only when the stored flag is exactly the lowercase string
                        // true.
                        if (prefs.getOffersEnabled().equals("true")) {
                            showOffers();
                        }
                        requestOutletData();
                        requestReportData();
                        requestProfileData();
                    }
                }
            }
            // This chain runs after the window block whatever that block did, so a single start
            // can send requests from both.
            if (prefs.getLoginTime()) {
                // The flag is cleared and the refresh time pushed 20 hours ahead first, so a later
                // onCreate neither takes this branch again nor passes the time-window check within
                // that span.
                prefs.setLoginTime(false);
                prefs.setTime(System.currentTimeMillis() + 20 * 3600000L);
                requestWalletData();
                requestStatus();
                requestSettings();
                requestStartupData();
                requestCommission();
                if (prefs.getOffersEnabled().equals("true")) {
                    showOffers();
                }
                requestOutletData();
                requestReportData();
                requestProfileData();
            } else if (prefs.getAutoNotification().equalsIgnoreCase("true")) {
                prefs.setAutoNotification("false");
                requestWalletData();
                requestStatus();
                requestSettings();
                requestLimits();
                requestCommission();
                if (prefs.getOffersEnabled().equals("true")) {
                    showOffers();
                }
                requestOutletData();
                requestReportData();
                requestProfileData();
            } else {
                // Cache path: each stored value is parsed if present, and only an empty one sends
                // a request; for example an empty operator list sends requestWalletData, while a
                // filled one is parsed locally with no request.
                if (!prefs.getOpList().isEmpty()) {
                    prefs.parseOperators(prefs.getOpList());
                } else {
                    requestWalletData();
                }
                if (!prefs.getProviderTypes().isEmpty()) {
                    prefs.parseProviderTypes(prefs.getProviderTypes());
                } else {
                    requestSettings();
                }
                if (!prefs.getSettings().isEmpty()) {
                    prefs.parseSettings(prefs.getSettings());
                } else {
                    requestStatus();
                }

                if (!prefs.getSlider1().isEmpty()) {
                    prefs.parseBanners(prefs.getSlider1());
                } else {
                    requestOutletData();
                }
                if (!prefs.getSlider2().isEmpty()) {
                    prefs.parseBanners2(prefs.getSlider2());
                } else {
                    requestReportData();
                }
                if (prefs.getOffersEnabled().equals("true")) {
                    showOffers();
                }
                if (!prefs.getAepsDeviceList().isEmpty()) {
                    // A non-empty device list is written back unchanged; only an empty one sends
                    // the profile request.
                    prefs.setAepsDeviceList(prefs.getAepsDeviceList());
                } else {
                    requestProfileData();
                }
            }
            // Notices are parsed on every path before the home fragment is shown.
            prefs.parseNotices(prefs.getAppNotices());
            showHomeFragment();
            final String createPinEnable = prefs.getCreatePin();
            // When create-pin is true the PIN screen opens on top, while this activity stays open
            // beneath it.
            if (createPinEnable.equals("true")) {
                Intent i = new Intent(context, ForgotMpinActivity.class);
                ((Activity) context).startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }
            // From Android 13 on, posting notifications needs a runtime grant, so it is requested
            // with code 100 when missing; older versions skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.POST_NOTIFICATIONS);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
        } catch (Exception e) {
            // An exception anywhere in the startup block skips its remaining steps, which can
            // include showing the home fragment, but the click handlers below are still attached.
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainProfileActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        findViewById(R.id.callme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactUsActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        // The badge starts hidden and stays so until an ND reply in onResult sets a count.
        notificationBadge = findViewById(R.id.badge);
        notificationBadge.setVisibility(View.INVISIBLE);
        requestUnreadCount();
        findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotificationsActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every TEXT in chatUrl is replaced with the stored WhatsApp number, and the
                // resulting URI is opened with a view intent.
                String replace = AppConstants.chatUrl.replace("TEXT", prefs.getWhatsappNumber());
                Uri uri = Uri.parse(replace);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the floating button sends the wallet request again.
                requestWalletData();
            }
        });
    }
    @Override
    public void onResult(String requestType, String message) {
        try {
            // Hiding comes first for every reply type, so once any reply arrives the blocking
            // balance dialog is closed.
            hideProgress();
            if (requestType.equals("ND")) {
                // For ND, 0 or an empty message hides the badge and anything else is parsed as an
                // int, so 5 shows the badge with 5; a non-number throws, is caught below and
                // leaves the badge as it was.
                if (message.equals("0")) {
                    notificationBadge.setVisibility(View.INVISIBLE);
                } else if (!message.isEmpty()) {
                    int num = Integer.parseInt(message);
                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setNumber(num);
                } else {
                    notificationBadge.setVisibility(View.INVISIBLE);
                }

            } else if (requestType.equals("PARENTS")) {
                // The name is built from parts 0 and 1 joined by a space, stored, then read back
                // for display.
                String fullname = AppUtils.getNamePart("0") + " " + AppUtils.getNamePart("1");
                prefs.setParentsName(fullname);
                roleText.setText(prefs.getParentsName());
            } else if (requestType.equalsIgnoreCase("FAILED") && message.equalsIgnoreCase("LOGIN FAILED")) {
                // The stored session is overwritten with the reset login and a blank token and device id before
                // login is opened, so later reads of the session get those defaults and not the
                // old user.
                prefs.setLoginOtpSession(AppConstants.SESSION_RESET, AppConstants.SESSION_BLANK, AppConstants.SESSION_BLANK);
                // This LOGIN FAILED check must stay ahead of the plain FAILED branch, which would
                // otherwise take it; it returns right after the toast.
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                return;
            } else if (requestType.equalsIgnoreCase("FAILED")) {
                // Any other FAILED message, in any letter case, takes the same session reset and
                // route to login and shows the message as a toast.
                prefs.setLoginOtpSession(AppConstants.SESSION_RESET, AppConstants.SESSION_BLANK, AppConstants.SESSION_BLANK);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
            }
            else if (requestType.equals("SUCCESS")) {
                // A SUCCESS reply shows the balance popup and then sends the service and success
                // requests, whose replies come back to this method too.
                showBalancePopup(context);
                requestServiceData();
                requestSuccessData();
            } else if (requestType.equals("SETPG")) {
                // SETPG and SETAEPS are passed on to whichever flow step AppConstants holds, with
                // an empty request string; if none is held the reply is dropped.
                FlowStep currentFlowStep = AppConstants.currentFlowStep;
                if (currentFlowStep != null) {
                    currentFlowStep.onRechargeResult(prefs, null, "SETPG", "");
                    return;
                }
            } else if (requestType.equals("SETAEPS")) {
                FlowStep currentFlowStep = AppConstants.currentFlowStep;
                if (currentFlowStep != null) {
                    currentFlowStep.onRechargeResult(prefs, null, "SETAEPS", "");
                    return;
                }
            }

        } catch (Exception e) {
            // Any exception here is logged and swallowed, so a reply that fails midway leaves the
            // screen partly updated.
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }
}
