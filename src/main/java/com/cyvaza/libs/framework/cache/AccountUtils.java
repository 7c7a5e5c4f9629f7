package com.cyvaza.libs.framework.cache;

/** The current account under the cache package's name: {@link com.cyvaza.libs.framework.account.AccountUtils}. */
public class AccountUtils extends com.cyvaza.libs.framework.account.AccountUtils {
}
