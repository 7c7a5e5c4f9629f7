package com.cyvaza.framework.quickreturn;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动时顶部随之收起、展开：交给 syvelio 的 QuickReturnRecyclerViewOnScrollListener，
 * 用其建造者 Builder（header 为顶部，minHeaderTranslation 为最多上移的像素，build 为建成）。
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

    public static class Builder {

        private final syvelio.app.effect.quickretuen.listeners.QuickReturnRecyclerViewOnScrollListener.Builder builder;

        public Builder(QuickReturnViewType type) {
            builder = new syvelio.app.effect.quickretuen.listeners.QuickReturnRecyclerViewOnScrollListener.Builder(
                    syvelio.app.effect.quickretuen.enums.QuickReturnViewType.valueOf(type.name()));
        }

        public Builder header(View header) {
            builder.header(header);
            return this;
        }

        public Builder minHeaderTranslation(int minHeaderTranslation) {
            builder.minHeaderTranslation(minHeaderTranslation);
            return this;
        }

        public QuickReturnRecyclerViewOnScrollListener build() {
            return new QuickReturnRecyclerViewOnScrollListener(builder.build());
        }
    }
}
