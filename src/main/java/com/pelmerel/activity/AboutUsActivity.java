package com.pelmerel.activity;

import base.PlainActivity;

/**
 * Stands for the About us screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class AboutUsActivity extends PlainActivity {
}
