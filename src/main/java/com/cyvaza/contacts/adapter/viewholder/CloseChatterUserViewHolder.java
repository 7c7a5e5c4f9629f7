/*
 * Binds one user row in the closed-chatters list and, after a successful status change, removes
 * that user from the shared CloseChatterCache list. The list mixes user entries with title entries
 * (rank 10), and a title's sortOrder is used as the count of users under that initial; adapter
 * positions index straight into this list. On success the row is removed and its title's count is
 * decremented. An emptied group loses its title and its letter on the fragment's letter bar, and
 * the fragment then shows either the empty view or an updated footer count. The host fragment must
 * be a CloseChattersFragment for those casts.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.page.PageJumpBuilder;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.adapter.CloseChatterAdapter;
import com.cyvaza.contacts.bean.ChatterUserInfo;
import com.cyvaza.contacts.cache.CloseChatterCache;
import com.cyvaza.contacts.callback.CloseStatusCallback;
import com.cyvaza.contacts.fragment.CloseChattersFragment;
import com.cyvaza.contacts.presenter.CloseStatusPresenter;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;
import com.cyvaza.utils.LoadingDialogUtil;
import com.cyvaza.utils.StatisticsUtil;

/**
 * 描述：关闭的私信列表中用户信息项，头像，名字，开启按钮
 *
 */
public class CloseChatterUserViewHolder extends MageViewHolderForFragment<Fragment, ChatterUserInfo> implements View.OnClickListener, CloseStatusCallback {

    public static int LAYOUT_ID = R.layout.jy_contacts_item_chatters;
    private CloseChatterAdapter adapter;

    private JY_RoundedImageView ivAvatar;
    /**
     * 昵称
     */
    private TextView tvName;
    /**
     * 关闭按钮
     */
    private ImageView ivStar;

    /**
     * Captured in loadData so that click handlers use the entry last bound to this row.
     */
    private ChatterUserInfo userInfo;

    private View rootView;

    public CloseChatterUserViewHolder(CloseChatterAdapter adapter, @NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivStar = (ImageView) findViewById(R.id.iv_star);
        rootView = findViewById(R.id.rl_layout);
        rootView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        userInfo = getData();
        loadImage(ivAvatar, userInfo.avatar);
        if (userInfo.isVip) {
            tvName.setTextColor(getColor(R.color.deep_red));
        } else {
            tvName.setTextColor(getColor(R.color.et_text_color));
        }

        tvName.setText(userInfo.name);
        ivStar.setSelected(userInfo.isOnline);
        ivAvatar.setOnClickListener(this);
        ivStar.setOnClickListener(this);
    }

    @Override
    public void onDoCloseBackSuccess(String result) {
        // 找到该用户所在分组的标题项
        int typePosition = 0;
        for (int i = 0; i < CloseChatterCache.getInstance().size(); i++) {
            ChatterUserInfo bean = CloseChatterCache.getInstance().get(i);
            if (bean.rank == 10 && bean.initial.equals(getData().initial)) {
                typePosition = i;
                break;
            }
        }
        // Cache and adapter are updated together so the RecyclerView's positions stay aligned with
        // the list.
        CloseChatterCache.getInstance().remove(getLayoutPosition());
        adapter.notifyItemRemoved(getLayoutPosition());

        ((ChatterUserInfo) CloseChatterCache.getInstance().get(typePosition)).sortOrder--;
        // 分组内已无用户时，移除标题项
        if (((ChatterUserInfo) CloseChatterCache.getInstance().get(typePosition)).sortOrder == 0) {
            // Uses this row's layout position minus one as the title's index. For example, with a
            // title at 3 and this user at 4 with a count of 1, the count reaches 0 and entry 3 is
            // removed as well.
            CloseChatterCache.getInstance().remove(getLayoutPosition() - 1);
            adapter.notifyItemRemoved(getLayoutPosition() - 1);

            // Dropping the initial from the cache's initial list before refreshLetterBar lets the
            // letter bar rebuild without the emptied group.
            CloseChatterCache.getInstance().getInitials().remove(userInfo.initial);
            ((CloseChattersFragment) getFragment()).refreshLetterBar();
        }
        // updateUserCount runs after all removals, so getUserCount below reflects the list as it
        // now stands.
        CloseChatterCache.getInstance().updateUserCount();

        if (CloseChatterCache.getInstance().getUserCount() == 0) {
            ((CloseChattersFragment) getFragment()).showEmpty();
        } else {
            ((CloseChattersFragment) getFragment()).updateFooterCount();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_close_chatter_item_avatar_click);
            ProfileJumpUtil.openProfile(getFragment(), userInfo.uid, userInfo.source);
        } else if (v.getId() == R.id.iv_star) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_close_chatter_item_star_click);
            changeCloseStatus();
        } else if (v.getId() == R.id.rl_layout) {
            PageJumpBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 42).go(getFragment());
        }
    }

    private void changeCloseStatus() {
        // Asks for the opposite of the current isOnline value. The row is removed only in the
        // success callback.
        new CloseStatusPresenter(this).changeCloseStatus(getFragment(), userInfo.uid, !userInfo.isOnline);
    }

    @Override
    public void needShowProgress() {
        LoadingDialogUtil.show(getFragment().getContext());
    }

    @Override
    public void needDismissProgress() {
        LoadingDialogUtil.dismiss();
    }

}
