/*
 * Sends login-style POST requests through a shared Volley queue and turns each reply into stored
 * session data plus a call to a listener. sendRequest adds the device identifier, registration id
 * and source value to the caller's map, keeps the listener and the request URL in instance fields,
 * and enqueues an ApiPostRequest with this object as both listeners. A successful HTTP reply goes
 * through onResponse to handleResponse, which branches on the reply's statuscode, writes fields
 * into the shared static SessionStore and reports a tag and a message. HTTP failures go to
 * onErrorResponse, which maps status codes to fixed messages and records the failure with
 * Crashlytics. getInstance must run before sendRequest, because only it creates sessionStore, and
 * each new request replaces the shared listener and last-URL fields.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConstants;
import listener.ResponseListener;
import network.ApiPostRequest;
import network.QueueProvider;
import zb.SessionStore;

/**
 * Singleton that posts login requests through Volley, copies the JSON reply into SessionStore and
 * reports the outcome through ResponseListener.onResult(tag, text).
 */
public class LoginController implements Response.ErrorListener, Response.Listener<String> {
    public static final String TAG = "LoginController";
    /**
     * Created once by getInstance and returned by every later call. The constructor does not set
     * it, so an object built with new is separate from the shared one.
     */
    public static LoginController instance;
    /**
     * Static and created only in getInstance, in the same step as instance. handleResponse and
     * sendRequest both use it without a null check, so a LoginController built directly with new,
     * before any getInstance call, fails on its first request.
     */
    public static SessionStore sessionStore;
    /**
     * Taken from QueueProvider for the context given at construction. sendRequest adds each of its
     * requests to this queue.
     */
    public RequestQueue requestQueue;
    /**
     * Passed to setUserLogin in both login branches. For the singleton this is the context from
     * the first getInstance call.
     */
    public Context context;
    /**
     * Text attached to the exceptions passed to FirebaseCrashlytics. It holds "blank" until the first
     * sendRequest, then the last request URL.
     */
    public String lastRequestInfo = "blank";
    /**
     * Set by each sendRequest and read when the reply arrives. Only one listener is held, so if a
     * second request is sent before the first answers, both replies are reported to the second
     * listener.
     */
    public ResponseListener callback;

    /**
     * Fetches the queue but leaves the static sessionStore untouched. getInstance creates it right
     * after calling this.
     */
    public LoginController(Context context) {
        this.context = context;
        this.requestQueue = QueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the single instance and its SessionStore on the first call. Later calls
     * return the same object and ignore their context argument, so the first caller's context is
     * the one kept.
     */
    public static LoginController getInstance(Context context) {
        if (instance == null) {
            instance = new LoginController(context);
            sessionStore = new SessionStore(context);
        }
        return instance;

    }

    /**
     * Volley hands over the body as text. All parsing and listener calls happen in handleResponse,
     * which can also be called directly with a body string.
     */
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /**
     * Receives Volley failures for requests made by sendRequest. Every path sends the tag "ERROR"
     * to the listener with one of the fixed AppConstants messages, then the Crashlytics record
     * runs.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Timeouts and lost connections, where networkResponse is null, get the generic message.
        try {
            NetworkResponse networkResponse = error.networkResponse;

            // Both the response and its body must be present for the status-code mapping. For
            // example, a 500 whose data is null falls to the else branch and gets
            // DEFAULT_ERROR_MESSAGE, not SERVER_ERROR_MESSAGE.
            if (networkResponse != null && networkResponse.data != null) {
                // Only 404, 500, 503 and 504 have their own messages. Any other code that comes
                // with a body, such as 400 or 401, gets DEFAULT_ERROR_MESSAGE.
                if (networkResponse.statusCode == 404) {
                    callback.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (networkResponse.statusCode == 500) {
                    callback.onResult("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                } else if (networkResponse.statusCode == 503) {
                    callback.onResult("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                } else if (networkResponse.statusCode == 504) {
                    callback.onResult("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                } else
                    callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
                // The debug log is written only on this path, where a response body was present.
                if (AppConstants.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // An exception raised while choosing the message is printed and replaced by the
            // default message, so the listener still hears of the failure. The Crashlytics record
            // below runs after this catch as well.
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
        }
        // Runs for every error, after the message and after the catch. Its text is lastRequestInfo
        // (the request URL) plus the Volley error.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo + " " + error.toString()));
    }

    /**
     * Parses the login reply. Any JSONException, including one from a missing required key, lands
     * in the catch below: the user sees the generic error and setUserLogin is not called for that
     * reply.
     */
    public void handleResponse(String response) {
        try {
            // These three bodies count as no answer. For a body of "[]" the listener gets the tag
            // "ELSE" with "Server not Responding!". Nothing is stored, and no Crashlytics record
            // is made, because no exception is thrown.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                // Both statuscode and status are required for every reply that gets past the
                // empty-body check. Every branch below that reports passes status on as the
                // listener's message text.
                String statusCode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // statuscode picks the branch by exact, case-sensitive match: "SUCCESS",
                // "LOGINOTP", "FAILED", and anything else, which is reported with the tag "ERROR".
                if (statusCode.equals("SUCCESS")) {

                    // Every field below is read with getString, which throws when the key is
                    // absent, so a SUCCESS reply must carry each key even where the value is not
                    // used later. Non-string JSON values are turned into text; for example, a
                    // balance of 150.5 becomes "150.5".
                    String balance = jsonObject.getString("balance");
                    String dmrbalance = jsonObject.getString("dmrbalance");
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
                    String enablemoneytransferimps = jsonObject.getString("enablemoneytransferimps");
                    String enabledthconnection = jsonObject.getString("enabledthconnection");
                    String enablebusbooking = jsonObject.getString("enablebusbooking");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String enablewaterbill = jsonObject.getString("enablewaterbill");
                    String enabletrafficchallan = jsonObject.getString("enabletrafficchallan");
                    String enablewalletrecharge = jsonObject.getString("enablewalletrecharge");
                    String enablepancardapplication = jsonObject.getString("enablepancardapplication");
                    String enablejiophonebooking = jsonObject.getString("enablejiophonebooking");
                    String enableloan = jsonObject.getString("enableloan");
                    String enablefastag = jsonObject.getString("enablefastag");
                    String enablecabletv = jsonObject.getString("enablecabletv");
                    String enableclubsandassociations = jsonObject.getString("enableclubsandassociations");
                    String enablecreditcard = jsonObject.getString("enablecreditcard");
                    String enableeducationfees = jsonObject.getString("enableeducationfees");
                    String enablehealthinsurance = jsonObject.getString("enablehealthinsurance");
                    String enablehospital = jsonObject.getString("enablehospital");
                    String enablehousingsociety = jsonObject.getString("enablehousingsociety");
                    String enablelifeinsurance = jsonObject.getString("enablelifeinsurance");
                    String enablelpggas = jsonObject.getString("enablelpggas");
                    String enablemunicipalservices = jsonObject.getString("enablemunicipalservices");
                    String enablemunicipaltaxes = jsonObject.getString("enablemunicipaltaxes");
                    String enablemutualfund = jsonObject.getString("enablemutualfund");
                    String enablesubscriptionfees = jsonObject.getString("enablesubscriptionfees");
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
                    String otpstatus = jsonObject.getString("otpstatus");
                    // Read only in this branch. It fills the position after addunitid in
                    // setUserLogin; the LOGINOTP branch puts the literal "00" in that same
                    // position and never reads this key.
                    String apiToken = jsonObject.getString("apiToken");
                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enableclareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");


                    String enablemembers = jsonObject.getString("enablemembers");
                    String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    // Not read from the reply. setUserLogin receives an empty string in this
                    // position in both branches.
                    String customermobile = "";
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                    String downlineMasterDistPackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlineDistributorPackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineRetailerPackage = jsonObject.getString("downlineretailerpackage");

                    String enableekoimps = jsonObject.getString("enableekoimps");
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
                    String enableinstantpaydmr = jsonObject.getString("enableinstantpaydmr");
                    String enablemplan = jsonObject.getString("enablemplan");

                    String enablePg = jsonObject.getString("enablepg");
                    String pgMinAmt = jsonObject.getString("pgminamt");
                    String pgMaxAmt = jsonObject.getString("pgmaxamt");

                    String enablepgmain = jsonObject.getString("enablepgmain");
                    String enablepgdmr = jsonObject.getString("enablepgdmr");
                    String razorpayKey = jsonObject.getString("razorpay_key");
                    String razorpayKeyDmr = jsonObject.getString("razorpay_key_dmr");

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

                    String fingpay_merchantLoginPin = jsonObject.getString("fingpay_merchantLoginPin");

                    String enableipayaeps = jsonObject.getString("enableipayaeps");
                    String enablefingpayaeps = jsonObject.getString("enablefingpayaeps");

                    String enablevoicenotification = jsonObject.getString("enablevoicenotification");
                    String referralcode = jsonObject.getString("referralcode");
                    String referralmessage = jsonObject.getString("referralmessage");
                    
                    String createpin = jsonObject.getString("createpin");

                    String isekokycapproved = jsonObject.getString("isekokycapproved");
                    String isipaykycapproved = jsonObject.getString("isipaykycapproved");
                    String ipaydmrkycmandatory = jsonObject.getString("ipaydmrkycmandatory");
                    // These five keys are optional, and has() chooses the fallback: an empty
                    // string for all but the steps, which default to "[]" so the stored value
                    // stays JSON array text. They are written to sessionStore here, before the
                    // remaining required keys are read, so they stay saved even if a later key is
                    // missing.
                    sessionStore.setReferralTitle(jsonObject.has("referraltitle")?jsonObject.getString("referraltitle"):"");
                    sessionStore.setReferralSteps(jsonObject.has("referralsteps")?jsonObject.getString("referralsteps"):"[]");
                    sessionStore.setReferralNotes(jsonObject.has("referralnotes")?jsonObject.getString("referralnotes"):"");
                    sessionStore.setReferralCode(jsonObject.has("referalcode")?jsonObject.getString("referalcode"):"");
                    sessionStore.setReferralMessage(jsonObject.has("referralmessage")?jsonObject.getString("referralmessage"):"");
                    // enablekyc, kycstatus and kycremark are required top-level keys, unlike the
                    // kyc object below, which may be absent.
                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");
                    String kycaadhaarnumber = "";
                    String kycpan = "";
                    String kycgstin = "";
                    String kycaadhaarfilepath = "";
                    String kycaadhaarfile2path = "";
                    String kycpancardfilepath = "";
                    String kycprofilepicturepath = "";
                    String kycshoppicturepath = "";
                    String kycgstfilepath = "";
                    // kyc may be absent or JSON null; getString turns a JSON null into the text
                    // "null", and this check relies on that. In either case all nine kyc values
                    // stay empty strings. When kyc is present it must be an object holding all
                    // nine keys, or getJSONObject or getString throws into the catch.
                    if(jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycjson = jsonObject.getJSONObject("kyc");
                        kycaadhaarnumber = kycjson.getString("aadhaarnumber");
                        kycpan = kycjson.getString("pancard");
                        kycgstin = kycjson.getString("gstin");
                        kycaadhaarfilepath = kycjson.getString("aadhaarfilepath");
                        kycaadhaarfile2path = kycjson.getString("aadhaarfile2path");
                        kycpancardfilepath = kycjson.getString("pancardfilepath");
                        kycprofilepicturepath = kycjson.getString("profilepicturepath");
                        kycshoppicturepath = kycjson.getString("shoppicturepath");
                        kycgstfilepath = kycjson.getString("gstfilepath");
                    }

                    // notices is required and must be a JSON array, and String.valueOf stores its
                    // JSON text. Like the referral values, it is saved before otpstatus is
                    // checked, so it is kept even when setUserLogin is skipped.
                    sessionStore.setAppNotices(String.valueOf(jsonObject.getJSONArray("notices")));
                    // Defaults for a reply with no last recharge: provider, number and status are
                    // empty, the amount is "0.0", and the timestamp is the text "null".
                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String timestamp = "null";
                    String rechargestatus = "";

                    // lastrecharge is required as a key but may be JSON null, which getString
                    // reports as "null". For example, "lastrecharge": null keeps the defaults
                    // above and passes amt "0.0", while an object with amt 20 passes "20". Any
                    // other non-object value makes getJSONObject throw.
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject jsonLastRecharge = jsonObject.getJSONObject("lastrecharge");
                        providername = jsonLastRecharge.getString("providername");
                        mn = jsonLastRecharge.getString("mn");
                        amt = jsonLastRecharge.getString("amt");
                        timestamp = jsonLastRecharge.getString("timestamp");
                        rechargestatus = jsonLastRecharge.getString("status");
                    }

                    // No OTP step pending: store the session as logged in
                    if (otpstatus.equals("false")) {
                        // setUserLogin takes well over a hundred positional strings. Swapping two
                        // neighbours still compiles and stores values under the wrong fields, so
                        // keep this order in step with the method's parameter list. If otpstatus
                        // is anything other than "false", nothing is saved and the listener gets
                        // no message.
                        sessionStore.setUserLogin(context, "login", sessionStore.getUserName(), ""
                                , balance, lastlogin, lastactivity, email, showad, addunitid
                                , apiToken, "hi", firstname, lastname, pincode, address, district
                                , outletname, enablemobile, enablepostpaid, enabledth, enabledatacard
                                , enableelectricity, enablegas, enablebroadband, enableinsurance
                                , enablemoneytransferimps, enabledthconnection, enablebusbooking, enablelandline, enablewaterbill, enabletrafficchallan, enablewalletrecharge
                                , dob, role, providername, mn, amt, timestamp, rechargestatus, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests
                                , showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath

                                , enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, customermobile, showcustomermobileinelectricity, enabletranservedmr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage
                                , allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr

                                , enableekoimps, kycaadhaarnumber, kycpan, kycgstin, kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, kycgstfilepath, enableKyc, kycStatus, kycRemark
                                , enablemplan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgMinAmt, pgMaxAmt, enablePg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr, razorpayKey, razorpayKeyDmr
                                , enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt
                                , enableloan, enablefastag, enablecabletv, enableclubsandassociations, enablecreditcard, enableeducationfees, enablehealthinsurance, enablehospital, enablehousingsociety, enablelifeinsurance, enablelpggas, enablemunicipalservices, enablemunicipaltaxes, enablemutualfund, enablesubscriptionfees
                                , enablepancardapplication, enablejiophonebooking
                                , utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount, enablerazorpayupiintent
                                , upinativeapi, bulkpaytoken, filesdomain, fingpay_merchantLoginPin, enableipayaeps, enablefingpayaeps, enablevoicenotification, referralcode, referralmessage
                                , state, isekokycapproved, createpin, isipaykycapproved, ipaydmrkycmandatory
                        );

                        // The raw reply text is also stored, after the parsed fields, so both are
                        // in place before the listener is told.
                        sessionStore.setLogin(response);
                        // The tag is "SUCCESS", and the message is the reply's status field.
                        callback.onResult(statusCode, status);
                    }

                } else if (statusCode.equals("LOGINOTP")) {
                    // Reads the same required keys as the SUCCESS branch, except that apiToken and
                    // the kyc gstin are not read, so a LOGINOTP reply may omit them. Any other
                    // missing key ends in the catch, with no setUserLogin call for this reply.
                    String balance = jsonObject.getString("balance");
                    String dmrbalance = jsonObject.getString("dmrbalance");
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
                    String enablemoneytransferimps = jsonObject.getString("enablemoneytransferimps");
                    String enabledthconnection = jsonObject.getString("enabledthconnection");
                    String enablebusbooking = jsonObject.getString("enablebusbooking");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String enablewaterbill = jsonObject.getString("enablewaterbill");
                    String enabletrafficchallan = jsonObject.getString("enabletrafficchallan");
                    String enablewalletrecharge = jsonObject.getString("enablewalletrecharge");
                    String enablepancardapplication = jsonObject.getString("enablepancardapplication");
                    String enablejiophonebooking = jsonObject.getString("enablejiophonebooking");
                    String enableloan = jsonObject.getString("enableloan");
                    String enablefastag = jsonObject.getString("enablefastag");
                    String enablecabletv = jsonObject.getString("enablecabletv");
                    String enableclubsandassociations = jsonObject.getString("enableclubsandassociations");
                    String enablecreditcard = jsonObject.getString("enablecreditcard");
                    String enableeducationfees = jsonObject.getString("enableeducationfees");
                    String enablehealthinsurance = jsonObject.getString("enablehealthinsurance");
                    String enablehospital = jsonObject.getString("enablehospital");
                    String enablehousingsociety = jsonObject.getString("enablehousingsociety");
                    String enablelifeinsurance = jsonObject.getString("enablelifeinsurance");
                    String enablelpggas = jsonObject.getString("enablelpggas");
                    String enablemunicipalservices = jsonObject.getString("enablemunicipalservices");
                    String enablemunicipaltaxes = jsonObject.getString("enablemunicipaltaxes");
                    String enablemutualfund = jsonObject.getString("enablemutualfund");
                    String enablesubscriptionfees = jsonObject.getString("enablesubscriptionfees");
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
                    String otpstatus = jsonObject.getString("otpstatus");
                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enableclareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");


                    String enablemembers = jsonObject.getString("enablemembers");
                    String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    String customermobile = "";
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                    String downlineMasterDistPackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlineDistributorPackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineRetailerPackage = jsonObject.getString("downlineretailerpackage");

                    String enableekoimps = jsonObject.getString("enableekoimps");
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
                    String enableinstantpaydmr = jsonObject.getString("enableinstantpaydmr");
                    String enablemplan = jsonObject.getString("enablemplan");

                    String enablePg = jsonObject.getString("enablepg");
                    String pgMinAmt = jsonObject.getString("pgminamt");
                    String pgMaxAmt = jsonObject.getString("pgmaxamt");

                    String enablepgmain = jsonObject.getString("enablepgmain");
                    String enablepgdmr = jsonObject.getString("enablepgdmr");
                    String razorpayKey = jsonObject.getString("razorpay_key");
                    String razorpayKeyDmr = jsonObject.getString("razorpay_key_dmr");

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

                    String fingpay_merchantLoginPin = jsonObject.getString("fingpay_merchantLoginPin");

                    String enableipayaeps = jsonObject.getString("enableipayaeps");
                    String enablefingpayaeps = jsonObject.getString("enablefingpayaeps");

                    String enablevoicenotification = jsonObject.getString("enablevoicenotification");

                    String referralcode = jsonObject.getString("referralcode");
                    String referralmessage = jsonObject.getString("referralmessage");
                    String createpin = jsonObject.getString("createpin");

                    String isekokycapproved = jsonObject.getString("isekokycapproved");
                    String isipaykycapproved = jsonObject.getString("isipaykycapproved");
                    String ipaydmrkycmandatory = jsonObject.getString("ipaydmrkycmandatory");
                    sessionStore.setReferralTitle(jsonObject.has("referraltitle")?jsonObject.getString("referraltitle"):"");
                    sessionStore.setReferralSteps(jsonObject.has("referralsteps")?jsonObject.getString("referralsteps"):"[]");
                    sessionStore.setReferralNotes(jsonObject.has("referralnotes")?jsonObject.getString("referralnotes"):"");
                    sessionStore.setReferralCode(jsonObject.has("referalcode")?jsonObject.getString("referalcode"):"");
                    sessionStore.setReferralMessage(jsonObject.has("referralmessage")?jsonObject.getString("referralmessage"):"");
                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");
                    // No kyc gstin is kept in this branch. setUserLogin receives "" in that
                    // position instead.
                    String kycaadhaarnumber = "";
                    String kycpan = "";
                    String kycaadhaarfilepath = "";
                    String kycaadhaarfile2path = "";
                    String kycpancardfilepath = "";
                    String kycprofilepicturepath = "";
                    String kycshoppicturepath = "";
                    String kycgstfilepath = "";
                    if(jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycjson = jsonObject.getJSONObject("kyc");
                        kycaadhaarnumber = kycjson.getString("aadhaarnumber");
                        kycpan = kycjson.getString("pancard");
                        kycaadhaarfilepath = kycjson.getString("aadhaarfilepath");
                        kycaadhaarfile2path = kycjson.getString("aadhaarfile2path");
                        kycpancardfilepath = kycjson.getString("pancardfilepath");
                        kycprofilepicturepath = kycjson.getString("profilepicturepath");
                        kycshoppicturepath = kycjson.getString("shoppicturepath");
                        kycgstfilepath = kycjson.getString("gstfilepath");
                    }

                    // The notices array and lastrecharge are handled as in the SUCCESS branch, and
                    // notices are again saved before otpstatus is checked.
                    sessionStore.setAppNotices(String.valueOf(jsonObject.getJSONArray("notices")));
                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String timestamp = "null";
                    String rechargestatus = "";

                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject jsonLastRecharge = jsonObject.getJSONObject("lastrecharge");
                        providername = jsonLastRecharge.getString("providername");
                        mn = jsonLastRecharge.getString("mn");
                        amt = jsonLastRecharge.getString("amt");
                        timestamp = jsonLastRecharge.getString("timestamp");
                        rechargestatus = jsonLastRecharge.getString("status");
                    }

                    // OTP verification still pending: store the session as logged out
                    if (otpstatus.equals("true")) {
                        // "00" takes the place that the SUCCESS call fills with apiToken, and "hi"
                        // follows it in both calls. The other positions match the SUCCESS call. If
                        // otpstatus is anything other than "true", nothing is saved and the
                        // listener gets no message.
                        sessionStore.setUserLogin(context, "logout", sessionStore.getUserName()
                                , "", balance, lastlogin, lastactivity, email, showad, addunitid, "00", "hi"
                                , firstname, lastname, pincode, address, district, outletname, enablemobile, enablepostpaid
                                , enabledth, enabledatacard, enableelectricity, enablegas
                                , enablebroadband, enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking, enablelandline, enablewaterbill, enabletrafficchallan, enablewalletrecharge
                                , dob, role, providername, mn, amt, timestamp, rechargestatus, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests
                                , showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath

                                , enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, customermobile, showcustomermobileinelectricity, enabletranservedmr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage
                                , allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr

                                , enableekoimps, kycaadhaarnumber, kycpan, "", kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, kycgstfilepath, enableKyc, kycStatus, kycRemark
                                , enablemplan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgMinAmt, pgMaxAmt, enablePg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr, razorpayKey, razorpayKeyDmr
                                , enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt
                                , enableloan, enablefastag, enablecabletv, enableclubsandassociations, enablecreditcard, enableeducationfees, enablehealthinsurance, enablehospital, enablehousingsociety, enablelifeinsurance, enablelpggas, enablemunicipalservices, enablemunicipaltaxes, enablemutualfund, enablesubscriptionfees
                                , enablepancardapplication, enablejiophonebooking
                                , utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount, enablerazorpayupiintent
                                , upinativeapi, bulkpaytoken, filesdomain, fingpay_merchantLoginPin, enableipayaeps, enablefingpayaeps, enablevoicenotification
                                , referralcode, referralmessage, state, isekokycapproved, createpin, isipaykycapproved, ipaydmrkycmandatory
                        );

                        // As in SUCCESS, the raw reply is stored after the parsed fields, and then
                        // the listener gets the tag "LOGINOTP" with the status text.
                        sessionStore.setLogin(response);
                        callback.onResult(statusCode, status);
                    }
                } else if (statusCode.equals("FAILED")) {
                    // A FAILED reply stores nothing and passes its tag and status text on
                    // unchanged. Any other statuscode, say "PENDING", is reported with the tag
                    // "ERROR" and the server's status text, also without storing anything.
                    callback.onResult(statusCode, status);
                } else
                    callback.onResult("ERROR", status);
            } else {
                // This is the one path that reports the tag "ELSE". Its message is fixed rather
                // than taken from the reply.
                callback.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // Catches JSON errors, such as a missing required key or a non-object kyc, and other
            // exceptions from the session setters. The listener gets the tag "ERROR" with a fixed
            // message, and setLogin has not stored the raw reply, though referral values and
            // notices may already be saved.
            callback.onResult("ERROR", "Something wrong happening!!!");
            // Only lastRequestInfo is attached here, not the exception or the body.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo));
            // The exception text is logged only when AppConstants.DEBUG is set.
            if (AppConstants.DEBUG) Log.e(TAG, e.toString());
        }
        // Runs after every outcome, caught exceptions included, so the raw body is logged even
        // when parsing failed.
        if (AppConstants.DEBUG) {
            if (AppConstants.DEBUG) Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * Enqueues a POST and returns before any reply. The result arrives later through onResponse or
     * onErrorResponse, which both report to callback. getInstance must have run first, because
     * sessionStore is read here.
     */
    public void sendRequest(ResponseListener callback, String urlString, Map<String, String> params) {
        // The caller's map is changed in place: three entries are added, replacing any values the
        // caller set under the same keys. The map must accept put; an unmodifiable map throws
        // here, before anything is sent or any field changes.
        params.put(AppConstants.KEY_DEVICE_ID, sessionStore.getDeviceIdentifier());
        params.put(AppConstants.KEY_REG_ID, sessionStore.getRegId());
        params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_VALUE);
        lastRequestInfo = params.toString();
        // Replaces the listener of any earlier request that has not answered yet.
        this.callback = callback;
        // The domain is read from sessionStore on every call and joined to urlString with no
        // separator, so one of them must supply the slash between them. A changed domain applies
        // from the next request on.
        String apiUrl = sessionStore.getDomain() + urlString;
        // This object is passed for both listener arguments, because it implements both Volley
        // listener interfaces. The extended params map goes along as the POST parameters.
        Request<String> stringRequest = new ApiPostRequest(apiUrl, params, this, this);
        // When AppConstants.DEBUG is set, this logs the full URL followed directly by the params
        // text, including the added device and registration ids.
        if (AppConstants.DEBUG) {
            Log.e(LoginController.TAG, sessionStore.getDomain() + urlString + params.toString());
        }
        // From here on lastRequestInfo is the full URL, the text that onErrorResponse and the
        // parse-failure path attach to their Crashlytics records.
        lastRequestInfo = sessionStore.getDomain() + urlString;
        // Volley's DefaultRetryPolicy takes the timeout in milliseconds, the retry count and the
        // backoff multiplier. The first attempt may wait 300000 ms and one retry is allowed; with
        // a multiplier of 1.0 the retry's timeout becomes 300000 + 300000 × 1.0 = 600000 ms. So
        // two timeouts add up to about 900000 ms before onErrorResponse runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        // Adding the request to the queue starts it. The reply is handled only by the listener
        // methods, not by code in this method.
        requestQueue.add(stringRequest);
    }

}
