package com.cyvaza.re.data.beans.user;

/**
 * A user's account as part re keeps it: the user's id, the account (number or e-mail; the uid for
 * a login part re did not make) with its password after a register, and the login's credential
 * (its token), which re's web pages sign their addresses with, and the user's note (the profile's
 * monologue, field 231).
 */
public class UserInfo {

	public long userId;
	public String account;
	public String password;
	public String credential;
	public String note;
}
