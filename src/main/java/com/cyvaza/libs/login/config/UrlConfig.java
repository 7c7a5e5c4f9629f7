/*
 * Fixed web addresses for the login module; the rule and protect pages open from the agreement
 * links built by AgreementTextHelper.
 */
package com.cyvaza.libs.login.config;

public class UrlConfig {

    public static final String AUTH_URL = "https://w.dating.example/w/joinlogin/youl/auth1.jsp?";

    public static final String REGISTER_RULE_URL = "http://m.dating.example/pages/2018/register_rule.php";

    public static final String REGISTER_PROTECT_URL = "http://m.dating.example/pages/2018/register_protect.php";


}
