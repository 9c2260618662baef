package com.pelmerel.secure;

import base.PlainActivity;

/**
 * Stands for the Set MPIN screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class ForgotMpinActivity extends PlainActivity {
}
