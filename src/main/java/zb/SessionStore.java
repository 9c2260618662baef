/*
 * Keeps the app's login session, feature flags and server configuration in the default Android
 * shared preferences, and mirrors much of it in public static fields. Setters write one key per
 * apply() call. Several setters first store raw JSON and then parse it into model lists, which are
 * published to SharedData, TransferLimits or the instance list fields for other screens to read.
 * Getters read back from preferences with fixed defaults, and many also refresh the matching
 * static copy. Every preferences field points at the same default file, so a key written through
 * one field can be read through another.
 */
package zb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import be.DeviceInfo;

import com.pelmerel.R;
import com.pelmerel.model.Banner2Model;
import com.pelmerel.model.BannerModel;
import com.pelmerel.model.EkoModel;
import com.pelmerel.model.FieldEightContent;
import com.pelmerel.model.FieldFiveContent;
import com.pelmerel.model.FieldFourContent;
import com.pelmerel.model.FieldNineContent;
import com.pelmerel.model.FieldOneContent;
import com.pelmerel.model.FieldSevenContent;
import com.pelmerel.model.FieldSixContent;
import com.pelmerel.model.FieldTenContent;
import com.pelmerel.model.FieldThreeContent;
import com.pelmerel.model.FieldTwoContent;
import com.pelmerel.model.GetOperatorBean;
import com.pelmerel.model.LastTenBean;
import com.pelmerel.model.NoticesBean;
import com.pelmerel.model.PaymentModeBean;
import com.pelmerel.model.ProviderTypes;
import com.pelmerel.model.Setting;
import com.pelmerel.model.login.LoginResponse;

import config.AppConstants;

import data.SharedData;

import ec.ClareModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import listener.FlowStep;

import org.json.JSONArray;
import org.json.JSONObject;

import yc.DmtPpiModel;
import yc.IpayDmrModel;

import zc.TransferLimits;

public class SessionStore {
    /**
     * Static fields act as a process-wide cache shared by every SessionStore instance. Those with
     * initializers hold those values until setUserLogin, another setter or a refreshing getter
     * overwrites them. Most getters read preferences rather than these fields, so after a process
     * restart the statics show their initializers until something reassigns them.
     */
    public static String gas = "true";
    public static String panCardFilePath;
    public static String kycStatus;
    public static String panCardActivity = "true";
    public static String broadband = "true";
    public static String aadhaarAndPanValidation;
    public static String kycRemark;
    public static String panCardOp = "";
    public static String insurance = "true";
    public static String panCardValidation;
    public static String kycAadhaarNumber;
    public static String panCardAmount = "";
    public static String imps = "true";
    public static String show;
    public static String kycPanCard;
    public static String panCardUtiu = "";
    public static String dthConnection = "true";
    public static String rbl;
    public static String kycGstin;
    public static String panCardAmountTwo = "";
    public static String busBooking = "true";
    public static String allowVendor;
    public static String kycAadhaarFront;
    public static String jioBooking = "true";
    public static String landline = "true";
    public static String allowDealer;
    public static String kycAadhaarBack;
    public static String jioBookingOperator = "";
    public static String waterBill = "true";
    public static String allowMasterDealer;
    public static String kycPanCardPath;
    public static String jioBookingAmount = "";
    public static String trafficChallan = "true";
    public static String allowSuperDealer;
    public static String kycProfilePicture;
    public static String razorpayUpiIntent = "0";
    public static String walletRecharge = "true";
    public static String masterDistributorPackage;
    public static String kycShopPicture;
    public static String upiNativeApi = "0";
    public static String impsTwo = "true";
    public static String distributorPackage;
    public static String kycGstFile;
    public static String bulkPayToken = "0";
    public static String impsEko = "true";
    public static String retailerPackage;
    public static String mplanEnabled;
    public static String filesDomain = "";
    public static String separateDmrBalance = "true";
    public static String ipay;
    public static String saleTarget;
    public static String fingpayMerchantLoginPin = "";
    public static String icon;
    public static String ipayCustomer;
    public static String totalSales;
    public static String ipayAepsEnabled = "";
    public static String provider;
    public static String ipay505Message;
    public static String remainingTarget;
    public static String fingpayAepsEnabled = "";
    public static String mobileNumber;
    public static String ipayId;
    public static String totalSuccess;
    public static String qrLinkingEnabled = "";
    public static String amount;
    public static String ipayName;
    public static String totalFailed;
    public static String referralCode = "0";
    public static String time;
    public static String ipayMobile;
    public static String totalPending;
    public static String referralMessage = "0";
    public static String rechargeStatus;
    public static String ipayAddress;
    public static String totalRefund;
    public static String ekoKycApproved = "0";
    public static String paymentModes;
    public static String ipayPincode;
    public static String pgMinAmount = "100";
    public static String ipayKycApproved = "";
    public static String add;
    public static String ipayCity;
    public static String pgMaxAmount = "2000";
    public static String ipayDmrKycMandatory = "";
    public static String reverse;
    public static String ipayState;
    public static String pgEnabled = "false";
    public static String createPin = "";
    public static String pay;
    public static String ipayKycStatus;
    public static String pgMainEnabled = "false";
    public static String domain;
    /**
     * Log tag used by the debug log lines in this class; those lines run only when
     * AppConstants.DEBUG is set, except in parseNotices, which logs errors unconditionally.
     */
    public static String TAG = "SessionStore";
    public static String request;
    public static String ipayKycDocs;
    public static String pgDmrEnabled = "false";
    /**
     * opListKey, latitudeKey and longitudeKey are shared by their setter and getter pairs
     * (setOpList/getOpList and setLocation/getLatitude/getLongitude). Changing the text changes
     * both sides together, but values already saved under the old key would no longer be found.
     */
    public static String opListKey = "OP_LIST";
    public static String image;
    public static String dmrUserBalance;
    public static String ipayConsumedLimit;
    public static String aepsEnabled = "false";
    public static String latitudeKey = "LAT";
    public static String img;
    public static String customer;
    public static String ipayRemainingLimit;
    public static String aepsSettlementEnabled = "false";
    public static String longitudeKey = "LONG";
    public static String regId;
    public static String website;
    public static String ipayIsVerified;
    public static String ekoSettlementEnabled = "false";
    public static String deviceLocation;
    public static String supportContact;
    public static String permTxnLimit;
    public static String appKey = "0";
    public static String deviceId;
    public static String supportEmail;
    public static String ipayFirstName;
    public static String dmrKey = "0";
    public static String userLogin;
    public static String supportAddress;
    public static String ipayLastName;
    public static String nativeMode = "0";
    public static String userName;
    public static String supportHours;
    public static String customerBalance;
    public static String scanToPay = "0";
    public static String userDisplayName;
    public static String showBackground;
    public static String customerName;
    public static String showQrCode = "false";
    public static String userBalance;
    public static String backgroundPath;
    public static String customerState;
    public static String pgUpiMin = "100";
    public static String lastLogin;
    public static String checkGst;
    public static String customerIdType;
    public static String pgUpiMax = "2000";
    public static String lastActivity;
    public static String forceGst;
    public static String customerId;
    public static String offersEnabled;
    public static String userEmail;
    public static String gstReadOnly;
    public static String customerStateDesc;
    public static String offerTitle;
    public static String pincode;
    public static String allowGstSkip;
    public static String customerCurrency;
    public static String offerContent;
    public static String address;
    public static String isUsername;
    public static String customerMobile;
    public static String loanEnabled;
    public static String state;
    public static String spName;
    public static String ekoLimit;
    public static String fastagEnabled;
    public static String adShow;
    public static String ekoName;
    /**
     * Keys for the kyc values that setUserLogin writes and the getKyc... getters read. Both sides
     * go through these fields, so they stay in step if the text changes, but data stored under an
     * old key is then orphaned.
     */
    public static String kycEnableKey = "KYC_ENABLEKYC";
    public static String cableTvEnabled;
    public static String adUnitId;
    public static String clareName;
    public static String kycStatusKey = "KYC_KYCSTATUS";
    public static String clubsEnabled;
    public static String apiToken;
    public static String ipayDmrTitle;
    public static String kycRemarkKey = "KYC_KYCREMARK";
    public static String creditCardEnabled;
    public static String firstName;
    public static String supportCall;
    public static String kycAadhaarNumberKey = "KYC_AADHAARNUMBER";
    public static String educationFeesEnabled;
    public static String lastName;
    public static String whatsappNumber;
    public static String kycPanCardKey = "KYC_PANCARD";
    public static String healthInsuranceEnabled;
    public static String outlet;
    public static String members;
    public static String kycGstinKey = "KYC_GSTIN";
    public static String hospitalEnabled;
    public static String dob;
    public static String aadhaarNumber;
    public static String kycAadhaarFrontKey = "KYC_AADHAARFILEPATHFRONT";
    public static String housingSocietyEnabled;
    public static String role;
    public static String panCard;
    public static String kycAadhaarBackKey = "KYC_AADHAARFILEPATHBACK";
    public static String lifeInsuranceEnabled;
    public static String prepaid = "true";
    public static String gstin;
    public static String kycPanCardPathKey = "KYC_PANCARDFILEPATH";
    public static String lpgGasEnabled;
    public static String postpaid = "true";
    public static String aadhaarVerified;
    public static String kycProfilePictureKey = "YC_PROFILEPICTUREPATH";
    public static String municipalServicesEnabled;
    public static String dth = "true";
    public static String panCardVerified;
    public static String kycShopPictureKey = "KYC_SHOPPICTUREPATH";
    public static String municipalTaxesEnabled;
    public static String datacard = "true";
    public static String gstinVerified;
    public static String kycGstFileKey = "KYC_GSTFILEPATH";
    public static String mutualFundEnabled;
    public static String electricity = "true";
    public static String aadhaarFilePath;
    public static String kycEnabled;
    public static String subscriptionFeesEnabled;
    /**
     * Per-instance results of the parse methods. parseOperators fills operators and the ten field
     * lists; the other parsers fill providerTypes, banners, banner2s, lastTenList and notices. The
     * lists are raw List types, so only the parser that fills a list fixes its element type.
     */
    public List field5Contents;
    public List field6Contents;
    public List field7Contents;
    public List field8Contents;
    public List field9Contents;
    public List field10Contents;
    public List providerTypes;
    /**
     * Rebuilt on each parseSettings run that passes its empty-input check and then published to
     * TransferLimits and SharedData. A block missing from the settings JSON leaves its model
     * freshly made and unset.
     */
    public IpayDmrModel ipayDmrConfig;
    public DmtPpiModel dmtPpiConfig;
    public EkoModel ekoDmrConfig;
    public ClareModel clareDmrConfig;
    public List banners;
    public List banner2s;
    public List lastTenList;
    /**
     * Shared scratch field: each write takes a new editor from edit() and applies it immediately,
     * so this only holds the last editor used. apply() updates the in-memory preferences at once
     * and writes to disk in the background, so a value is readable straight after the call
     * returns.
     */
    public SharedPreferences.Editor editor;
    public List notices;
    public List operators;
    public List field1Contents;
    public List field2Contents;
    public List field3Contents;
    public List field4Contents;
    /**
     * Default labels. parseSettings replaces ekoLabel, clareLabel, ipayDmrName and dmtPpiName from
     * the settings JSON, then passes ipayLabel, ekoLabel, clareLabel and ipayDmrName to
     * setUserSettings. No code in this class changes ipayLabel, so SPNAME is stored as "IMPS"
     * unless the field is set from outside.
     */
    public String ipayLabel = "IMPS";
    public String ekoLabel = "IMPS";
    public String clareLabel = "IMPS";
    public String mobileDmrLabel = "IMPS";
    public String ipayDmrName = "IMPS";
    public String dthDmrLabel = "IMPS";
    public String dmtPpiName = "IMPS";
    /**
     * Preference keys for the two raw banner JSON strings, used by setSlider1/getSlider1 and
     * setSlider2/getSlider2.
     */
    public String slider1Key = "slider1";
    public String slider2Key = "slider2";
    public Context context;
    /**
     * The constructor assigns every SharedPreferences field below to the same default preferences.
     * The field used for a key only affects readability, not where data lives. For example
     * BROADBAND is written through defaultPrefs and read through gasPrefs.
     */
    public SharedPreferences defaultPrefs;
    public SharedPreferences iconPrefs;
    public SharedPreferences imgPrefs;
    public SharedPreferences regPrefs;
    public SharedPreferences imagePrefs;
    public SharedPreferences deviceLocPrefs;
    public SharedPreferences deviceIdPrefs;
    public SharedPreferences userLoginPrefs;
    public SharedPreferences userNamePrefs;
    public SharedPreferences userBalancePrefs;
    public SharedPreferences userEmailPrefs;
    public SharedPreferences adShowPrefs;
    public SharedPreferences adUnitPrefs;
    public SharedPreferences apiTokenPrefs;
    public SharedPreferences firstNamePrefs;
    public SharedPreferences lastNamePrefs;
    public SharedPreferences dobPrefs;
    public SharedPreferences rolePrefs;
    public SharedPreferences generalPrefs;
    public SharedPreferences prepaidPrefs;
    public SharedPreferences postpaidPrefs;
    public SharedPreferences dthPrefs;
    public SharedPreferences datacardPrefs;
    public SharedPreferences electricityPrefs;
    public SharedPreferences gasPrefs;
    public SharedPreferences insurancePrefs;
    public SharedPreferences impsPrefs;
    public SharedPreferences dthConnectionPrefs;
    public SharedPreferences busBookingPrefs;
    public SharedPreferences impsTwoPrefs;
    public SharedPreferences impsEkoPrefs;
    public SharedPreferences separateDmrPrefs;
    public SharedPreferences providerPrefs;
    public SharedPreferences mobilePrefs;
    public SharedPreferences amountPrefs;
    public SharedPreferences timePrefs;
    public SharedPreferences rechargeStatusPrefs;
    public SharedPreferences miscPrefs;
    public SharedPreferences dmrBalancePrefs;
    public SharedPreferences modePrefs;
    public SharedPreferences addPrefs;
    public SharedPreferences reversePrefs;
    public SharedPreferences payPrefs;
    public SharedPreferences requestPrefs;
    public SharedPreferences customerPrefs;
    public SharedPreferences settingsPrefs;
    public SharedPreferences vendorPrefs;
    public SharedPreferences walletPrefs;
    public SharedPreferences membersPrefs;
    public SharedPreferences aadhaarNumberPrefs;
    public SharedPreferences panCardPrefs;
    public SharedPreferences gstinPrefs;
    public SharedPreferences aadhaarVerifiedPrefs;
    public SharedPreferences panVerifiedPrefs;
    public SharedPreferences gstinVerifiedPrefs;
    public SharedPreferences aadhaarFilePathPrefs;
    public SharedPreferences panFilePathPrefs;
    public SharedPreferences aadhaarPanValidationPrefs;
    public SharedPreferences panValidationPrefs;
    public SharedPreferences showPrefs;
    public SharedPreferences rblPrefs;
    public SharedPreferences masterDistPrefs;
    public SharedPreferences distributorPrefs;
    public SharedPreferences retailerPrefs;
    public SharedPreferences vendorAllowPrefs;
    public SharedPreferences dealerAllowPrefs;
    public SharedPreferences masterDealerAllowPrefs;
    public SharedPreferences superDealerAllowPrefs;
    public SharedPreferences ipayPrefs;
    public SharedPreferences ekoCustomerPrefs;

    /**
     * The context is used only here to reach the image loader and the preferences. A new
     * SessionStore can be made per screen without losing data, since all instances read the same
     * stored file.
     */
    public SessionStore(Context context) {
        this.context = context;
        // The image loader is a process-wide singleton. It is configured with the default
        // configuration the first time any SessionStore is built; later instances see isInited()
        // true and skip init.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
        }
        // PreferenceManager returns the default preferences for the context's package. All the
        // assignments below therefore hold the same stored data, and no field needs separate
        // setup.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        iconPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imgPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        regPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        deviceLocPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        deviceIdPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userLoginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userEmailPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        adShowPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        adUnitPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        apiTokenPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        firstNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dobPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rolePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        generalPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prepaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        postpaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        datacardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        electricityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gasPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        insurancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthConnectionPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        busBookingPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsTwoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsEkoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        separateDmrPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        providerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mobilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        amountPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        timePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rechargeStatusPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        miscPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dmrBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        modePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        addPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        reversePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        payPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        requestPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        vendorPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        walletPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        membersPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarNumberPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panCardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarFilePathPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panFilePathPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarPanValidationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panValidationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        showPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rblPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        masterDistPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        distributorPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        retailerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        vendorAllowPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dealerAllowPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        masterDealerAllowPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        superDealerAllowPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        ipayPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        ekoCustomerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Reads the mutual fund flag that setUserLogin stores under enablemutualfund; the text "false"
     * is returned until a login has stored a value.
     */
    public String getEnableMutualFund() {
        return defaultPrefs.getString("enablemutualfund", "false");
    }

    /**
     * Returns the raw text stored by setLocation, or "" when no location was saved; no number
     * parsing happens here, so callers must parse and handle "".
     */
    public String getLatitude() {
        return defaultPrefs.getString(latitudeKey, "");
    }

    /**
     * Reads WEBSITE, which setUserSettings writes, directly or through parseSettings. As a side
     * effect it refreshes the static website copy.
     */
    public String getWebsite() {
        return website = settingsPrefs.getString("WEBSITE", "");
    }

    /**
     * Read back as text, so "true" and "false" are strings here; the default "false" applies until
     * setVoice stores a value.
     */
    public String getVoice() {
        return defaultPrefs.getString("Voice", "false");
    }

    /**
     * Updates both the static copy and the REG key. The log line appears only when
     * AppConstants.DEBUG is set.
     */
    public void setRegId(String regId) {
        SessionStore.regId = regId;
        editor = this.regPrefs.edit();
        editor.putString("REG", SessionStore.regId);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "REG Id modified!");
        }
    }

    /**
     * Returns the subscription fees flag written by setUserLogin, or "false" when no login has
     * stored it.
     */
    public String getEnableSubscriptionFees() {
        return defaultPrefs.getString("enablesubscriptionfees", "false");
    }

    /**
     * Defaults to true, so a fresh install reports true until setLoginTime(false) is stored.
     */
    public boolean getLoginTime() {
        return defaultPrefs.getBoolean("logintime", true);
    }

    /**
     * Reads the number setUserSettings stored in settingsPrefs and refreshes the static copy; ""
     * when the settings JSON has not been saved yet.
     */
    public String getWhatsappNumber() {
        return whatsappNumber = settingsPrefs.getString("WHATSAPPNUMBER", "");
    }

    /**
     * The primitive default is boxed, so the result is never null; it is false until
     * setFaceAuthAvailable stores a value.
     */
    public Boolean isFaceAuthAvailable() {
        return defaultPrefs.getBoolean("isFaceAuthAvailable", false);
    }

    public void setIpayDetails(String ipayId, String ipayName, String ipayMobile, String ipayAddress,
            String ipayPincode, String ipayCity, String ipayState, String ipayKycStatus, String ipayKycDocs,
            String ipayConsumedLimit, String ipayRemainingLimit, String ipayIsVerified, String permTxnLimit,
            String ipayFirstName, String ipayLastName) {
        // Statics are assigned first so they match what is written next. Each of the fifteen
        // values then goes to its own IPAY_ or PERM_TXN_LIMIT key in a separate apply(). A null
        // argument removes its key, so the matching getter falls back to its default of "".
        SessionStore.ipayId = ipayId;
        SessionStore.ipayName = ipayName;
        SessionStore.ipayMobile = ipayMobile;
        SessionStore.ipayAddress = ipayAddress;
        SessionStore.ipayPincode = ipayPincode;
        SessionStore.ipayCity = ipayCity;
        SessionStore.ipayState = ipayState;
        SessionStore.ipayKycStatus = ipayKycStatus;
        SessionStore.ipayKycDocs = ipayKycDocs;
        SessionStore.ipayIsVerified = ipayIsVerified;
        SessionStore.ipayConsumedLimit = ipayConsumedLimit;
        SessionStore.ipayRemainingLimit = ipayRemainingLimit;
        SessionStore.permTxnLimit = permTxnLimit;
        SessionStore.ipayFirstName = ipayFirstName;
        SessionStore.ipayLastName = ipayLastName;
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ID", SessionStore.ipayId);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_NAME", SessionStore.ipayName);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_MOBILE", SessionStore.ipayMobile);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ADDRESS", SessionStore.ipayAddress);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_PINCODE", SessionStore.ipayPincode);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_CITY", SessionStore.ipayCity);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_STATE", SessionStore.ipayState);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCSTATUS", SessionStore.ipayKycStatus);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCDOCS", SessionStore.ipayKycDocs);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", SessionStore.ipayConsumedLimit);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", SessionStore.ipayRemainingLimit);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", SessionStore.ipayIsVerified);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PERM_TXN_LIMIT", SessionStore.permTxnLimit);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_FIRSTNAME", SessionStore.ipayFirstName);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_LASTNAME", SessionStore.ipayLastName);
        editor.apply();
    }

    /**
     * NATIVE is written by both setUserLogin and setPgSettings, so the later of the two decides
     * the value; "0" is returned before either has run.
     */
    public String getNative() {
        return defaultPrefs.getString("NATIVE", "0");
    }

    /**
     * Raw login JSON saved by setLogin; getLoginResponse, getAllowCreateFranchise and
     * getSuperDistributorPackage all parse this same text.
     */
    public String getLogin() {
        return defaultPrefs.getString("login", "");
    }

    /**
     * TITLE is written by setOffers together with OFFERSENABLE and CONTENT; this getter also
     * refreshes the static offerTitle.
     */
    public String getOfferTitle() {
        return offerTitle = defaultPrefs.getString("TITLE", "");
    }

    /**
     * Returns "" until setPidOptionWadh stores a value. Null and the literal "null" are never
     * stored, so a previous value survives such input.
     */
    public String getPidOptionWadh() {
        return defaultPrefs.getString("pidOptionWadh", "");
    }

    /**
     * Updates both static limit copies and the two limit keys. saveIpayLimits writes the same two
     * keys without touching the statics, and setIpayDetails also rewrites them, so the most recent
     * of these calls wins.
     */
    public void setIpayLimits(String ipayConsumedLimit, String ipayRemainingLimit) {
        SessionStore.ipayConsumedLimit = ipayConsumedLimit;
        SessionStore.ipayRemainingLimit = ipayRemainingLimit;
        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", SessionStore.ipayConsumedLimit);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", SessionStore.ipayRemainingLimit);
        editor.apply();
    }

    // Always reported as disabled.
    public String getDefaultFlag() {
        return "false";
    }

    /**
     * Counterpart of getLatitude, reading the longitudeKey text from setLocation; "" when unset.
     */
    public String getLongitude() {
        return defaultPrefs.getString(longitudeKey, "");
    }

    /**
     * Defaults to the rupee sign followed by " 0.00", unlike the transaction count getters, which
     * default to "0.0". The value is display text, not a number.
     */
    public String getTotalSales() {
        return totalSales = defaultPrefs.getString("TOTALSALES", "\u20b9 0.00");
    }

    public int getServiceIcon(String serviceType) {
        try {
            // Branches are tried in order and the first equal constant wins, so if two
            // AppConstants share a value, the earlier branch decides. GAS and LPG_GAS both give
            // ic_gas_icon. A null serviceType throws inside the try and, like any unmatched value,
            // ends at ic_picture.
            if (serviceType.equals(AppConstants.ROFFER)) {
                return R.drawable.ic_roffer;
            }
            if (serviceType.equals(AppConstants.PREPAID)) {
                return R.drawable.ic_prepaid;
            }
            if (serviceType.equals(AppConstants.DTH)) {
                return R.drawable.ic_dishtv;
            }
            if (serviceType.equals(AppConstants.DATACARD)) {
                return R.drawable.ic_datacard_icon;
            }
            if (serviceType.equals(AppConstants.FASTAG)) {
                return R.drawable.ic_fastag;
            }
            if (serviceType.equals(AppConstants.CABLE_TV)) {
                return R.drawable.ic_cabletv;
            }
            if (serviceType.equals(AppConstants.WALLET)) {
                return R.drawable.ic_wallet;
            }
            if (serviceType.equals(AppConstants.POSTPAID)) {
                return R.drawable.ic_postpaid;
            }
            if (serviceType.equals(AppConstants.LANDLINE)) {
                return R.drawable.ic_telephone;
            }
            if (serviceType.equals(AppConstants.BROADBAND)) {
                return R.drawable.ic_router;
            }
            if (serviceType.equals(AppConstants.ELECTRICITY)) {
                return R.drawable.ic_elect;
            }
            if (serviceType.equals(AppConstants.GAS)) {
                return R.drawable.ic_gas_icon;
            }
            if (serviceType.equals(AppConstants.WATER)) {
                return R.drawable.ic_water;
            }
            if (serviceType.equals(AppConstants.TRAFFIC_CHALLAN)) {
                return R.drawable.ic_challan;
            }
            if (serviceType.equals(AppConstants.LOAN)) {
                return R.drawable.ic_loan;
            }
            if (serviceType.equals(AppConstants.CLUB)) {
                return R.drawable.ic_club;
            }
            if (serviceType.equals(AppConstants.CREDIT_CARD)) {
                return R.drawable.ic_crdr;
            }
            if (serviceType.equals(AppConstants.EDUCATION_FEES)) {
                return R.drawable.ic_edufees;
            }
            if (serviceType.equals(AppConstants.HEALTH_INSURANCE)) {
                return R.drawable.ic_healthinsurance;
            }
            if (serviceType.equals(AppConstants.HOSPITAL)) {
                return R.drawable.ic_hospital;
            }
            if (serviceType.equals(AppConstants.HOUSING_SOCIETY)) {
                return R.drawable.ic_housing;
            }
            if (serviceType.equals(AppConstants.LIFE_INSURANCE)) {
                return R.drawable.ic_life_insu;
            }
            if (serviceType.equals(AppConstants.LPG_GAS)) {
                return R.drawable.ic_gas_icon;
            }
            if (serviceType.equals(AppConstants.MUNICIPAL_SERVICES)) {
                return R.drawable.ic_municipalservices;
            }
            if (serviceType.equals(AppConstants.MUNICIPAL_TAXES)) {
                return R.drawable.ic_municipaltaxes;
            }
            if (serviceType.equals(AppConstants.MUTUAL_FUND)) {
                return R.drawable.ic_mutualfund;
            }
            if (serviceType.equals(AppConstants.SUBSCRIPTION_FEES)) {
                return R.drawable.ic_subfees;
            }
            if (serviceType.equals(AppConstants.INSURANCE)) {
                return R.drawable.ic_umbrella;
            }
            if (serviceType.equals(AppConstants.DTH_CONNECTION)) {
                return R.drawable.ic_dish_conn;
            }
            if (serviceType.equals(AppConstants.MONEY_TRANSFER)) {
                return R.drawable.ic_home_money;
            }
            if (serviceType.equals(AppConstants.UTILITIES)) {
                return R.drawable.ic_utilities;
            }
            if (serviceType.equals(AppConstants.AEPS)) {
                return R.drawable.ic_fingerprint_scan;
            }
        } catch (Exception e) {}
        // Fallback drawable for unknown types and for anything caught above, so this method never
        // throws to its caller.
        return R.drawable.ic_picture;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        // Writes the lower-case aadhaarnumber key that getAadhaarNumber reads. This is a separate
        // key from AADHAAR_NUMBER, which setUserLogin writes and getAadhaarCardNumber reads.
        editor = defaultPrefs.edit();
        editor.putString("aadhaarnumber", aadhaarNumber);
        editor.apply();
    }

    // Falls back to the main domain when no separate files domain is stored.
    public String getFilesDomain() {
        // Example: FILESDOMAIN "F" returns "F"; FILESDOMAIN absent or "" returns what setDomain
        // stored under DOMAIN, itself "" when unset. Banner and operator icon URLs are built on
        // this value.
        if (!defaultPrefs.getString("FILESDOMAIN", "").isEmpty() && !defaultPrefs.getString("FILESDOMAIN", "").equals("")) {
            return defaultPrefs.getString("FILESDOMAIN", "");
        }
        return getDomain();
    }

    public ArrayList getPaymentModes() {
        new ArrayList<>();
        // Returns null, not an empty list, when setPaymentModes has never run, so callers must
        // check for null. Otherwise the Gson text under MODE is read back as a PaymentModeBean
        // array and copied into a new ArrayList that callers may modify freely.
        if (modePrefs.contains("MODE")) {
            String modes = modePrefs.getString("MODE", null);
            List list = Arrays.asList(new Gson().fromJson(modes, PaymentModeBean[].class));
            return new ArrayList<>(list);
        }
        return null;
    }

    /**
     * Written by setIpayDetails, setIpayLimits and saveIpayLimits; "" before any of them has run.
     */
    public String getIpayConsumedLimit() {
        return defaultPrefs.getString("IPAY_CONSUMEDLIMIT", "");
    }

    public void setActCode(String actCode) {
        // Skips null and the literal text "null", so the previously stored code is kept;
        // getActCode returns "" if nothing was ever stored.
        if (actCode != null && !actCode.equals("null")) {
            editor = defaultPrefs.edit();
            editor.putString("actcode", actCode);
            editor.apply();
        }
    }

    public void setSettings(String settings) {
        // The raw JSON is stored before parsing, so getSettings and getSetting still return it
        // even when parseSettings fails part-way.
        editor = defaultPrefs.edit();
        editor.putString("settings", settings);
        editor.apply();
        parseSettings(settings);
    }

    public String getAdd() {
        // ADD is written by setUserLogin and read as "true" until then; this getter also refreshes
        // the static add.
        return add = addPrefs.getString("ADD", "true");
    }

    public String getAppNotices() {
        // Defaults to "[]", which parseNotices turns into an empty list instead of an error.
        return defaultPrefs.getString("appnotices", "[]");
    }

    public String getIpayId() {
        return defaultPrefs.getString("IPAY_ID", "");
    }

    public void setAepsDeviceList(String deviceList) {
        // Stored as given with no null guard; getAepsDeviceList returns the text unchanged, or ""
        // if unset.
        editor = defaultPrefs.edit();
        editor.putString("aepsdevicelist", deviceList);
        editor.apply();
    }

    public void setUserSettings(String website, String supportContact, String supportEmail, String supportAddress,
            String supportHours, String showBackground, String backgroundPath, String checkGst, String forceGst,
            String gstReadOnly, String allowGstSkip, String isUsername, String spName, String ekoName,
            String clareName, String ipayDmrTitle, String supportCall, String whatsappNumber) {
        // Statics are assigned first. SUPPORTCALL goes to defaultPrefs and the rest to
        // settingsPrefs under short upper-case keys that the matching getters read, for example
        // HRS for getSupportHours and CONTACT for getSupportContact.
        SessionStore.website = website;
        SessionStore.supportContact = supportContact;
        SessionStore.supportEmail = supportEmail;
        SessionStore.supportAddress = supportAddress;
        SessionStore.supportHours = supportHours;
        SessionStore.showBackground = showBackground;
        SessionStore.backgroundPath = backgroundPath;
        SessionStore.checkGst = checkGst;
        SessionStore.forceGst = forceGst;
        SessionStore.gstReadOnly = gstReadOnly;
        SessionStore.allowGstSkip = allowGstSkip;
        SessionStore.isUsername = isUsername;
        SessionStore.spName = spName;
        SessionStore.ekoName = ekoName;
        SessionStore.clareName = clareName;
        SessionStore.ipayDmrTitle = ipayDmrTitle;
        SessionStore.supportCall = supportCall;
        SessionStore.whatsappNumber = whatsappNumber;
        editor = defaultPrefs.edit();
        // SUPPORTCALL is read by getSupportCall through defaultPrefs; it is the same file as
        // settingsPrefs, so the split has no effect on lookup.
        editor.putString("SUPPORTCALL", SessionStore.supportCall);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("WHATSAPPNUMBER", SessionStore.whatsappNumber);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("WEBSITE", SessionStore.website);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("CONTACT", SessionStore.supportContact);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("EMAIL", SessionStore.supportEmail);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("ADDRESS", SessionStore.supportAddress);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("HRS", SessionStore.supportHours);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("BACK", SessionStore.showBackground);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("BACKPATH", SessionStore.backgroundPath);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("CHECKGST", SessionStore.checkGst);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("FORCEGST", SessionStore.forceGst);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("GSTREADONLY", SessionStore.gstReadOnly);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("ALLOWGSTSKIP", SessionStore.allowGstSkip);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("ISUSERNAME", SessionStore.isUsername);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("SPNAME", SessionStore.spName);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("EKONAME", SessionStore.ekoName);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("CLARENAME", SessionStore.clareName);
        editor.apply();
        editor = settingsPrefs.edit();
        // IPAYDMRNAME, EKONAME and CLARENAME are what getIpayDmrName, getEkoName and getClareName
        // return. Storing "" here makes those getters fall back to the two-line money transfer
        // label.
        editor.putString("IPAYDMRNAME", SessionStore.ipayDmrTitle);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "User settings session modified!");
        }
    }

    public String getPay() {
        // PAY is written by setUserLogin and read as "true" until then; the getter refreshes the
        // static pay.
        return pay = payPrefs.getString("PAY", "true");
    }

    /**
     * Falls back to AppConstants.DEFAULT_LANGUAGE until setLanguage stores a choice.
     */
    public String getLanguage() {
        return defaultPrefs.getString("lang", AppConstants.DEFAULT_LANGUAGE);
    }

    public String getIpayIsVerified() {
        // Written only by setIpayDetails; "" until that has run.
        return defaultPrefs.getString("IPAY_IS_VERIFIED", "");
    }

    public void setAepsAuthFlags(boolean ipayEkyc, boolean ipayDaily2fa, boolean ipayTxn2fa, boolean fingpayEkyc,
            boolean fingpayDaily2fa, boolean fingpayTxn2fa) {
        // Stored as booleans, unlike most flags in this class, which are strings; reading these
        // keys with getString would throw ClassCastException.
        editor = defaultPrefs.edit();
        editor.putBoolean("enableipayaepsekyc", ipayEkyc);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putBoolean("enableipayaepsdaily2fa", ipayDaily2fa);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putBoolean("enableipayaepstxn2fa", ipayTxn2fa);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putBoolean("enablefingpayaepsekyc", fingpayEkyc);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putBoolean("enablefingpayaepsdaily2fa", fingpayDaily2fa);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putBoolean("enablefingpayaepstxn2fa", fingpayTxn2fa);
        editor.apply();
    }

    public void parseSettings(String json) {
        try {
            // Returns without change for "null", "" or "[]". A null json throws
            // NullPointerException, which the catch below prints. Only input that passes this
            // check rebuilds the four config models.
            if (!json.equals("null") && !json.equals("") && !json.equals("[]")) {
                JSONObject obj = new JSONObject(json);

                // Fresh models are built on each non-empty parse, so a block absent from this JSON
                // publishes an empty model rather than keeping the previous one.
                ipayDmrConfig = new IpayDmrModel();
                dmtPpiConfig = new DmtPpiModel();
                ekoDmrConfig = new EkoModel();
                clareDmrConfig = new ClareModel();

                // These fourteen keys are read with getString, so a missing one throws
                // JSONException before setUserSettings runs. In that case nothing is saved or
                // published.
                String website = obj.getString("websitename");
                String contact = obj.getString("supportcontact");
                String email = obj.getString("supportemail");
                String address = obj.getString("supportaddress");
                String hrs = obj.getString("supporthrs");
                String showBgStr = obj.getString("showbackground");
                String bgUrl = obj.getString("backgroundimagepath");
                String isUserNameMobile = obj.getString("isusernamemobilenumber");
                String callButtonNumber = obj.getString("supportcallbuttonnumber");
                String checkGst = obj.getString("checkgst");
                String forceGst = obj.getString("forcegst");
                String readOnlyGst = obj.getString("gstfieldsreadonly");
                String allowGstSkip = obj.getString("allowgstskip");
                String whatsappNumber = obj.getString("whatsappnumber");

                // A block is read only when present and not JSON null, whose getString text is
                // "null". Each block needs name, minamt, maxamt, displaymessage and
                // validationmessage, and claredmr also needs transfermodes. A missing one throws
                // and nothing is stored, although labels copied from earlier blocks in this call
                // stay changed.
                if (obj.has("ipaydmr") && !obj.getString("ipaydmr").equals("null")) {
                    JSONObject tempObjects = obj.getJSONObject("ipaydmr");
                    this.ipayDmrName = tempObjects.getString("name");
                    ipayDmrConfig.setName(tempObjects.getString("name"));
                    ipayDmrConfig.setMinamt(tempObjects.getString("minamt"));
                    ipayDmrConfig.setMaxamt(tempObjects.getString("maxamt"));
                    ipayDmrConfig.setDisplaymessage(tempObjects.getString("displaymessage"));
                    ipayDmrConfig.setValidationmessage(tempObjects.getString("validationmessage"));
                }
                if (obj.has("dmtppi") && !obj.getString("dmtppi").equals("null")) {
                    JSONObject tempObjects = obj.getJSONObject("dmtppi");
                    this.dmtPpiName = tempObjects.getString("name");
                    dmtPpiConfig.setName(tempObjects.getString("name"));
                    dmtPpiConfig.setMinamt(tempObjects.getString("minamt"));
                    dmtPpiConfig.setMaxamt(tempObjects.getString("maxamt"));
                    dmtPpiConfig.setDisplaymessage(tempObjects.getString("displaymessage"));
                    dmtPpiConfig.setValidationmessage(tempObjects.getString("validationmessage"));
                }
                if (obj.has("ekodmr") && !obj.getString("ekodmr").equals("null")) {
                    JSONObject tempObjects = obj.getJSONObject("ekodmr");
                    this.ekoLabel = tempObjects.getString("name");
                    ekoDmrConfig.setName(tempObjects.getString("name"));
                    ekoDmrConfig.setMinamt(tempObjects.getString("minamt"));
                    ekoDmrConfig.setMaxamt(tempObjects.getString("maxamt"));
                    ekoDmrConfig.setDisplaymessage(tempObjects.getString("displaymessage"));
                    ekoDmrConfig.setValidationmessage(tempObjects.getString("validationmessage"));
                }
                if (obj.has("claredmr") && !obj.getString("claredmr").equals("null")) {
                    JSONObject tempObjects = obj.getJSONObject("claredmr");
                    this.clareLabel = tempObjects.getString("name");
                    clareDmrConfig.setName(tempObjects.getString("name"));
                    clareDmrConfig.setMinamt(tempObjects.getString("minamt"));
                    clareDmrConfig.setMaxamt(tempObjects.getString("maxamt"));
                    clareDmrConfig.setDisplaymessage(tempObjects.getString("displaymessage"));
                    clareDmrConfig.setValidationmessage(tempObjects.getString("validationmessage"));
                    clareDmrConfig.setTransfermodes(tempObjects.getString("transfermodes"));
                }

                // Order matters here. isusernamemobilenumber goes in as isUsername, then
                // ipayLabel, ekoLabel, clareLabel and ipayDmrName fill spName, ekoName, clareName
                // and ipayDmrTitle. A missing block leaves the field's current value, initially
                // "IMPS", to be stored.
                setUserSettings(website, contact, email, address, hrs,
                        showBgStr, bgUrl, checkGst, forceGst, readOnlyGst, allowGstSkip, isUserNameMobile,
                        ipayLabel, ekoLabel, clareLabel, ipayDmrName, callButtonNumber, whatsappNumber);

                // Published only after setUserSettings returns, so readers of TransferLimits and
                // SharedData see models built in this same call.
                TransferLimits.ipayDmr = ipayDmrConfig;
                TransferLimits.dmtPpi = dmtPpiConfig;

                SharedData.ekoModel = ekoDmrConfig;
                SharedData.clareModel = clareDmrConfig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getReverse() {
        // Defaults to "false", unlike ADD, PAY and REQUEST, which default to "true"; Reverse is
        // written by setUserLogin.
        return reverse = reversePrefs.getString("Reverse", "false");
    }

    public String getOpList() {
        // Returns the raw operator JSON saved by setOpList, or "" when unset; it is not parsed
        // here.
        return defaultPrefs.getString(opListKey, "");
    }

    public String getIpayKycStatus() {
        // Written only by setIpayDetails; "" before then.
        return defaultPrefs.getString("IPAY_KYCSTATUS", "");
    }

    public void setLoginOtpSession(String userLogin, String apiToken, String deviceId) {
        // Writes only the login, API token and device id, under the same keys that setUserLogin
        // and setDeviceId use, so a later call to either replaces these values.
        SessionStore.userLogin = userLogin;
        SessionStore.apiToken = apiToken;
        SessionStore.deviceId = deviceId;
        editor = userLoginPrefs.edit();
        editor.putString("USER_LOGIN", SessionStore.userLogin);
        editor.apply();
        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", SessionStore.apiToken);
        editor.apply();
        editor = deviceIdPrefs.edit();
        editor.putString("DEVICEID", SessionStore.deviceId);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "User login otp session modified!");
        }
    }

    public void setStBalance(String stBal, String stBalStr) {
        // Two separate keys; getStBalStr reads only ST_BAL_STR, and the plain ST_BAL value has no
        // getter in this class.
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL", stBal);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL_STR", stBalStr);
        editor.apply();
    }

    public String getRequest() {
        // REQUEST is written by setUserLogin and read as "true" until then.
        return request = requestPrefs.getString("REQUEST", "true");
    }

    public String getParentsName() {
        // Returns what setParentsName stored, or "" when unset.
        return defaultPrefs.getString("parentsname", "");
    }

    public String getIpayName() {
        return defaultPrefs.getString("IPAY_NAME", "");
    }

    public void setAutoNotification(String autoNotification) {
        // Stored as given, with no null guard; getAutoNotification returns "false" until a value
        // is saved.
        editor = defaultPrefs.edit();
        editor.putString("autonotification", autoNotification);
        editor.apply();
    }

    public void setSlider1(String slider1) {
        // The raw text is saved under slider1Key before parseBanners runs, so getSlider1 returns
        // it even when parsing fails.
        editor = defaultPrefs.edit();
        editor.putString(slider1Key, slider1);
        editor.apply();
        parseBanners(slider1);
    }

    public String getAutoNotification() {
        return defaultPrefs.getString("autonotification", "false");
    }

    public String getTotalFailed() {
        // totalfailed is written by setUserLogin; "0.0" until then. The getter refreshes the
        // static copy.
        return totalFailed = defaultPrefs.getString("totalfailed", "0.0");
    }

    public String getIpayRemainingLimit() {
        // Written by setIpayDetails, setIpayLimits and saveIpayLimits; "" before any of them.
        return defaultPrefs.getString("IPAY_REMAININGLIMIT", "");
    }

    public void setUserBalance(String userBalance) {
        // Ignores null, the text "null" and "", keeping the previous balance. Example: a response
        // balance of "null" leaves both USER_BALANCE and the static unchanged. setUserLogin writes
        // USER_BALANCE without this check.
        if (userBalance != null && !userBalance.equals("null") && userBalance.length() != 0) {
            SessionStore.userBalance = userBalance;
            editor = userBalancePrefs.edit();
            editor.putString("USER_BALANCE", SessionStore.userBalance);
            editor.apply();
            if (AppConstants.DEBUG) {
                Log.d(TAG, "User Balance update modified!");
            }
        }
    }

    public void setSlider2(String slider2) {
        // Raw text saved before parseBanners2, mirroring setSlider1, so getSlider2 keeps it even
        // when parsing fails.
        editor = defaultPrefs.edit();
        editor.putString(slider2Key, slider2);
        editor.apply();
        parseBanners2(slider2);
    }

    public String getDmrUserBalance() {
        // Defaults to "0.0"; written by setDmrUserBalance and setUserLogin.
        return dmrUserBalance = dmrBalancePrefs.getString("DMRUSER_BALANCE", "0.0");
    }

    public String getTotalPending() {
        return totalPending = defaultPrefs.getString("totalpending", "0.0");
    }

    public String getProviderTypes() {
        // Raw provider types JSON saved by setProviderTypes; "" when unset.
        return defaultPrefs.getString("PROVIDER_TYPES", "");
    }

    public void setCustomerNo(String customerNo) {
        // Shares the static customer with setCustomerId, so whichever runs last decides it. The
        // value goes to CUSTOMER, which getCustomer reads, not to CUSTOMER_ID.
        customer = customerNo;
        editor = customerPrefs.edit();
        editor.putString("CUSTOMER", customer);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "Customer no modified!");
        }
    }

    // Stores the fixed plan lookup URL templates; the argument is not used.
    public void setUrlConfig(String urls) {
        try {
            String allPlansJson = "{\"URL_ROFFER\":\"/ws/plans/roffer?apitoken=MPLAN_TOKEN&offer=roffer&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_SIMPLE\":\"/ws/plans/simple?apitoken=MPLAN_TOKEN&cricle=MPLAN_CIRCLE&operator=MPLAN_OP&format=json\",\"URL_DTHINFO\":\"/ws/plans/dthcustomerinfo?apitoken=MPLAN_TOKEN&offer=roffer&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_DTH\":\"/ws/plans/dthplans?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json\",\"URL_DTHCHANNEL\":\"/ws/plans/dthplans_channels?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json\",\"URL_DTHHEAVY\":\"/ws/plans/dthheavy?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json&tel=MPLAN_NO\",\"URL_DTHROFFER\":\"/ws/plans/dthroffer?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_JIONAMECHECK\":\"/ws/plans/jionamecheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_JIOOTP\":\"/ws/plans/jiootp?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_JIOCHECK\":\"/ws/plans/jiocheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&otp=MPLAN_OTP\",\"URL_BSNL\":\"/ws/plans/bsnl?apitoken=MPLAN_TOKEN&stdcode=MPLAN_STD&tel=MPLAN_NO&format=json\",\"URL_BSNLPOST\":\"/ws/plans/bsnlpost?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_BSNLPP\":\"/ws/plans/bsnlpp?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&circle=MPLAN_CIRCLE\",\"URL_VALIDITYCHECK\":\"/ws/plans/validitycheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&operator=MPLAN_OP\"}";

            // Parsing the fixed text means each key below gets the same template on every call.
            // Placeholders such as MPLAN_TOKEN, MPLAN_NO and MPLAN_OP remain in the stored text,
            // and nothing here substitutes them.
            JSONObject obj = new JSONObject(allPlansJson);

            editor = defaultPrefs.edit();
            // Each template is read back by its own getter, such as getRofferUrl for URL_ROFFER;
            // those getters return "" until this method has run once.
            editor.putString("URL_ROFFER", obj.getString("URL_ROFFER"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_SIMPLE", obj.getString("URL_SIMPLE"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_DTHINFO", obj.getString("URL_DTHINFO"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_DTH", obj.getString("URL_DTH"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_DTHCHANNEL", obj.getString("URL_DTHCHANNEL"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_DTHHEAVY", obj.getString("URL_DTHHEAVY"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_DTHROFFER", obj.getString("URL_DTHROFFER"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_JIONAMECHECK", obj.getString("URL_JIONAMECHECK"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_JIOOTP", obj.getString("URL_JIOOTP"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_JIOCHECK", obj.getString("URL_JIOCHECK"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_BSNL", obj.getString("URL_BSNL"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_BSNLPOST", obj.getString("URL_BSNLPOST"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_BSNLPP", obj.getString("URL_BSNLPP"));
            editor.apply();

            editor = defaultPrefs.edit();
            editor.putString("URL_VALIDITYCHECK", obj.getString("URL_VALIDITYCHECK"));
            editor.apply();

            editor = defaultPrefs.edit();
            // After the fourteen single keys, the whole JSON is also kept under MPLAN_URL.
            editor.putString("MPLAN_URL", allPlansJson);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDmrType() {
        // Returns what setDmrType stored, or "" when unset.
        return defaultPrefs.getString("DMRTYPE", "");
    }

    public String getTotalRefund() {
        // totalrefund is written by setUserLogin; "0.0" until then.
        return totalRefund = defaultPrefs.getString("totalrefund", "0.0");
    }

    public String getQr() {
        // Returns the text setQr stored, or "" when unset.
        return defaultPrefs.getString("QR", "");
    }

    public void setCustomerSettings(String customerBalance, String customerName, String customerState,
            String customerIdType, String customerId, String customerStateDesc, String customerCurrency,
            String customerMobile) {
        // Writes the eight customer values to ekoCustomerPrefs under short keys such as BALANCE,
        // NAME and STATE. CUSTOMER_ID here is the same key that setCustomerId writes and
        // getCustomerId reads.
        SessionStore.customerBalance = customerBalance;
        SessionStore.customerName = customerName;
        SessionStore.customerState = customerState;
        SessionStore.customerIdType = customerIdType;
        SessionStore.customerId = customerId;
        SessionStore.customerStateDesc = customerStateDesc;
        SessionStore.customerCurrency = customerCurrency;
        SessionStore.customerMobile = customerMobile;
        editor = ekoCustomerPrefs.edit();
        editor.putString("BALANCE", SessionStore.customerBalance);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("NAME", SessionStore.customerName);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("CUSTOMER_ID_TYPE", SessionStore.customerIdType);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("CUSTOMER_ID", SessionStore.customerId);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("STATE", SessionStore.customerState);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("STATE_DESC", SessionStore.customerStateDesc);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("CURRENCY", SessionStore.customerCurrency);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("CURRENCY", SessionStore.customerCurrency);
        editor.apply();
        editor = ekoCustomerPrefs.edit();
        editor.putString("MOBILE", SessionStore.customerMobile);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "Customer update settings session modified!");
        }
    }

    public void setTime(long time) {
        // Stored as a long; getTime returns 0 when unset. This is separate from the TIME string
        // that setUserLogin writes and getTransactionTime reads.
        editor = defaultPrefs.edit();
        editor.putLong("time", time);
        editor.apply();
    }

    public String getDeviceIdentifier() {
        // Comes from DeviceInfo.INSTANCE, not from the DEVICEID key that setDeviceId and
        // setLoginOtpSession store.
        return DeviceInfo.INSTANCE.getDeviceId();
    }

    public String getTotalSuccess() {
        // totalsuccess is written by setUserLogin; "0.0" until then.
        return totalSuccess = defaultPrefs.getString("totalsuccess", "0.0");
    }

    public String getReferenceKey() {
        // Returns what setReferenceKey last stored; null and "null" inputs never overwrite it.
        return defaultPrefs.getString("referenceKey", "");
    }

    public void setDmrUserBalance(String balance) {
        // Same guard as setUserBalance: null, "null" and "" keep the previous DMR balance.
        // setUserLogin writes DMRUSER_BALANCE without the guard.
        if (balance != null && !balance.equals("null") && balance.length() != 0) {
            dmrUserBalance = balance;
            editor = dmrBalancePrefs.edit();
            editor.putString("DMRUSER_BALANCE", dmrUserBalance);
            editor.apply();
            if (AppConstants.DEBUG) {
                Log.d(TAG, "User DMRBalance update modified!");
            }
        }
    }

    public void setTotalRewards(String totalRewards) {
        // Stored as text; getTotalRewards returns "0" until a value is saved.
        editor = defaultPrefs.edit();
        editor.putString("TotalRewards", totalRewards);
        editor.apply();
    }

    public String getDeviceLocation() {
        // DEVICELOC is written by setDeviceLocation; the getter refreshes the static copy and
        // returns "" when unset.
        return deviceLocation = deviceLocPrefs.getString("DEVICELOC", "");
    }

    public String getAadhaarFilePath() {
        // AADHAARFILEPATH is written by setUserLogin; "" until then.
        return aadhaarFilePath = aadhaarFilePathPrefs.getString("AADHAARFILEPATH", "");
    }

    public String getReferenceKeyTemp() {
        // Returns what setReferenceKeyTemp last stored, or "" when unset.
        return defaultPrefs.getString("referenceKeytemp", "");
    }

    public void setDmrType(String dmrType) {
        // Plain overwrite with no null guard, unlike setActCode and the reference key setters.
        editor = defaultPrefs.edit();
        editor.putString("DMRTYPE", dmrType);
        editor.apply();
    }

    public void setUserCreatedCount(String userCreatedCount) {
        // Stored as text; getUserCreatedCount returns "0" when unset.
        editor = defaultPrefs.edit();
        editor.putString("UserCreatedCount", userCreatedCount);
        editor.apply();
    }

    public String getDomain() {
        // Raw DOMAIN from setDomain; getFilesDomain falls back to this when FILESDOMAIN is empty.
        return defaultPrefs.getString("DOMAIN", "");
    }

    public String getAadhaarCardNumber() {
        // Reads AADHAAR_NUMBER, which setUserLogin writes; the lower-case aadhaarnumber key from
        // setAadhaarNumber is a different value.
        return aadhaarNumber = aadhaarNumberPrefs.getString("AADHAAR_NUMBER", "");
    }

    public String getReferralClickCount() {
        // Stored as text by setReferralClickCount; "0" when unset.
        return defaultPrefs.getString("ReferralClickCount", "0");
    }

    public void setDeviceId(String deviceId) {
        // Writes the same DEVICEID key as setLoginOtpSession. When DEBUG is set, the id itself
        // appears in the log.
        SessionStore.deviceId = deviceId;
        editor = deviceIdPrefs.edit();
        editor.putString("DEVICEID", SessionStore.deviceId);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "User Device Id modified! " + SessionStore.deviceId);
        }
    }

    public void setVoice(String voice) {
        // Stored as given; getVoice returns "false" until a value is saved.
        editor = defaultPrefs.edit();
        editor.putString("Voice", voice);
        editor.apply();
    }

    public String getEkoLimit() {
        // EKOLIMIT lives in ekoCustomerPrefs and is written by setEkoLimit; "0.0" when unset.
        return ekoLimit = ekoCustomerPrefs.getString("EKOLIMIT", "0.0");
    }

    public String getAadhaarAndPanValidation() {
        // AADHAARANDPANVALIDATION is written by setUserLogin; "" until then.
        return aadhaarAndPanValidation = aadhaarPanValidationPrefs.getString("AADHAARANDPANVALIDATION", "");
    }

    public String getReferralSteps() {
        // Strips every [ and ] from the stored text, not just the outer pair. Example: stored
        // ["a","b"] returns "a","b" with the quotes kept; "" when nothing is stored.
        return defaultPrefs.getString("referralsteps", "").replace("[", "").replace("]", "");
    }

    public void setDmtDeviceList(String deviceList) {
        // Stored as given; getDmtDeviceList returns it unchanged, or "" when unset.
        editor = defaultPrefs.edit();
        editor.putString("dmtdevicelist", deviceList);
        editor.apply();
    }

    public void setFaceAuthAvailable(boolean available) {
        // Stored as a boolean, read back through isFaceAuthAvailable.
        editor = defaultPrefs.edit();
        editor.putBoolean("isFaceAuthAvailable", available);
        editor.apply();
    }

    public String getEkoStBalStr() {
        // The display form saved by setEkoStBal; "" when unset.
        return defaultPrefs.getString("EKOST_BAL_STR", "");
    }

    public String getAllowDealer() {
        // ALLOWDEALER is written by setUserLogin; "false" until then.
        return allowDealer = dealerAllowPrefs.getString("ALLOWDEALER", "false");
    }

    public String getReferralCode() {
        // Reads the lower-case referralcode key from setReferralCode; setUserLogin writes
        // REFERALCODE, which this getter does not read.
        return defaultPrefs.getString("referralcode", "");
    }

    public void setDomain(String domain) {
        // DOMAIN is the fallback that getFilesDomain uses when no FILESDOMAIN is stored, so in
        // that case it also prefixes banner and operator icon URLs.
        SessionStore.domain = domain;
        editor = defaultPrefs.edit();
        editor.putString("DOMAIN", SessionStore.domain);
        editor.apply();
    }

    public void setPidOptionWadh(String pidOptionWadh) {
        // Null and the literal "null" are skipped, so a previous value survives a response that
        // omits the field.
        if (pidOptionWadh != null && !pidOptionWadh.equals("null")) {
            editor = defaultPrefs.edit();
            editor.putString("pidOptionWadh", pidOptionWadh);
            editor.apply();
        }
    }

    public String getBroadband() {
        // Reads through gasPrefs the BROADBAND key that setUserLogin writes through defaultPrefs;
        // both fields hold the same preferences, so the value is found. Unlike most getters here,
        // it leaves the static broadband copy unchanged.
        return gasPrefs.getString("BROADBAND", "true");
    }

    public String getAllowCreateFranchise() {
        // Parses the stored login JSON on every call. With no login stored, a fresh LoginResponse
        // is used, so the result is the string form of that object's default flag.
        return "" + getLoginResponse().isAllowcreatefranchise();
    }

    public String getReferralNotes() {
        // Same bracket stripping as getReferralSteps, applied to the referralnotes text.
        return defaultPrefs.getString("referralnotes", "").replace("[", "").replace("]", "");
    }

    public void setEkoLimit(String ekoLimit) {
        // Updates the static copy and EKOLIMIT in ekoCustomerPrefs, which getEkoLimit reads.
        SessionStore.ekoLimit = ekoLimit;
        editor = ekoCustomerPrefs.edit();
        editor.putString("EKOLIMIT", SessionStore.ekoLimit);
        editor.apply();
    }

    // The stored value is a '|' separated list of API names.
    public boolean hasUpiNativeApi(String apiName) {
        // The pipe is escaped because split takes a regular expression. Example: stored "A|B"
        // gives true for "B" and false for "b", since matching is exact. The default "0" matches
        // only the name "0".
        if (!getUpiNativeApi().isEmpty()) {
            for (String api : getUpiNativeApi().split("\\|")) {
                if (api.equals(apiName)) {
                    if (AppConstants.DEBUG) {
                        System.out.println(api);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public String getDatacard() {
        // DATACARD is written by setUserLogin; "true" until then.
        return datacard = datacardPrefs.getString("DATACARD", "true");
    }

    public String getAllowMasterDealer() {
        // ALLOWMDEALER is written by setUserLogin; "false" until then.
        return allowMasterDealer = masterDealerAllowPrefs.getString("ALLOWMDEALER", "false");
    }

    public String getReferralTitle() {
        // Returns what setReferralTitle stored, or "" when unset.
        return defaultPrefs.getString("referraltitle", "");
    }

    public void setEkoStBal(String ekoStBal, String ekoStBalStr) {
        // Two separate keys; getEkoStBalStr reads only EKOST_BAL_STR.
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL", ekoStBal);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL_STR", ekoStBalStr);
        editor.apply();
    }

    public String getUpiNativeApi() {
        // Written by setUserLogin and setPgSettings; "0" before either. hasUpiNativeApi splits
        // this text on "|".
        return defaultPrefs.getString("UPINATIVEAPI", "0");
    }

    public String getDth() {
        // DTH is written by setUserLogin; "true" until then.
        return dth = dthPrefs.getString("DTH", "true");
    }

    public String getAllowSuperDealer() {
        // ALLOWSDEALER is written by setUserLogin; "false" until then.
        return allowSuperDealer = superDealerAllowPrefs.getString("ALLOWSDEALER", "false");
    }

    public String getRegId() {
        // REG is written by setRegId; the getter refreshes the static regId and returns "" when
        // unset.
        return regId = regPrefs.getString("REG", "");
    }

    public void setCustomerId(String id) {
        // Sets the same static customer as setCustomerNo, but writes CUSTOMER_ID in
        // ekoCustomerPrefs, the key that getCustomerId and setCustomerSettings use.
        customer = id;
        editor = ekoCustomerPrefs.edit();
        editor.putString("CUSTOMER_ID", customer);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "Customer id modified!");
        }
    }

    public String getDthConnection() {
        // DTHCONNECTION is written by setUserLogin; "true" until then.
        return dthConnection = dthConnectionPrefs.getString("DTHCONNECTION", "true");
    }

    public String getAllowVendor() {
        // ALLOWVENDOR is written by setUserLogin; "false" until then.
        return allowVendor = vendorAllowPrefs.getString("ALLOWVENDOR", "false");
    }

    public String getAadhaarNumber() {
        // Reads the lower-case key from setAadhaarNumber; getAadhaarCardNumber reads the login
        // value under AADHAAR_NUMBER.
        return defaultPrefs.getString("aadhaarnumber", "");
    }

    public void setIpay505Message(String charge) {
        // The charge text is inserted as given, so callers add any currency sign. Example: charge
        // "X" stores "This will deduct X from your wallet and ₹ 1 will be credited ...".
        ipay505Message = "This will deduct " + charge
                + " from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        editor = defaultPrefs.edit();
        editor.putString("IPAY505", ipay505Message);
        editor.apply();
    }

    public String getElectricity() {
        // ELECTRICITY is written by setUserLogin; "true" until then.
        return electricity = electricityPrefs.getString("ELECTRICITY", "true");
    }

    public String getOfferContent() {
        // CONTENT is written by setOffers; "" when unset.
        return offerContent = defaultPrefs.getString("CONTENT", "");
    }

    public String getStBalStr() {
        // Display form saved by setStBalance; "" when unset.
        return defaultPrefs.getString("ST_BAL_STR", "");
    }

    public void setIpayCustomer(String ipayCustomer) {
        // Updates the static copy and IPAYCUSTOMER, which getIpayCustomer reads.
        SessionStore.ipayCustomer = ipayCustomer;
        editor = defaultPrefs.edit();
        editor.putString("IPAYCUSTOMER", SessionStore.ipayCustomer);
        editor.apply();
    }

    public String getGas() {
        // GAS is written by setUserLogin; "true" until then.
        return gas = gasPrefs.getString("GAS", "true");
    }

    public String getCustomer() {
        // CUSTOMER is written by setCustomerNo. When nothing is stored, a fixed ten-digit default
        // is returned and also becomes the static customer.
        return customer = customerPrefs.getString("CUSTOMER", "1234567890");
    }

    public String getSettings() {
        // Raw settings JSON from setSettings; getSetting treats "" as no settings.
        return defaultPrefs.getString("settings", "");
    }

    public void setTxnOtpRequired(String txnOtpRequired) {
        // Null and "null" are skipped; getTxnOtpRequired returns "" when nothing is stored.
        if (txnOtpRequired != null && !txnOtpRequired.equals("null")) {
            editor = defaultPrefs.edit();
            editor.putString("isTxnOtpRequired", txnOtpRequired);
            editor.apply();
        }
    }

    public String getIpay() {
        // Reads IPAY through defaultPrefs; setUserLogin writes it through ipayPrefs, which is the
        // same preferences.
        return ipay = defaultPrefs.getString("IPAY", "false");
    }

    public String getDistributorPackage() {
        // DOWNLINE_DISTRIBUTORPACKAGE is written by setUserLogin; "" until then.
        return distributorPackage = distributorPrefs.getString("DOWNLINE_DISTRIBUTORPACKAGE", "");
    }

    public String getShow() {
        // SHOW is written by setUserLogin; "true" until then.
        return show = showPrefs.getString("SHOW", "true");
    }

    public void setKycCharge(String kycCharge) {
        // Null and "null" are skipped; getKycCharge returns "0.0" when nothing is stored.
        if (kycCharge != null && !kycCharge.equals("null")) {
            editor = defaultPrefs.edit();
            editor.putString("kyccharge", kycCharge);
            editor.apply();
        }
    }

    public String getImpsTwo() {
        // IMPS_TWO is written by setUserLogin; "true" until then.
        return impsTwo = impsTwoPrefs.getString("IMPS_TWO", "true");
    }

    public String getMasterDistributorPackage() {
        // DOWNLINE_MASTERDISTPACKAGE is written by setUserLogin; "" until then.
        return masterDistributorPackage = masterDistPrefs.getString("DOWNLINE_MASTERDISTPACKAGE", "");
    }

    public String getSlider1() {
        // Raw banner JSON from setSlider1; "" when unset.
        return defaultPrefs.getString(slider1Key, "");
    }

    public void setLastTen(String lastTen) {
        // Only stores the text. Unlike the slider and op list setters, it does not parse, so
        // parseLastTen must be called separately to refresh SharedData.lastTenList.
        editor = defaultPrefs.edit();
        editor.putString("last10", lastTen);
        editor.apply();
    }

    public String getImpsEko() {
        // IMPS_EKO is written by setUserLogin; "true" until then.
        return impsEko = impsEkoPrefs.getString("IMPS_EKO", "true");
    }

    public String getRetailerPackage() {
        // DOWNLINE_RETAILERPACKAGE is written by setUserLogin; "" until then.
        return retailerPackage = retailerPrefs.getString("DOWNLINE_RETAILERPACKAGE", "");
    }

    public String getSlider2() {
        // Raw banner JSON from setSlider2; "" when unset.
        return defaultPrefs.getString(slider2Key, "");
    }

    public void parseLastTen(String json) {
        try {
            // The instance list is reset before the empty check. "", "null" or "[]" therefore
            // leave lastTenList empty while SharedData.lastTenList keeps its previous list. A null
            // json throws and is printed.
            lastTenList = new ArrayList<>();
            if (!json.equals("null") && !json.equals("") && !json.equals("[]")) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each item needs all twelve keys read below. A missing one throws and the
                    // catch prints the trace; SharedData keeps the old list, while lastTenList
                    // holds the items read so far.
                    JSONObject item = jsonArray.getJSONObject(i);
                    LastTenBean lastBean = new LastTenBean();
                    lastBean.setProvidername(item.getString("providername"));
                    lastBean.setMn(item.getString("mn"));
                    lastBean.setAmt(item.getString("amt"));
                    lastBean.setDeduction(item.getString("deduction"));
                    lastBean.setBalance(item.getString("balance"));
                    lastBean.setOptranid(item.getString("optranid"));
                    lastBean.setStatus(item.getString("status"));
                    lastBean.setTimestamp(item.getString("timestamp"));
                    lastBean.setIsrefundrequest(item.getString("isrefundrequest"));
                    lastBean.setIsrefundprocessed(item.getString("isrefundprocessed"));
                    lastBean.setReqid(item.getString("reqid"));
                    lastBean.setTranid(item.getString("tranid"));
                    lastTenList.add(lastBean);
                }
                // Published only after the whole array is read.
                SharedData.lastTenList = lastTenList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAepsDeviceList() {
        // Raw device list from setAepsDeviceList; "" when unset.
        return defaultPrefs.getString("aepsdevicelist", "");
    }

    public String getInsurance() {
        // The key is spelled INSURENCE here and in setUserLogin; both must keep that spelling to
        // find the value.
        return insurance = insurancePrefs.getString("INSURENCE", "true");
    }

    public String getSuperDistributorPackage() {
        // Parses the stored login JSON on each call and turns the field into text by
        // concatenation; with no login stored, a fresh LoginResponse supplies the value.
        return "" + getLoginResponse().getDownlinesuperdistpackage();
    }

    public String getImg() {
        // IMG is written by setUserLogin; "NO" until then.
        return img = imgPrefs.getString("IMG", "NO");
    }

    public void setLocation(String latitude, String longitude) {
        // Two separate applies, so latitude and longitude are stored as independent strings with
        // no format check.
        editor = defaultPrefs.edit();
        editor.putString(latitudeKey, latitude);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(longitudeKey, longitude);
        editor.apply();
    }

    public String getDmtDeviceList() {
        // Raw device list from setDmtDeviceList; "" when unset.
        return defaultPrefs.getString("dmtdevicelist", "");
    }

    public String getJioBooking() {
        // JIOBOOKING is written by setUserLogin; "true" until then.
        return defaultPrefs.getString("JIOBOOKING", "true");
    }

    public String getCustomerId() {
        // Returns the literal text CUSTOMER_ID when nothing was stored, and also copies the result
        // into the static customerId.
        return customerId = ekoCustomerPrefs.getString("CUSTOMER_ID", "CUSTOMER_ID");
    }

    public String getImage() {
        // IMAGE is written by setUserLogin; "false" until then.
        return image = imagePrefs.getString("IMAGE", "false");
    }

    public void saveIpayLimits(String consumedLimit, String remainingLimit) {
        // Same keys as setIpayLimits, but the static limit copies are left as they were.
        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", consumedLimit);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", remainingLimit);
        editor.apply();
    }

    public String getShowQrCode() {
        // showqrcode is written by setUserLogin; "SUPER" when unset.
        return defaultPrefs.getString("showqrcode", "SUPER");
    }

    public String getJioBookingAmount() {
        // JIOBOOKING_AMT is written by setUserLogin; "" until then.
        return defaultPrefs.getString("JIOBOOKING_AMT", "");
    }

    public String getOffersEnabled() {
        // OFFERSENABLE is written by setOffers; "false" when unset.
        return offersEnabled = defaultPrefs.getString("OFFERSENABLE", "false");
    }

    public String getDthOperatorsList() {
        // Fixed JSON array, not read from preferences, so it cannot change at runtime. Each object
        // has operator, code, custinfo and plan members, and two entries share custinfo and plan
        // while having different codes.
        return "[{\"operator\":\"Airtel DTH\",\"code\":\"22\",\"custinfo\":\"Airteldth\",\"plan\":\"Airtel dth\"},{\"operator\":\"Dish TV \",\"code\":\"17\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"},{\"operator\":\"Zing TV\",\"code\":\"18\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"},{\"operator\":\"Tata Sky\",\"code\":\"19\",\"custinfo\":\"TataSky\",\"plan\":\"Tata Sky\"},{\"operator\":\"Videocon D2h\",\"code\":\"21\",\"custinfo\":\"Videocon\",\"plan\":\"Videocon\"},{\"operator\":\"Sun Direct\",\"code\":\"20\",\"custinfo\":\"Sundirect\",\"plan\":\"Sun Direct\"}]";
    }

    public void setDeviceLocation(String deviceLocation) {
        // Updates the static copy and DEVICELOC, which getDeviceLocation reads.
        SessionStore.deviceLocation = deviceLocation;
        editor = deviceLocPrefs.edit();
        editor.putString("DEVICELOC", SessionStore.deviceLocation);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "User location modified!");
        }
    }

    public LoginResponse getLoginResponse() {
        // Parses the login text from setLogin with Gson on every call, so each call returns a new
        // object and changes to it are not saved. An empty login gives a default LoginResponse;
        // malformed text lets Gson's exception reach the caller.
        if (getLogin().length() > 0) {
            return new Gson().fromJson(getLogin(), LoginResponse.class);
        }
        return new LoginResponse();
    }

    public String getJioBookingOperator() {
        // JIOBOOKING_OP is written by setUserLogin; "" until then.
        return defaultPrefs.getString("JIOBOOKING_OP", "");
    }

    public String getSeparateDmrBalance() {
        // SEPARATEDMRBALANCE is written by setUserLogin; "true" until then.
        return separateDmrBalance = separateDmrPrefs.getString("SEPARATEDMRBALANCE", "true");
    }

    public String getOperatorsList() {
        // Fixed JSON array of operator, code, simple and roffer members. Several entries share an
        // operator name with different codes, and roffer may be "". The list never changes at
        // runtime.
        return "[{\"operator\":\"Airtel\",\"code\":\"1\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"},{\"operator\":\"Airtel\",\"code\":\"13\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"},{\"operator\":\"Aircel\",\"code\":\"11\",\"simple\":\"Aircel\",\"roffer\":\"\"},{\"operator\":\"Bsnl\",\"code\":\"2\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"},{\"operator\":\"BSNL Special\",\"code\":\"32\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"},{\"operator\":\"Tata Indicom\",\"code\":\"63\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"},{\"operator\":\"Tata\",\"code\":\"6\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"},{\"operator\":\"Uninor\",\"code\":\"12\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"},{\"operator\":\"Uninor Special \",\"code\":\"46\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"},{\"operator\":\"Vodafone\",\"code\":\"5\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"},{\"operator\":\"Vodafone\",\"code\":\"54\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"},{\"operator\":\"Jio\",\"code\":\"167\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Jio\",\"code\":\"57\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Jio\",\"code\":\"55\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Idea\",\"code\":\"4\",\"simple\":\"Idea\",\"roffer\":\"Idea\"},{\"operator\":\"Idea\",\"code\":\"31\",\"simple\":\"Idea\",\"roffer\":\"Idea\"},{\"operator\":\"MTS\",\"code\":\"16\",\"simple\":\"MTS\",\"roffer\":\"\"},{\"operator\":\"MTNL\",\"code\":\"8\",\"simple\":\"MTNL\",\"roffer\":\"\"}]";
    }

    public void setUserLogin(Context context, String userLogin, String userName, String userDisplayName,
            String userBalance, String lastLogin, String lastActivity, String userEmail, String adShow,
            String adUnitId, String apiToken, String otherInfo, String firstName, String lastName, String pincode,
            String address, String otherDetail, String outlet, String prepaid, String postpaid, String dth,
            String datacard, String electricity, String gas, String broadband, String insurance, String impsFlag,
            String dthConnection, String busBooking, String landline, String waterBill, String trafficChallan,
            String walletRecharge, String dob, String role, String provider, String mobileNumber, String amount,
            String time, String rechargeStatus, String add, String reverse, String pay, String request,
            String image, String img, String impsTwo, String separateDmrBalance, String dmrUserBalance,
            String icon, String members, String aadhaarNumber, String panCard, String gstin,
            String aadhaarVerified, String panCardVerified, String gstinVerified, String aadhaarFilePath,
            String panCardFilePath, String aadhaarAndPanValidation, String panCardValidation, String show,
            String rblFlag, String masterDistributorPackage, String distributorPackage, String retailerPackage,
            String allowVendor, String allowDealer, String allowMasterDealer, String allowSuperDealer,
            String ipay, String impsEko, String kycAadhaarNumber, String kycPanCard, String kycGstin,
            String kycAadhaarFront, String kycAadhaarBack, String kycPanCardPath, String kycProfilePicture,
            String kycShopPicture, String kycGstFile, String kycEnabled, String kycStatus, String kycRemark,
            String mplanEnabled, String saleTarget, String totalSales, String remainingTarget,
            String totalSuccess, String totalFailed, String totalPending, String totalRefund,
            String pgMinAmount, String pgMaxAmount, String pgEnabled, String aepsEnabled,
            String aepsSettlementEnabled, String ekoSettlementEnabled, String pgMainEnabled,
            String pgDmrEnabled, String appKey, String dmrKey, String nativeMode, String scanToPay,
            String showQrCode, String pgUpiMin, String pgUpiMax, String loanEnabled, String fastagEnabled,
            String cableTvEnabled, String clubsEnabled, String creditCardEnabled, String educationFeesEnabled,
            String healthInsuranceEnabled, String hospitalEnabled, String housingSocietyEnabled,
            String lifeInsuranceEnabled, String lpgGasEnabled, String municipalServicesEnabled,
            String municipalTaxesEnabled, String mutualFundEnabled, String subscriptionFeesEnabled,
            String panCardActivity, String jioBooking, String panCardUtiu, String panCardAmountTwo,
            String panCardOp, String panCardAmount, String jioBookingOperator, String jioBookingAmount,
            String razorpayUpiIntent, String upiNativeApi, String bulkPayToken, String filesDomain,
            String fingpayMerchantLoginPin, String ipayAepsEnabled, String fingpayAepsEnabled,
            String qrLinkingEnabled, String referralCode, String referralMessage, String state,
            String ekoKycApproved, String createPin, String ipayKycApproved, String ipayDmrKycMandatory) {
        // The context field is replaced, but the preferences fields keep the instances from the
        // constructor. Arguments are positional strings, so callers must keep this exact order;
        // two swapped arguments still compile.
        this.context = context;
        SessionStore.userLogin = userLogin;
        SessionStore.userName = userName;
        SessionStore.userDisplayName = userDisplayName;
        SessionStore.userBalance = userBalance;
        SessionStore.dmrUserBalance = dmrUserBalance;
        SessionStore.lastLogin = lastLogin;
        SessionStore.lastActivity = lastActivity;
        SessionStore.userEmail = userEmail;
        SessionStore.adShow = adShow;
        SessionStore.adUnitId = adUnitId;
        SessionStore.apiToken = apiToken;
        SessionStore.firstName = firstName;
        SessionStore.outlet = outlet;
        SessionStore.pincode = pincode;
        SessionStore.address = address;
        SessionStore.state = state;
        // lastName and dob must not be null, since equals is called on them. The text "null" is
        // stored as "" instead.
        if (lastName.equals("null")) {
            SessionStore.lastName = "";
        } else {
            SessionStore.lastName = lastName;
        }
        if (dob.equals("null")) {
            SessionStore.dob = "";
        } else {
            SessionStore.dob = dob;
        }
        SessionStore.role = role;
        SessionStore.add = add;
        SessionStore.reverse = reverse;
        SessionStore.pay = pay;
        SessionStore.request = request;
        SessionStore.prepaid = prepaid;
        SessionStore.postpaid = postpaid;
        SessionStore.dth = dth;
        SessionStore.datacard = datacard;
        SessionStore.electricity = electricity;
        SessionStore.gas = gas;
        SessionStore.broadband = broadband;
        // imps and rbl are set to "false" here whatever was passed, and are written that way to
        // IMPS and RBL below.
        SessionStore.imps = "false";
        SessionStore.insurance = insurance;
        SessionStore.dthConnection = dthConnection;
        SessionStore.busBooking = busBooking;
        SessionStore.landline = landline;
        SessionStore.waterBill = waterBill;
        SessionStore.trafficChallan = trafficChallan;
        SessionStore.walletRecharge = walletRecharge;
        SessionStore.impsTwo = impsTwo;
        SessionStore.rbl = "false";
        SessionStore.impsEko = impsEko;
        SessionStore.separateDmrBalance = separateDmrBalance;
        SessionStore.ipay = ipay;
        SessionStore.kycEnabled = kycEnabled;
        SessionStore.kycStatus = kycStatus;
        SessionStore.kycRemark = kycRemark;
        SessionStore.kycAadhaarNumber = kycAadhaarNumber;
        SessionStore.kycPanCard = kycPanCard;
        SessionStore.kycGstin = kycGstin;
        SessionStore.kycAadhaarFront = kycAadhaarFront;
        SessionStore.kycAadhaarBack = kycAadhaarBack;
        SessionStore.kycPanCardPath = kycPanCardPath;
        SessionStore.kycProfilePicture = kycProfilePicture;
        SessionStore.kycShopPicture = kycShopPicture;
        SessionStore.kycGstFile = kycGstFile;
        SessionStore.provider = provider;
        SessionStore.mobileNumber = mobileNumber;
        SessionStore.amount = amount;
        SessionStore.time = time;
        SessionStore.rechargeStatus = rechargeStatus;
        SessionStore.image = image;
        SessionStore.img = img;
        SessionStore.icon = icon;
        SessionStore.members = members;
        SessionStore.aadhaarNumber = aadhaarNumber;
        SessionStore.panCard = panCard;
        SessionStore.gstin = gstin;
        SessionStore.aadhaarVerified = aadhaarVerified;
        SessionStore.panCardVerified = panCardVerified;
        SessionStore.gstinVerified = gstinVerified;
        SessionStore.aadhaarFilePath = aadhaarFilePath;
        SessionStore.panCardFilePath = panCardFilePath;
        SessionStore.aadhaarAndPanValidation = aadhaarAndPanValidation;
        SessionStore.panCardValidation = panCardValidation;
        SessionStore.show = show;
        SessionStore.masterDistributorPackage = masterDistributorPackage;
        SessionStore.distributorPackage = distributorPackage;
        SessionStore.retailerPackage = retailerPackage;
        SessionStore.allowVendor = allowVendor;
        SessionStore.allowDealer = allowDealer;
        SessionStore.allowMasterDealer = allowMasterDealer;
        SessionStore.allowSuperDealer = allowSuperDealer;
        SessionStore.saleTarget = saleTarget;
        SessionStore.totalSales = totalSales;
        SessionStore.remainingTarget = remainingTarget;
        SessionStore.mplanEnabled = mplanEnabled;
        SessionStore.totalSuccess = totalSuccess;
        SessionStore.totalFailed = totalFailed;
        SessionStore.totalPending = totalPending;
        SessionStore.totalRefund = totalRefund;
        SessionStore.pgEnabled = pgEnabled;
        SessionStore.pgMinAmount = pgMinAmount;
        SessionStore.pgMaxAmount = pgMaxAmount;
        SessionStore.pgMainEnabled = pgMainEnabled;
        SessionStore.pgDmrEnabled = pgDmrEnabled;
        SessionStore.aepsEnabled = aepsEnabled;
        SessionStore.aepsSettlementEnabled = aepsSettlementEnabled;
        SessionStore.ekoSettlementEnabled = ekoSettlementEnabled;
        SessionStore.appKey = appKey;
        SessionStore.dmrKey = dmrKey;
        SessionStore.nativeMode = nativeMode;
        SessionStore.scanToPay = scanToPay;
        SessionStore.showQrCode = showQrCode;
        SessionStore.pgUpiMin = pgUpiMin;
        SessionStore.pgUpiMax = pgUpiMax;
        SessionStore.loanEnabled = loanEnabled;
        SessionStore.fastagEnabled = fastagEnabled;
        SessionStore.cableTvEnabled = cableTvEnabled;
        SessionStore.clubsEnabled = clubsEnabled;
        SessionStore.creditCardEnabled = creditCardEnabled;
        SessionStore.educationFeesEnabled = educationFeesEnabled;
        SessionStore.healthInsuranceEnabled = healthInsuranceEnabled;
        SessionStore.hospitalEnabled = hospitalEnabled;
        SessionStore.housingSocietyEnabled = housingSocietyEnabled;
        SessionStore.lifeInsuranceEnabled = lifeInsuranceEnabled;
        SessionStore.lpgGasEnabled = lpgGasEnabled;
        SessionStore.municipalServicesEnabled = municipalServicesEnabled;
        SessionStore.municipalTaxesEnabled = municipalTaxesEnabled;
        SessionStore.mutualFundEnabled = mutualFundEnabled;
        SessionStore.subscriptionFeesEnabled = subscriptionFeesEnabled;
        SessionStore.panCardActivity = panCardActivity;
        SessionStore.panCardOp = panCardOp;
        SessionStore.panCardAmount = panCardAmount;
        SessionStore.panCardUtiu = panCardUtiu;
        SessionStore.panCardAmountTwo = panCardAmountTwo;
        SessionStore.jioBooking = jioBooking;
        SessionStore.jioBookingOperator = jioBookingOperator;
        SessionStore.jioBookingAmount = jioBookingAmount;
        SessionStore.razorpayUpiIntent = razorpayUpiIntent;
        SessionStore.bulkPayToken = bulkPayToken;
        SessionStore.filesDomain = filesDomain;
        SessionStore.fingpayMerchantLoginPin = fingpayMerchantLoginPin;
        SessionStore.ipayAepsEnabled = ipayAepsEnabled;
        SessionStore.fingpayAepsEnabled = fingpayAepsEnabled;
        SessionStore.upiNativeApi = upiNativeApi;
        SessionStore.qrLinkingEnabled = qrLinkingEnabled;
        SessionStore.referralCode = referralCode;
        SessionStore.referralMessage = referralMessage;
        SessionStore.ekoKycApproved = ekoKycApproved;
        SessionStore.createPin = createPin;
        SessionStore.ipayKycApproved = ipayKycApproved;
        SessionStore.ipayDmrKycMandatory = ipayDmrKycMandatory;
        // From here, each value goes to its own key in a separate apply(). A null argument removes
        // its key, so the matching getter then returns its default.
        editor = defaultPrefs.edit();
        editor.putString("ISIPAYKYCAPPROVED", SessionStore.ipayKycApproved);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAYDMRKYCMANDATORY", SessionStore.ipayDmrKycMandatory);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("CREATEPIN", SessionStore.createPin);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ISEKOKYCAPPROVED", SessionStore.ekoKycApproved);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("REFERALCODE", SessionStore.referralCode);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("REFERALMSG", SessionStore.referralMessage);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLEQRLINKING", SessionStore.qrLinkingEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("UPINATIVEAPI", SessionStore.upiNativeApi);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLEIPAYAEPS", SessionStore.ipayAepsEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLEFINGPAYAEPS", SessionStore.fingpayAepsEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("FINGPAY_MERCHANTLOGINPIN", SessionStore.fingpayMerchantLoginPin);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("FILESDOMAIN", SessionStore.filesDomain);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("BULKPAYTOKEN", SessionStore.bulkPayToken);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLERAZORPAYUPIINTENT", SessionStore.razorpayUpiIntent);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_ACTIVITY", SessionStore.panCardActivity);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_OP", SessionStore.panCardOp);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_AMT", SessionStore.panCardAmount);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_UTIU", SessionStore.panCardUtiu);
        editor.apply();
        editor = defaultPrefs.edit();
        // PANCARD_UTIP holds panCardAmountTwo, which is what getPanCardAmountTwo reads.
        editor.putString("PANCARD_UTIP", SessionStore.panCardAmountTwo);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING", SessionStore.jioBooking);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_OP", SessionStore.jioBookingOperator);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_AMT", SessionStore.jioBookingAmount);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enableloan", SessionStore.loanEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablefastag", SessionStore.fastagEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablecabletv", SessionStore.cableTvEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enableclubsandassociations", SessionStore.clubsEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablecreditcard", SessionStore.creditCardEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enableeducationfees", SessionStore.educationFeesEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablehealthinsurance", SessionStore.healthInsuranceEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablehospital", SessionStore.hospitalEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablehousingsociety", SessionStore.housingSocietyEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablelifeinsurance", SessionStore.lifeInsuranceEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablelpggas", SessionStore.lpgGasEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablemunicipalservices", SessionStore.municipalServicesEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablemunicipaltaxes", SessionStore.municipalTaxesEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablemutualfund", SessionStore.mutualFundEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablesubscriptionfees", SessionStore.subscriptionFeesEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        // PGUPI_MIN, PGUPI_MAX, pgminamt and pgmaxamt have getter defaults that apply only while
        // these keys are absent; setPgSettings can overwrite the pg amounts later.
        editor.putString("PGUPI_MIN", SessionStore.pgUpiMin);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MAX", SessionStore.pgUpiMax);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("showqrcode", SessionStore.showQrCode);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("NATIVE", SessionStore.nativeMode);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("SCANTOPAY", SessionStore.scanToPay);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("key", SessionStore.appKey);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("keydmr", SessionStore.dmrKey);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enableaeps", SessionStore.aepsEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLEAEPSSETTLEMENT", SessionStore.aepsSettlementEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLEEKOSETTLEMENT", SessionStore.ekoSettlementEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("pgminamt", SessionStore.pgMinAmount);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("pgmaxamt", SessionStore.pgMaxAmount);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablepg", SessionStore.pgEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGMAIN", SessionStore.pgMainEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGDMR", SessionStore.pgDmrEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        // These four counts are read by getTotalSuccess, getTotalFailed, getTotalPending and
        // getTotalRefund, which return "0.0" while a key is absent.
        editor.putString("totalsuccess", SessionStore.totalSuccess);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("totalfailed", SessionStore.totalFailed);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("totalpending", SessionStore.totalPending);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("totalrefund", SessionStore.totalRefund);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("enablemplan", SessionStore.mplanEnabled);
        editor.apply();
        // Role permissions and downline packages go to their own preferences fields.
        // getAllowVendor, getAllowDealer, getAllowMasterDealer, getAllowSuperDealer and the
        // package getters read them back.
        editor = vendorAllowPrefs.edit();
        editor.putString("ALLOWVENDOR", SessionStore.allowVendor);
        editor.apply();
        editor = dealerAllowPrefs.edit();
        editor.putString("ALLOWDEALER", SessionStore.allowDealer);
        editor.apply();
        editor = masterDealerAllowPrefs.edit();
        editor.putString("ALLOWMDEALER", SessionStore.allowMasterDealer);
        editor.apply();
        editor = superDealerAllowPrefs.edit();
        editor.putString("ALLOWSDEALER", SessionStore.allowSuperDealer);
        editor.apply();
        editor = masterDistPrefs.edit();
        editor.putString("DOWNLINE_MASTERDISTPACKAGE", SessionStore.masterDistributorPackage);
        editor.apply();
        editor = distributorPrefs.edit();
        editor.putString("DOWNLINE_DISTRIBUTORPACKAGE", SessionStore.distributorPackage);
        editor.apply();
        editor = retailerPrefs.edit();
        editor.putString("DOWNLINE_RETAILERPACKAGE", SessionStore.retailerPackage);
        editor.apply();
        editor = showPrefs.edit();
        editor.putString("SHOW", SessionStore.show);
        editor.apply();
        editor = aadhaarPanValidationPrefs.edit();
        editor.putString("AADHAARANDPANVALIDATION", SessionStore.aadhaarAndPanValidation);
        editor.apply();
        editor = panValidationPrefs.edit();
        editor.putString("PANCARDVALIDATION", SessionStore.panCardValidation);
        editor.apply();
        // File paths and verification flags written here are read by getAadhaarFilePath,
        // getPanCardFilePath and the get...Verified getters, which return "" while unset.
        editor = aadhaarFilePathPrefs.edit();
        editor.putString("AADHAARFILEPATH", SessionStore.aadhaarFilePath);
        editor.apply();
        editor = panFilePathPrefs.edit();
        editor.putString("PANCARDFILEPATH", SessionStore.panCardFilePath);
        editor.apply();
        editor = aadhaarVerifiedPrefs.edit();
        editor.putString("ISAADHARVERIFIED", SessionStore.aadhaarVerified);
        editor.apply();
        editor = panVerifiedPrefs.edit();
        editor.putString("ISPANCARDVERIFIED", SessionStore.panCardVerified);
        editor.apply();
        editor = gstinVerifiedPrefs.edit();
        editor.putString("ISGSTINVERIFIED", SessionStore.gstinVerified);
        editor.apply();
        editor = aadhaarNumberPrefs.edit();
        editor.putString("AADHAAR_NUMBER", SessionStore.aadhaarNumber);
        editor.apply();
        editor = panCardPrefs.edit();
        editor.putString("PANCARD", SessionStore.panCard);
        editor.apply();
        editor = gstinPrefs.edit();
        editor.putString("GSTIN", SessionStore.gstin);
        editor.apply();
        editor = membersPrefs.edit();
        editor.putString("MEMBERS", SessionStore.members);
        editor.apply();
        editor = iconPrefs.edit();
        editor.putString("ICON", SessionStore.icon);
        editor.apply();
        editor = imagePrefs.edit();
        editor.putString("IMAGE", SessionStore.image);
        editor.apply();
        editor = imgPrefs.edit();
        editor.putString("IMG", SessionStore.img);
        editor.apply();
        editor = userLoginPrefs.edit();
        editor.putString("USER_LOGIN", SessionStore.userLogin);
        editor.apply();
        editor = userNamePrefs.edit();
        editor.putString("USER_NAME", SessionStore.userName);
        editor.apply();
        editor = userBalancePrefs.edit();
        editor.putString("USER_BALANCE", SessionStore.userBalance);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("USER_LAST_LOGIN", SessionStore.lastLogin);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY", SessionStore.lastActivity);
        editor.apply();
        editor = userEmailPrefs.edit();
        editor.putString("USER_EMAIL", SessionStore.userEmail);
        editor.apply();
        editor = adShowPrefs.edit();
        editor.putString("AD_SHOW", SessionStore.adShow);
        editor.apply();
        editor = adUnitPrefs.edit();
        editor.putString("AD_UNIT_ID", SessionStore.adUnitId);
        editor.apply();
        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", SessionStore.apiToken);
        editor.apply();
        editor = firstNamePrefs.edit();
        editor.putString("FIRST", SessionStore.firstName);
        editor.apply();
        editor = lastNamePrefs.edit();
        editor.putString("LAST", SessionStore.lastName);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("OUTLET", SessionStore.outlet);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PINCODE", SessionStore.pincode);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ADDRESS", SessionStore.address);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("STATELOGIN", SessionStore.state);
        editor.apply();
        editor = dobPrefs.edit();
        // Date of birth is stored under DBO, the key getDob reads; a server "null" has already
        // been turned into "" above.
        editor.putString("DBO", SessionStore.dob);
        editor.apply();
        editor = this.rolePrefs.edit();
        editor.putString("ROLE", SessionStore.role);
        editor.apply();
        editor = addPrefs.edit();
        editor.putString("ADD", SessionStore.add);
        editor.apply();
        editor = payPrefs.edit();
        editor.putString("PAY", SessionStore.pay);
        editor.apply();
        editor = requestPrefs.edit();
        editor.putString("REQUEST", SessionStore.request);
        editor.apply();
        editor = reversePrefs.edit();
        editor.putString("Reverse", SessionStore.reverse);
        editor.apply();
        editor = prepaidPrefs.edit();
        editor.putString("PREPAID", SessionStore.prepaid);
        editor.apply();
        editor = postpaidPrefs.edit();
        editor.putString("POSTPAID", SessionStore.postpaid);
        editor.apply();
        editor = dthPrefs.edit();
        editor.putString("DTH", SessionStore.dth);
        editor.apply();
        editor = datacardPrefs.edit();
        editor.putString("DATACARD", SessionStore.datacard);
        editor.apply();
        editor = electricityPrefs.edit();
        editor.putString("ELECTRICITY", SessionStore.electricity);
        editor.apply();
        editor = gasPrefs.edit();
        editor.putString("GAS", SessionStore.gas);
        editor.apply();
        editor = defaultPrefs.edit();
        // BROADBAND goes through defaultPrefs while getBroadband reads it through gasPrefs; both
        // name the same preferences.
        editor.putString("BROADBAND", SessionStore.broadband);
        editor.apply();
        editor = insurancePrefs.edit();
        editor.putString("INSURENCE", SessionStore.insurance);
        editor.apply();
        editor = impsPrefs.edit();
        editor.putString("IMPS", SessionStore.imps);
        editor.apply();
        editor = impsTwoPrefs.edit();
        editor.putString("IMPS_TWO", SessionStore.impsTwo);
        editor.apply();
        editor = rblPrefs.edit();
        editor.putString("RBL", SessionStore.rbl);
        editor.apply();
        editor = impsEkoPrefs.edit();
        editor.putString("IMPS_EKO", SessionStore.impsEko);
        editor.apply();
        editor = dmrBalancePrefs.edit();
        editor.putString("DMRUSER_BALANCE", SessionStore.dmrUserBalance);
        editor.apply();
        editor = separateDmrPrefs.edit();
        editor.putString("SEPARATEDMRBALANCE", SessionStore.separateDmrBalance);
        editor.apply();
        editor = ipayPrefs.edit();
        editor.putString("IPAY", SessionStore.ipay);
        editor.apply();
        editor = dthConnectionPrefs.edit();
        editor.putString("DTHCONNECTION", SessionStore.dthConnection);
        editor.apply();
        editor = busBookingPrefs.edit();
        editor.putString("BUSBOOKING", SessionStore.busBooking);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("LANDLINE", SessionStore.landline);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("WATERBILL", SessionStore.waterBill);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("TRAFFICCHALLAN", SessionStore.trafficChallan);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("WALLETRECHARGE", SessionStore.walletRecharge);
        editor.apply();
        editor = providerPrefs.edit();
        editor.putString("PROVIDER", SessionStore.provider);
        editor.apply();
        editor = mobilePrefs.edit();
        editor.putString("MOBILENUMBER", SessionStore.mobileNumber);
        editor.apply();
        editor = amountPrefs.edit();
        editor.putString("AMOUNT", SessionStore.amount);
        editor.apply();
        editor = timePrefs.edit();
        editor.putString("TIME", SessionStore.time);
        editor.apply();
        editor = rechargeStatusPrefs.edit();
        editor.putString("RECHARGESTATUS", SessionStore.rechargeStatus);
        editor.apply();
        editor = defaultPrefs.edit();
        // The kyc values use the key fields declared at the top, so these writes and the getKyc...
        // getters stay in step.
        editor.putString(kycEnableKey, SessionStore.kycEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycStatusKey, SessionStore.kycStatus);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycRemarkKey, SessionStore.kycRemark);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycAadhaarNumberKey, SessionStore.kycAadhaarNumber);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycPanCardKey, SessionStore.kycPanCard);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycGstinKey, SessionStore.kycGstin);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycAadhaarFrontKey, SessionStore.kycAadhaarFront);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycAadhaarBackKey, SessionStore.kycAadhaarBack);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycPanCardPathKey, SessionStore.kycPanCardPath);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycProfilePictureKey, SessionStore.kycProfilePicture);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycShopPictureKey, SessionStore.kycShopPicture);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycGstFileKey, SessionStore.kycGstFile);
        editor.apply();
        editor = defaultPrefs.edit();
        // SALETARGET, TOTALSALES and REMAININGTARGET are display strings; their getters default to
        // the rupee sign and " 0.00".
        editor.putString("SALETARGET", SessionStore.saleTarget);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("TOTALSALES", SessionStore.totalSales);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("REMAININGTARGET", SessionStore.remainingTarget);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "User login session modified!");
        }
    }

    /**
     * Rebuilds the provider types. Only a statuscode of exactly "SUCCESS" publishes a new list.
     * When the data member is missing, "[]" is parsed instead and an empty list is published.
     * Other status codes, empty input, "{}" and "[]" reset the instance list but leave
     * SharedData.providerTypes unchanged. Errors are recorded with FirebaseCrashlytics and are
     * logged only when DEBUG is set.
     */
    public void parseProviderTypes(String json) {
        String emptyArray = "[]";
        String statusCode = "";
        try {
            providerTypes = new ArrayList<>();
            if (!json.equals("null") && !json.equals("") && !json.equals("{}") && !json.equals("[]")) {
                JSONObject object = new JSONObject(json);
                if (object.has("statuscode")) {
                    statusCode = object.getString("statuscode");
                }
                if (object.has("status")) {
                    object.getString("status");
                }
                if (statusCode.equals("SUCCESS")) {
                    // getString returns the array's JSON text, which is parsed again here. A
                    // missing data member falls back to "[]", giving an empty list.
                    String data = object.has("data") ? object.getString("data") : emptyArray;
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry needs id, providertype, usemainwallet, timestamp and
                        // enablepin. A missing one aborts the whole list, so SharedData keeps its
                        // previous list.
                        JSONObject providerData = jsonArray.getJSONObject(i);
                        ProviderTypes providerType = new ProviderTypes();
                        providerType.setId(providerData.getString("id"));
                        providerType.setProvidertype(providerData.getString("providertype"));
                        providerType.setUsemainwallet(providerData.getString("usemainwallet"));
                        providerType.setTimestamp(providerData.getString("timestamp"));
                        providerType.setEnablepin(providerData.getString("enablepin"));
                        providerTypes.add(providerType);
                    }
                    SharedData.providerTypes = providerTypes;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public String getLandline() {
        // LANDLINE is written by setUserLogin; "true" until then.
        return defaultPrefs.getString("LANDLINE", "true");
    }

    public String getGstin() {
        // GSTIN is written by setUserLogin; "" until then.
        return gstin = gstinPrefs.getString("GSTIN", "");
    }

    public String getCircleList() {
        // Fixed list of title and code pairs. Joined region names lose the ampersand in code, for
        // example title "Bihar & Jharkhand" has code "Bihar Jharkhand".
        return "[{\"title\":\"Andhara Pradesh & Telangana\",\"code\":\"Andhra Pradesh Telangana\"},{\"title\":\"Assam\",\"code\":\"Assam\"},{\"title\":\"Bihar & Jharkhand\",\"code\":\"Bihar Jharkhand\"},{\"title\":\"Chennai\",\"code\":\"Chennai\"},{\"title\":\"Delhi NCR\",\"code\":\"Delhi NCR\"},{\"title\":\"Gujarat\",\"code\":\"Gujarat\"},{\"title\":\"Haryana\",\"code\":\"Haryana\"},{\"title\":\"Himachal Pradesh\",\"code\":\"Himachal Pradesh\"},{\"title\":\"Jammu & Kashmir\",\"code\":\"Jammu Kashmir\"},{\"title\":\"Karnataka\",\"code\":\"Karnataka\"},{\"title\":\"Kerala\",\"code\":\"Kerala\"},{\"title\":\"Kolkata\",\"code\":\"Kolkata\"},{\"title\":\"Madhya Pradesh & Chattisgarh\",\"code\":\"Madhya Pradesh Chhattisgarh\"},{\"title\":\"Maharashtra & Goa\",\"code\":\"Maharashtra Goa\"},{\"title\":\"Mumbai\",\"code\":\"Mumbai\"},{\"title\":\"North East\",\"code\":\"North East\"},{\"title\":\"Odisha\",\"code\":\"Orissa\"},{\"title\":\"Punjab\",\"code\":\"Punjab\"},{\"title\":\"Rajasthan\",\"code\":\"Rajasthan\"},{\"title\":\"Tamil Nadu\",\"code\":\"Tamil Nadu\"},{\"title\":\"Uttar Pradesh East\",\"code\":\"UP East\"},{\"title\":\"Uttar Pradesh West & Uttarakhand\",\"code\":\"UP West\"},{\"title\":\"West Bengal\",\"code\":\"West Bengal\"}]";
    }

    public void setLogin(String login) {
        // Raw login JSON; getLoginResponse, getAllowCreateFranchise and getSuperDistributorPackage
        // parse it on each call.
        editor = defaultPrefs.edit();
        editor.putString("login", login);
        editor.apply();
    }

    public String getPgUpiMax() {
        // Defaults to "20000" while PGUPI_MAX is absent; setUserLogin writes the server value.
        return defaultPrefs.getString("PGUPI_MAX", "20000");
    }

    public String getPanCardActivity() {
        // PANCARD_ACTIVITY is written by setUserLogin; "true" until then.
        return defaultPrefs.getString("PANCARD_ACTIVITY", "true");
    }

    public String getIpay505Message() {
        // Until setIpay505Message runs, the default wording names a charge of ₹ 5; after that the
        // stored text carries whatever charge was passed.
        return defaultPrefs.getString("IPAY505",
                "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?");
    }

    public String getDthPlansUrl() {
        // URL_DTH template from setUrlConfig, with its placeholders still in place; "" before that
        // method has run.
        return defaultPrefs.getString("URL_DTH", "");
    }

    public void setLoginTime(boolean loginTime) {
        // Stored as a boolean; getLoginTime returns true until a value is saved.
        editor = defaultPrefs.edit();
        editor.putBoolean("logintime", loginTime);
        editor.apply();
    }

    public String getPgUpiMin() {
        // Defaults to "100" while PGUPI_MIN is absent.
        return defaultPrefs.getString("PGUPI_MIN", "100");
    }

    public String getPanCardAmount() {
        // PANCARD_AMT is written by setUserLogin; "" until then.
        return defaultPrefs.getString("PANCARD_AMT", "");
    }

    public String getIpayCustomer() {
        // IPAYCUSTOMER is written by setIpayCustomer; the getter refreshes the static copy.
        return ipayCustomer = defaultPrefs.getString("IPAYCUSTOMER", "");
    }

    public String getDthHeavyUrl() {
        // URL_DTHHEAVY template from setUrlConfig; "" before that has run.
        return defaultPrefs.getString("URL_DTHHEAVY", "");
    }

    public void setPaymentModes(List modes) {
        editor = modePrefs.edit();
        // The Gson text is also kept in the static paymentModes, and getPaymentModes later reads
        // it back from MODE as a PaymentModeBean array.
        String modesJson = paymentModes = new Gson().toJson(modes);
        editor.putString("MODE", modesJson);
        editor.apply();
        if (AppConstants.DEBUG) {
            Log.d(TAG, "User mode session modified!");
        }
    }

    public Setting getSetting() {
        // Parses the settings text with Gson into a new Setting on each call; "" gives an empty
        // Setting. parseSettings reads the same stored string with org.json, so both views come
        // from one source.
        if (!getSettings().isEmpty()) {
            return new Gson().fromJson(getSettings(), Setting.class);
        }
        return new Setting();
    }

    public String getPanCardAmountTwo() {
        // PANCARD_UTIP is written by setUserLogin from panCardAmountTwo; "" until then.
        return defaultPrefs.getString("PANCARD_UTIP", "");
    }

    public String getAadhaarVerified() {
        // ISAADHARVERIFIED is written by setUserLogin; "" until then.
        return aadhaarVerified = aadhaarVerifiedPrefs.getString("ISAADHARVERIFIED", "");
    }

    public String getDthInfoUrl() {
        // URL_DTHINFO template from setUrlConfig; "" before that has run.
        return defaultPrefs.getString("URL_DTHINFO", "");
    }

    public void setAppNotices(String appNotices) {
        // The text is stored before parsing, so getAppNotices keeps it even when parseNotices
        // fails. getNoticesHtml then reads the SharedData.notices list filled here.
        editor = defaultPrefs.edit();
        editor.putString("appnotices", appNotices);
        editor.apply();
        parseNotices(appNotices);
        if (AppConstants.DEBUG) {
            Log.d(TAG, "User Notices session modified!");
        }
    }

    public void parseBanners(String json) {
        try {
            // banners is reset first. "null", "" and "[]" leave it empty, and SharedData.banners
            // stays as it was. A null json throws and is recorded.
            banners = new ArrayList<>();
            if (!json.equals("null") && !json.isEmpty() && !json.equals("[]")) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject bannerData = jsonArray.getJSONObject(i);
                    BannerModel model = new BannerModel();
                    model.setPosition(bannerData.getString("position"));
                    // No separator is added between the two parts. Example: files domain "F" and
                    // bannerurl "/b/1.png" give "F/b/1.png".
                    model.setBannerurl(getFilesDomain() + bannerData.getString("bannerurl"));
                    banners.add(model);
                }
                // Published only after every item is parsed. A bad item leaves SharedData.banners
                // unchanged, while banners holds the items read before it.
                SharedData.banners = banners;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public String getPanCardUtiu() {
        // PANCARD_UTIU is written by setUserLogin; "" until then.
        return defaultPrefs.getString("PANCARD_UTIU", "");
    }

    public String getGstinVerified() {
        // ISGSTINVERIFIED is written by setUserLogin; "" until then.
        return gstinVerified = gstinVerifiedPrefs.getString("ISGSTINVERIFIED", "");
    }

    public String getRofferUrl() {
        // URL_ROFFER template from setUrlConfig; "" before that has run.
        return defaultPrefs.getString("URL_ROFFER", "");
    }

    /**
     * This method has no guard for empty input. "[]" publishes an empty list, while "" or "null"
     * throws, is logged and leaves SharedData.notices as before. Unlike the other parsers, it
     * always writes the error to the log, whether or not DEBUG is set.
     */
    public void parseNotices(String json) {
        try {
            notices = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject noticeData = jsonArray.getJSONObject(i);
                NoticesBean bean = new NoticesBean();
                // Each notice needs message and type. type is kept as text, which getNoticesHtml
                // compares with "0" to "3".
                bean.setMessage(noticeData.getString("message"));
                bean.setType(noticeData.getString("type"));
                notices.add(bean);
            }
            SharedData.notices = notices;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void parseBanners2(String json) {
        try {
            // Same rules as parseBanners, including the files domain prefix, but it publishes to
            // SharedData.banners2.
            banner2s = new ArrayList<>();
            if (!json.equals("null") && !json.isEmpty() && !json.equals("[]")) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject bannerData = jsonArray.getJSONObject(i);
                    Banner2Model model = new Banner2Model();
                    model.setPosition(bannerData.getString("position"));
                    model.setBannerurl(getFilesDomain() + bannerData.getString("bannerurl"));
                    banner2s.add(model);
                }
                SharedData.banners2 = banner2s;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public String getPostpaid() {
        // POSTPAID is written by setUserLogin; "true" until then.
        return postpaid = postpaidPrefs.getString("POSTPAID", "true");
    }

    public String getPanCardVerified() {
        // ISPANCARDVERIFIED is written by setUserLogin; "" until then.
        return panCardVerified = panVerifiedPrefs.getString("ISPANCARDVERIFIED", "");
    }

    public String getSimplePlanUrl() {
        // URL_SIMPLE template from setUrlConfig; "" before that has run.
        return defaultPrefs.getString("URL_SIMPLE", "");
    }

    public void setLanguage(String language) {
        // getLanguage reads this key and uses AppConstants.DEFAULT_LANGUAGE until something is
        // stored.
        editor = defaultPrefs.edit();
        editor.putString("lang", language);
        editor.apply();
    }

    public void parseOperators(String json) {
        try {
            // Unlike the other parsers, the lists are replaced only after this check passes. "",
            // "null" or "[]" therefore keep the previous instance lists as well as SharedData. A
            // null json throws and is recorded.
            if (!json.equals("null") && !json.equals("") && !json.equals("[]")) {
                operators = new ArrayList<>();
                field1Contents = new ArrayList<>();
                field2Contents = new ArrayList<>();
                field3Contents = new ArrayList<>();
                field4Contents = new ArrayList<>();
                field5Contents = new ArrayList<>();
                field6Contents = new ArrayList<>();
                field7Contents = new ArrayList<>();
                field8Contents = new ArrayList<>();
                field9Contents = new ArrayList<>();
                field10Contents = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(json);
                // Every operator must carry all keys read below. getInt and getBoolean also throw
                // when a value cannot be read as a number or boolean. One failing operator stops
                // the loop, and SharedData keeps all of its previous lists.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject operatorData = jsonArray.getJSONObject(i);
                    GetOperatorBean bean = new GetOperatorBean();
                    bean.setId(operatorData.getString("id"));
                    bean.setProvidercode(operatorData.getString("providercode"));
                    bean.setProvidername(operatorData.getString("providername"));
                    // Example: with files domain "F", stored ICON "/icons/" and providername
                    // "ABC", the URL is "F/icons/ABC" followed by AppConstants.ICON_EXTENSION. With
                    // no ICON stored, getIcon returns "NO", and that text ends up in the URL.
                    bean.setProvidericon(getFilesDomain() + getIcon() + operatorData.getString("providername") + AppConstants.ICON_EXTENSION);
                    bean.setProvidersmscode(operatorData.getString("providersmscode"));
                    bean.setIsenabled(operatorData.getString("isenabled"));
                    bean.setProvidertype(operatorData.getString("providertype"));
                    bean.setMnlabel(operatorData.getString("mnlabel"));
                    bean.setMnlengthmin(operatorData.getInt("mnlengthmin"));
                    bean.setMnlengthmax(operatorData.getInt("mnlengthmax"));
                    bean.setMndatatype(operatorData.getString("mndatatype"));
                    bean.setShowfield1(operatorData.getString("showfield1"));
                    bean.setField1label(operatorData.getString("field1label"));
                    bean.setField1type(operatorData.getString("field1type"));
                    // Content is used only when its text starts with "["; other text such as "" is
                    // skipped. Options from all operators go into one list, each tagged with its
                    // operator's providercode. Example: operators "A" and "B", each with two
                    // field1 options, give four entries, two with id "A" and two with id "B".
                    String field1Content = operatorData.getString("field1content");
                    if (field1Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field1Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldOneContent content = new FieldOneContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field1Contents.add(content);
                        }
                    }
                    bean.setField1datatype(operatorData.getString("field1datatype"));
                    bean.setField1ismandatory(operatorData.getBoolean("field1ismandatory"));
                    bean.setShowfield2(operatorData.getString("showfield2"));
                    bean.setField2label(operatorData.getString("field2label"));
                    bean.setField2type(operatorData.getString("field2type"));
                    // Fields two to ten repeat the field one handling, each into its own list and
                    // content type, all tagged with this operator's providercode.
                    String field2Content = operatorData.getString("field2content");
                    if (field2Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field2Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldTwoContent content = new FieldTwoContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field2Contents.add(content);
                        }
                    }
                    bean.setField2datatype(operatorData.getString("field2datatype"));
                    bean.setField2ismandatory(operatorData.getBoolean("field2ismandatory"));
                    bean.setShowfield3(operatorData.getString("showfield3"));
                    bean.setField3label(operatorData.getString("field3label"));
                    bean.setField3type(operatorData.getString("field3type"));
                    String field3Content = operatorData.getString("field3content");
                    if (field3Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field3Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldThreeContent content = new FieldThreeContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field3Contents.add(content);
                        }
                    }
                    bean.setField3datatype(operatorData.getString("field3datatype"));
                    bean.setField3ismandatory(operatorData.getBoolean("field3ismandatory"));
                    bean.setShowfield4(operatorData.getString("showfield4"));
                    bean.setField4label(operatorData.getString("field4label"));
                    bean.setField4type(operatorData.getString("field4type"));
                    String field4Content = operatorData.getString("field4content");
                    if (field4Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field4Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldFourContent content = new FieldFourContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field4Contents.add(content);
                        }
                    }
                    bean.setField4datatype(operatorData.getString("field4datatype"));
                    bean.setField4ismandatory(operatorData.getBoolean("field4ismandatory"));
                    bean.setShowfield5(operatorData.getString("showfield5"));
                    bean.setField5label(operatorData.getString("field5label"));
                    bean.setField5type(operatorData.getString("field5type"));
                    String field5Content = operatorData.getString("field5content");
                    if (field5Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field5Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldFiveContent content = new FieldFiveContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field5Contents.add(content);
                        }
                    }
                    bean.setField5datatype(operatorData.getString("field5datatype"));
                    bean.setField5ismandatory(operatorData.getBoolean("field5ismandatory"));
                    bean.setShowfield6(operatorData.getString("showfield6"));
                    bean.setField6label(operatorData.getString("field6label"));
                    bean.setField6type(operatorData.getString("field6type"));
                    String field6Content = operatorData.getString("field6content");
                    if (field6Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field6Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldSixContent content = new FieldSixContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field6Contents.add(content);
                        }
                    }
                    bean.setField6datatype(operatorData.getString("field6datatype"));
                    bean.setField6ismandatory(operatorData.getBoolean("field6ismandatory"));
                    bean.setShowfield7(operatorData.getString("showfield7"));
                    bean.setField7label(operatorData.getString("field7label"));
                    bean.setField7type(operatorData.getString("field7type"));
                    String field7Content = operatorData.getString("field7content");
                    if (field7Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field7Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldSevenContent content = new FieldSevenContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field7Contents.add(content);
                        }
                    }
                    bean.setField7datatype(operatorData.getString("field7datatype"));
                    bean.setField7ismandatory(operatorData.getBoolean("field7ismandatory"));
                    bean.setShowfield8(operatorData.getString("showfield8"));
                    bean.setField8label(operatorData.getString("field8label"));
                    bean.setField8type(operatorData.getString("field8type"));
                    String field8Content = operatorData.getString("field8content");
                    if (field8Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field8Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldEightContent content = new FieldEightContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field8Contents.add(content);
                        }
                    }
                    bean.setField8datatype(operatorData.getString("field8datatype"));
                    bean.setField8ismandatory(operatorData.getBoolean("field8ismandatory"));
                    bean.setShowfield9(operatorData.getString("showfield9"));
                    bean.setField9label(operatorData.getString("field9label"));
                    bean.setField9type(operatorData.getString("field9type"));
                    String field9Content = operatorData.getString("field9content");
                    if (field9Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field9Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldNineContent content = new FieldNineContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field9Contents.add(content);
                        }
                    }
                    bean.setField9datatype(operatorData.getString("field9datatype"));
                    bean.setField9ismandatory(operatorData.getBoolean("field9ismandatory"));
                    bean.setShowfield10(operatorData.getString("showfield10"));
                    bean.setField10label(operatorData.getString("field10label"));
                    bean.setField10type(operatorData.getString("field10type"));
                    String field10Content = operatorData.getString("field10content");
                    if (field10Content.startsWith("[")) {
                        JSONArray contentArray = new JSONArray(field10Content);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentData = contentArray.getJSONObject(j);
                            FieldTenContent content = new FieldTenContent();
                            content.setId(operatorData.getString("providercode"));
                            content.setName(contentData.getString("name"));
                            content.setValue(contentData.getString("value"));
                            field10Contents.add(content);
                        }
                    }
                    bean.setField10datatype(operatorData.getString("field10datatype"));
                    bean.setField10ismandatory(operatorData.getBoolean("field10ismandatory"));
                    bean.setAmtlabel(operatorData.getString("amtlabel"));
                    bean.setAmttype(operatorData.getString("amttype"));
                    bean.setAmtcontent(operatorData.getString("amtcontent"));
                    // The amount limits are read as ints; org.json truncates a fractional value,
                    // so 10.5 becomes 10.
                    bean.setMinamt(operatorData.getInt("minamt"));
                    bean.setMaxamt(operatorData.getInt("maxamt"));
                    bean.setIsfixedprice(operatorData.getString("isfixedprice"));
                    bean.setPrice(operatorData.getString("price"));
                    bean.setNote(operatorData.getString("note"));
                    bean.setEnablefetchbill(operatorData.getBoolean("enablefetchbill"));
                    operators.add(bean);
                }
                // All eleven lists are published together after the loop, so readers never see
                // lists from two different parses mixed.
                SharedData.operators = operators;
                SharedData.fieldOneContents = field1Contents;
                SharedData.fieldTwoContents = field2Contents;
                SharedData.fieldThreeContents = field3Contents;
                SharedData.fieldFourContents = field4Contents;
                SharedData.fieldFiveContents = field5Contents;
                SharedData.fieldSixContents = field6Contents;
                SharedData.fieldSevenContents = field7Contents;
                SharedData.fieldEightContents = field8Contents;
                SharedData.fieldNineContents = field9Contents;
                SharedData.fieldTenContents = field10Contents;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public String getPrepaid() {
        // PREPAID is written by setUserLogin; "true" until then.
        return prepaid = prepaidPrefs.getString("PREPAID", "true");
    }

    public String getPanCard() {
        // PANCARD is written by setUserLogin; "" until then.
        return panCard = panCardPrefs.getString("PANCARD", "");
    }

    public long getTime() {
        // Returns 0 when setTime never ran. This long is separate from the TIME string that
        // getTransactionTime reads.
        return defaultPrefs.getLong("time", 0L);
    }

    public void setOffers(String offersEnabled, String offerTitle, String offerContent) {
        // Statics are set first, then OFFERSENABLE, TITLE and CONTENT, which getOffersEnabled,
        // getOfferTitle and getOfferContent read.
        SessionStore.offersEnabled = offersEnabled;
        SessionStore.offerTitle = offerTitle;
        SessionStore.offerContent = offerContent;
        editor = defaultPrefs.edit();
        editor.putString("OFFERSENABLE", SessionStore.offersEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("TITLE", SessionStore.offerTitle);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("CONTENT", SessionStore.offerContent);
        editor.apply();
    }

    public String getActCode() {
        // Returns the code setActCode stored, or "" when none was stored.
        return defaultPrefs.getString("actcode", "");
    }

    public String getWaterBill() {
        // WATERBILL is written by setUserLogin; "true" until then.
        return defaultPrefs.getString("WATERBILL", "true");
    }

    public String getPanCardFilePath() {
        // PANCARDFILEPATH is written by setUserLogin; "" until then.
        return panCardFilePath = panFilePathPrefs.getString("PANCARDFILEPATH", "");
    }

    public String getTotalRewards() {
        // Returns the text setTotalRewards stored, or "0" when unset.
        return defaultPrefs.getString("TotalRewards", "0");
    }

    public void setOpList(String opList) {
        // The raw text is stored under OP_LIST first and then parsed by parseOperators, so
        // getOpList returns it even when parsing fails.
        editor = defaultPrefs.edit();
        editor.putString(opListKey, opList);
        editor.apply();
        parseOperators(opList);
    }

    public String getCreatePin() {
        // CREATEPIN is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("CREATEPIN", "false");
    }

    public String getEnableAeps() {
        // enableaeps is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enableaeps", "false");
    }

    public String getPgMaxAmount() {
        // pgmaxamt is written by both setUserLogin and setPgSettings; "2000" before either.
        return defaultPrefs.getString("pgmaxamt", "2000");
    }

    public String getApiToken() {
        // Defaults to "00" when no token is stored. setUserLogin and setLoginOtpSession both write
        // USER_API_TOKEN.
        return apiToken = apiTokenPrefs.getString("USER_API_TOKEN", "00");
    }

    public void setParentsName(String parentsName) {
        // getParentsName returns this value, or "" when unset.
        editor = defaultPrefs.edit();
        editor.putString("parentsname", parentsName);
        editor.apply();
    }

    public String getEnableCableTv() {
        // enablecabletv is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablecabletv", "false");
    }

    public String getEnableEkoSettlement() {
        // ENABLEEKOSETTLEMENT is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("ENABLEEKOSETTLEMENT", "false");
    }

    public String getPgMinAmount() {
        // pgminamt is written by both setUserLogin and setPgSettings; "100" before either.
        return defaultPrefs.getString("pgminamt", "100");
    }

    // Builds the marquee HTML, colouring each notice by its type.
    public String getNoticesHtml() {
        String html = "";
        // Requires SharedData.notices to have been filled by parseNotices. Types "0" to "3" each
        // pick a colour, and notices of any other type are left out. Example: notices ("0", "A")
        // and ("2", "B") give "&nbsp&nbsp&nbsp<font color='#0500C3'>A</font>&nbsp&nbsp&nbsp<font
        // color='red'>B</font>".
        for (int i = 0; i < SharedData.notices.size(); i++) {
            if (SharedData.notices.get(i).getType().equals("0")) {
                html = html + "&nbsp&nbsp&nbsp<font color='#0500C3'>" + SharedData.notices.get(i).getMessage()
                        + "</font>";
            } else if (SharedData.notices.get(i).getType().equals("1")) {
                html = html + "&nbsp&nbsp&nbsp<font color='#00C305'>" + SharedData.notices.get(i).getMessage()
                        + "</font>";
            } else if (SharedData.notices.get(i).getType().equals("2")) {
                html = html + "&nbsp&nbsp&nbsp<font color='red'>" + SharedData.notices.get(i).getMessage() + "</font>";
            } else if (SharedData.notices.get(i).getType().equals("3")) {
                html = html + "&nbsp&nbsp&nbsp<font color='#E3EA00'>" + SharedData.notices.get(i).getMessage()
                        + "</font>";
            }
        }
        // An empty notices list returns "", and the text is rebuilt on every call from the current
        // SharedData.notices.
        return html;
    }

    public void setPgSettings(String enablePg, String nativeValue, String upiNative, String minAmount, String maxAmount) {
        // Shares enablepg, NATIVE, UPINATIVEAPI, pgminamt and pgmaxamt with setUserLogin, so the
        // later of the two calls decides each value. The matching static fields are left as they
        // were.
        editor = defaultPrefs.edit();
        editor.putString("enablepg", enablePg);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("NATIVE", nativeValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("UPINATIVEAPI", upiNative);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("pgminamt", minAmount);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("pgmaxamt", maxAmount);
        editor.apply();
    }

    public String getEnableClubs() {
        // enableclubsandassociations is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enableclubsandassociations", "false");
    }

    public String getIcon() {
        // ICON is written by setUserLogin. The "NO" default is used as-is when parseOperators
        // builds icon URLs.
        return icon = iconPrefs.getString("ICON", "NO");
    }

    public String getRemainingTarget() {
        // REMAININGTARGET is display text from setUserLogin, defaulting to the rupee sign and "
        // 0.00".
        return remainingTarget = defaultPrefs.getString("REMAININGTARGET", "\u20b9 0.00");
    }

    public String getUserBalance() {
        // USER_BALANCE defaults to "0.0"; setUserBalance and setUserLogin write it.
        return userBalance = userBalancePrefs.getString("USER_BALANCE", "0.0");
    }

    public void setP(String value) {
        editor = defaultPrefs.edit();
        editor.putString("P", value);
        editor.apply();
    }

    public String getEnableCreditCard() {
        // enablecreditcard is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablecreditcard", "false");
    }

    public String getTxnOtpRequired() {
        // Returns what setTxnOtpRequired stored, or "" when nothing was stored.
        return defaultPrefs.getString("isTxnOtpRequired", "");
    }

    public String getSaleTarget() {
        // SALETARGET is display text from setUserLogin, defaulting to the rupee sign and " 0.00".
        return saleTarget = defaultPrefs.getString("SALETARGET", "\u20b9 0.00");
    }

    public String getDob() {
        // Reads DBO. setUserLogin stores "" there when the server sent "null", so "" means the
        // value came back empty rather than unset.
        return dob = dobPrefs.getString("DBO", "01-01-2000");
    }

    public void setIpayId(String ipayId) {
        // Writes IPAY_ID only; the static ipayId keeps whatever setIpayDetails last set.
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ID", ipayId);
        editor.apply();
    }

    public String getEnableEducationFees() {
        // enableeducationfees is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enableeducationfees", "false");
    }

    public String getKycAadhaarBackPath() {
        // Read through kycAadhaarBackKey, the same field setUserLogin writes with.
        return defaultPrefs.getString(kycAadhaarBackKey, "");
    }

    public String getAllowGstSkip() {
        // ALLOWGSTSKIP is written by setUserSettings; "" until the settings JSON is saved.
        return allowGstSkip = settingsPrefs.getString("ALLOWGSTSKIP", "");
    }

    public String getUserEmail() {
        // USER_EMAIL is written by setUserLogin; a fixed default is returned and cached in the
        // static copy until then.
        return userEmail = userEmailPrefs.getString("USER_EMAIL", "demo123@gmail.com");
    }

    public void setProviderTypes(String providerTypesJson) {
        // The raw text is stored before parseProviderTypes runs, so getProviderTypes keeps it even
        // if parsing fails.
        editor = defaultPrefs.edit();
        editor.putString("PROVIDER_TYPES", providerTypesJson);
        editor.apply();
        parseProviderTypes(providerTypesJson);
    }

    public String getEnableFastag() {
        // enablefastag is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablefastag", "false");
    }

    public String getKycAadhaarFrontPath() {
        // Read through kycAadhaarFrontKey, the same field setUserLogin writes with.
        return defaultPrefs.getString(kycAadhaarFrontKey, "");
    }

    public String getClareName() {
        // Example: CLARENAME absent gives "IMPS"; stored "" gives the two-line money transfer
        // text; stored "X" gives "X". getEkoName and getIpayDmrName follow the same rule with
        // their own keys.
        if (settingsPrefs.getString("CLARENAME", "IMPS").length() > 0) {
            return settingsPrefs.getString("CLARENAME", "IMPS");
        }
        return "Money\nTransfer";
    }

    public String getFirstName() {
        // FIRST is written by setUserLogin; "ABCD" when unset.
        return firstName = firstNamePrefs.getString("FIRST", "ABCD");
    }

    public void setQr(String qr) {
        // Stored as given; getQr returns "" when unset.
        editor = defaultPrefs.edit();
        editor.putString("QR", qr);
        editor.apply();
    }

    public String getEnableHealthInsurance() {
        // enablehealthinsurance is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablehealthinsurance", "false");
    }

    public String getKycEnabled() {
        // Read through kycEnableKey; "" until setUserLogin stores a value.
        return defaultPrefs.getString(kycEnableKey, "");
    }

    public String getEkoName() {
        // EKONAME comes from the ekodmr block name via parseSettings; "IMPS" when absent, the
        // two-line text when stored as "".
        if (settingsPrefs.getString("EKONAME", "IMPS").length() > 0) {
            return settingsPrefs.getString("EKONAME", "IMPS");
        }
        return "Money\nTransfer";
    }

    public String getLastName() {
        // LAST is written by setUserLogin, which stores "" for a server "null"; "ABCD" when the
        // key is absent.
        return lastName = lastNamePrefs.getString("LAST", "ABCD");
    }

    public void setReferenceKey(String referenceKey, String validity) {
        // The key and the validity are handled independently, each skipping null and "null".
        if (referenceKey != null && !referenceKey.equals("null")) {
            editor = defaultPrefs.edit();
            editor.putString("referenceKey", referenceKey);
            editor.apply();
        }
        if (validity != null && !validity.equals("null")) {
            editor = defaultPrefs.edit();
            editor.putString("validity", validity);
            editor.apply();
            // Runs only when a validity was stored. AppConstants.updateListener, if set, is called
            // directly on this thread with this store, a null second argument, the validity and
            // the tag "VAL".
            FlowStep listener = AppConstants.updateListener;
            if (listener != null) {
                listener.onRechargeResult(this, null, validity, "VAL");
            }
        }
    }

    public String getEnableHospital() {
        // enablehospital is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablehospital", "false");
    }

    public String getKycPanCardPath() {
        // Read through kycPanCardPathKey, the same field setUserLogin writes with.
        return defaultPrefs.getString(kycPanCardPathKey, "");
    }

    public String getIpayDmrName() {
        // IPAYDMRNAME comes from the ipaydmr block name via parseSettings; "IMPS" when absent, the
        // two-line text when stored as "".
        if (settingsPrefs.getString("IPAYDMRNAME", "IMPS").length() > 0) {
            return settingsPrefs.getString("IPAYDMRNAME", "IMPS");
        }
        return "Money\nTransfer";
    }

    public String getUserLogin() {
        // Returns "logout" when no USER_LOGIN is stored, and caches that text in the static
        // userLogin.
        return userLogin = userLoginPrefs.getString("USER_LOGIN", "logout");
    }

    public void setReferenceKeyTemp(String referenceKeyTemp) {
        // Null and "null" are skipped, keeping the previous value for getReferenceKeyTemp.
        if (referenceKeyTemp != null && !referenceKeyTemp.equals("null")) {
            editor = defaultPrefs.edit();
            editor.putString("referenceKeytemp", referenceKeyTemp);
            editor.apply();
        }
    }

    public String getEnableHousingSociety() {
        // enablehousingsociety is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablehousingsociety", "false");
    }

    public String getKycProfilePicturePath() {
        // Read through kycProfilePictureKey, the same field setUserLogin writes with.
        return defaultPrefs.getString(kycProfilePictureKey, "");
    }

    public String getIsUsername() {
        // ISUSERNAME comes from isusernamemobilenumber in the settings JSON; "" until saved.
        return isUsername = settingsPrefs.getString("ISUSERNAME", "");
    }

    public String getUserName() {
        // USER_NAME is written by setUserLogin; "username" when unset.
        return userName = userNamePrefs.getString("USER_NAME", "username");
    }

    public void setReferralClickCount(String clickCount) {
        // Stored as text; getReferralClickCount returns "0" when unset.
        editor = defaultPrefs.edit();
        editor.putString("ReferralClickCount", clickCount);
        editor.apply();
    }

    public String getEnableLifeInsurance() {
        // enablelifeinsurance is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablelifeinsurance", "false");
    }

    public String getKycRemark() {
        // Read through kycRemarkKey; "" until setUserLogin stores a value.
        return defaultPrefs.getString(kycRemarkKey, "");
    }

    public String getSupportAddress() {
        // ADDRESS in settingsPrefs is written by setUserSettings from supportaddress in the
        // settings JSON.
        return supportAddress = settingsPrefs.getString("ADDRESS", "");
    }

    public String getOutlet() {
        // OUTLET is written by setUserLogin; "" until then.
        return outlet = defaultPrefs.getString("OUTLET", "");
    }

    public void setReferralNotes(String referralNotes) {
        // Stored raw; getReferralNotes strips brackets when reading it back.
        editor = defaultPrefs.edit();
        editor.putString("referralnotes", referralNotes);
        editor.apply();
    }

    public String getEnableLoan() {
        // enableloan is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enableloan", "false");
    }

    public String getKycShopPicturePath() {
        // Read through kycShopPictureKey, the same field setUserLogin writes with.
        return defaultPrefs.getString(kycShopPictureKey, "");
    }

    public String getSupportCall() {
        // SUPPORTCALL comes from supportcallbuttonnumber via setUserSettings; "" when unset.
        return supportCall = defaultPrefs.getString("SUPPORTCALL", "");
    }

    public String getRole() {
        // ROLE is written by setUserLogin; before that the fixed default text is returned.
        return role = rolePrefs.getString("ROLE", "01-01-2000");
    }

    public void setReferralSteps(String referralSteps) {
        // Stored raw; getReferralSteps strips brackets when reading it back.
        editor = defaultPrefs.edit();
        editor.putString("referralsteps", referralSteps);
        editor.apply();
    }

    public String getEnableLpgGas() {
        // enablelpggas is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablelpggas", "false");
    }

    public String getKycStatus() {
        // Read through kycStatusKey; "" until setUserLogin stores a value.
        return defaultPrefs.getString(kycStatusKey, "");
    }

    public String getSupportContact() {
        // CONTACT is written by setUserSettings from supportcontact; "" until saved.
        return supportContact = settingsPrefs.getString("CONTACT", "");
    }

    public String getTransactionTime() {
        // TIME is the string that setUserLogin writes; it is separate from the long that setTime
        // stores. A fixed timestamp-formatted default is returned when unset.
        return time = timePrefs.getString("TIME", "2016-08-19T10:28:46.67");
    }

    public void setReferralCode(String referralCode) {
        // Writes the lower-case referralcode key that getReferralCode reads, not the REFERALCODE
        // key used by setUserLogin.
        editor = defaultPrefs.edit();
        editor.putString("referralcode", referralCode);
        editor.apply();
    }

    public String getEnableMunicipalServices() {
        // enablemunicipalservices is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablemunicipalservices", "false");
    }

    public String getKycCharge() {
        // Returns the charge from setKycCharge, or "0.0" when none was stored.
        return defaultPrefs.getString("kyccharge", "0.0");
    }

    public String getSupportEmail() {
        // EMAIL is written by setUserSettings from supportemail; "" until saved.
        return supportEmail = settingsPrefs.getString("EMAIL", "");
    }

    public String getUserCreatedCount() {
        // Returns what setUserCreatedCount stored, or "0" when unset.
        return defaultPrefs.getString("UserCreatedCount", "0");
    }

    public void setReferralMessage(String referralMessage) {
        // Writes the lower-case referralmessage key, separate from the REFERALMSG key that
        // setUserLogin writes.
        editor = defaultPrefs.edit();
        editor.putString("referralmessage", referralMessage);
        editor.apply();
    }

    public String getEnableMunicipalTaxes() {
        // enablemunicipaltaxes is written by setUserLogin; "false" until then.
        return defaultPrefs.getString("enablemunicipaltaxes", "false");
    }

    public String getLastTen() {
        // Raw text from setLastTen; parseLastTen turns it into LastTenBean entries.
        return defaultPrefs.getString("last10", "");
    }

    public String getSupportHours() {
        // HRS is written by setUserSettings from supporthrs; "" until saved.
        return supportHours = settingsPrefs.getString("HRS", "");
    }

    public String getValidity() {
        // Written only by setReferenceKey, and only when its validity argument is neither null nor
        // "null".
        return defaultPrefs.getString("validity", "");
    }

    public void setReferralTitle(String referralTitle) {
        // Stored as given; getReferralTitle returns "" when unset.
        editor = defaultPrefs.edit();
        editor.putString("referraltitle", referralTitle);
        editor.apply();
    }
}
