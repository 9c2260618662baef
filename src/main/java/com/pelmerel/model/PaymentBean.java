/*
 * Carries one row of the payment statement as six strings that only setters fill, so amounts,
 * balance and timestamp are never parsed or formatted here.
 */
package com.pelmerel.model;

/**
 * One row of the payment statement.
 */
public class PaymentBean {
    private String id;
    private String credit;
    private String debit;
    private String balance;
    private String summary;
    /**
     * Plain text, like the amounts; AppConstants.TIMESTAMP_NONE is the text a transaction without
     * a timestamp carries.
     */
    private String timestamp;

    public void setId(String id) {
        this.id = id;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
