/*
 * Draws one match-condition tag as a switch. MatchConditionManager holds at most one selected tag
 * and compares tags by reference. loadData sets the switch from that selection, then adds a
 * listener that changes the selection and has the start presenter's match-condition adapter redraw
 * the list, so the other switches follow.
 */
package com.cyvaza.live.sdk.ui.livestart.viewholders;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.ui.livestart.model.SelectionTag;
import com.cyvaza.live.sdk.ui.livestart.manager.MatchConditionManager;

public class MatchConditionViewHolder extends MageViewHolderForActivity<MageActivity, SelectionTag> {

    public static final int LAYOUT_ID = R.layout.live_ui_start_selection_tag_layout;

    private Switch tagTV;

    public MatchConditionViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void loadData() {
        // The listener is removed before setChecked. Otherwise restoring a reused row's state
        // would fire the old listener and change the manager's selection.
        tagTV.setOnCheckedChangeListener(null);
        if (getData() == MatchConditionManager.getInstance().getSelected()) {
            tagTV.setChecked(true);
        } else {
            tagTV.setChecked(false);
        }
        tagTV.setText(getData().text);
        tagTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning a switch on selects its tag, or clears the selection if this tag already
                // held it. Turning it off clears the selection only when this tag held it, so
                // switching off an unselected tag changes nothing.
                if (isChecked) {
                    if (getData() != MatchConditionManager.getInstance().getSelected()) {
                        // The cast requires the hosting activity to be LiveStartActivity.
                        if (getData() != null) {
                            ((LiveStartActivity) getActivity()).getStartPresenter().getMatchConditionAdapter().notifyDataChanged();
                        }
                        MatchConditionManager.getInstance().setSelected(getData());
                    } else {
                        MatchConditionManager.getInstance().setSelected((SelectionTag) null);
                    }
                } else {
                    if (getData() == MatchConditionManager.getInstance().getSelected()) {
                        MatchConditionManager.getInstance().setSelected((SelectionTag) null);
                    }
                }
            }
        });
    }

    @Override
    public void findViews() {
        tagTV = (Switch) rootView.findViewById(R.id.tag_tv);
    }
}
