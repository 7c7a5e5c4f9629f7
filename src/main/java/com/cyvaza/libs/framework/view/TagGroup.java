package com.cyvaza.libs.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.UserTag;

import java.util.List;

/**
 * A {@link TagLayout} of user tags: one {@link TagView} per tag, drawn selected or not after the
 * tag's own flag; a tap goes to the tag click listener.
 */
public class TagGroup extends TagLayout {

    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTags(List<UserTag> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (UserTag tag : tags) {
            addView(new TagView(getContext(), tag));
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView);
    }

    public class TagView extends AppCompatTextView implements View.OnClickListener {

        private final UserTag tag;

        public TagView(Context context, UserTag tag) {
            super(context);
            this.tag = tag;
            int padding = (int) dpToPx(10);
            setPadding(padding, padding / 2, padding, padding / 2);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            setText(tag.name);
            setOnClickListener(this);
            updateState();
        }

        @Override
        public UserTag getTag() {
            return tag;
        }

        /**
         * Draws the tag's selected flag.
         */
        public void updateState() {
            setBackgroundResource(tag.selected ? R.drawable.cr_tag_bg_selected : R.drawable.cr_tag_bg_normal);
            setTextColor(getResources().getColor(tag.selected ? R.color.cr_color_tag_text_enable : R.color.cr_secondary_text));
        }

        /** {@link #updateState} under the name the tag selection rows use. */
        public void refresh() {
            updateState();
        }

        @Override
        public void onClick(View v) {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(this);
            }
        }
    }
}
