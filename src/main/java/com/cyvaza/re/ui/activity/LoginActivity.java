package com.cyvaza.re.ui.activity;

/**
 * Part re's login page is the program's ({@link com.cyvaza.libs.login.LoginActivity}, the built
 * copy); the base page names it here for its transitions and the find-password flow.
 */
public class LoginActivity extends com.cyvaza.libs.login.LoginActivity {
}
