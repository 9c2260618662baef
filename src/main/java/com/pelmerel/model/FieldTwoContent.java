package com.pelmerel.model;

/** A choice of operator field 2. */
public class FieldTwoContent extends FieldContent {
}
