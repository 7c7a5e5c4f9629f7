package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.model.NSquareHotArticleInListModel;
import com.welveto.lib_golink.GoLink;

import org.json.JSONObject;

/**
 * 热门文章：标题（带图标）与文章行，点一行按它的跳转打开
 */
public class NDynamicHotArticleViewHolder extends MageViewHolderForFragment<NDynamicMainListFragment, NSquareDynamicModel> {

    public static final int LAYOUT_ID = R.layout.lib_square_dynamic_hot_article_item;

    private TextView title;
    private ImageView icon;
    private LinearLayout articles;

    public NDynamicHotArticleViewHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    @Override
    public void findViews() {
        title = (TextView) findViewById(R.id.tv_hot_title);
        icon = (ImageView) findViewById(R.id.iv_hot_icon);
        articles = (LinearLayout) findViewById(R.id.ll_hot_list);
    }

    @Override
    public void loadData() {
        title.setText(getData().articleTitle);
        Glide.with(getFragment()).load(getData().articleIcon).into(icon);
        articles.removeAllViews();
        if (getData().articleList == null) {
            return;
        }
        for (final NSquareHotArticleInListModel article : getData().articleList) {
            View row = LayoutInflater.from(getItemView().getContext()).inflate(R.layout.lib_square_dynamic_hot_article_row, articles, false);
            ((TextView) row.findViewById(R.id.tv_article_title)).setText(article.title);
            Glide.with(getFragment()).load(article.coverUrl).into((ImageView) row.findViewById(R.id.iv_article_thumb));
            row.setOnClickListener(v -> {
                try {
                    GoLink.open(getFragment(), new JSONObject(article.articleId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            articles.addView(row);
        }
    }
}
