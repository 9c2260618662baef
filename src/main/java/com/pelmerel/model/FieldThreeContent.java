package com.pelmerel.model;

/** A choice of operator field 3. */
public class FieldThreeContent extends FieldContent {
}
