package com.pelmerel.model;

/**
 * A recharge handed from one flow step to the next.
 */
public class RechargeBean {
}
