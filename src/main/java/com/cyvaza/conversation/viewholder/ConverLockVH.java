/*
 * Binds a locked conversation row. The nickname is split into a name and a description, and the
 * lock icon is chosen by message type. The avatar is loaded blurred through Glide. findViews
 * supplies the lock icon, and loadData fills it together with the base class's name, description
 * and avatar views.
 */
package com.cyvaza.conversation.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.BlurTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.conversation.ConversationFragment;
import com.cyvaza.conversation.R;
import com.cyvaza.framework.db.data.Conversation;

/**
 * 功能描述：未解锁的消息
 */
public class ConverLockVH extends ConversationBaseVH<ConversationFragment> {

    public static final int LAYOUT_ID = R.layout.conversation_adapter_conversation_lock;

    private ImageView image_lock;

    public ConverLockVH(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews(){
        image_lock = (ImageView) findViewById(R.id.image_lock);
    }

    @Override
    public void loadData(){
        super.loadData();
        Conversation conversation = getData();

        //昵称 文案
        String mNickname = conversation.nickname;
        tv_name.setText(mNickname);
        // The description is hidden by default, so a rebound row with a one-word nickname does not
        // keep an earlier description.
        txt_des.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mNickname)) {
            // Splits on runs of whitespace. For example, "abc  def ghi" shows "abc" as the name
            // and "def" as the description, and drops "ghi". A leading space gives an empty first
            // element, which leaves the name blank.
            String[] mConversationSplitList = mNickname.split("\\s+");
            if (!TextUtils.isEmpty(mNickname) && mConversationSplitList != null && mConversationSplitList.length > 1) {
                tv_name.setText(mConversationSplitList[0]);
                txt_des.setText(mConversationSplitList[1]);
                txt_des.setVisibility(View.VISIBLE);
            }else{
                tv_name.setText(mNickname);
            }
        }

        //判断消息类型
        if(conversation.msgtype == 50){
            image_lock.setImageResource(R.drawable.conversation_lock_qyh);
        }else{
            image_lock.setImageResource(R.drawable.conversation_lock);
        }

        // The avatar is loaded at 50x50 and blurred before it is placed in the avatar view.
        Glide.with(getFragment())
                .load(conversation.avatar)
                .override(50,50)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(10,3)))
                .into(avatar);
    }
}
