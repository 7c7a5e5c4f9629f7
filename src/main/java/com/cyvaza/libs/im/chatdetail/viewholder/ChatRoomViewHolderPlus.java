/*
 * Binds ChatMessage rows by first resolving views and then dispatching on the message's isMine
 * flag to bindMyMessage or bindOtherMessage. At construction it stretches the row root to the full
 * screen width, so every message row spans the display.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.JYChatRoomActivity;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

public abstract class ChatRoomViewHolderPlus extends ChatRoomViewHolder<ChatMessage> {

    private MageActivity activity;
    public JYChatRoomActivity chatActivity;

    public ChatRoomViewHolderPlus(MageActivity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = activity;

        LinearLayout msItemRoot = itemView.findViewById(R.id.lib_ms_item_root);
        // Width comes from the default display's pixel width. Layouts without lib_ms_item_root
        // keep their own params because of the null check.
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (msItemRoot != null) {
            msItemRoot.setLayoutParams(rootLayoutParams);
        }
    }

    @Override
    public void loadData() {
        findViews();
        // The cast requires the activity to be a JYChatRoomActivity, otherwise it throws
        // ClassCastException. Subclasses read chatActivity during binding, so it is set before
        // dispatch.
        chatActivity = (JYChatRoomActivity) activity;
        if (getData().isMine()) {
            // 我的消息
            bindMyMessage();
        } else {
            // 对方的消息
            bindOtherMessage();
        }
    }


    /**
     * Reads the metrics of the WindowManager's default display and returns its width in pixels.
     */
    public static int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


}
