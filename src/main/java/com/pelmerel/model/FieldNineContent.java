package com.pelmerel.model;

/** A choice of operator field 9. */
public class FieldNineContent extends FieldContent {
}
