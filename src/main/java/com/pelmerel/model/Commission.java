/*
 * Holds one provider type with its icon, a provider count and a list of per-provider DataOuter
 * entries, all filled through setters.
 */
package com.pelmerel.model;

import java.util.List;

/**
 * A provider type and the commissions of its providers.
 */
public class Commission {
    private String providertype;
    private String icon;
    /**
     * The count is stored as given and is not derived from the size of data.
     */
    private int providerscount;
    private List<DataOuter> data;

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setProviderscount(int providerscount) {
        this.providerscount = providerscount;
    }

    public void setData(List<DataOuter> data) {
        this.data = data;
    }
}
