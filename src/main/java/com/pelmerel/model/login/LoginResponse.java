package com.pelmerel.model.login;

/**
 * The login reply that SessionStore keeps, read back with Gson: fields are named as its JSON keys.
 */
public class LoginResponse {
    private boolean allowcreatefranchise;
    private String downlinesuperdistpackage;

    public boolean isAllowcreatefranchise() {
        return allowcreatefranchise;
    }

    public String getDownlinesuperdistpackage() {
        return downlinesuperdistpackage;
    }
}
