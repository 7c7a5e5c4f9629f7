/*
 * Binds a TCSimpleUserInfo to one avatar item: findViews stores the JY_CircularImage, and loadData
 * loads the user's headpic into it.
 */
package com.cyvaza.live.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.live.R;
import com.cyvaza.live.presenter.LivePresenter;
import com.cyvaza.live.logic.TCSimpleUserInfo;

/**
 * 描述: 会员头像列表
 */

public class MemberListViewHolder extends MageViewHolderForActivity<JY_Activity, TCSimpleUserInfo> implements View.OnClickListener {
    /**
     * Layout to inflate for rows bound by this holder.
     */
    public static final int LAYOUT_ID =  R.layout.jy_live_item_user_avatar;
    private JY_CircularImage ivAvatar;
    private LivePresenter livePresenter;

    public MemberListViewHolder(@NonNull LivePresenter livePresenter, @NonNull View rootView) {
        // Takes its activity from the presenter's host.
        super(livePresenter.getHost().getActivity(), rootView);
        this.livePresenter = livePresenter;
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().headpic);
    }

    /**
     * Click handling has an empty body, so a tap does nothing here.
     */
    @Override
    public void onClick(View v) {

    }
}
