package com.pelmerel.model;

/** A choice of operator field 5. */
public class FieldFiveContent extends FieldContent {
}
