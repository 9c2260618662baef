/*
 * Holds one commission slab: whole-number bounds min and max, a commission kept as text, and
 * ispercent telling how that commission reads.
 */
package com.pelmerel.model;

/**
 * A commission slab: an amount range and its commission.
 */
public class Slab {
    private int min;
    private int max;
    private boolean ispercent;
    private String commission;

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
