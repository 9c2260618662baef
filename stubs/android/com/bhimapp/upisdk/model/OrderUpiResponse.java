package com.bhimapp.upisdk.model;

/**
 * Stand-in for the UPI SDK (not served): the order that the server created, and its UPI link.
 */
public class OrderUpiResponse {
    private final String orderId;
    private final String upiLink;

    public OrderUpiResponse(String orderId, String upiLink) {
        this.orderId = orderId;
        this.upiLink = upiLink;
    }
}
