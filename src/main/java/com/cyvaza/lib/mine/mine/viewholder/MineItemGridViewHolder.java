/*
 * Binds one cell of the function grid: an icon, a name, an optional description, a numeric badge
 * and an optional tag image. findViews looks up the views and attaches a QBadgeView to the icon
 * area once per holder. loadData then fills each part from a MineItemBean, hiding or clearing
 * parts with no data. Tapping the cell sends a click report when a report id exists, then opens
 * the item's link.
 */
package com.cyvaza.lib.mine.mine.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.model.MineItemBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * 内容：个人主页功能项
 *
 */
public class MineItemGridViewHolder extends MageViewHolderForFragment<ABFragment, MineItemBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_mine_item_grid_item;

    private ImageView imageView, ivTag;
    private TextView tvName, tvDesc;
    private QBadgeView badgeView;
    private RelativeLayout imageArea;
    private ConstraintLayout rlLayout;

    public MineItemGridViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // With no icon URL, no load starts and the image is cleared.
        if (!StringUtil2.isEmpty(getData().iconUrl)) {
            // Clearing in the other branch matters because holders are reused, so a previous
            // cell's icon cannot stay.
            loadImage(imageView, getData().iconUrl);
        } else {
            imageView.setImageDrawable(null);
        }
        tvName.setText(getData().name);

        if (StringUtil2.isEmpty(getData().desc)) {
            // INVISIBLE rather than GONE keeps the description's space in the layout, so the
            // cell's layout does not shift when it is missing.
            tvDesc.setVisibility(View.INVISIBLE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(getData().desc);
        }

        // Only zero hides the badge; any other count, even a negative one, is shown.
        if (getData().badgeCount == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            // Example: 42 shows as 42, while 100 or more shows as 99+.
            if (getData().badgeCount < 100) {
                badgeView.setBadgeText(getData().badgeCount + "");
            } else {
                badgeView.setBadgeText("99+");
            }
            badgeView.setVisibility(View.VISIBLE);
        }

        // Unlike the icon, the tag view is hidden when there is no URL, not just cleared.
        if (!StringUtil2.isEmpty(getData().tagUrl)) {
            loadImage(ivTag, getData().tagUrl);
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }
    }

    /**
     * 查找控件
     */
    @Override
    public void findViews() {
        rlLayout = (ConstraintLayout) findViewById(R.id.rl_layout);
        imageArea=(RelativeLayout)findViewById(R.id.image_area);
        imageView = (ImageView) findViewById(R.id.image_view);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        rlLayout.setOnClickListener(this);

        ivTag = (ImageView) findViewById(R.id.iv_tag);
        badgeView = new QBadgeView(getFragment().getContext());
        // The badge sits over the top end corner of the icon area, has no shadow, uses the red and
        // white colours and starts hidden until loadData gives it a count.
        badgeView.bindTarget(imageArea)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setExactMode(false)
                .setBadgeTextSize(8f, true)
                .setGravityOffset(5f, 1f, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(getColor(R.color.redColor))
                .setBadgeTextColor(getColor(R.color.whiteColor)).hide(false);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                /**统计*/
                if (!StringUtil2.isEmpty(getData().reportId)) {
                    // The label joins groupName and name with no separator, so group Tools and
                    // name Help give ToolsHelp.
                    SpmReporter.reportClickWithExtended(getFragment().getContext(), getData().reportId, getData().groupName + getData().name, getData().reportExtra);
                }
                try {
                    // The report is sent before linkData is parsed, so a malformed link still
                    // records the click; the JSON error is only printed.
                    if (getFragment() != null) {
                        GoLink.open(getFragment().getContext(), new JSONObject(getData().linkData));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
