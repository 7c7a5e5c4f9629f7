/*
 * Binds one follower (ChatterUserInfo) to a follower-list row: the avatar, the name coloured when
 * vipFlag is 1, the same age, education, income and area summary used for followed users, a
 * description, and a time line built from the remark field. The remark is parsed as a yyyy-MM-dd
 * HH:mm:ss timestamp and handed to TimeFormatUtil as epoch milliseconds. Avatar clicks open the
 * profile and row clicks open the chat page, each after recording a statistics event.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.page.PageJumpBuilder;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.bean.ChatterUserInfo;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;
import com.cyvaza.plist.data.ProfileDictionary;
import com.cyvaza.utils.StatisticsUtil;
import com.cyvaza.utils.TimeFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFollowerViewHolder extends MageViewHolderForFragment<Fragment, ChatterUserInfo> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_contacts_item_follow;

    private View itemParent;
    private JY_RoundedImageView ivAvatar;
    /**
     * 昵称
     */
    private TextView tvName;
    /**
     * 个人信息
     */
    private TextView tvInfo;

    /**
     * 描述
     */
    private TextView tvDesc;

    /**
     * 关注时间
     */
    private TextView tvTime;

    /**
     * Set in loadData; onClick reads uid and source from it.
     */
    private ChatterUserInfo userInfo;

    public MyFollowerViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        itemParent = findViewById(R.id.item_root);
        itemParent.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        userInfo = getData();
        loadImage(ivAvatar, userInfo.avatar);
        if (userInfo.vipFlag == 1) {
            tvName.setTextColor(getColor(R.color.deep_red));
        } else {
            tvName.setTextColor(getColor(R.color.et_text_color));
        }

        tvName.setText(userInfo.name);
        // Education and income come from getText and area from getRegionText, keyed by fixed
        // category numbers and the user's codes. The pieces are joined as age plus the jy_age
        // string, a bar, education and income side by side, a bar, and area.
        String edu = ProfileDictionary.getInstance().getText(100, userInfo.eduCode);
        String income = ProfileDictionary.getInstance().getText(101, userInfo.incomeCode);
        String area = ProfileDictionary.getInstance().getRegionText(114, userInfo.areaCode);
        //年龄、学历
        tvInfo.setText(userInfo.age + getString(R.string.jy_age) + "|" + edu + income + "|" + area);

        ivAvatar.setOnClickListener(this);

        // A new formatter is created on each bind, so no SimpleDateFormat instance is shared
        // between rows or threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(userInfo.remark);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A remark that does not match the pattern leaves date null, so the time view is cleared
        // instead of keeping a recycled row's text.
        if (date != null) {
            tvTime.setText(TimeFormatUtil.formatTime(date.getTime()));
        } else {
            tvTime.setText("");
        }
        tvDesc.setText(R.string.jy_contacts_follower_desc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_my_follower_item_avatar_click);
            ProfileJumpUtil.openProfile(getFragment(), userInfo.uid, userInfo.source);
        } else if (v.getId() == R.id.item_root) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_my_follower_item_chat_click);
            PageJumpBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 41).go(getFragment());
        }
    }

}
