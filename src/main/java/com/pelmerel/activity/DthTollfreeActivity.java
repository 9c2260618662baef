package com.pelmerel.activity;

import base.PlainActivity;

/**
 * Stands for the DTH toll-free numbers screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class DthTollfreeActivity extends PlainActivity {
}
