/*
 * Binds one profile-completion row that leads to interest selection. findViews looks up the views
 * once and attaches a click listener that reads the bound item only when tapped, so a recycled
 * holder opens the screen for whichever item loadData bound last. loadData fills the title, button
 * text and enabled state, and chooses between the description and the divider by item type.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ProfileAttributes;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class CompleteInfoInterestViewHolder extends MageViewHolderForActivity<JYFActivityTemplate, ProfileAttributes> {

    /**
     * Layout inflated for this holder; it must contain the ids looked up in findViews.
     */
    public static int LAYOUT_ID = R.layout.lib_profile_item_complete_info_interest;

    private TextView tvTitle;
    private TextView tvComplete;
    private TextView tvDesc;
    private View line;

    public CompleteInfoInterestViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getTitleRes());
        tvComplete.setText(getData().getButtonText());
        tvComplete.setEnabled(getData().isEnabled());

        // Type 12 shows the description and hides the divider; every other type shows the divider
        // instead.
        if (getData().getType() == 12) {
            tvDesc.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        line = findViewById(R.id.line);

        tvComplete.setOnClickListener(new ActivityListener() {
            @Override
            public void handleClick(View v) {
                // Opens interest selection with the logged-in uid and the item's tid; the title is
                // stored as a string resource id, so it is resolved to text before being passed.
                ActivityJumper.create("SelectInterestActivity")
                        .put("uid", LoginCache.getUid())
                        .put("tid", getData().getTid())
                        .put("title", getString(getData().getTitleRes()))
                        .go(getActivity());
            }
        });
    }
}
