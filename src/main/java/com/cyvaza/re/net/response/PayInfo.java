package com.cyvaza.re.net.response;

import java.io.Serializable;

/** A payment the profile page would ask for: the product, its price and the way it is paid. */
public class PayInfo implements Serializable {

	public String productId;
	public int price;
	public String payType;
}
