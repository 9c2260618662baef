package com.pelmerel.micro;

import base.PlainActivity;

/**
 * Stands for the AEPS report screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class AepsReportActivity extends PlainActivity {
}
