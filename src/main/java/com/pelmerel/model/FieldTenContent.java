package com.pelmerel.model;

/** A choice of operator field 10. */
public class FieldTenContent extends FieldContent {
}
