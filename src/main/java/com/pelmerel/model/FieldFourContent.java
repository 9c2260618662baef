package com.pelmerel.model;

/** A choice of operator field 4. */
public class FieldFourContent extends FieldContent {
}
