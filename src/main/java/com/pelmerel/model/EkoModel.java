package com.pelmerel.model;

import yc.IpayDmrModel;

/** Limits of the Eko money transfer (settings block "ekodmr"). */
public class EkoModel extends IpayDmrModel {
}
