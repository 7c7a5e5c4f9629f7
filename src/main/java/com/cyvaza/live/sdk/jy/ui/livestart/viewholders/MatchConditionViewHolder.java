/*
 * Binds one match-condition tag to a Switch. The switch is checked only when this item is the
 * exact object the MatchConditionManager singleton holds as selected. The checked state picks the
 * background and the text colour: theme colour when checked, white when not. A fresh
 * MatchTagCheckedListener is attached on every bind.
 */
package com.cyvaza.live.sdk.jy.ui.livestart.viewholders;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.live.sdk.base.ui.common.ViewStyler;
import com.cyvaza.live.sdk.base.ui.livestart.model.LiveStartTag;
import com.cyvaza.live.sdk.base.ui.livestart.tags.MatchConditionManager;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 类描述：匹配标签
 */
public class MatchConditionViewHolder extends MageViewHolderForActivity<MageActivity, LiveStartTag> {
    public static final int LAYOUT_ID = R.layout.live_ui_jy_start_selection_tag_layout;

    private Switch tagTV;

    public MatchConditionViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tagTV = (Switch) rootView.findViewById(R.id.live_ui_jy_tag_tv);
    }

    @Override
    public void loadData() {
        // Compares by reference, not equals, so an equal but separate LiveStartTag instance shows
        // as unchecked.
        if (getData() == MatchConditionManager.getInstance().getSelectedTag()) {
            tagTV.setChecked(true);
        } else {
            tagTV.setChecked(false);
        }
        tagTV.setText(getData().tagName);

        if (tagTV.isChecked()) {
            tagTV.setBackgroundResource(R.drawable.live_ui_jy_start_tag_select_bg);
            ViewStyler.applyThemeTextColor(tagTV, getActivity());
        } else {
            tagTV.setBackgroundResource(R.drawable.live_ui_jy_start_tag_unselect_bg);
            tagTV.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Attached after the checked state and style are set, so a new listener goes on with each
        // loadData call.
        tagTV.setOnCheckedChangeListener(new MatchTagCheckedListener(this));
    }
}
