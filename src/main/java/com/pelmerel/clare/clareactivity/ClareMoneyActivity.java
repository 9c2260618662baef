package com.pelmerel.clare.clareactivity;

import base.PlainActivity;

/**
 * Stands for the Payout screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class ClareMoneyActivity extends PlainActivity {
}
