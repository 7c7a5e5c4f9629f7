/*
 * Binds one card in the horizontal hot-tag row from a SearchHighDimensionBean, whose generically
 * named getters carry the card fields. Hint and icon are loaded by Glide into the avatar and the
 * corner badge, unit is the title, color is a count shown with a "搜过" suffix, remark holds jump
 * JSON and label is the tag id. Each bind sends show analytics. A tap opens the remark's jump
 * target and sends click analytics. Tags whose minValue is "1" send an extra paid-word event in
 * both cases.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精准搜索的热门标签Item的viewholder
 */
public class AccurateSearchHotTagItemViewHolder extends MageViewHolderForFragment<Fragment, SearchHighDimensionBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.lib_accurate_search_hot_tag_layout;
    private ImageView tagCorner;
    private CircleImageView tagAvatar;
    private TextView tagTitle;
    private TextView tagCount;
    private RelativeLayout hotLayout;

    public AccurateSearchHotTagItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Images are loaded only when a fragment is attached, because Glide is scoped to it. The
        // text fields are set regardless.
        if (getFragment() != null) {
            Glide.with(getFragment()).load(getData().getHint()).into(tagAvatar);
            Glide.with(getFragment()).load(getData().getIcon()).into(tagCorner);
        }
        tagTitle.setText(getData().getUnit());
        // A non-empty color value gets the suffix, for example "120" becomes "120搜过". Otherwise
        // the text is set to empty so a recycled card shows no stale count.
        if (!StringUtil2.isEmpty(getData().getColor())) {
            tagCount.setText(getData().getColor() + "搜过");
        } else {
            tagCount.setText("");
        }
        // The cast requires the card's layout params to be FrameLayout params. The card at adapter
        // position 0 gets a 15dp left margin and every other card gets 0dp. The margin is set
        // explicitly on each bind because holders are reused at different positions.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hotLayout.getLayoutParams();
        if (getFragment().getActivity() != null) {
            if (getAdapterPosition() == 0) {
                layoutParams.leftMargin = DensityUtil.dp2px(getFragment().getActivity(), 15);
            } else {
                layoutParams.leftMargin = DensityUtil.dp2px(getFragment().getActivity(), 0);

            }
            hotLayout.setLayoutParams(layoutParams);
        }
        // Show events are sent on every bind, so a card that is bound again is reported again.
        reportShow();
    }


    @Override
    public void findViews() {
        tagCorner = findViewById(R.id.search_hot_tag_corner);
        tagAvatar = findViewById(R.id.search_hot_tag_avatar);
        tagTitle = findViewById(R.id.search_hot_tag_title);
        tagCount = findViewById(R.id.search_hot_tag_count);
        hotLayout = findViewById(R.id.search_hot_layout);
        getItemView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject;
        try {
            // An empty remark means no jump, but the click is still reported. Invalid JSON throws
            // before reportClick is reached, so that click goes unreported.
            if (!TextUtils.isEmpty(getData().getRemark())) {
                jsonObject = new JSONObject(getData().getRemark());
                GoLink.open(getFragment().getActivity(), jsonObject);
            }
            reportClick("33.25.794", "搜索.搜索.高维标签点击");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点击埋点
    private void reportClick(String spm, String desc) {

        //点击上报高维标签埋点
        try {
            // The general click event uses type "3" and carries the label as textid with
            // search_page "2". A JSONException here is only printed and does not stop the
            // paid-word event below.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("textid", getData().getLabel());
            jsonObject.put("search_page", "2");
            SpmBean.Builder builder = new SpmBean.Builder("3", spm);
            builder.setExtended(jsonObject.toString());
            builder.setDesc(desc);

            builder.setExtended(jsonObject.toString());
            SpmReporter.reportSpm(getFragment().getActivity(), builder.build());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //付费词汇额外上报
        if ("1".equals(getData().getMinValue())) {
            // Paid tags send a second click event with its own fixed code, keyed by tagid instead
            // of textid.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tagid", getData().getLabel());
                SpmBean.Builder builder = new SpmBean.Builder("3", "33.272.1006");
                builder.setDesc("搜索.热门标签-付费词汇.点击");
                builder.setExtended(jsonObject.toString());
                SpmReporter.reportSpm(getFragment().getActivity(), builder.build());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //展示埋点
    private void reportShow() {
        // The paid-word show event is sent before the general one. Show events use type "1", where
        // click events use type "3".
        if ("1".equals(getData().getMinValue())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tagid", getData().getLabel());
                SpmBean.Builder builder = new SpmBean.Builder("1", "33.272.373");
                builder.setExtended(jsonObject.toString());
                builder.setDesc("搜索.热门标签-付费词汇.展示");
                SpmReporter.reportSpm(getFragment().getActivity(), builder.build());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //展示上报其余埋点
        try {
            // This event is sent for every tag, paid or not, with the same textid and search_page
            // fields as the click event.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("textid", getData().getLabel());
            jsonObject.put("search_page", "2");
            SpmBean.Builder builder = new SpmBean.Builder("1", "33.25.795");
            builder.setExtended(jsonObject.toString());
            builder.setDesc("搜索.搜索.高维标签展示");
            SpmReporter.reportSpm(getFragment().getActivity(), builder.build());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
