package com.pelmerel.model;

/** A choice of operator field 8. */
public class FieldEightContent extends FieldContent {
}
