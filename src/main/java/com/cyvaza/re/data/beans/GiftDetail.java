package com.cyvaza.re.data.beans;

/** A props or gift bag as its detail page shows it: its name, price and picture. */
public class GiftDetail {
	public String name;
	public int price;
	public String imageUrl;
}
