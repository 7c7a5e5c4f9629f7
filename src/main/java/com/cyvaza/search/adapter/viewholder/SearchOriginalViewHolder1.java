/*
 * Binds an OriginalBean to the multi-image grid template of ViewHolder011F by overriding its
 * setter hooks. The content text, the two bottom labels and each grid image are filled from the
 * bean, while the title, dividers and item view are left unchanged. setConfig gives the grid the
 * bean's image URLs with a spacing of 10, and setImageView handles one index of that same list. A
 * tap sends users who have a stored user id on through InterceptorUtil with the bean's go and link
 * values, and sends everyone else to the login route.
 */
package com.cyvaza.search.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.StringUtil;

import com.syvelio.ui.view.RatioImageView;
import com.syvelio.ui.viewholders.template011.ImageGridConfig;
import com.syvelio.ui.viewholders.template011.ViewHolder011F;
import com.cyvaza.search.R;
import com.cyvaza.search.beans.OriginalBean;
import com.cyvaza.search.fragment.SearchOriginalFragment;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.TextFormatter;
import com.cyvaza.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchOriginalViewHolder1 extends ViewHolder011F<SearchOriginalFragment, OriginalBean> {

    public SearchOriginalViewHolder1(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 方便在这里做图片大小配置
     *
     * @param index 图片列表索引
     */
    @Override
    public void setImageView(RatioImageView imageView, final int index) {
        // index must lie within imageUrls, or get throws IndexOutOfBoundsException. An empty URL
        // hides only this cell, not the whole grid.
        String imageUrl = getData().imageUrls.get(index);
        if (StringUtil.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Fixes the cell's aspect ratio at 5 by 4, and places the placeholder_4_3 drawable as
            // the background behind the image that loadImage loads.
            imageView.xRatio = 5;
            imageView.yRatio = 4;
            imageView.setBackgroundResource(R.drawable.placeholder_4_3);
            loadImage(imageView, imageUrl);
        }
    }

    /**
     * 配置图集参数
     */
    @Override
    public void setConfig(ImageGridConfig config) {
        // Copies the URLs into a new list, so the config's list is a separate object from the
        // bean's, and editing one leaves the other unchanged.
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < getData().imageUrls.size(); i++) {
            images.add(getData().imageUrls.get(i));
        }
        config.spacing = 10;
        config.imageUrls = images;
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
        // The raw content goes through the shared TextFormatter singleton before it is shown, with
        // no extra size arguments here.
        contentText.setText(TextFormatter.getInstance().format(getData().content));
    }

    @Override
    public void setLeftBottomText(TextView leftBottomText) {
        leftBottomText.setText(getData().leftLabel);
    }

    @Override
    public void setRightBottomText(TextView rightBottomText) {
        rightBottomText.setText(getData().rightLabel);
    }

    @Override
    public void setDivTop(View divTop) {

    }

    @Override
    public void onItemClickListener(View v) {
        // A user counts as logged in only when a non-empty user id is stored. Otherwise the tap
        // opens the login route and returns, and the target is not kept anywhere.
        boolean isLogin = !StringUtil.isEmpty(UserPrefs.getUserId());
        if (!isLogin) {
            JumpBuilder.create("JY_Login").go(getFragment());
            return;
        }

        // The jump payload carries only go and link. If building it throws JSONException, the
        // trace is printed and no navigation happens.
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
