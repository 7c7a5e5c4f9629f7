package com.cyvaza.re.data.beans;

/** The place part re knows the user by (province, city, district names; empty when not known). */
public class UserProfile {

	public String province;
	public String city;
	public String district;
}
