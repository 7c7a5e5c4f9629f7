package com.cyvaza.re.network.result;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sign wall's data (SignInWallActivity, SignInWallRequest): the charm, the days in a row, the
 * month's task, today's charm and date, whether today is signed (1) and this year's signed days by
 * month ("MM" to a list of "dd").
 */
public class SignInWallInfo {

	public String score;
	public String title;
	public String rule;
	public String detail;
	public String date;
	public int signedToday;
	public HashMap<String, ArrayList<String>> signedDays = new HashMap<String, ArrayList<String>>();
}
