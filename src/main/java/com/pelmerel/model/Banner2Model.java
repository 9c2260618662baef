package com.pelmerel.model;

/** A banner of the second home slider. */
public class Banner2Model extends BannerModel {
}
