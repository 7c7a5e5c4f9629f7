/*
 * Wraps the ORMLite DAO from BaseDao for CardCacheBean rows with four operations: insert-or-update
 * one row, read all rows for a loginID, delete all rows for a loginID, and delete rows matching
 * both a userID and a loginID. Each method is synchronized on this DAO instance, so these calls do
 * not interleave with one another. Each one catches SQLException, prints it and returns normally.
 */
package com.cyvaza.match.ui.match.db;

import syvelio.app.db.dao.BaseDao;
import syvelio.mage.log.Logger;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 匹配卡片缓存数据库控制类
 */
public class CardCacheDao extends BaseDao<CardCacheBean> {

    public CardCacheDao(String dbName, Class<CardCacheBean> clazz) {
        super(dbName, clazz);
    }

    /**
     * 删除该用户的所有缓存数据，传入userID，loginID
     */
    public synchronized void deleteCacheDateByUserID(String userID, String mUserID) {

        Logger.log("match", "deleteCacheDateByUserID");

        // Filters on both columns, so only rows where userID and loginID both match are removed;
        // an empty match list is passed to delete as it is.
        QueryBuilder<CardCacheBean, Integer> queryBuilder = getDao().queryBuilder();
        try {
            List<CardCacheBean> cacheBeanList = queryBuilder.where().eq("userID", userID).and()
                    .eq("loginID", mUserID).query();
            getDao().delete(cacheBeanList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或更新缓存数据
     */
    public synchronized void insertCacheDate(CardCacheBean cacheBean) {
        try {
            // ORMLite's createOrUpdate inserts the bean when its id is not in the table and
            // updates the existing row otherwise.
            getDao().createOrUpdate(cacheBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除传入的loginID的所有卡片数据
     */
    public synchronized void deleteAllCardDate(String loginID) {

        QueryBuilder<CardCacheBean, Integer> queryBuilder = getDao().queryBuilder();

        try {
            // Matches on loginID alone, so this removes every cached card for that login whatever
            // its userID.
            List<CardCacheBean> allCardBeanList = queryBuilder.where().eq("loginID", loginID).query();
            getDao().delete(allCardBeanList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询传入的loginID的所有缓存数据
     */
    public synchronized ArrayList<CardCacheBean> queryAllCardDate(String login) {

        // Created before the query so the method returns an empty list, never null, when nothing
        // matches or the query throws.
        ArrayList<CardCacheBean> cacheBeanArrayList = new ArrayList<>();

        QueryBuilder<CardCacheBean, Integer> queryBuilder = getDao().queryBuilder();

        try {
            List<CardCacheBean> cardBeanList = queryBuilder.where().eq("loginID", login).query();

            if (cardBeanList != null && cardBeanList.size() > 0) {
                cacheBeanArrayList.addAll(cardBeanList);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cacheBeanArrayList;
    }
}
