/*
 * Fills the header row of the personal-centre list from a UserInfo: an advert slot, the avatar
 * loaded through Glide with a placeholder and an error image, the nickname, and an introduction
 * limited to two lines with blank lines collapsed.
 */
package com.cyvaza.fatecircle.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_MyAlignTextView;

/**
 *
 * 个人中心 item_my入口 ViewHolder
 *
 */

public class MyDynamicHeaderViewHolder extends MageViewHolderForFragment<JY_Fragment, UserInfo> {
    // 布局
    public static int LAYOUT_ID = R.layout.jy_fatecircle_item_my_header_layout;

    // 头像
    private JY_CircularImage avatarImg;

    // 昵称
    private TextView tvNickName;

    // 头像下方的个人介绍
    private JY_MyAlignTextView tvNote;

    /**
     * Advert container, loaded in loadData with the same fixed slot id on every bind.
     */
    private BillBoardLayout billBoardLayout;

    public MyDynamicHeaderViewHolder(@NonNull Fragment data, @NonNull View itemView) {
        super(data, itemView);
    }

    @Override
    public void findViews() {
        avatarImg = (JY_CircularImage) findViewById(R.id.avatar_image);
        tvNickName = (TextView) findViewById(R.id.tv_name);
        tvNote = (JY_MyAlignTextView) findViewById(R.id.tv_note);
        billBoardLayout = (BillBoardLayout) findViewById(R.id.header_advert);
    }

    @Override
    public void loadData() {
        // 广告加载
        billBoardLayout.loadAdvert(getFragment(), "250000_1");

        // 设置头像
        Glide.with(getFragment()).load(getData().avatarUrl).centerCrop().dontAnimate().error(R.drawable.placeholder_1_1).placeholder(R.drawable.placeholder_1_1).into(avatarImg);
        // 设置姓名
        tvNickName.setText(getData().nickname);
        tvNote.setMaxLines(2);
        // 设置个人介绍，去掉连续的空行
        if (!StringUtils.isEmpty(getData().introduction)) {
            String str = getData().introduction.trim();
            // Each pass deletes the first pair of newlines, e.g. "a\n\n\nb" becomes "a\nb", while
            // "a\n\n\n\nb" becomes "a\n\nb" and then "ab", so a run of four line breaks loses all
            // of them.
            while (!str.isEmpty() && str.contains("\n\n")) {
                str = str.replaceFirst("\n\n", "");
            }
            // An empty introduction skips setText, so the view keeps any text from an earlier
            // bind.
            tvNote.setText(str);
        }
    }
}
