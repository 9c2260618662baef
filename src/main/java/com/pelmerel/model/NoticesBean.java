/*
 * Holds one marquee notice as a mutable pair of strings, message text and type, each set and read
 * through its accessor with no checks.
 */
package com.pelmerel.model;

/**
 * A notice line of the home marquee.
 */
public class NoticesBean {
    private String message;
    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
