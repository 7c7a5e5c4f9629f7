package com.cyvaza.framework.quickreturn;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动时顶部随之收起、展开：交给 syvelio 的 QuickReturnRecyclerViewOnScrollListener，
 * 用其建造者的短名字 a_2（b 为顶部，c 为最多上移的像素，a 为建成）。
 */
public class QuickReturnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.OnScrollListener listener;

    private QuickReturnRecyclerViewOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        listener.onScrolled(recyclerView, dx, dy);
    }

    public static class a_2 {

        private final syvelio.app.effect.quickretuen.listeners.QuickReturnRecyclerViewOnScrollListener.Builder builder;

        public a_2(QuickReturnViewType type) {
            builder = new syvelio.app.effect.quickretuen.listeners.QuickReturnRecyclerViewOnScrollListener.Builder(
                    syvelio.app.effect.quickretuen.enums.QuickReturnViewType.valueOf(type.name()));
        }

        public a_2 b(View header) {
            builder.header(header);
            return this;
        }

        public a_2 c(int minHeaderTranslation) {
            builder.minHeaderTranslation(minHeaderTranslation);
            return this;
        }

        public QuickReturnRecyclerViewOnScrollListener a() {
            return new QuickReturnRecyclerViewOnScrollListener(builder.build());
        }
    }
}
