/*
 * Binds one chat-record entry to a list row. findViews caches the row's child views into fields,
 * and loadData reads the bound ChatRecordData and fills those views, so findViews must run before
 * loadData or every field is still null. Each bind also attaches fresh click and long-click
 * handlers.
 */
package com.cyvaza.sdk.flash.history.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.history.bean.ChatRecordData;

/**
 * 我的聊天记录列表item
 */

public class FCMyChatRecordViewHolder extends MageViewHolderForActivity<Activity, ChatRecordData> {
    /**
     * Row layout whose ids findViews looks up.
     */
    public static final int LAYOUT_ID = R.layout.lib_fc_item_hostory;

    private CircleImageView libFlashRecordAvatar;//用户头像
    private TextView libFlashCityTv;//用户城市
    private TextView libFlashNameTv;//用户昵称
    private TextView libFlashHeightTv;//用户的身高或身高描述
    private TextView libFlashAgeTv;//用户的年龄
    private TextView libFlashTimeTv;//聊天时间
    private TextView libFlashChatDuration;//聊天时长

    public FCMyChatRecordViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        libFlashRecordAvatar = (CircleImageView) findViewById(R.id.lib_flash_record_avatar);
        libFlashAgeTv = (TextView) findViewById(R.id.lib_flash_age_tv);
        libFlashNameTv = (TextView) findViewById(R.id.lib_flash_name_tv);
        libFlashCityTv = (TextView) findViewById(R.id.lib_flash_city_tv);
        libFlashHeightTv = (TextView) findViewById(R.id.lib_flash_height_tv);
        libFlashTimeTv = (TextView) findViewById(R.id.lib_flash_time_tv);
        libFlashChatDuration = (TextView) findViewById(R.id.lib_flash_chat_duration);
    }

    @Override
    public void loadData() {
        // Bound record for this row; every field below is read from it.
        final ChatRecordData data = getData();
        //设置头像
        Glide.with(getActivity())
                .load(data.getAvatarUrl())
                .dontAnimate()
                .centerCrop()
                .into(libFlashRecordAvatar);

        //设置城市数据
        libFlashCityTv.setText(data.getCity());

        //设置名字数据
        libFlashNameTv.setText(data.getNickname());

        //设置年龄数据
        libFlashAgeTv.setText(data.getAge() + "岁");

        //类型为1时展示身高描述，否则展示身高数值
        if (data.getHeightType() == 1) {
            // With heightType 1 the description text is shown as given, with no unit added.
            libFlashHeightTv.setText(data.getHeightDesc());
        } else {
            // Any other heightType shows the number with a unit, e.g. height 170 becomes "170cm";
            // age is formatted the same way, 25 becomes "25岁".
            libFlashHeightTv.setText(data.getHeight() + "cm");
        }
        //聊天时长
        libFlashChatDuration.setText(data.getChatDuration());

        //聊天时间
        libFlashTimeTv.setText(data.getChatTime());

        // Returning true consumes the long press, so releasing after a long press does not also
        // fire the click listener below.
        getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // A new listener is built on every bind, replacing the old one, so a recycled row always
        // reports its current record.
        getItemView().setOnClickListener(new ItemClickListener(this,data));
    }


}
