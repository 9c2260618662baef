package com.pelmerel.ekodmr.eko;

import base.PlainActivity;

/**
 * Stands for the Money transfer screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class MoneyActivity extends PlainActivity {
}
