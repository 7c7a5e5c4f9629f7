package com.cyvaza.libs.login.DB.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An account saved on this device after a login, with its password's SHA-256 digest (an empty password stays empty), one row per account.
 */
@DatabaseTable(tableName = "accountInfo")
public class AccountInfoBean {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(unique = true)
    public String account;
    @DatabaseField
    public String password;
}
