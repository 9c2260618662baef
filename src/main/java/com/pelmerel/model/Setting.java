package com.pelmerel.model;

import yc.DmtPpiModel;

/**
 * The settings reply that SessionStore keeps, read back with Gson: fields are named as its JSON keys.
 */
public class Setting {
    private int starttime;
    private int endtime;
    private String payumoney;
    private String nativeupi;
    private String icici;
    private String lordafen;
    private String yesbank;
    private DmtPpiModel dmtppi;

    public int getStarttime() {
        return starttime;
    }

    public int getEndtime() {
        return endtime;
    }

    public String getPayumoney() {
        return payumoney;
    }

    public String getNativeupi() {
        return nativeupi;
    }

    public String getIcici() {
        return icici;
    }

    public String getLordafen() {
        return lordafen;
    }

    public String getYesbank() {
        return yesbank;
    }

    public DmtPpiModel getDmtppi() {
        return dmtppi;
    }
}
