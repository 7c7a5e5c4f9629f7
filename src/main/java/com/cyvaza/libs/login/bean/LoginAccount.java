/*
 * Plain holder of an account name and password, in public mutable fields.
 */
package com.cyvaza.libs.login.bean;

public class LoginAccount {

    public String account;
    public String password;

}
