package com.cyvaza.re.net.response;

import com.cyvaza.re.data.beans.user.UserInfo;

import org.json.JSONObject;

/** The register's answer: its code (1 success) and message, the new user and the answer's data (the login it gives). */
public class RegisterResult {

	public int code;
	public String message;
	public UserInfo userInfo;
	public JSONObject userData;
}
