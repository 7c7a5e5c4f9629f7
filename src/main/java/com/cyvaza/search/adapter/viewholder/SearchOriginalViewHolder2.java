/*
 * Binds an OriginalBean to the single-image template of ViewHolder012F. The content text, the two
 * bottom labels and one picture are filled from the bean, and the title, dividers and item view
 * are left as they are. Only the first image URL is used, shown at an 8:7 ratio, and the image
 * view is hidden when there is none. Tap handling matches SearchOriginalViewHolder1: users without
 * a stored user id go to login, and others are routed by InterceptorUtil with the bean's go and
 * link.
 */
package com.cyvaza.search.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.StringUtil;

import com.syvelio.ui.utils.DimensionUtil;
import com.syvelio.ui.view.RatioImageView;
import com.syvelio.ui.viewholders.template012.ViewHolder012F;
import com.cyvaza.search.R;
import com.cyvaza.search.beans.OriginalBean;
import com.cyvaza.search.fragment.SearchOriginalFragment;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.TextFormatter;
import com.cyvaza.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchOriginalViewHolder2 extends ViewHolder012F<SearchOriginalFragment, OriginalBean> {

    public SearchOriginalViewHolder2(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void setItemView(View itemView) {

    }

    @Override
    public void setTitle(TextView titleView) {

    }

    @Override
    public void setTitleLayout(FrameLayout titleLayout) {

    }

    @Override
    public void setDivTitle(View divTitle) {

    }

    @Override
    public void setContentText(TextView contentText) {
        // Unlike the multi-image holder, the formatter gets two extra sizes, both 16dp converted
        // to pixels for the fragment's context. On a density-2 screen each is 32 px.
        contentText.setText(TextFormatter.getInstance().format(
                getData().content,
                DimensionUtil.dpToPx(getFragment().getContext(), 16.0F),
                DimensionUtil.dpToPx(getFragment().getContext(), 16.0F)));
    }

    @Override
    public void setLeftBottomText(TextView leftBottomText) {
        leftBottomText.setText(getData().leftLabel);
        // Keeps the left label to a single line at most 7 ems wide, so a long label ends in an
        // ellipsis instead of wrapping.
        leftBottomText.setEllipsize(TextUtils.TruncateAt.END);
        leftBottomText.setSingleLine();
        leftBottomText.setMaxEms(7);
    }

    @Override
    public void setRightBottomText(TextView rightBottomText) {
        rightBottomText.setText(getData().rightLabel);
    }

    @Override
    public void setImageView(RatioImageView imageView) {
        // Checks the size first because get(0) on an empty list would throw. Both an empty list
        // and an empty first URL end with the view set to GONE.
        if (getData().imageUrls.size() > 0) {
            //当服务器没有返回图片的时候，图片控件不显示
            String imageUrl = getData().imageUrls.get(0);
            if (StringUtil.isEmpty(imageUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Uses an 8:7 ratio for the single picture, against 5:4 for the grid cells in
                // SearchOriginalViewHolder1.
                imageView.xRatio = 8;
                imageView.yRatio = 7;
                com.bumptech.glide.i.a(getFragment()).a(imageUrl).a().c().b(R.drawable.placeholder_1_1).a(imageView);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setDivTop(View divTop) {

    }

    @Override
    public void onItemClickListener(View v) {
        // Uses the same login gate and go/link payload as SearchOriginalViewHolder1. A
        // JSONException is printed and the tap then has no effect.
        boolean isLogin = !StringUtil.isEmpty(UserPrefs.getUserId());
        if (!isLogin) {
            JumpBuilder.create("JY_Login").go(getFragment());
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("go", getData().go);
            json.put("link", getData().link);
            InterceptorUtil.jump(getFragment(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
