package com.cyvaza.re.data.beans.user;

/**
 * A user's account as part re keeps it: the user's id, the account (number or e-mail; the uid for
 * a login part re did not make) with its password after a register, and the login's credential
 * (its token), which re's web pages sign their addresses with, and the user's note (the profile's
 * monologue, field 231); and the profile's rows that the edit pages show and send, under their
 * field numbers: the friend's age (7), the family's province and city (102, 103), the hometown's
 * (185, 186), the family income (163) and the siblings (243), the heart's height, body and the
 * educations liked and not liked (241, 242, 154, 155); a list's field is its place counted from 1,
 * 0 none; and the conditions set for a mate; and the basic page's rows: sex (2, "m" or "f"), the
 * birth year and month-day (from 6, 5), height (112, text), province and city (100, 101),
 * education (104) and housing (105) counted from 1, salary (116, a place), income (114, the
 * entry's number), house (121) and car (122) codes, children (179), and under the page's names
 * the age difference (childrenStatus, 184), the height difference (incomeLevel, 182, tens),
 * drinking (weight, 187) and the constellation (wantChild, 119) counted from 1, marriage (111, a
 * place) and the living status (smoking, 255, counted from 2), as the home page reads those lists.
 */
public class UserInfo implements Cloneable {

	/** The logged-in user's (UserSession.getUser): uid, login name (the uid), nickname, avatar address. */
	public long uid;
	public String loginName;
	public String nickname = "";
	/** The nickname under the name the video call reads it (UserSession sets both). */
	public String nickName = "";
	public String avatarUrl = "";
	/** The sex ("m" or "f") under the name the member plan reads, and the register time (milliseconds). */
	public String sex;
	public long registerTime;
	/** The channel the user came by (the program's users: none) and the login's advert: 1 none to show. */
	public String channel = "";
	public int advertFlag = 1;
	public String advertContent = "";
	/** Member status (1: a member, shown in the self center's member look) and credit (-1: none counted). */
	public int vipStatus;
	public int credit = -1;

	public long userId;
	public String account;
	public String password;
	public String credential;
	public String note;
	public int friendAge;
	public String familyProvince = "0";
	public String familyCity = "0";
	public String hometownProvince = "0";
	public String hometownCity = "0";
	public int familyIncome;
	public int siblings;
	public int loveHeight;
	public int loveBody;
	public int lovePrefS;
	public int lovePrefNs;
	public MateCondition mateCondition = new MateCondition();
	public String gender;
	public String birthYear;
	public String birthMonthDay;
	public String height = "";
	public String province = "0";
	public String city = "0";
	public int education;
	public int housing;
	public int salary;
	public int income;
	public int house;
	public int car;
	public int children;
	public int childrenStatus;
	public int incomeLevel;
	public int weight;
	public int marriage;
	public int wantChild;
	public int smoking;

	public UserInfo copy() throws CloneNotSupportedException {
		UserInfo copy = (UserInfo) clone();
		copy.mateCondition = mateCondition.copy();
		return copy;
	}
	/** The verifications of the user's own page (the login's profile; null: none known). */
	public AuthState authState;
	/** The user's photo count (the login's profile field 123). */
	public int photoCount;
	/** The own home page's header: the birth date ("1998-04-12", profile field 6), the name's highlight (1 a member's), the cover and album pictures, the reliability score and the charm. */
	public String birthday = "";
	public int nameHighlight;
	public String coverUrl = "";
	public String albumUrl = "";
	public int score;
	public int charm;
	/** The video match page's rows of the logged-in user (as {@link PartnerProfile}'s): region codes, score, profession code, membership. */
	public String mainCode = "";
	public String subCode = "";
	public int totalMark;
	public int work;
	public boolean isVip;
	/** What the other self center shows of the user: frame, background, name style, profile completion (percent), level, services as badges. */
	public String photoFrameUrl = "";
	public String backgroundUrl = "";
	public int nicknameStyle;
	public String infoCompletion = "0";
	public int level;
	public String badges = "";

	/** The age in years from the birth year (0 without one). */
	public int getAge() {
		int year = com.cyvaza.re.util.NumberUtil.parse(birthYear);
		return year <= 0 ? 0 : java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year;
	}
}
