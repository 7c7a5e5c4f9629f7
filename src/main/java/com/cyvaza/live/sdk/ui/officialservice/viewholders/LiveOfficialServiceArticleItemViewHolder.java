/*
 * Binds one article row: it shows the article name and a formatted read count followed by 次阅读, and
 * opens the article on tap. A tap with a non-empty go value sends go and link to ActionDispatcher
 * as a JSON action. It then adds one to the read count, both on screen and in the bound
 * ArticleItem, so a later loadData keeps the higher number.
 */
package com.cyvaza.live.sdk.ui.officialservice.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import syvelio.app.base.listener.SingleClickListener;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.action.ActionDispatcher;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.CountFormatter;
import com.cyvaza.live.sdk.ui.officialservice.bean.ArticleItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:官方服务号，文章布局的子项
 */
public class LiveOfficialServiceArticleItemViewHolder extends MageViewHolderForFragment<MageFragment, ArticleItem>
{
    //布局ID
    public static final int LAYOUT_ID = R.layout.live_ui_official_service_article_item;
    private TextView articleName;//文章名
    private TextView lookCount;//查看次数

    //构造方法
    public LiveOfficialServiceArticleItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView)
    {
        super(fragment, itemView);
    }

    //加载数据
    @Override
    public void loadData()
    {
        articleName.setText(getData().getName());
        lookCount.setText(CountFormatter.format(getData().getLookCount()) + "次阅读");
    }

    //初始化布局
    @Override
    public void findViews()
    {
        articleName = (TextView) findViewById(R.id.live_ui_official_service_article_name);
        lookCount = (TextView) findViewById(R.id.live_ui_official_service_look_count);
        getItemView().setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                try {
                    // Rows without a go value do nothing on tap, and their count stays the same.
                    if (!StringUtils.isEmpty(getData().getGo())) {
                        JSONObject json = new JSONObject();
                        json.put("go", getData().getGo());
                        json.put("link", getData().getLink());
                        ActionDispatcher.dispatch(getFragment().getActivity(), json);
                        // The label is set from count + 1 before the item is changed, so both end
                        // up with the same value; for example, 99 becomes 100 on screen and in the
                        // item.
                        lookCount.setText(CountFormatter.format(getData().getLookCount() + 1) + "次阅读");
                        getData().setLookCount(getData().getLookCount() + 1);
                    }
                } catch (JSONException e) {
                    // A JSONException from put only prints a stack trace, and the count is not
                    // increased, because the increment comes after dispatch.
                    e.printStackTrace();
                }
            }
        });
    }
}
