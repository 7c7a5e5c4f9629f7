package com.cyvaza.re.data.beans.user;

/** A user's account as part re keeps it after a register: uid, the account (number or e-mail) and password. */
public class UserInfo {

	public long uid;
	public String account;
	public String password;
}
