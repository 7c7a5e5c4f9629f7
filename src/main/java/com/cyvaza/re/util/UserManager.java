package com.cyvaza.re.util;

/** Part re's session under the name some of its pages use: UserSession's calls. */
public class UserManager extends UserSession {
}
