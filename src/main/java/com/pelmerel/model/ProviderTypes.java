/*
 * Describes one provider type as five strings set one at a time; even the flags usemainwallet and
 * enablepin are strings, so their spelling comes from whatever fills them.
 */
package com.pelmerel.model;

/**
 * A provider type (service) and its wallet and PIN flags.
 */
public class ProviderTypes {
    private String id;
    /**
     * The service names in AppConstants, such as "Prepaid" or "Cable TV", are the server's names
     * for these types.
     */
    private String providertype;
    private String usemainwallet;
    private String timestamp;
    private String enablepin;

    public void setId(String id) {
        this.id = id;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setUsemainwallet(String usemainwallet) {
        this.usemainwallet = usemainwallet;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setEnablepin(String enablepin) {
        this.enablepin = enablepin;
    }
}
