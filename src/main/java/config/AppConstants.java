/*
 * Collects the app's shared constants: error texts, request parameter names, endpoint paths,
 * outside links, intent extras, status names and colours. The static final strings are
 * compile-time constants, so other classes copy their values in when compiled, and a change takes
 * effect only once those classes are rebuilt too. The non-final static fields form shared global
 * state: one screen stores itself or a flag there, and another reads it later to call back. Each
 * such field stays null, or 0 for dataRefreshState, until its owner sets it, and it keeps its
 * object reachable until replaced.
 */
package config;

import android.app.Activity;

import listener.FlowStep;

/**
 * The app's constants, and the static hand-offs between its screens.
 */
public class AppConstants {
    /** Turns on the debug logs. */
    public static final boolean DEBUG = false;

    // texts of the HTTP errors that the request classes report under "ERROR"
    public static final String NOT_FOUND_MESSAGE = "Requested service not found!";
    /**
     * These texts arrive as the message that goes with the "ERROR" tag of
     * ResponseListener.onResult.
     */
    public static final String SERVER_ERROR_MESSAGE = "Server error, please try again later!";
    public static final String SERVICE_UNAVAILABLE_MESSAGE = "Service unavailable, please try again later!";
    public static final String GATEWAY_TIMEOUT_MESSAGE = "Server timed out, please try again!";
    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong, please try again!";

    // parameters that the login clients add to each request
    public static final String KEY_DEVICE_ID = "deviceid";
    public static final String KEY_REG_ID = "regid";
    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_VALUE = "app";
    /**
     * PARAM_APP_KEY here and PARAM_APP_ID below both send the same value, "com.pelmerel", under
     * different parameter names, so a change to the app id touches APP_KEY_VALUE and APP_ID alike.
     */
    public static final String PARAM_APP_KEY = "appkey";
    public static final String APP_KEY_VALUE = "com.pelmerel";
    public static final String PARAM_DEVICE_NAME = "devicename";
    /**
     * DeviceIdProvider reports the platform as "android", the same text as platformValue below.
     */
    public static final String PARAM_DEVICE_TYPE = "devicetype";

    /** The default language code. */
    public static final String DEFAULT_LANGUAGE = "en";
    /** Appended to a provider's name to make its icon's file name. */
    public static final String ICON_EXTENSION = ".png";

    // service types, as the server names the provider types
    public static final String ROFFER = "ROffer";
    /**
     * These are matched as text, so spelling, case and spaces count: "Cable TV" and "CableTV" are
     * different services.
     */
    public static final String PREPAID = "Prepaid";
    public static final String DTH = "DTH";
    public static final String DATACARD = "Datacard";
    public static final String FASTAG = "FASTag";
    public static final String CABLE_TV = "Cable TV";
    public static final String WALLET = "Wallet";
    public static final String POSTPAID = "Postpaid";
    public static final String LANDLINE = "Landline";
    public static final String BROADBAND = "Broadband";
    public static final String ELECTRICITY = "Electricity";
    public static final String GAS = "Gas";
    public static final String WATER = "Water";
    public static final String TRAFFIC_CHALLAN = "Traffic Challan";
    public static final String LOAN = "Loan";
    public static final String CLUB = "Clubs and Associations";
    public static final String CREDIT_CARD = "Credit Card";
    public static final String EDUCATION_FEES = "Education Fees";
    public static final String HEALTH_INSURANCE = "Health Insurance";
    public static final String HOSPITAL = "Hospital";
    public static final String HOUSING_SOCIETY = "Housing Society";
    public static final String LIFE_INSURANCE = "Life Insurance";
    public static final String LPG_GAS = "LPG Gas";
    public static final String MUNICIPAL_SERVICES = "Municipal Services";
    public static final String MUNICIPAL_TAXES = "Municipal Taxes";
    public static final String MUTUAL_FUND = "Mutual Fund";
    public static final String SUBSCRIPTION_FEES = "Subscription Fees";
    public static final String INSURANCE = "Insurance";
    public static final String DTH_CONNECTION = "DTH Connection";
    public static final String MONEY_TRANSFER = "Money Transfer";
    public static final String UTILITIES = "Utilities";
    public static final String AEPS = "AEPS";

    // request parameters
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_OTP = "otp";
    /**
     * The session's API token, which CommonHelper.getAuthToken reads from SessionStore, goes under
     * this parameter name.
     */
    public static final String tokenKey = "apitoken";
    public static final String KEY_FORMAT = "format";
    /**
     * Sent as the value of KEY_FORMAT, giving the pair format=json.
     */
    public static final String FORMAT_JSON = "json";
    public static final String PARAM_APP_ID = "appid";
    public static final String APP_ID = "com.pelmerel";
    public static final String KEY_AADHAAR = "aadhaar";
    public static final String KEY_OTP_REFERENCE = "otpreference";
    public static final String KEY_OTP_HASH = "hash";
    public static final String KEY_PAN = "pancard";

    /**
     * From here the Java names do not always match the keys sent: payloadKey sends "bencode",
     * customerKey sends "mobile" and modeKey sends "transfermode".
     */
    public static final String platformKey = "platform";
    public static final String platformValue = "android";
    public static final String outletIdKey = "outletid";
    public static final String customerKey = "mobile";
    public static final String amountKey = "amount";
    public static final String payloadKey = "bencode";
    public static final String modeKey = "transfermode";
    /**
     * Sent under "clientrefid", not under any name containing "transaction".
     */
    public static final String transactionIdKey = "clientrefid";
    public static final String verificationTokenKey = "verificationtoken";
    public static final String providerCodeKey = "providercode";
    /**
     * Two different keys: referenceKeyField sends "referencekey" and KEY_REFERENCE sends
     * "reference", so one cannot stand in for the other.
     */
    public static final String referenceKeyField = "referencekey";
    public static final String KEY_REFERENCE = "reference";

    // request paths, after SessionStore.getDomain()
    public static final String URL_LOGIN = "/ws/login";
    public static final String balanceUrl = "/ws/balance";
    /**
     * Go by the path, not the field name: statusUrl asks for appsettings, settingsUrl for
     * providertypes and walletUrl for operators.
     */
    public static final String statusUrl = "/ws/appsettings";
    public static final String settingsUrl = "/ws/providertypes";
    public static final String walletUrl = "/ws/operators";
    /**
     * Likewise outletUrl and reportUrl fetch slider1 and slider2, profileUrl the AEPS devices,
     * successUrl the parents, serviceUrl the AEPS settings and startupUrl the payment-gateway
     * settings.
     */
    public static final String outletUrl = "/ws/slider1";
    public static final String reportUrl = "/ws/slider2";
    public static final String profileUrl = "/ws/aepsdevices";
    public static final String successUrl = "/ws/parents";
    public static final String serviceUrl = "/ws/aepssettings";
    public static final String startupUrl = "/ws/pgsettings";
    public static final String noticeUrl = "/ws/unreadnotices";
    public static final String commissionUrl = "/ws/commission";
    public static final String limitsUrl = "/ws/limits";
    public static final String URL_OFFERS = "/ws/offers";
    public static final String URL_AEPS = "/ws/aeps";
    public static final String URL_LOGOUT = "/ws/logout";
    public static final String URL_LOGOUT_ALL = "/ws/logoutall";
    public static final String URL_REFRESH = "/ws/refresh";
    /**
     * The KYC actions are paths as well, despite the ACTION_ prefix, and are joined to the domain
     * the same way.
     */
    public static final String ACTION_AADHAAR = "/ws/kyc/aadhaar";
    public static final String ACTION_AADHAAR_OTP = "/ws/kyc/aadhaarotp";
    public static final String ACTION_PANCARD = "/ws/kyc/pancard";
    public static final String ACTION_KYC_STATUS = "/ws/kyc/status";
    public static final String ACTION_LOAD_MONEY = "/ws/loadmoney";
    /**
     * Every money-transfer step has three paths with the segments ipay, eko and ppi; the Primary,
     * Secondary and Tertiary constants of the remitter, OTP and transfer steps each share one
     * segment.
     */
    public static final String remitterEndpointPrimary = "/ws/ipay/remitter";
    public static final String remitterEndpointSecondary = "/ws/eko/remitter";
    public static final String remitterEndpointTertiary = "/ws/ppi/remitter";
    public static final String otpEndpointPrimary = "/ws/ipay/otp";
    public static final String otpEndpointSecondary = "/ws/eko/otp";
    public static final String otpEndpointTertiary = "/ws/ppi/otp";
    public static final String transferEndpointPrimary = "/ws/ipay/transfer";
    public static final String transferEndpointSecondary = "/ws/eko/transfer";
    public static final String transferEndpointTertiary = "/ws/ppi/transfer";
    public static final String receiptEndpoint = "/ws/receipt";
    /**
     * One order path for each UPI gateway; Setting has fields of the same four names: payumoney,
     * icici, lordafen and yesbank.
     */
    public static final String PAYUMONEY_ORDER_URL = "/ws/upi/payumoney/order";
    public static final String ICICI_ORDER_URL = "/ws/upi/icici/order";
    public static final String LORDAFEN_ORDER_URL = "/ws/upi/lordafen/order";
    public static final String YESBANK_ORDER_URL = "/ws/upi/yesbank/order";
    public static final String REFER_STATS_URL = "/ws/refer/stats";
    public static final String REFER_CLICKS_URL = "/ws/refer/clicks";
    /**
     * The path ends in "users", not "count".
     */
    public static final String REFER_COUNT_URL = "/ws/refer/users";

    // outside links; "TEXT" in chatUrl is replaced by the WhatsApp number
    public static final String chatUrl = "https://api.whatsapp.com/send?phone=TEXT";
    /**
     * Ends with "referrer=", so the referral value is appended straight after it with no
     * separator.
     */
    public static final String REFER_LINK_BASE = "https://play.google.com/store/apps/details?id=com.pelmerel&referrer=";
    /**
     * Site roots only; no account path follows them here.
     */
    public static final String YOUTUBE_URL = "https://www.youtube.com/";
    public static final String TELEGRAM_URL = "https://telegram.org/";
    public static final String FACEBOOK_URL = "https://www.facebook.com/";
    public static final String INSTAGRAM_URL = "https://www.instagram.com/";

    // intent extras
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PROVIDER_CODE = "provider_code";
    public static final String EXTRA_ICON_URL = "icon_url";
    public static final String EXTRA_PROVIDER_NAME = "provider_name";
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_ROLE = "role";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_LOGOUT_MODE = "logout_mode";
    /**
     * These bank fields are intent extras too, with camel-case Java names and snake_case keys.
     */
    public static final String bankNameKey = "bank_name";
    public static final String accountHolderKey = "account_holder";
    public static final String accountNumberKey = "account_number";
    public static final String ifscKey = "ifsc";

    // the session's values after a logout (SessionStore.setLoginOtpSession)
    public static final String SESSION_RESET = "logout";
    public static final String SESSION_BLANK = "";

    // texts
    public static final String PROGRESS_MESSAGE = "Please wait...";
    public static final String PAYMENT_CHECK_MSG = "Checking the payment status...";
    /**
     * The rupee sign and a space, put before an amount: "500" shows as "₹ 500".
     */
    public static final String balancePrefix = "\u20B9 ";
    /**
     * Colours here are #RRGGBB text, the form that android.graphics.Color.parseColor accepts.
     */
    public static final String NOTE_TEXT_COLOR = "#757575";
    public static final String transferPrefix = "will receive";
    /**
     * The provider name and the screen title share the text "Google Play" but are separate
     * constants, so either one can change without the other; the same holds for the two "Special
     * Recharge" constants below.
     */
    public static final String GOOGLE_PLAY_PROVIDER = "Google Play";
    public static final String GOOGLE_PLAY_TITLE = "Google Play";
    public static final String PANCARD_TITLE = "PAN Card";
    public static final String JIO_BOOKING_TITLE = "Jio Phone";
    public static final String TITLE_SPECIAL_RECHARGE = "Special Recharge";
    public static final String TYPE_SPECIAL_RECHARGE = "Special Recharge";
    public static final String TYPE_GENERAL_BILL = "General Bill";

    // the money-transfer provider that SessionStore.setDmrType keeps: iPay the primary mode, PPI the
    // tertiary one
    public static final String DMR_TYPE_IPAY = "ipay";
    /**
     * The secondary mode is kept in the same setDmrType slot as the other two; "eko" is also the
     * segment of the secondary paths, while the PPI type "dmtppi" differs from its segment "ppi".
     */
    public static final String MODE_SECONDARY = "eko";
    public static final String DMR_TYPE_PPI = "dmtppi";
    /** The preference that asks for SecureVerifier before a transfer, when "true". */
    public static final String verificationRequiredKey = "verificationrequired";
    /** Set to 1 when a transfer changed the balances, so the screens before it reload them. */
    public static int dataRefreshState;

    // transaction states and their colours
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_REFUND = "REFUND";
    /**
     * The colours follow the states in the same order, so COLOR_SUCCESS goes with STATUS_SUCCESS,
     * COLOR_PENDING with STATUS_PENDING, and so on.
     */
    public static final String COLOR_SUCCESS = "#2E7D32";
    public static final String COLOR_PENDING = "#F9A825";
    public static final String COLOR_FAILED = "#C62828";
    public static final String COLOR_REFUND = "#1565C0";
    /** The timestamp of a transaction that has none. */
    public static final String TIMESTAMP_NONE = "null";

    /** The screen on top, the home's host. */
    public static Activity currentActivity;
    /** The host screen: told "logout" when the session ends. */
    public static FlowStep mainListener;
    /** The home: told when the payment-gateway ("SETPG") or AEPS ("SETAEPS") settings change. */
    public static FlowStep currentFlowStep;
    // the money-transfer screens before the transfer, told how it went (set by those screens)
    public static FlowStep successFlowStep;
    /**
     * Like the others, these static fields hold the screens that set them, so each screen stays
     * reachable until the field is changed.
     */
    public static FlowStep txnFlowStep;
    public static FlowStep remitterDetailsFlowStep;
    public static FlowStep rnfFlowStep;
    /** Told when SessionStore stores a new validity (tag "VAL"). */
    public static FlowStep updateListener;
}
