/*
 * Mirrors the stored login reply: Gson fills the private fields by name, so each field name has to
 * match its JSON key exactly or that field keeps its default. A key missing from the reply leaves
 * a boolean false and a string or object null, so a false flag cannot tell "off" from "absent".
 * The nested Kyc and Check classes follow the same rule; their public fields are capitalised to
 * match their keys.
 */
package com.pelmerel.model.login;

/**
 * The login reply that SessionStore keeps, read back with Gson: fields are named as its JSON keys.
 */
public class LoginResponse {
    private boolean allowcreatefranchise;
    private String downlinesuperdistpackage;
    private boolean enablesidemenus;
    private boolean enablebottommenus;
    private boolean ipaydmrkycmandatory;
    private boolean isipaykycapproved;
    private String certificateurl;
    private String userid;
    private boolean enablegoogleplayrecharge;
    private boolean enabledmtppi;
    private boolean enablescantopay;
    private boolean enablewallettowallettransfer;
    private boolean enablesocialmediaicons;
    private String mainwalletname;
    private String dmrwalletname;
    /**
     * Null when the reply has no kyc object, so read Aadhaarverify or Pancardverify only after
     * checking it.
     */
    private Kyc kyc;
    private String referralmessage;
    private String ipayoutletid;

    public boolean isAllowcreatefranchise() {
        return allowcreatefranchise;
    }

    public String getDownlinesuperdistpackage() {
        return downlinesuperdistpackage;
    }

    public boolean isEnablesidemenus() {
        return enablesidemenus;
    }

    public boolean isEnablebottommenus() {
        return enablebottommenus;
    }

    public boolean isIpaydmrkycmandatory() {
        return ipaydmrkycmandatory;
    }

    /**
     * The doubled "is" is the JSON key isipaykycapproved behind the usual boolean getter prefix.
     */
    public boolean isIsipaykycapproved() {
        return isipaykycapproved;
    }

    public String getCertificateurl() {
        return certificateurl;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isEnablegoogleplayrecharge() {
        return enablegoogleplayrecharge;
    }

    public boolean isEnabledmtppi() {
        return enabledmtppi;
    }

    public boolean isEnablescantopay() {
        return enablescantopay;
    }

    public boolean isEnablewallettowallettransfer() {
        return enablewallettowallettransfer;
    }

    public boolean isEnablesocialmediaicons() {
        return enablesocialmediaicons;
    }

    public String getMainwalletname() {
        return mainwalletname;
    }

    public String getDmrwalletname() {
        return dmrwalletname;
    }

    public Kyc getKyc() {
        return kyc;
    }

    public String getReferralmessage() {
        return referralmessage;
    }

    public String getIpayoutletid() {
        return ipayoutletid;
    }

    /** The KYC state: each check verified or not, with its value. */
    public static class Kyc {
        /**
         * Either check is null when its key is absent from the kyc object.
         */
        public Check Aadhaarverify;
        public Check Pancardverify;
    }

    public static class Check {
        /**
         * False both when the key says false and when it is missing.
         */
        public boolean Isverified;
        public String Value;
    }
}
