/*
 * Binds one blocked-user row: avatar through Glide, nickname, an age/height/education/income line,
 * and a city/housing line built from PlistManager lookups. Tapping the avatar logs a stat and
 * opens the user's profile. Tapping the stop button sends the request through an AuthResultHandler
 * that is given this holder; the progress and success overrides below handle what comes back. On
 * success the row leaves both the shared BlackListDataManager list and the adapter, and the
 * activity shows its empty state once the list is empty.
 */
package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.a.AdvertStatusListener;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.k.a.AuthResultHandler;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.mine.R;
import com.cyvaza.mine.activity.BlackListActivity;
import com.cyvaza.mine.adapter.BlackListAdapter;
import com.cyvaza.mine.b.BlackListDataManager;
import com.cyvaza.plist.b.PlistManager;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

/**
 * 黑名单单项item
 */

public class BlackListViewHolder extends MageViewHolderForActivity<Activity, UserInfo> implements View.OnClickListener, AdvertStatusListener {
    public static int LAYOUT_ID = R.layout.jy_mine_item_black_list;
    JY_RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView txt1;
    private TextView txt2;
    private TextView txt4;
    private TextView tvStop;
    /**
     * Kept so a successful unblock can notify the adapter of the removed row.
     */
    private BlackListAdapter adapter;

    public BlackListViewHolder(BlackListAdapter adapter, @NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        txt1 = findViewById(R.id.txt_1);
        txt2 = findViewById(R.id.txt_2);
        txt4 = findViewById(R.id.txt_4);
        tvStop = findViewById(R.id.tv_stop);
        // The fourth text line is never used in this row.
        txt4.setVisibility(View.GONE);
        tvStop.setOnClickListener(this);
        // the row layout is shared with lib/mine's black list row, which has no such button: shown here
        tvStop.setVisibility(View.VISIBLE);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        //头像
        Glide.with(getActivity()).load(getData().avatarUrl).listener(new AvatarLoadListener(this))
                .placeholder(R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).centerCrop().into(ivAvatar);

        //昵称
        tvName.setText(getData().nickname);
        //基本信息
        String educationTitle = PlistManager.getInstance().getTitle(100, getData().education);
        String incomeTitle = PlistManager.getInstance().getTitle(101, getData().income);
        // Age and height each get their unit string, fields are joined by '|', and the education
        // and income titles are appended with no separator between them.
        String info = getData().age + getString(R.string.jy_age) + "|" + getData().height + getString(R.string.jy_height_unit_cm) + "|" + educationTitle + incomeTitle;
        txt1.setText(info);
        //所在地、房产
        String city = PlistManager.getInstance().getName(104, getData().city);
        String housing = PlistManager.getInstance().getName(114, getData().housing);
        // City and housing names joined by '|'.
        String info2 = city + "|" + housing;
        txt2.setText(info2);
    }


    /**
     * 解除拉黑
     */
    private void doBlack() {
        // This holder is passed as the listener, so its overrides below show and dismiss progress
        // and handle success.
        AuthResultHandler handler = new AuthResultHandler(this);
        handler.requestBlack(getActivity(), getData().uid, true);
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            //stat
            StatUtils.onEvent(getActivity(), R.string.jy_stat_mine_black_list_profile);
            //头像跳转 进入个人资料页
            ProfileNavigator.openProfile(getActivity(), getData().uid, getData().fromSource);
        } else if (id == R.id.tv_stop) {
            //解除拉黑
            doBlack();
        }
    }

    @Override
    public void onDoBlackBackSuccess() {
        // The data entry is removed before the adapter is notified at the same position, so the
        // adapter's count already matches when it updates.
        BlackListDataManager.getInstance().remove(getAdapterPosition());
        adapter.notifyItemRemoved(getAdapterPosition());
        // The empty state needs the host to be a BlackListActivity, because of the cast.
        if (BlackListDataManager.getInstance().size() == 0) {
            //更新界面
            ((BlackListActivity) getActivity()).showNoData();
        }
    }
}
