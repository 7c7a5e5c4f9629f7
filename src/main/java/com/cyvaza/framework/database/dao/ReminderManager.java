package com.cyvaza.framework.database.dao;

import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import syvelio.app.db.dao.BaseDao;

/**
 * The reminder messages kept on this device (table "remindermessage"), one row per reminder
 * column (columnId): a new message of a column replaces the column's row.
 */
public class ReminderManager {

    private static ReminderManager instance;

    private final Dao<ReminderMessageBean, Integer> dao = new BaseDao<>(ConversationDao.DB_NAME, ReminderMessageBean.class).getDao();

    public static synchronized ReminderManager getInstance() {
        if (instance == null) instance = new ReminderManager();
        return instance;
    }

    public List<ReminderMessageBean> getAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** The kept row of the message's column, or null. */
    public ReminderMessageBean query(ReminderMessageBean message) {
        try {
            return dao.queryBuilder().where().eq("columnId", message.columnId).queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    public void insert(ReminderMessageBean message) {
        try {
            dao.create(message);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces the column's row with the message. */
    public void update(ReminderMessageBean message) {
        ReminderMessageBean kept = query(message);
        if (kept == null) {
            insert(message);
            return;
        }
        message._id = kept._id;
        try {
            dao.update(message);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
