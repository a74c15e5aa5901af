package com.zalvinix.android;

/**
 * Endpoint URLs on the same host that loadPath and ShowImageTask build on.
 */
public class UrlConstants {
	public static final String searchUrl = String.format("https://%s/%s", "www.profiles.example", "Catalog/Search.ashx");
	public static final String displayCodeUrl = String.format("https://%s/%s", "www.profiles.example", "Catalog/CatalogItemWS.asmx/DisplayCode");
	public static final String addToFavouriteUrl = String.format("https://%s/%s", "www.profiles.example", "Catalog/CatalogItemWS.asmx/AddToFavourite");

}
