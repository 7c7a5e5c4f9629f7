/*
 * Shows the membership club card from the first grid item of a MineItemBean: image, section title,
 * club title and subtitle, with the whole item clickable. A click logs a stat with the section
 * title, wraps the item's link in a JSON extra under "link", and passes the item's action and that
 * extra to ActionDispatcher. onClick reads clubBean and subDataBean, which only loadData sets, and
 * only when gridItems is non-empty.
 */
package com.cyvaza.mine.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.e.Logger;
import syvelio.mage.n.DensityUtils;
import syvelio.mage.n.ScreenHelper;
import syvelio.mage.n.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.mine.R;
import com.cyvaza.mine.bean.GridItemBean;
import com.cyvaza.mine.bean.MineItemBean;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员俱乐部
 */

public class ClubViewHolder extends MageViewHolderForFragment<Fragment, MineItemBean> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.jy_mine_item_club;
    private LinearLayout itemLayout;
    private TextView tvTitle;
    ImageView imageView;
    private TextView tvClub;
    private TextView tvSubClub;
    private MineItemBean clubBean;
    private GridItemBean subDataBean;

    public ClubViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        //标题
        tvTitle = findViewById(R.id.tv_title);
        imageView = findViewById(R.id.image_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Half the width left after 40dp, scaled by 186/280 with integer math: on a 1080px screen
        // at density 3, (1080 - 120) / 2 = 480, and 480 * 186 / 280 = 318.
        params.height = (ScreenHelper.getScreenWidth(getFragment().getContext()) - DensityUtils.dp2px(getFragment().getContext(), 40)) / 2 * 186 / 280;
        //会员俱乐部文字描述
        tvClub = findViewById(R.id.tv_club);
        //会员俱乐部副标题
        tvSubClub = findViewById(R.id.tv_sub_club);

        itemLayout = findViewById(R.id.item_layout);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        clubBean = getData();
        // With null or empty gridItems nothing is updated, and the views keep whatever they showed
        // before.
        if (clubBean != null && clubBean.gridItems != null && !clubBean.gridItems.isEmpty()) {
            //会员内容
            subDataBean = clubBean.gridItems.get(0);
            // Blank URLs and the literal string "null" skip loading, and the image view is left
            // unchanged.
            if (!StringUtils.isEmpty(subDataBean.imageUrl) && !subDataBean.imageUrl.equals("null")) {
                Glide.with(getFragment()).load(subDataBean.imageUrl).listener(new ClubImageLoadListener(this)).into(imageView);
            }
            tvTitle.setText(clubBean.title);
            tvClub.setText(subDataBean.title);
            tvSubClub.setText(subDataBean.subtitle);
            Logger.printTagged("tvSubClub========", tvSubClub.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        StatUtils.onEvent(getFragment(), String.format(getString(R.string.jy_stat_self_center_item), clubBean.title));
        JSONObject extra = new JSONObject();
        try {
            // If putting the link fails, the stack trace is printed and the dispatch still goes
            // ahead with whatever the extra holds.
            extra.put("link", subDataBean.link);
            Logger.print("会员俱乐部-->" + extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionDispatcher.dispatch(getFragment(), subDataBean.action, extra);
    }
}
