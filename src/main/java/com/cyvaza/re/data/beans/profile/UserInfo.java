package com.cyvaza.re.data.beans.profile;

import com.cyvaza.re.util.NumberUtil;

import java.util.Calendar;

/**
 * The user part re's member pages stand for (MemberMatchActivity): the uid and sex ("m" or "f");
 * for the own info tab (MyInfoFragment) also the profile's rows, read from the login's profile
 * fields by {@link #readFields} (codes count from 1, 0 is not filled in).
 */
public class UserInfo extends com.cyvaza.re.data.beans.user.UserInfo {

	public long uid;
	public String sex = "";

	public String gender = "";
	public String nickname = "";
	public String avatar = "";
	public String introduction = "";
	public String birthYear = "";
	public String birthMonthDay = "";
	public String age = "0";
	/** The place: a city's code (or a province's). */
	public int location;
	public int marriage;
	public int heightDisplay;
	public String hometownProvince = "0";
	public String hometownCity = "0";
	public int education;
	public int income;
	public int profession;
	public int weight;
	public String bodyShape;
	public String signature;
	public String bloodType;
	public String constellation;
	public String looks = "0";
	public String personality;
	public String interests;
	public int industry;
	public String company;
	public String major;
	public String workplace;
	public String language;
	public String faith;
	/** The partner the user wants (the mate conditions' fields). */
	public Requirement requirement = new Requirement();
	public String ageDesire;
	public String heightDesireRange;
	public String incomeRange;
	public String educationRange;
	public String housingRange;
	public String carRange;
	public String marriageWish;
	public String ageRange;
	public String nationalityId;
	public String nativeProvince = "0";
	public String nativeCity = "0";
	public String birthProvince = "0";
	public String birthCity = "0";
	public int siblings;
	public int children;
	public String familyRank;
	public String parentsStatus;
	public int smoking;
	public int drinking;
	public String desireDrinking;
	public String religion;
	public String desireReligion;
	public String desireResidence;
	public int desireZodiac;
	public int ageValue;
	public int heightValue;
	public int incomeValue;
	public String educationValue;
	public int housingValue;
	public String universityId;
	public int carValue;
	public int siblingsValue;
	public int childrenValue;

	/** The partner wanted: bounds "0" when open, codes 0 when any. */
	public static class Requirement {
		public String minHeight = "0";
		public String maxHeight = "0";
		public String minAge = "0";
		public String maxAge = "0";
		public String province = "0";
		public String city = "0";
		public int income;
		public int education;
		public int housing;
		public int car;
	}

	/**
	 * The rows of a profile JSON of numbered fields, as the backend keeps them and the edit pages
	 * write them (2 sex, 6 birth date or year, 5 month and day, 100/101 province/city, 104
	 * education, 111 marriage, 114 income, 179 children, 185/186 hometown, 187 weight, 231 the
	 * monologue, 243 siblings, 255 smoking; the mate conditions 127-137).
	 */
	public void readFields(String json) {
		org.json.JSONObject fields;
		try {
			fields = new org.json.JSONObject(json == null ? "{}" : json);
		} catch (org.json.JSONException e) {
			fields = new org.json.JSONObject();
		}
		if (fields.optString("2").length() > 0) {
			gender = fields.optString("2");
		}
		String birth = fields.optString("6");
		birthYear = birth.length() >= 4 ? birth.substring(0, 4) : birth;
		birthMonthDay = fields.optString("5");
		if (birthMonthDay.isEmpty() && birth.length() >= 10) {
			birthMonthDay = birth.substring(5, 7) + birth.substring(8, 10);
		}
		int year = NumberUtil.parse(birthYear);
		age = String.valueOf(year > 0 ? Calendar.getInstance().get(Calendar.YEAR) - year : 0);
		location = NumberUtil.parse(fields.optString("101")) > 0 ? NumberUtil.parse(fields.optString("101")) : NumberUtil.parse(fields.optString("100"));
		education = NumberUtil.parse(fields.optString("104"));
		marriage = NumberUtil.parse(fields.optString("111"));
		income = NumberUtil.parse(fields.optString("114"));
		children = NumberUtil.parse(fields.optString("179"));
		hometownProvince = String.valueOf(NumberUtil.parse(fields.optString("185")));
		hometownCity = String.valueOf(NumberUtil.parse(fields.optString("186")));
		weight = NumberUtil.parse(fields.optString("187"));
		introduction = fields.optString("231");
		siblings = NumberUtil.parse(fields.optString("243"));
		smoking = NumberUtil.parse(fields.optString("255"));
		requirement.minAge = String.valueOf(NumberUtil.parse(fields.optString("127")));
		requirement.maxAge = String.valueOf(NumberUtil.parse(fields.optString("128")));
		requirement.minHeight = String.valueOf(NumberUtil.parse(fields.optString("129")));
		requirement.maxHeight = String.valueOf(NumberUtil.parse(fields.optString("130")));
		requirement.province = String.valueOf(NumberUtil.parse(fields.optString("136")));
		requirement.city = String.valueOf(NumberUtil.parse(fields.optString("137")));
		requirement.education = NumberUtil.parse(fields.optString("133"));
		requirement.income = NumberUtil.parse(fields.optString("135"));
	}
}
