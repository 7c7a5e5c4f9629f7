/*
 * Sets up the match card page's bottom area for case "090201". It places the floating ad at the
 * bottom right, shows the bottom bar and gives its three buttons the _2 selector backgrounds. The
 * similar layout is shown only when the "090202" search banner strategy reports style 2 and the
 * logged-in user's accountType is not 16, so this layout depends on which search banner strategy
 * is active.
 */
package com.cyvaza.match.ui.card.layout;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import syvelio.mage.utils.DensityUtil;

import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.banner.search.SearchBannerStrategy;
import com.cyvaza.sdk.abtest.AbTestManager;
import com.cyvaza.sdk.spi.annotation.Strategy;

import java.util.HashMap;

/**
 * 描述：默认布局
 */
@Strategy(caseId = "090201", strategyId = "090201_3", isDefault = true)
public class DefaultCardLayoutStrategy implements MatchCardLayoutStrategy {

    @Override
    public void setupBottomLayout(View mRootView) {
        // 调整飘窗广告位位置
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            DensityUtil.dp2px(mRootView.getContext(), 75.0F),
            DensityUtil.dp2px(mRootView.getContext(), 75.0F)
        );
        // Gives a 75 by 75 dp ad 170 dp above the parent's bottom edge, right-aligned; dp become
        // pixels using the root view's context.
        lp.bottomMargin = DensityUtil.dp2px(mRootView.getContext(), 170.0F);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ((JYFFloatAdvertLayout) mRootView.findViewById(R.id.jy_match_card_float_ad_view)).setLayoutParams(lp);

        // 其它展示逻辑
        mRootView.findViewById(R.id.bh_match_card_bottom_container).setVisibility(View.VISIBLE);
        ((Button) mRootView.findViewById(R.id.bh_match_hate_btn))
            .setBackground(ContextCompat.getDrawable(mRootView.getContext(), R.drawable.jy_match_hate_selector_2));
        ((Button) mRootView.findViewById(R.id.bh_match_similar_btn))
            .setBackground(ContextCompat.getDrawable(mRootView.getContext(), R.drawable.jy_match_similar_selector_2));
        ((Button) mRootView.findViewById(R.id.bh_match_like_btn))
            .setBackground(ContextCompat.getDrawable(mRootView.getContext(), R.drawable.jy_match_like_selector_2));

        View similarLayout = mRootView.findViewById(R.id.layout_match_similar);
        // Looked up on every call; a null strategy, a logged-out user or accountType 16 hides the
        // layout. The same accountType check hides the top view in
        // DefaultSearchBannerStrategy.addTopInfoView.
        SearchBannerStrategy strategy = (SearchBannerStrategy) AbTestManager.getStrategy("090202");
        if (strategy != null && strategy.getBannerStyle() == 2
            && LoginCache.getUser() != null
            && LoginCache.getUser().accountType != 16) {
            similarLayout.setVisibility(View.VISIBLE);
        } else {
            similarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public HashMap<String, String> getTestRouteTables() {
        // This strategy supplies no route table, unlike DefaultSearchBannerStrategy, which returns
        // three entries.
        return null;
    }
}
