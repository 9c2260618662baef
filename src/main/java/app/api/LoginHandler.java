/*
 * Sends login-style POST requests through a shared Volley queue and turns the server's JSON reply
 * into a stored session plus a status callback. A caller gets the single object from getInstance,
 * then calls sendRequest, which saves the listener, phone and login mode in fields and queues an
 * ApiPostRequest with this object as both its success and error listener. A reply body goes
 * through onResponse to handleResponse, which parses it, writes user data to the static
 * sessionStore and reports a status word and message. A failed request goes to onErrorResponse,
 * which maps the HTTP status to a fixed message. getInstance must run before sendRequest, because
 * sendRequest and handleResponse both use sessionStore, and only getInstance creates it.
 */
package app.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import config.AppConstants;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import network.ApiPostRequest;
import network.QueueProvider;
import zb.SessionStore;
import util.ParamsFormatter;

/**
 * One shared handler for login requests. It builds the request, and onResponse handles a response
 * body while onErrorResponse handles an error. Parsed user data is written to sessionStore before the result goes to
 * resultListener.
 */
public class LoginHandler implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Tag for the debug-only Log.e calls, which run only while AppConstants.DEBUG is true.
     */
    public static final String TAG = "LoginHandler";
    /**
     * The single shared handler, created lazily by getInstance and never cleared here, so the
     * first Context given stays in use for the life of the process.
     */
    public static LoginHandler instance = null;
    /**
     * Context from the first construction; handleResponse passes it as the first argument of
     * setUserLogin.
     */
    public Context context;
    /**
     * Queue taken once from QueueProvider in the constructor; sendRequest adds every request to
     * it.
     */
    public RequestQueue requestQueue;
    /**
     * Static and created only inside getInstance, next to the instance. An object built with the
     * public constructor alone finds this null, so sendRequest would throw on getDomain.
     */
    public static SessionStore sessionStore;
    /**
     * Either "login" or "logout", rewritten by each sendRequest call and read only by the SUCCESS
     * branch of handleResponse. It starts as "logout" before any request is sent.
     */
    public String action = "logout";
    /**
     * Receiver of every outcome, replaced by each sendRequest call. It is null until the first
     * call, and every callback path dereferences it.
     */
    public ResponseListener resultListener;
    /**
     * Copied from the last sendRequest argument; the handlers read action, which is derived from
     * the same value, rather than this flag.
     */
    public boolean loginMode = false;
    /**
     * Phone from the last sendRequest call, stored in the session by both setUserLogin calls in
     * handleResponse.
     */
    public String phone;
    /**
     * Holds "blank" until the first request. After that it holds the full domain plus url, which
     * prefixes every crash report from either callback.
     */
    public String requestDetails = "blank";

    /**
     * Does not create sessionStore, so the other methods depend on getInstance having run at least
     * once.
     */
    public LoginHandler(Context context) {
        this.context = context;
        // Each handler gets the queue held by QueueProvider for this context rather than building
        // its own.
        requestQueue = QueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is used. Later calls return the same object whatever context
     * they pass, and they do not replace sessionStore.
     */
    public static LoginHandler getInstance(Context context) {
        if (instance == null) {
            instance = new LoginHandler(context);
            // Created exactly once, together with the instance, from the same first context.
            sessionStore = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        // The whole body string is handed over unchanged; all parsing, storage and callbacks
        // happen in handleResponse.
        handleResponse(response);

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The try covers the listener calls as well, so an exception thrown by resultListener
        // lands in the catch below.
        try {
            // Without networkResponse or its data (no HTTP reply) the generic message is reported.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Only four codes get their own text. For example, 503 reports
                // SERVICE_UNAVAILABLE_MESSAGE, while 401 or 502 fall through to
                // DEFAULT_ERROR_MESSAGE.
                int statusCode = error.networkResponse.statusCode;
                // Every branch of this chain reports the status word "ERROR", so a caller can tell
                // these cases apart only by message text.
                if (statusCode == 404) {
                    resultListener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (statusCode == 500) {
                    resultListener.onResult("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                } else if (statusCode == 503) {
                    resultListener.onResult("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                } else if (statusCode == 504) {
                    resultListener.onResult("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                } else {
                    resultListener.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
                }

                // Logged after the listener has been called, and only in debug builds.
                if (AppConstants.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                // This covers timeouts and connection failures, where Volley supplies no
                // networkResponse.
                resultListener.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // If resultListener was what threw, the call below throws again, and that exception is
            // not caught here.
            e.printStackTrace();
            // Any exception in the status branch above, for example one thrown by resultListener,
            // falls back to the generic message.
            resultListener.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
        }

        // This runs for every error. requestDetails holds the domain and url of the last request
        // sent by this instance.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestDetails + " " + error.toString()));
    }

    /**
     * Every required key is read with getString, which throws when the key is absent, so one
     * missing field sends the whole reply to the catch block. Android's JSONObject.getString turns
     * a JSON null into the text "null", so the later checks compare against that string. Writes
     * happen in a fixed order: referral setters, then the kyc and notices reads, then
     * setUserLogin. A failure on enablekyc or notices therefore leaves the referral values already
     * saved while no login is stored.
     */
    public void handleResponse(String response) {
        // "null", "" and "[]" are reported as "ELSE"; any other body that is not a JSON object
        // throws below and is reported by the catch block.
        try {
            // A null response would throw on equals and be reported through the catch block as
            // "ERROR".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                resultListener.onResult("ELSE", "Server not Responding!");

            } else {
                // Throws for a top-level JSON array or plain text, which the catch block reports
                // as "ERROR" with its generic message.
                JSONObject jsonObject = new JSONObject(response);
                // The branch is chosen by exact, case-sensitive match on this field. For example,
                // "success" in lower case falls to the final else and is reported as "ERROR".
                String statuscode = jsonObject.getString("statuscode");
                // The text passed to the listener comes from the "status" key, not from a key
                // named message.
                String message = jsonObject.getString("status");
                // All the fields below are read before anything is stored. A reply missing any one
                // of them, including apiToken, stores nothing from this branch.
                if (statuscode.equals("SUCCESS")) {
                    String balance = jsonObject.getString("balance");
                    String dmrBalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showad = jsonObject.getString("showad");
                    String addunitid = jsonObject.getString("addunitid");
                    String enablemobile = jsonObject.getString("enablemobile");
                    String enabledth = jsonObject.getString("enabledth");
                    String enabledatacard = jsonObject.getString("enabledatacard");
                    String enablepostpaid = jsonObject.getString("enablepostpaid");
                    String enableelectricity = jsonObject.getString("enableelectricity");
                    String enablegas = jsonObject.getString("enablegas");
                    String enablebroadband = jsonObject.getString("enablebroadband");
                    String enableinsurance = jsonObject.getString("enableinsurance");
                    String enablemt = jsonObject.getString("enablemoneytransferimps");
                    String enabledthConnection = jsonObject.getString("enabledthconnection");
                    String enableBusBooking = jsonObject.getString("enablebusbooking");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String enablewaterbill = jsonObject.getString("enablewaterbill");
                    String enabletrafficchallan = jsonObject.getString("enabletrafficchallan");
                    String enablewalletrecharge = jsonObject.getString("enablewalletrecharge");
                    String enablePanCardApplication = jsonObject.getString("enablepancardapplication");
                    String enableJioPhoneBooking = jsonObject.getString("enablejiophonebooking");
                    String enableLoan = jsonObject.getString("enableloan");
                    String enableFastag = jsonObject.getString("enablefastag");
                    String enableCableTv = jsonObject.getString("enablecabletv");
                    String enableClubsAndAssociations = jsonObject.getString("enableclubsandassociations");
                    String enableCreditCard = jsonObject.getString("enablecreditcard");
                    String enableEducationFees = jsonObject.getString("enableeducationfees");
                    String enableHealthInsurance = jsonObject.getString("enablehealthinsurance");
                    String enableHospital = jsonObject.getString("enablehospital");
                    String enableHousingSociety = jsonObject.getString("enablehousingsociety");
                    String enableLifeInsurance = jsonObject.getString("enablelifeinsurance");
                    String enableLpgGas = jsonObject.getString("enablelpggas");
                    String enableMunicipalServices = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTaxes = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualFund = jsonObject.getString("enablemutualfund");
                    String enableSubscriptionFees = jsonObject.getString("enablesubscriptionfees");
                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String outletname = jsonObject.getString("outletname");
                    String pincode = jsonObject.getString("pincode");
                    String address = jsonObject.getString("address");
                    String district = jsonObject.getString("district");
                    String state = jsonObject.getString("state");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                    String otpStatus = jsonObject.getString("otpstatus");
                    // The SUCCESS branch passes this server token to setUserLogin, while the
                    // LOGINOTP branch does not read this key and passes "00" instead.
                    String apiToken = jsonObject.getString("apiToken");
                    String showBackground = jsonObject.getString("showbackground");
                    String backgroundImagePath = jsonObject.getString("backgroundimagepath");
                    String enableClareImps = jsonObject.getString("enableclareimps");
                    // Both this flag and dmrBalance are plain strings; the values are passed to
                    // setUserLogin without any parsing here.
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");
                    String enableMembers = jsonObject.getString("enablemembers");
                    String aadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String panCard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isAadhaarVerified = jsonObject.getString("isaadharverified");
                    String isPanCardVerified = jsonObject.getString("ispancardverified");
                    String isGstinVerified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                    String downlinemasterdistpackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineretailerpackage = jsonObject.getString("downlineretailerpackage");
                    String enableEkoImps = jsonObject.getString("enableekoimps");
                    String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                    String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                    String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                    String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");
                    String saletarget = jsonObject.getString("saletarget");
                    String totalsales = jsonObject.getString("totalsales");
                    String remainingtarget = jsonObject.getString("remainingtarget");
                    String totalsuccess = jsonObject.getString("totalsuccess");
                    String totalfailed = jsonObject.getString("totalfailed");
                    String totalpending = jsonObject.getString("totalpending");
                    String totalrefund = jsonObject.getString("totalrefund");
                    String enableInstantPayDmr = jsonObject.getString("enableinstantpaydmr");
                    String enableMplan = jsonObject.getString("enablemplan");
                    String pgminamt = jsonObject.getString("pgminamt");
                    String pgmaxamt = jsonObject.getString("pgmaxamt");
                    String enablepg = jsonObject.getString("enablepg");
                    String enablepgmain = jsonObject.getString("enablepgmain");
                    String enablepgdmr = jsonObject.getString("enablepgdmr");
                    String razorpaykey = jsonObject.getString("razorpay_key");
                    String razorpaykeydmr = jsonObject.getString("razorpay_key_dmr");
                    String enableaeps = jsonObject.getString("enableaeps");
                    String enableaepssettlement = jsonObject.getString("enableaepssettlement");
                    String enableekosettlement = jsonObject.getString("enableekosettlement");
                    String enableupinative = jsonObject.getString("enableupinative");
                    String enablerazorpayupiintent = jsonObject.getString("enablerazorpayupiintent");
                    String enablescantopay = jsonObject.getString("enablescantopay");
                    String upinativeapi = jsonObject.getString("upinativeapi");
                    String showqrcode = jsonObject.getString("showqrcode");
                    String pgupinativeminamt = jsonObject.getString("pgupinativeminamt");
                    String pgupinativemaxamt = jsonObject.getString("pgupinativemaxamt");
                    String utiusername = jsonObject.getString("utiusername");
                    String utipassword = jsonObject.getString("utipassword");
                    String pancardbookingopcode = jsonObject.getString("pancardbookingopcode");
                    String pancardbookingamount = jsonObject.getString("pancardbookingamount");
                    String jiophonebookingopcode = jsonObject.getString("jiophonebookingopcode");
                    String jiophonebookingamount = jsonObject.getString("jiophonebookingamount");
                    String bulkpaytoken = jsonObject.getString("bulkpaytoken");
                    String filesdomain = jsonObject.getString("filesdomain");
                    String fingpaymerchantloginpin = jsonObject.getString("fingpay_merchantLoginPin");
                    String enableipayaeps = jsonObject.getString("enableipayaeps");
                    String enablefingpayaeps = jsonObject.getString("enablefingpayaeps");
                    String enablevoicenotification = jsonObject.getString("enablevoicenotification");
                    // This key, "referralcode", goes to setUserLogin, while setReferralCode below
                    // reads a different key, "referalcode", which is optional.
                    String referralCode = jsonObject.getString("referralcode");
                    String referralMessage = jsonObject.getString("referralmessage");
                    String createpin = jsonObject.getString("createpin");
                    String isekokycapproved = jsonObject.getString("isekokycapproved");
                    String isipaykycapproved = jsonObject.getString("isipaykycapproved");
                    // Each of these reads is required. The KYC locals declared next are assigned
                    // in both arms of the kyc check, so every one is definitely assigned before
                    // setUserLogin.
                    String ipaydmrkycmandatory = jsonObject.getString("ipaydmrkycmandatory");
                    String kycaadhaarnumber;
                    String kycpan;
                    String kycgstin;
                    String kycaadhaarfilepath;
                    String kycaadhaarfile2path;
                    String kycprofilepicturepath;
                    String kycpancardfilepath;
                    String kycshoppicturepath;
                    String kycgstfilepath;
                    String enableKyc;
                    String kycstatus;
                    String kycremark;

                    // These optional keys fall back to defaults through has(), so their absence
                    // never sends the reply to the catch block. They are saved before the OTP
                    // check, so they are stored even when no session is stored.
                    sessionStore.setReferralTitle(jsonObject.has("referraltitle") ? jsonObject.getString("referraltitle") : "");
                    // The default "[]" is an empty JSON array text, unlike the other defaults,
                    // which are empty strings.
                    sessionStore.setReferralSteps(jsonObject.has("referralsteps") ? jsonObject.getString("referralsteps") : "[]");
                    sessionStore.setReferralNotes(jsonObject.has("referralnotes") ? jsonObject.getString("referralnotes") : "");
                    sessionStore.setReferralCode(jsonObject.has("referalcode") ? jsonObject.getString("referalcode") : "");
                    sessionStore.setReferralMessage(jsonObject.has("referralmessage") ? jsonObject.getString("referralmessage") : "");


                    // These three keys are required. If one is missing, the referral values above
                    // are already saved when the catch block runs.
                    enableKyc = jsonObject.getString("enablekyc");
                    kycstatus = jsonObject.getString("kycstatus");
                    kycremark = jsonObject.getString("kycremark");
                    // Covers three cases. An absent key or a JSON null (read as "null") gives
                    // empty strings. An object is read field by field. Any other value, such as a
                    // number, makes getJSONObject throw, and the reply goes to the catch block.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        // Every nested key is required once the kyc object is present; a missing
                        // one such as gstfilepath sends the reply to the catch block.
                        JSONObject kycJsonObject = jsonObject.getJSONObject("kyc");
                        kycaadhaarnumber = kycJsonObject.getString("aadhaarnumber");
                        kycpan = kycJsonObject.getString("pancard");
                        kycgstin = kycJsonObject.getString("gstin");
                        kycaadhaarfilepath = kycJsonObject.getString("aadhaarfilepath");
                        kycaadhaarfile2path = kycJsonObject.getString("aadhaarfile2path");
                        kycpancardfilepath = kycJsonObject.getString("pancardfilepath");
                        kycprofilepicturepath = kycJsonObject.getString("profilepicturepath");
                        kycshoppicturepath = kycJsonObject.getString("shoppicturepath");
                        kycgstfilepath = kycJsonObject.getString("gstfilepath");
                    } else {
                        // With no kyc object all nine KYC values are stored as empty strings.
                        kycaadhaarnumber = "";
                        kycpan = "";
                        kycgstin = "";
                        kycaadhaarfilepath = "";
                        kycaadhaarfile2path = "";
                        kycpancardfilepath = "";
                        kycprofilepicturepath = "";
                        kycshoppicturepath = "";
                        kycgstfilepath = "";
                    }

                    // notices is required and must be a JSON array. String.valueOf stores its JSON
                    // text, for example "[]" for an empty list. A missing key or a JSON null
                    // throws, and the reply goes to the catch block.
                    sessionStore.setAppNotices(String.valueOf(jsonObject.getJSONArray("notices")));

                    String lastRechargeProviderName;
                    String lastRechargeMn;
                    String lastRechargeAmt;
                    String lastRechargeTimestamp;
                    String lastRechargeStatus;
                    // The key is required. A JSON null reads as "null" and selects the defaults,
                    // while an absent key throws.
                    if (jsonObject.getString("lastrecharge").equals("null")) {
                        lastRechargeProviderName = "";
                        lastRechargeMn = "";
                        // With no last recharge the amount is stored as "0.0" and the timestamp as
                        // the text "null", not as empty strings.
                        lastRechargeAmt = "0.0";
                        lastRechargeTimestamp = "null";
                        lastRechargeStatus = "";
                    } else {
                        // Any value other than "null" must be an object with all five keys, or the
                        // reply goes to the catch block.
                        JSONObject lastRechargeJsonObject = jsonObject.getJSONObject("lastrecharge");
                        lastRechargeProviderName = lastRechargeJsonObject.getString("providername");
                        lastRechargeMn = lastRechargeJsonObject.getString("mn");
                        lastRechargeAmt = lastRechargeJsonObject.getString("amt");
                        lastRechargeTimestamp = lastRechargeJsonObject.getString("timestamp");
                        lastRechargeStatus = lastRechargeJsonObject.getString("status");
                    }
                    // the session is stored and reported only when no OTP step is pending
                    if (otpStatus.equals("false")) {
                        // Every argument is a String and they are matched only by position, so a
                        // swapped or dropped argument still compiles. The order here must follow
                        // the setUserLogin parameter list exactly, including the literal "" and
                        // "hi" values. The action comes from the last sendRequest call: a login
                        // request stores "login" and any other request stores "logout".
                        sessionStore.setUserLogin(context, action, phone, "",
                                balance, lastlogin, lastactivity, email,
                                showad, addunitid, apiToken, "hi",
                                firstname, lastname, pincode, address,
                                district, outletname, enablemobile, enablepostpaid,
                                enabledth, enabledatacard, enableelectricity, enablegas,
                                enablebroadband, enableinsurance, enablemt, enabledthConnection,
                                enableBusBooking, enablelandline, enablewaterbill, enabletrafficchallan,
                                enablewalletrecharge, dob, role, lastRechargeProviderName,
                                lastRechargeMn, lastRechargeAmt, lastRechargeTimestamp, lastRechargeStatus, allowaddbalance,
                                allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                                showBackground, backgroundImagePath, enableClareImps, separatedmrbalance, dmrBalance, iconpath,
                                enableMembers, aadhaarNumber, panCard, gstin,
                                isAadhaarVerified, isPanCardVerified, isGstinVerified, aadhaarfilepath,
                                pancardfilepath, validateaadharandpan, "", showcustomermobileinelectricity,
                                enabletranservedmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage,
                                allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableInstantPayDmr, enableEkoImps, kycaadhaarnumber, kycpan, kycgstin, kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, kycgstfilepath, enableKyc, kycstatus, kycremark, enableMplan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr, razorpaykey, razorpaykeydmr, enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt,
                                enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations, enableCreditCard, enableEducationFees,
                                enableHealthInsurance, enableHospital, enableHousingSociety, enableLifeInsurance, enableLpgGas,
                                enableMunicipalServices, enableMunicipalTaxes, enableMutualFund, enableSubscriptionFees, enablePanCardApplication, enableJioPhoneBooking, utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount, enablerazorpayupiintent, upinativeapi, bulkpaytoken
                                , filesdomain, fingpaymerchantloginpin, enableipayaeps, enablefingpayaeps, enablevoicenotification, referralCode, referralMessage, state, isekokycapproved, createpin, isipaykycapproved, ipaydmrkycmandatory);
                        // The raw reply text is saved after the parsed fields. The listener is
                        // called last, so it sees a session that is already written.
                        sessionStore.setLogin(response);
                        // When otpstatus holds anything other than "false", this branch calls no
                        // listener and saves only the referral values and notices.
                        resultListener.onResult(statuscode, message);

                    }
                } else if (statuscode.equals("LOGINOTP")) {

                    // This branch mirrors SUCCESS key for key except that apiToken is not read, so
                    // an OTP reply may omit it. Any other missing field still sends the reply to
                    // the catch block.
                    String balance = jsonObject.getString("balance");
                    String dmrBalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showad = jsonObject.getString("showad");
                    String addunitid = jsonObject.getString("addunitid");
                    String enablemobile = jsonObject.getString("enablemobile");
                    String enabledth = jsonObject.getString("enabledth");
                    String enabledatacard = jsonObject.getString("enabledatacard");
                    String enablepostpaid = jsonObject.getString("enablepostpaid");
                    String enableelectricity = jsonObject.getString("enableelectricity");
                    String enablegas = jsonObject.getString("enablegas");
                    String enablebroadband = jsonObject.getString("enablebroadband");
                    String enableinsurance = jsonObject.getString("enableinsurance");
                    String enablemt = jsonObject.getString("enablemoneytransferimps");
                    String enabledthConnection = jsonObject.getString("enabledthconnection");
                    String enableBusBooking = jsonObject.getString("enablebusbooking");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String enablewaterbill = jsonObject.getString("enablewaterbill");
                    String enabletrafficchallan = jsonObject.getString("enabletrafficchallan");
                    String enablewalletrecharge = jsonObject.getString("enablewalletrecharge");
                    String enablePanCardApplication = jsonObject.getString("enablepancardapplication");
                    String enableJioPhoneBooking = jsonObject.getString("enablejiophonebooking");
                    String enableLoan = jsonObject.getString("enableloan");
                    String enableFastag = jsonObject.getString("enablefastag");
                    String enableCableTv = jsonObject.getString("enablecabletv");
                    String enableClubsAndAssociations = jsonObject.getString("enableclubsandassociations");
                    String enableCreditCard = jsonObject.getString("enablecreditcard");
                    String enableEducationFees = jsonObject.getString("enableeducationfees");
                    String enableHealthInsurance = jsonObject.getString("enablehealthinsurance");
                    String enableHospital = jsonObject.getString("enablehospital");
                    String enableHousingSociety = jsonObject.getString("enablehousingsociety");
                    String enableLifeInsurance = jsonObject.getString("enablelifeinsurance");
                    String enableLpgGas = jsonObject.getString("enablelpggas");
                    String enableMunicipalServices = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTaxes = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualFund = jsonObject.getString("enablemutualfund");
                    String enableSubscriptionFees = jsonObject.getString("enablesubscriptionfees");
                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String outletname = jsonObject.getString("outletname");
                    String pincode = jsonObject.getString("pincode");
                    String address = jsonObject.getString("address");
                    String district = jsonObject.getString("district");
                    String state = jsonObject.getString("state");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                    // Checked against "true" below, the reverse of the SUCCESS branch. For
                    // example, an OTP reply carrying "false" stores no session and calls no
                    // listener.
                    String otpStatus = jsonObject.getString("otpstatus");
                    String showBackground = jsonObject.getString("showbackground");
                    String backgroundImagePath = jsonObject.getString("backgroundimagepath");
                    String enableClareImps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");
                    String enableMembers = jsonObject.getString("enablemembers");
                    String aadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String panCard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isAadhaarVerified = jsonObject.getString("isaadharverified");
                    String isPanCardVerified = jsonObject.getString("ispancardverified");
                    String isGstinVerified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                    String downlinemasterdistpackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineretailerpackage = jsonObject.getString("downlineretailerpackage");
                    String enableEkoImps = jsonObject.getString("enableekoimps");
                    String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                    String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                    String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                    String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");
                    String saletarget = jsonObject.getString("saletarget");
                    String totalsales = jsonObject.getString("totalsales");
                    String remainingtarget = jsonObject.getString("remainingtarget");
                    String totalsuccess = jsonObject.getString("totalsuccess");
                    String totalfailed = jsonObject.getString("totalfailed");
                    String totalpending = jsonObject.getString("totalpending");
                    String totalrefund = jsonObject.getString("totalrefund");
                    String enableInstantPayDmr = jsonObject.getString("enableinstantpaydmr");
                    String enableMplan = jsonObject.getString("enablemplan");
                    String pgminamt = jsonObject.getString("pgminamt");
                    String pgmaxamt = jsonObject.getString("pgmaxamt");
                    String enablepg = jsonObject.getString("enablepg");
                    String enablepgmain = jsonObject.getString("enablepgmain");
                    String enablepgdmr = jsonObject.getString("enablepgdmr");
                    String razorpaykey = jsonObject.getString("razorpay_key");
                    String razorpaykeydmr = jsonObject.getString("razorpay_key_dmr");
                    String enableaeps = jsonObject.getString("enableaeps");
                    String enableaepssettlement = jsonObject.getString("enableaepssettlement");
                    String enableekosettlement = jsonObject.getString("enableekosettlement");
                    String enableupinative = jsonObject.getString("enableupinative");
                    String enablerazorpayupiintent = jsonObject.getString("enablerazorpayupiintent");
                    String enablescantopay = jsonObject.getString("enablescantopay");
                    String upinativeapi = jsonObject.getString("upinativeapi");
                    String showqrcode = jsonObject.getString("showqrcode");
                    String pgupinativeminamt = jsonObject.getString("pgupinativeminamt");
                    String pgupinativemaxamt = jsonObject.getString("pgupinativemaxamt");
                    String utiusername = jsonObject.getString("utiusername");
                    String utipassword = jsonObject.getString("utipassword");
                    String pancardbookingopcode = jsonObject.getString("pancardbookingopcode");
                    String pancardbookingamount = jsonObject.getString("pancardbookingamount");
                    String jiophonebookingopcode = jsonObject.getString("jiophonebookingopcode");
                    String jiophonebookingamount = jsonObject.getString("jiophonebookingamount");
                    String bulkpaytoken = jsonObject.getString("bulkpaytoken");
                    String filesdomain = jsonObject.getString("filesdomain");
                    String fingpaymerchantloginpin = jsonObject.getString("fingpay_merchantLoginPin");
                    String enableipayaeps = jsonObject.getString("enableipayaeps");
                    String enablefingpayaeps = jsonObject.getString("enablefingpayaeps");
                    String enablevoicenotification = jsonObject.getString("enablevoicenotification");
                    String referralCode = jsonObject.getString("referralcode");
                    String referralMessage = jsonObject.getString("referralmessage");
                    String createpin = jsonObject.getString("createpin");
                    String isekokycapproved = jsonObject.getString("isekokycapproved");
                    String isipaykycapproved = jsonObject.getString("isipaykycapproved");
                    String ipaydmrkycmandatory = jsonObject.getString("ipaydmrkycmandatory");
                    // There is no kycgstin here. The kyc object's gstin key is never read in this
                    // branch, and its place in setUserLogin is taken by "".
                    String kycaadhaarnumber;
                    String kycpan;
                    String kycaadhaarfilepath;
                    String kycaadhaarfile2path;
                    String kycprofilepicturepath;
                    String kycpancardfilepath;
                    String kycshoppicturepath;
                    String kycgstfilepath;
                    String enableKyc;
                    String kycstatus;
                    String kycremark;

                    // Same optional defaults as the SUCCESS branch, also saved before the OTP
                    // check.
                    sessionStore.setReferralTitle(jsonObject.has("referraltitle") ? jsonObject.getString("referraltitle") : "");
                    sessionStore.setReferralSteps(jsonObject.has("referralsteps") ? jsonObject.getString("referralsteps") : "[]");
                    sessionStore.setReferralNotes(jsonObject.has("referralnotes") ? jsonObject.getString("referralnotes") : "");
                    sessionStore.setReferralCode(jsonObject.has("referalcode") ? jsonObject.getString("referalcode") : "");
                    sessionStore.setReferralMessage(jsonObject.has("referralmessage") ? jsonObject.getString("referralmessage") : "");


                    // Required here as in the SUCCESS branch; a missing key leaves the referral
                    // values saved and the listener gets the catch block's "ERROR".
                    enableKyc = jsonObject.getString("enablekyc");
                    kycstatus = jsonObject.getString("kycstatus");
                    kycremark = jsonObject.getString("kycremark");
                    // Same null handling as the SUCCESS branch. This branch has no
                    // kycgstin local.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        // Present kyc data is read without gstin, so a kyc object lacking only
                        // gstin is accepted here but not in the SUCCESS branch.
                        JSONObject kycJsonObject = jsonObject.getJSONObject("kyc");
                        kycaadhaarnumber = kycJsonObject.getString("aadhaarnumber");
                        kycpan = kycJsonObject.getString("pancard");
                        kycaadhaarfilepath = kycJsonObject.getString("aadhaarfilepath");
                        kycaadhaarfile2path = kycJsonObject.getString("aadhaarfile2path");
                        kycpancardfilepath = kycJsonObject.getString("pancardfilepath");
                        kycprofilepicturepath = kycJsonObject.getString("profilepicturepath");
                        kycshoppicturepath = kycJsonObject.getString("shoppicturepath");
                        kycgstfilepath = kycJsonObject.getString("gstfilepath");
                    } else {
                        // No kyc object gives empty strings, the same as in the SUCCESS branch.
                        kycaadhaarnumber = "";
                        kycpan = "";
                        kycaadhaarfilepath = "";
                        kycaadhaarfile2path = "";
                        kycpancardfilepath = "";
                        kycprofilepicturepath = "";
                        kycshoppicturepath = "";
                        kycgstfilepath = "";
                    }

                    // Required array, stored as JSON text as in the SUCCESS branch.
                    sessionStore.setAppNotices(String.valueOf(jsonObject.getJSONArray("notices")));

                    String lastRechargeProviderName;
                    String lastRechargeMn;
                    String lastRechargeAmt;
                    String lastRechargeTimestamp;
                    String lastRechargeStatus;
                    // Same null handling and defaults as the SUCCESS branch: a JSON null stores
                    // "0.0" and "null", and an absent key throws.
                    if (jsonObject.getString("lastrecharge").equals("null")) {
                        lastRechargeProviderName = "";
                        lastRechargeMn = "";
                        lastRechargeAmt = "0.0";
                        lastRechargeTimestamp = "null";
                        lastRechargeStatus = "";
                    } else {
                        // A present object must carry all five keys.
                        JSONObject lastRechargeJsonObject = jsonObject.getJSONObject("lastrecharge");
                        lastRechargeProviderName = lastRechargeJsonObject.getString("providername");
                        lastRechargeMn = lastRechargeJsonObject.getString("mn");
                        lastRechargeAmt = lastRechargeJsonObject.getString("amt");
                        lastRechargeTimestamp = lastRechargeJsonObject.getString("timestamp");
                        lastRechargeStatus = lastRechargeJsonObject.getString("status");
                    }
                    // while the OTP is pending the session is kept logged out with a placeholder token
                    if (otpStatus.equals("true")) {
                        // These are the same arguments as the SUCCESS call except for three: the
                        // fixed "logout" action, the "00" token, and an empty string where that
                        // call passes kycgstin. A change to the argument order in one call must be
                        // made in the other as well.
                        sessionStore.setUserLogin(context, "logout", phone, "",
                                balance, lastlogin, lastactivity, email,
                                showad, addunitid, "00", "hi",
                                firstname, lastname, pincode, address,
                                district, outletname, enablemobile, enablepostpaid,
                                enabledth, enabledatacard, enableelectricity, enablegas,
                                enablebroadband, enableinsurance, enablemt, enabledthConnection,
                                enableBusBooking, enablelandline, enablewaterbill, enabletrafficchallan,
                                enablewalletrecharge, dob, role, lastRechargeProviderName,
                                lastRechargeMn, lastRechargeAmt, lastRechargeTimestamp, lastRechargeStatus, allowaddbalance,
                                allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                                showBackground, backgroundImagePath, enableClareImps, separatedmrbalance, dmrBalance, iconpath,
                                enableMembers, aadhaarNumber, panCard, gstin,
                                isAadhaarVerified, isPanCardVerified, isGstinVerified, aadhaarfilepath,
                                pancardfilepath, validateaadharandpan, "", showcustomermobileinelectricity,
                                enabletranservedmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage,
                                allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableInstantPayDmr, enableEkoImps, kycaadhaarnumber, kycpan, "", kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, kycgstfilepath, enableKyc, kycstatus, kycremark, enableMplan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr, razorpaykey, razorpaykeydmr, enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt,
                                enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations, enableCreditCard, enableEducationFees,
                                enableHealthInsurance, enableHospital, enableHousingSociety, enableLifeInsurance, enableLpgGas,
                                enableMunicipalServices, enableMunicipalTaxes, enableMutualFund, enableSubscriptionFees, enablePanCardApplication, enableJioPhoneBooking, utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount, enablerazorpayupiintent, upinativeapi, bulkpaytoken
                                , filesdomain, fingpaymerchantloginpin, enableipayaeps, enablefingpayaeps, enablevoicenotification, referralCode, referralMessage, state, isekokycapproved, createpin, isipaykycapproved, ipaydmrkycmandatory);
                        // The OTP reply text is saved as well, so the stored login data matches
                        // this reply until a later reply replaces it.
                        sessionStore.setLogin(response);
                        // The listener receives "LOGINOTP" as the status, so the caller knows an
                        // OTP step follows rather than a finished login.
                        resultListener.onResult(statuscode, message);

                    }
                } else if (statuscode.equals("FAILED")) {
                    // "FAILED" is passed through with the server's message, and nothing is stored.
                    resultListener.onResult(statuscode, message);

                } else {
                    // Any other status word is reported as "ERROR" with the server's message. For
                    // example, a reply with statuscode "PENDING" reaches the listener as "ERROR"
                    // and stores nothing.
                    resultListener.onResult("ERROR", message);

                }
            }
        } catch (Exception e) {
            // Catches JSON errors, missing keys, a null body and exceptions from the listener
            // itself. If the listener threw after a successful store, the session stays written
            // and the listener is called a second time, here.
            resultListener.onResult("ERROR", "Something wrong happening!!!");
            // Only the exception class name is recorded, for example "org.json.JSONException", so
            // no reply content goes into the report.
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestDetails + " " + e.getClass().getName()));
            if (AppConstants.DEBUG)
                Log.e(TAG, e.toString());
        }


        // Runs for every reply, after the try and catch, whichever branch ran.
        if (AppConstants.DEBUG)
            // the body carries credentials and tokens, so only its arrival is logged
            Log.e(TAG, "Response  :: received");

    }

    /**
     * All calls share one instance, so resultListener, phone, loginMode and action are overwritten
     * each time. A response handled after a later call goes to the later listener and is saved
     * with the later phone and action. The caller's params map is changed in place: the three
     * entries below are added, replacing any values already under those keys.
     */
    public void sendRequest(ResponseListener resultListener, String phone, boolean loginMode, String url, Map<String, String> params) {
        // These three entries are added on every call, so callers need not put the app key or
        // device details in params themselves.
        params.put(AppConstants.PARAM_APP_KEY, AppConstants.APP_KEY_VALUE);
        // The device name is the manufacturer and model joined by one space, for example "Acme
        // X1".
        params.put(AppConstants.PARAM_DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL);
        params.put(AppConstants.PARAM_DEVICE_TYPE, "android");
        // Overwritten at the end of this method with the domain added; until then crash reports
        // would carry only the path.
        requestDetails = url;
        this.resultListener = resultListener;
        this.phone = phone;
        this.loginMode = loginMode;
        // action follows this flag alone: true stores "login" through the SUCCESS branch, false
        // stores "logout".
        if (loginMode) {
            action = "login";
        } else {
            action = "logout";
        }

        Request<String> jsonObjectRequest = new ApiPostRequest(sessionStore.getDomain() + url, params, this, this);

        // Debug builds log the path and all parameters, including the app key added above and any
        // credentials the caller supplied.
        if (AppConstants.DEBUG)
            Log.e(TAG, url + ParamsFormatter.format(params));
        // Records the same full address used for the request, so both callbacks report where the
        // failing call went.
        requestDetails = sessionStore.getDomain() + url;
        // With Volley's DefaultRetryPolicy the first attempt waits 300000 ms, or five minutes. One
        // retry is allowed, and a multiplier of 1 doubles the timeout for it to 600000 ms, so the
        // listener may hear nothing for about fifteen minutes. A timed-out POST can also reach the
        // server twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));
        // The method returns at once; the result arrives later through onResponse or
        // onErrorResponse, and goes to whatever resultListener is set at that moment.
        requestQueue.add(jsonObjectRequest);
    }
}
