/*
 * Binds a UserInfo to the header row of another user's dynamic list inside a fragment: findViews
 * caches the avatar, nickname, note and advert views, and loadData then fills them. loadData
 * requests the advert slot and loads the avatar through Glide, using the same placeholder for
 * loading and for errors. It then sets the nickname and shows the note, limited to two lines,
 * after collapsing doubled line breaks.
 */
package com.cyvaza.fatecircle.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_MyAlignTextView;

public class OtherDynamicHeaderViewHolder extends MageViewHolderForFragment<JY_Fragment, UserInfo> {
    public static int LAYOUT_ID = R.layout.jy_fatecircle_item_my_header_layout;

    private JY_CircularImage avatarImg;
    private TextView tvNickName;
    private JY_MyAlignTextView tvNote;
    private BillBoardLayout billBoardLayout;

    public OtherDynamicHeaderViewHolder(@NonNull Fragment activity, @NonNull View itemView) {
        super(activity, itemView);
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
        //广告
        billBoardLayout.loadAdvert(getFragment(), "251000_1");
        //头像
        Glide.with(getFragment())
                .load(getData().avatarUrl)
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.placeholder_1_1)
                .placeholder(R.drawable.placeholder_1_1)
                .into(avatarImg);
        //昵称
        tvNickName.setText(getData().nickname);
        // The two-line limit is set before the empty check, so it applies even when there is no
        // note.
        tvNote.setMaxLines(2);
        // An empty note returns here without calling setText on tvNote.
        if (StringUtils.isEmpty(getData().note)) {
            return;
        } else {
            //处理前后换行，切掉
            String temp = getData().note.trim();
            // Each pass deletes the first pair of consecutive newlines, so a run of four newlines
            // disappears and a run of three becomes one; for example "a\n\n\nb" becomes "a\nb".
            while (!temp.isEmpty() && temp.contains("\n\n")) {
                temp = temp.replaceFirst("\n\n", "");
            }
            tvNote.setText(temp);
        }

    }
}
