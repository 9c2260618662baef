package com.pelmerel.model;

/** A choice of operator field 6. */
public class FieldSixContent extends FieldContent {
}
