/*
 * Holds one provider's name, code and commission, along with flags for whether it is a percent and
 * whether it comes in slabs, plus the slab list and its count.
 */
package com.pelmerel.model;

import java.util.List;

/**
 * The commission of one provider, flat or in slabs.
 */
public class DataOuter {
    private String providername;
    private String providercode;
    private boolean ispercent;
    private String commission;
    private boolean isslab;
    /**
     * slabcount is stored separately and is not checked against the size of slab.
     */
    private int slabcount;
    private List<Slab> slab;

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setIsslab(boolean isslab) {
        this.isslab = isslab;
    }

    public void setSlabcount(int slabcount) {
        this.slabcount = slabcount;
    }

    public void setSlab(List<Slab> slab) {
        this.slab = slab;
    }
}
