package com.pelmerel.model;

/** A choice of operator field 1. */
public class FieldOneContent extends FieldContent {
}
