package com.cyvaza.re.data.beans.user;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Another user's profile as the new profile page and its info tab show it, read from the numbered
 * fields of the program's Api/Userinfo/otherInfo answer ({@link #fromFields}).
 */
public class PartnerProfile implements Serializable {

	/** The verifications shown beside the score: 2 is verified. */
	public static class Certification implements Serializable {
		public int vipStatus;
		public int cardStatus;
		public int bindStatus;
	}

	public long uid;
	public int status;
	public String nickname = "";
	/** nickname under the name the info tab reads. */
	public String nickName = "";
	public String sex = "";
	public int age;
	public String height = "0";
	public String province = "";
	public String city = "";
	public long lastLoginTime = -1L;
	public int vipFlag;
	public String vipLevel;
	public String avatarUrl;
	public String coverUrl;
	public String backgroundUrl;
	public boolean followed;
	public boolean favorited;
	public String displayId = "";
	public long coins;
	public int giftCount;
	public String selfIntro = "";
	public int score;
	public int weight;
	public String hobby = "";
	public int income;
	public int education;
	public String ageFrom = "0";
	public String ageTo = "0";
	public String heightFrom = "0";
	public String heightTo = "0";
	public int workLocation;
	public String birthYear = "";
	public int zodiac = -1;
	public String nationality = "";
	public String language = "0";
	public String livingCondition = "0";
	public String car;
	public String children;
	public String wantChildren;
	public String smoking;
	public String drinking;
	public String religion;
	public String ethnicity;
	public String character;
	public String characterSub;
	public String interest;
	public String interestSub;
	public int signature;
	public int intro;
	public int source;
	public int privacy;
	public String userStatus = "0";
	public String ageRange = "0";
	public String heightRange;
	public String incomeRange;
	public String eduRange;
	public String searchStatus;
	public int level;
	public String searchType;
	public String space = "0";
	public String relation = "0";
	public String expectHeight;
	public String expectIncome;
	public String expectEdu;
	public String expectJob = "0";
	public String expectHouse = "0";
	public String expectMarriage = "0";
	public Certification certification;
	public int friendCount;
	public int medalFlag;
	public String medalUrl;
	/** The place shown after age and height (the video certification page's info line). */
	public String region = "";
	/** The user's platform ("1" this app), as the profile page is opened with it. */
	public String platform = "1";
	/**
	 * The video match page's profile rows: the region's province and city codes (fields 100, 101),
	 * the score under its name there, the profession's code (field 117, named by us; "0" none) and
	 * membership.
	 */
	public String mainCode = "";
	public String subCode = "";
	public int totalMark;
	public String work = "0";
	public boolean isVip;

	public int getScore() {
		return score;
	}

	/** The profile of uid from its numbered fields (those the own profile's pages read too). */
	public static PartnerProfile fromFields(long uid, JSONObject fields) {
		PartnerProfile profile = new PartnerProfile();
		profile.uid = uid;
		profile.displayId = String.valueOf(uid);
		profile.status = fields.optInt("status", 0);
		profile.nickname = fields.optString("1");
		profile.nickName = profile.nickname;
		profile.sex = fields.optString("2");
		profile.age = fields.optInt("21");
		String birth = fields.optString("6");
		profile.birthYear = birth.length() >= 4 ? birth.substring(0, 4) : birth;
		profile.height = String.valueOf(fields.optInt("112", fields.optInt("110")));
		profile.province = fields.optString("100");
		profile.city = fields.optString("101");
		profile.workLocation = fields.optInt("101", fields.optInt("100"));
		profile.education = fields.optInt("104");
		profile.income = fields.optInt("114");
		profile.weight = fields.optInt("187");
		profile.children = fields.optString("179", "0");
		profile.smoking = fields.optString("255", "0");
		profile.selfIntro = fields.optString("231");
		profile.ageFrom = String.valueOf(fields.optInt("127"));
		profile.ageTo = String.valueOf(fields.optInt("128"));
		profile.heightFrom = String.valueOf(fields.optInt("129"));
		profile.heightTo = String.valueOf(fields.optInt("130"));
		profile.avatarUrl = fields.optString("221", null);
		profile.lastLoginTime = fields.optLong("lastLoginTime", -1L);
		profile.score = fields.optInt("score");
		profile.coins = fields.optLong("coins");
		profile.followed = fields.optBoolean("isAttention");
		profile.favorited = fields.optBoolean("isLike");
		profile.vipFlag = fields.optBoolean("member") ? 1 : 0;
		profile.mainCode = profile.province;
		profile.subCode = profile.city;
		profile.totalMark = profile.score;
		profile.work = String.valueOf(fields.optInt("117"));
		profile.isVip = profile.vipFlag == 1;
		return profile;
	}
}
