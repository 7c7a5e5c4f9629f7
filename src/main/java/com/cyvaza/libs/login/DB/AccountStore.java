/*
 * Stores and looks up saved login accounts in the AccountDatabase table through one shared ORMLite
 * DAO, fetched when the singleton is built. saveAccount first looks up a row by account name, so
 * createOrUpdate rewrites that row instead of adding another. It hashes non-empty passwords before
 * storing them. The query methods return null or an empty list when the database reports an error.
 */
package com.cyvaza.libs.login.DB;

import android.content.Context;

import syvelio.mage.utils.StringUtil2;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cyvaza.libs.framework.g.Sha1;
import com.cyvaza.libs.login.DB.bean.AccountInfoBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Account源
 *
 */
public class AccountStore {

    ///////////////////////////////////////////////////////////////////////////////////////
    // 属性
    private AccountDatabase          helper;
    private Dao<AccountInfoBean, Integer> dao;

    private AccountStore(Context context) {
        helper = AccountDatabase.getInstance(context);
        // Shares the helper's cached DAO, so this store and any other user of the helper act on
        // the same DAO object.
        dao = helper.getDao(AccountInfoBean.class);
    }

    private static AccountStore instance;

    public static AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // 账号信息

    public synchronized void saveAccount(String account, String password) {
        AccountInfoBean bean = queryAccount(account);


        if(bean == null) {
            bean = new AccountInfoBean();
        }

        bean.account = account;
        // Empty passwords are kept as given. Any other value is replaced by its Sha1.digestString
        // result with "SHA-256", so this path never stores the plain text.
        bean.password = StringUtil2.isEmpty(password) ? password : Sha1.digestString(password, "SHA-256");


        try {
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean hasAccount(String account) {
        // Null or empty names return false without touching the database.
        if(StringUtil2.isEmpty(account)) {
            return false;
        }
        return queryAccount(account) != null;
    }


    public synchronized AccountInfoBean queryAccount(String account) {

        QueryBuilder<AccountInfoBean, Integer> qb = dao.queryBuilder();
        AccountInfoBean bean = null;
        try {
            // Matches the "account" column exactly and returns the first row, or null when no row
            // matches or the query throws.
            bean = qb.where().eq("account",account).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public synchronized List<AccountInfoBean> listAccounts() {
        QueryBuilder<AccountInfoBean, Integer> qb = dao.queryBuilder();
        List<AccountInfoBean> list = new ArrayList<AccountInfoBean>();
        try {
            // On success the builder's result replaces the placeholder list. On error the empty
            // list is returned.
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getDatabaseName() {
        return helper != null ? helper.getDatabaseName() : "XXX";
    }

    public synchronized void deleteAccount(String account) {
        AccountInfoBean bean = queryAccount(account);
        try {
            dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
