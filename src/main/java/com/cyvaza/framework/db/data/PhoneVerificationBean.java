/*
 * Deprecated table of phone numbers, each stored with a device id. Because phone is unique, a
 * number appears at most once.
 */
package com.cyvaza.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 验证通过的手机号
 *
 */
@Deprecated
@DatabaseTable(tableName = "phoneVerification")
public class PhoneVerificationBean {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deviceId;
    @DatabaseField(unique = true)
    public String phone;
}
