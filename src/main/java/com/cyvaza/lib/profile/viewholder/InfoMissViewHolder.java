/*
 * Binds one profile list row that summarizes how often the viewer has met the shown user: a title,
 * a match percentage, an encounter count with the last time and place, and an entry to a video
 * date. findViews looks up the views and installs the date click handler. loadData depends on
 * those views being bound and fills them from the bound InfoItem's user info. Every branch of
 * loadData calls setItemViewVisibility, so a recycled row does not keep the previous item's shown
 * or collapsed state.
 */
package com.cyvaza.lib.profile.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.debug.Logger;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 相遇次数
 */
public class InfoMissViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    /**
     * Row for the encounter section, shown only when the viewed user's platform is "cyvaza"; for
     * any other platform the row collapses to zero size.
     */
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_encounter_times;

    /*相遇次数*/
    private TextView tvTitle ;
    private TextView tvMateIntegrity ;
    private TextView tvEncounterHistory ;
    private TextView tvDesc ;
    private ConstraintLayout videoDatingLayout;

    public InfoMissViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        Logger.debug("相遇次数viewHolder");
        // "cyvaza".equals(...) is null-safe, so a null platform takes the hidden branch instead
        // of throwing.
        if ("cyvaza".equals(getData().getUserInfo().platform)) {
            //总开关
            setItemViewVisibility(true);
            // Html.fromHtml lets markup in the string resource style the nickname that
            // String.format inserts.
            tvTitle.setText(Html.fromHtml(String.format(getString(R.string.lib_profile_encounter_time_title), getData().getUserInfo().nickname)));
            // The percentage line appears only for a non-empty value, which gets a percent sign
            // appended, so "85" shows as "85%".
            if (!StringUtil2.isEmpty(getData().getUserInfo().mateIntegrity)) {
                tvMateIntegrity.setText(Html.fromHtml(String.format(getString(R.string.lib_profile_mate_integrity), getData().getUserInfo().mateIntegrity + "%")));
                tvMateIntegrity.setVisibility(View.VISIBLE);
            } else {
                tvMateIntegrity.setVisibility(View.GONE);
            }
            // With no encounters, both the history line and the time-and-place line are hidden.
            if (getData().getUserInfo().encounterCount == 0) {
                //数据为0
                tvEncounterHistory.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
            } else {
                String showEncounterTime = "";
                // Counts above 999 are capped for display: 1500 shows as "999+", while 42 shows as
                // "42".
                if (getData().getUserInfo().encounterCount > 999) {
                    showEncounterTime = "999+";
                } else {
                    showEncounterTime = String.valueOf(getData().getUserInfo().encounterCount);
                }
                tvEncounterHistory.setText(Html.fromHtml(String.format(getString(R.string.lib_profile_encounter_history), showEncounterTime)));
                // lastEncounterTime must be a numeric string of seconds, because Long.parseLong
                // throws on anything else. It is scaled by 1000 to milliseconds before being
                // formatted as day and hour, so "1000" becomes 1000000.
                tvDesc.setText(String.format(getString(R.string.lib_profile_encounter_time), DateUtil.format(Long.parseLong(getData().getUserInfo().lastEncounterTime) * 1000l, "dd日HH时"), getData().getUserInfo().encounterLocation));
                tvEncounterHistory.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.VISIBLE);
            }
            // The video date entry follows the showVideoDating flag on each bind.
            if (getData().getUserInfo().showVideoDating) {
                videoDatingLayout.setVisibility(View.VISIBLE);
            } else {
                videoDatingLayout.setVisibility(View.GONE);
            }
        } else {
            setItemViewVisibility(false);
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvMateIntegrity = findViewById(R.id.tv_mate_integrity);
        tvEncounterHistory = findViewById(R.id.tv_encounter_history);
        tvDesc = findViewById(R.id.tv_desc);
        videoDatingLayout = findViewById(R.id.video_dating_layout);
        // The handler reads getData() at tap time, so it uses whichever item is bound then. It
        // reports the click event and then opens the invite screen with the user's uid, nickname,
        // platform and the same event id.
        videoDatingLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击约会|19.248");
                ActivityJumper.with("InviteLaunchActivity")
                        .add("invitedUid", getData().getUserInfo().uid)
                        .add("invitedName", getData().getUserInfo().nickname)
                        .add("platform", getData().getUserInfo().platform)
                        .add("eventId", "19.248")
                        .jump(getFragment());
            }
        });
    }

    /**
     * The cast to RecyclerView.LayoutParams requires itemView to already carry RecyclerView
     * params. Hiding sets GONE and zero width and height so the row takes no space, and showing
     * restores full width and content height. setLayoutParams runs last so the changed params are
     * applied.
     */
    public void setItemViewVisibility(boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }
}
