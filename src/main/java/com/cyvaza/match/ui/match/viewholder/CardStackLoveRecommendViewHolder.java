/*
 * Binds the love-recommendation card. The constructor reports a page-enter event. loadData fills
 * the title and content from the card's marriage and income fields, builds one overlapping avatar
 * per tag and sets the button text. When the button link contains "cmd_request", a click is
 * reported and the fragment shows the like recommendation; any other link is parsed as JSON and
 * opened through GoLink.
 */
package com.cyvaza.match.ui.match.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DensityUtil;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.match.model.MatchCard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cardstack 模块 ViewHolder
 */
public class CardStackLoveRecommendViewHolder extends MageViewHolderForFragment<JYCardStackFragment, MatchCard> {

    // 布局文件
    public final static int LAYOUT_ID = R.layout.jy_match_item_cardstack_love_recommend;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBtn;
    private LinearLayout avatarLayout;

    public CardStackLoveRecommendViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Reported once per holder creation, not on each bind.
        SpmReporter.reportPageEnter(getFragment().getContext(), "45.316.373", "缘分.信息流广告层爱的鼓励.展示");
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        avatarLayout = findViewById(R.id.icon_layout);
        tvBtn = findViewById(R.id.tv_btn);

        // A clickable item view consumes touches that land on the card outside the button.
        getItemView().setClickable(true);
        tvBtn.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // This assumes the data and button info are non-null; only JSONException is
                    // caught, so a link that is not valid JSON is printed and otherwise ignored.
                    if (getData().getButtonInfo().link.contains("cmd_request")) {
                        SpmReporter.reportClick(getFragment().getContext(), "45.316.1007", "缘分.信息流广告层爱的鼓励.送上爱的鼓励");
                        getFragment().showLikeRecommend("45.316.1007", 0);
                    } else {
                        JSONObject jsonObject = new JSONObject(getData().getButtonInfo().link);
                        // 打开新页面
                        GoLink.open(getFragment(), jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getMarriage());
        tvContent.setText(getData().getIncome());
        // Cleared first so that rebinding replaces the earlier avatars instead of appending to
        // them.
        avatarLayout.removeAllViews();
        for (int i = 0; i < getData().getTags().size(); i++) {
            // The avatar is inflated without a parent, so its root layout attributes are dropped
            // and it gets the container's default params on addView.
            View avatarLayout = LayoutInflater.from(getFragment().getContext()).inflate(R.layout.jy_match_item_cardstack_love_recommend_avatar, null);
            loadImage((CircleImageView) avatarLayout.findViewById(R.id.iv_avatar), getData().getTags().get(i).getKey());
            // The local avatarLayout shadows the field, and this.avatarLayout is the container.
            // The margin is set after addView because only then does the child hold LinearLayout
            // params; -13 dp makes each avatar overlap its left neighbour.
            this.avatarLayout.addView(avatarLayout);
            ((LinearLayout.LayoutParams) avatarLayout.getLayoutParams()).leftMargin = DensityUtil.dp2px(getFragment().getContext(), -13.0F);
        }
        tvBtn.setText(getData().getButtonInfo().text);
    }
}
