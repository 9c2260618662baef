package com.pelmerel.model;

/** A choice of operator field 7. */
public class FieldSevenContent extends FieldContent {
}
