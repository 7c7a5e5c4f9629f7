package com.cyvaza.re.data.beans;

/** The member row of the other self center: its badge's address and its text. */
public class VipInfo {

	public String iconUrl;
	public String description;
}
