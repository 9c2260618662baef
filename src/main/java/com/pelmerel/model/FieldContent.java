package com.pelmerel.model;

/**
 * One {name, value} choice of an operator field, tagged with the operator's providercode.
 */
public class FieldContent {
    private String id;
    private String name;
    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
