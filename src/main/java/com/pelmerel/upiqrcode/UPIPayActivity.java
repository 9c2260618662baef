package com.pelmerel.upiqrcode;

import base.PlainActivity;

/**
 * Stands for the UPI scan and pay screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class UPIPayActivity extends PlainActivity {
}
