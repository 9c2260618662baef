package com.pelmerel.ipaykyc;

import base.PlainActivity;

/**
 * Stands for the Money transfer KYC screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class KYCIPayActivity extends PlainActivity {
}
