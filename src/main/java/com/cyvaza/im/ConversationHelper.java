package com.cyvaza.im;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.cyvaza.sdk.im.db.CmnImDatabase;

/**
 * Reads the conversations of the IM database for a page: queryUplusUnread counts the messages not
 * read yet and hands the count to the callback on the main thread.
 */
public class ConversationHelper {

    public interface UnreadCallback {
        void onUnreadCount(int count);
    }

    private final Activity activity;

    public ConversationHelper(Activity activity) {
        this.activity = activity;
    }

    public void queryUplusUnread(final UnreadCallback callback) {
        if (activity == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int count = 0;
            try (Cursor cursor = CmnImDatabase.Companion.getInstance(activity.getApplicationContext())
                    .getOpenHelper().getReadableDatabase().query("SELECT SUM(unread) FROM Conversation")) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final int unread = count;
            main.post(() -> callback.onUnreadCount(unread));
        }).start();
    }
}
