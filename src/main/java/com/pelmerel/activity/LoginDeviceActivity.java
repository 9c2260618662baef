package com.pelmerel.activity;

import base.PlainActivity;

/**
 * Stands for the Login history screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class LoginDeviceActivity extends PlainActivity {
}
