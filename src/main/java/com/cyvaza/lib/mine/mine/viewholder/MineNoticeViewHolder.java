/*
 * Binds a notice bar row: a left icon, the notice text and a right icon, and opens the item's link
 * when the row is tapped. findViews looks up the three views and sets the row's click listener.
 * loadData fills them from the MineItem and loads each icon only when it has a URL.
 */
package com.cyvaza.lib.mine.mine.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.libs.framework.listener.ActivityListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容：公告栏
 *
 */
public class MineNoticeViewHolder extends MageViewHolderForFragment<ABFragment, MineItem> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_mine_item_notice;
    private ImageView ivLeftIcon;
    private ImageView ivRightIcon;
    private TextView tvContent;

    public MineNoticeViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Each icon loads only when its URL is non-empty. Otherwise that view is cleared.
        if (!StringUtil2.isEmpty(getData().leftIconUrl)) {
            // Clearing in the other branch matters because holders are reused, so an icon from an
            // earlier row cannot stay.
            loadImage(ivLeftIcon, getData().leftIconUrl);
        } else {
            ivLeftIcon.setImageDrawable(null);
        }
        // The text is set as given; a null notice leaves the text view empty.
        tvContent.setText(getData().noticeContent);
        if (!StringUtil2.isEmpty(getData().rightIconUrl)) {
            loadImage(ivRightIcon, getData().rightIconUrl);
        } else {
            ivRightIcon.setImageDrawable(null);
        }
    }

    @Override
    public void findViews() {
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        tvContent = (TextView) findViewById(R.id.tv_content);
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // The fragment check guards the getContext call; linkData must parse as a JSON
                    // object, otherwise the error is printed and the tap does nothing.
                    if (getFragment() != null)
                        GoLink.open(getFragment().getContext(), new JSONObject(getData().linkData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            if (getFragment() != null)
                GoLink.open(getFragment().getContext(), new JSONObject(getData().linkData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
