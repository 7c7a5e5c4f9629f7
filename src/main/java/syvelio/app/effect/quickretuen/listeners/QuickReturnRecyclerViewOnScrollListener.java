package syvelio.app.effect.quickretuen.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.quickretuen.enums.QuickReturnViewType;

/**
 * Slides a header up and a footer down off the screen as the list scrolls on (by as much as it
 * scrolled, at most their minimum translation), and back as it scrolls back.
 */
public class QuickReturnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final QuickReturnViewType type;
    private final View header;
    private final View footer;
    private final int minHeaderTranslation;
    private final int minFooterTranslation;
    private int headerOffset;
    private int footerOffset;

    private QuickReturnRecyclerViewOnScrollListener(Builder builder) {
        type = builder.type;
        header = builder.header;
        footer = builder.footer;
        minHeaderTranslation = builder.minHeaderTranslation;
        minFooterTranslation = builder.minFooterTranslation;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (header != null && type != QuickReturnViewType.FOOTER) {
            headerOffset = Math.max(minHeaderTranslation, Math.min(0, headerOffset - dy));
            header.setTranslationY(headerOffset);
        }
        if (footer != null && type != QuickReturnViewType.HEADER) {
            footerOffset = Math.min(minFooterTranslation, Math.max(0, footerOffset + dy));
            footer.setTranslationY(footerOffset);
        }
    }

    public static class Builder {
        private final QuickReturnViewType type;
        private View header;
        private View footer;
        private int minHeaderTranslation;
        private int minFooterTranslation;

        public Builder(QuickReturnViewType type) {
            this.type = type;
        }

        public Builder header(View header) {
            this.header = header;
            return this;
        }

        /** How far up the header may go, in px (a negative number). */
        public Builder minHeaderTranslation(int translation) {
            minHeaderTranslation = translation;
            return this;
        }

        public Builder footer(View footer) {
            this.footer = footer;
            return this;
        }

        public Builder setFooterView(View footer) {
            return footer(footer);
        }

        /** How far down the footer may go, in px. */
        public Builder minFooterTranslation(int translation) {
            minFooterTranslation = translation;
            return this;
        }

        public Builder setMinFooterTranslation(int translation) {
            return minFooterTranslation(translation);
        }

        public QuickReturnRecyclerViewOnScrollListener build() {
            return new QuickReturnRecyclerViewOnScrollListener(this);
        }
    }
}
