/*
 * Binds one followed user (UserInfo) to a follow-list row: the avatar, the name coloured when
 * vipFlag is 1, a one-line summary of age, education, income and area looked up in
 * ProfileDictionary, and a follow button labelled with the unfollow text. Avatar clicks open the
 * profile and row clicks open the chat page. Button clicks pass the adapter position to the host
 * MyFollowFragment's startChat, so the host must be that fragment type. Each click first records
 * its own statistics event.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.page.PageJumpBuilder;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.adapter.MyFollowAdapter;
import com.cyvaza.contacts.fragment.MyFollowFragment;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;
import com.cyvaza.plist.data.ProfileDictionary;
import com.cyvaza.utils.StatisticsUtil;

/**
 * 描述：我的关注
 *
 */
public class MyFollowViewHolder extends MageViewHolderForFragment<Fragment, UserInfo> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_contacts_item_follow;
    private MyFollowAdapter adapter;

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
     * 关注
     */
    private TextView tvFollow;

    /**
     * Set in loadData; onClick reads uid and source from it.
     */
    private UserInfo userInfo;

    public MyFollowViewHolder(MyFollowAdapter adapter, @NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvFollow = (TextView) findViewById(R.id.tv_follow);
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
        // Education and income come from getText and area from getRegionText, each keyed by a
        // fixed category number and the user's code. The summary joins age, the jy_age string, a
        // bar, education and income with no separator, a bar, and area. Age 28, education A,
        // income B and area C give 28<jy_age>|AB|C.
        String edu = ProfileDictionary.getInstance().getText(100, userInfo.eduCode);
        String income = ProfileDictionary.getInstance().getText(101, userInfo.incomeCode);
        String area = ProfileDictionary.getInstance().getRegionText(114, userInfo.areaCode);
        //年龄、学历
        tvInfo.setText(userInfo.age + getString(R.string.jy_age) + "|" + edu + income + "|" + area);

        ivAvatar.setOnClickListener(this);

        // Visibility, text and colour are set on every bind, so a recycled row does not keep
        // another row's state.
        tvFollow.setVisibility(View.VISIBLE);
        tvFollow.setText(R.string.jy_unfollow);
        tvFollow.setTextColor(getColor(R.color.deep_red));

        // The bound user is also stored as the button's tag.
        tvFollow.setTag(userInfo);
        tvFollow.setOnClickListener(this);
        tvDesc.setText(R.string.jy_contacts_follow_desc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_my_follow_item_avatar_click);
            ProfileJumpUtil.openProfile(getFragment(), userInfo.uid, userInfo.source);
        } else if (v.getId() == R.id.tv_follow) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_my_follow_item_cancel_attention_click);
            ((MyFollowFragment) getFragment()).startChat(getAdapterPosition());
        } else if (v.getId() == R.id.item_root) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_my_follow_item_chat_click);
            PageJumpBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 22).go(getFragment());
        }
    }

}
