/*
 * Shows the first entry of a MineItemBean's items list as a single notice row in a fragment.
 * loadData hides the whole notice when there is no data or no first entry. Otherwise it sets the
 * text and loads the icon and flag images when their URLs are present. A tap logs a statistic and
 * dispatches a JSON holding the entry's action key and link. The entry kept by loadData is what
 * onClick uses.
 */
package com.cyvaza.mine.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.mine.R;
import com.cyvaza.mine.bean.GridItemBean;
import com.cyvaza.mine.bean.MineItemBean;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeViewHolder extends MageViewHolderForFragment<Fragment, MineItemBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_item_notice;
    /**
     * The first entry of the bound bean's items, stored by loadData and read by onClick.
     */
    private GridItemBean subDataBean;
    private ConstraintLayout rlLayout;
    private ImageView ivIcon;
    private TextView tvContent;
    private ImageView ivFlag;
    private LinearLayout noticeLayout;

    public NoticeViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
        rlLayout = (ConstraintLayout) findViewById(R.id.rl_layout);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivFlag = (ImageView) findViewById(R.id.iv_flag);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void loadData() {
        MineItemBean mineItemBean = getData();
        // Returning here skips the listener setup at the end, so a row with no data gets no click
        // handler from this bind.
        if (mineItemBean == null) {
            noticeLayout.setVisibility(View.GONE);
            return;
        }

        // An empty items list or a null first entry hides the notice.
        subDataBean = mineItemBean.items.isEmpty() ? null : mineItemBean.items.get(0);
        if (subDataBean == null) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            // Each image is loaded only when its URL is non-empty. No fallback image is set.
            if (!StringUtils.isEmpty(subDataBean.imageUrl)) {
                loadImage(ivIcon, subDataBean.imageUrl);
            }

            tvContent.setText(subDataBean.title);

            if (!StringUtils.isEmpty(subDataBean.hotIconUrl)) {
                loadImage(ivFlag, subDataBean.hotIconUrl);
            }
        }

        // Set on every bind that has data, including binds where the notice was hidden for lacking
        // an entry.
        rlLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        StatUtils.trackEvent(getFragment(), R.string.jy_stat_self_center_notice);
        // The action key travels inside the payload under "go", and the overload without a
        // separate action argument is used.
        JSONObject jsonObject_info_flows = new JSONObject();
        try {
            jsonObject_info_flows.put("go", subDataBean.actionKey);
            jsonObject_info_flows.put("link", subDataBean.link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionDispatcher.dispatch(getFragment(), jsonObject_info_flows);
    }

}
