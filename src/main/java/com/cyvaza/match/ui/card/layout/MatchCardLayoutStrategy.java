package com.cyvaza.match.ui.card.layout;

import android.view.View;

import com.cyvaza.sdk.spi.annotation.Case;
import com.cyvaza.sdk.spi.template.IStrategy;

/**
 * 描述：首页缘分布局个性化
 */
@Case(caseId = "090201")
public interface MatchCardLayoutStrategy extends IStrategy {

    /**
     * 布局底部装饰
     */
    void setupBottomLayout(View mRootView);

    /** Lays out the card page's bottom bar (setupBottomLayout), as the card page calls it. */
    default void apply(View rootView) {
        setupBottomLayout(rootView);
    }
}
