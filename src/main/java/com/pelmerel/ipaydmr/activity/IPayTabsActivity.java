package com.pelmerel.ipaydmr.activity;

import base.PlainActivity;

/**
 * Stands for the Beneficiaries screen of the larger program, which this part does not hold: a
 * plain screen that shows its title.
 */
public class IPayTabsActivity extends PlainActivity {
}
