package com.cyvaza.re.data.beans.user;

/**
 * The conditions a user sets for a mate, under their profile field numbers: the age and height
 * ranges (127 to 130, "0" no bound), the region's province and city codes (136, 137), and the
 * education, marriage, income and body picked, each its place in its list, 0 any (133, 132, 135,
 * 131).
 */
public class MateCondition implements Cloneable {

	public String ageStart = "0";
	public String ageEnd = "0";
	public String heightStart = "0";
	public String heightEnd = "0";
	public String country = "0";
	public String area = "0";
	public int education;
	public int marriage;
	public int income;
	public int bodyType;

	public MateCondition copy() throws CloneNotSupportedException {
		return (MateCondition) clone();
	}
}
