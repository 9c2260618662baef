package com.pelmerel.usingupi.activity;

import base.PlainActivity;

/**
 * Stands for the Add money by UPI screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class UsingUPIPayuActivity extends PlainActivity {
}
