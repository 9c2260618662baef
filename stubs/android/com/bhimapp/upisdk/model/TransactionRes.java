package com.bhimapp.upisdk.model;

/**
 * Stand-in for the UPI SDK (not served): the server's status of a paid order.
 */
public class TransactionRes {
    private final String statuscode;
    private final String status;

    public TransactionRes(String statuscode, String status) {
        this.statuscode = statuscode;
        this.status = status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return statuscode + ": " + status;
    }
}
