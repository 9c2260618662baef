/*
 * Holds one recharge record: operator, number, amount, deduction, balance, status, time, refund
 * flags and ids. Every field is a String set through its setter. Only provider name, number,
 * amount, status and timestamp can be read back.
 */
package com.pelmerel.model;

/**
 * One of the last ten recharges.
 */
public class LastTenBean {
    private String providername;
    private String mn;
    /**
     * Amount, deduction and balance are text as well, so any sum needs a parse first.
     */
    private String amt;
    private String deduction;
    private String balance;
    private String optranid;
    private String status;
    /**
     * The timestamp is kept as set, without being parsed into a date type.
     */
    private String timestamp;
    /**
     * The refund flags are Strings, not booleans, so they hold whatever text was set, or null when
     * never set.
     */
    private String isrefundrequest;
    private String isrefundprocessed;
    private String reqid;
    private String tranid;

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
