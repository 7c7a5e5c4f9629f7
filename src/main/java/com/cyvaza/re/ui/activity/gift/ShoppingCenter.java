package com.cyvaza.re.ui.activity.gift;

/**
 * Part re's shop (route 133000 of J_Application's table), of which the self center reads only
 * fromShop: set while the user comes back from the shop, so the self center reloads a second later.
 */
public class ShoppingCenter {

	public static boolean fromShop;

	/** The shop's flag under the name the other self center reads (its reload waits a second while set); nothing sets it. */
	public static boolean isAnimating;
}
