/*
 * Draws one self-introduction tag as a switch. SelfIntroductionManager keeps the single chosen tag
 * and compares tags by identity. loadData checks the switch only for that chosen tag, then adds a
 * listener. The listener updates the manager and has the start presenter's self-introduction
 * adapter redraw all tags.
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
import com.cyvaza.live.sdk.ui.livestart.manager.SelfIntroductionManager;

public class SelfIntroductionViewHolder extends MageViewHolderForActivity<MageActivity, SelectionTag> {

    public static final int LAYOUT_ID = R.layout.live_ui_start_selection_tag_layout;

    private Switch tagTV;

    public SelfIntroductionViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void loadData() {
        // The old listener is detached first, so setting the checked state of a reused row cannot
        // change the manager's choice.
        tagTV.setOnCheckedChangeListener(null);
        if (getData() == SelfIntroductionManager.getInstance().getSelected()) {
            tagTV.setChecked(true);
        } else {
            tagTV.setChecked(false);
        }
        tagTV.setText(getData().text);
        tagTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on picks this tag, or clears the choice if it was already picked.
                // Switching off clears the choice only when this tag held it.
                if (isChecked) {
                    if (getData() != SelfIntroductionManager.getInstance().getSelected()) {
                        // The cast requires the hosting activity to be LiveStartActivity.
                        if (getData() != null) {
                            ((LiveStartActivity) getActivity()).getStartPresenter().getSelfIntroductionAdapter().notifyDataChanged();
                        }
                        SelfIntroductionManager.getInstance().setSelected(getData());
                    } else {
                        SelfIntroductionManager.getInstance().setSelected((SelectionTag) null);
                    }
                } else {
                    if (getData() == SelfIntroductionManager.getInstance().getSelected()) {
                        SelfIntroductionManager.getInstance().setSelected((SelectionTag) null);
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
