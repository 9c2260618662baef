package com.pelmerel.model;

/**
 * The settings reply that SessionStore keeps, read back with Gson: fields are named as its JSON keys.
 */
public class Setting {
}
