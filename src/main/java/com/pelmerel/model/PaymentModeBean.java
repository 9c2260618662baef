package com.pelmerel.model;

/**
 * A payment mode, kept by SessionStore as Gson text.
 */
public class PaymentModeBean {
}
