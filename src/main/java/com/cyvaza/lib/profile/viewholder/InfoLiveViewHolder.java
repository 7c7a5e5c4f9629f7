/*
 * Binds the live row on a user's profile. When the user is live, the row shows the room title, a
 * watch count and a button into the room; otherwise it shows an invite prompt. Rows for users
 * whose platform is not "cyvaza" collapse to zero size. The invite click casts the host fragment
 * to OtherInfoFragment, and the room click casts it to ABFragment to jump by JSON.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoLiveViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    /**
     * Layout this holder is built from; findViews looks up its ids in it.
     */
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_live;

    private ConstraintLayout liveLayout;
    private TextView tvLiveTitle;
    private TextView tvLiveDesc;
    private TextView tvClick;
    private TextView tvInvite;

    public InfoLiveViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Rows for users whose platform is not "cyvaza" collapse to zero size.
        if ("cyvaza".equals(getData().getUser().platform)) {
            // Only a liveStatus of exactly 1 takes the live branch; any other value shows the
            // invite prompt.
            if (1 == getData().getUser().liveStatus) {
                tvLiveTitle.setText(getData().getUser().liveTitle);
                // The watch count is boxed and put into the format string; for example, 120 fills
                // the placeholder with 120.
                tvLiveDesc.setText(String.format(getString(R.string.lib_profile_watch_live_count), Integer.valueOf(getData().getUser().liveWatchCount)));
                // Exactly one of the invite and room buttons is visible after each bind, so a
                // recycled row never shows both.
                tvInvite.setVisibility(View.GONE);
                tvClick.setVisibility(View.VISIBLE);
            } else {
                // A sex of "m" picks the male pronoun; any other value, null included, picks the
                // female one for the invite text.
                String pronoun = "m".equals(getData().getUser().sex) ? "他" : "她";
                tvInvite.setText(String.format(getString(R.string.lib_profile_invite_start_live), pronoun));
                tvInvite.setVisibility(View.VISIBLE);
                tvClick.setVisibility(View.GONE);
            }
            // The row is shown after its content is set, which also restores a recycled row that
            // an earlier bind had collapsed.
            setItemViewVisibility(true);
        } else {
            setItemViewVisibility(false);
        }
    }

    @Override
    public void findViews() {
        liveLayout = findViewById(R.id.live_layout);
        tvLiveTitle = findViewById(R.id.tv_live_title);
        tvLiveDesc = findViewById(R.id.tv_live_desc);
        tvClick = findViewById(R.id.tv_click);
        tvInvite = findViewById(R.id.tv_invite);

        tvInvite.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // With no host fragment the click does nothing; otherwise the host must be an
                // OtherInfoFragment for the cast below.
                if (getFragment() == null) {
                    return;
                }

                // 邀请他/她开播，直播邀请
                ((OtherInfoFragment) getFragment()).requestAction(4, "");
            }
        });
        tvClick.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (getFragment() == null) {
                    return;
                }

                // 跳转到直播间
                StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击直播间引流|19.71");
                // Builds the jump JSON from a fixed "go" value and the user's liveRoomId. If
                // putting a value fails, the error is printed and no jump happens.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("go", "live_1101");
                    jsonObject.put("roomId", getData().getUser().liveRoomId);
                    ((ABFragment) getFragment()).jumpByJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Showing restores MATCH_PARENT width and WRAP_CONTENT height on the existing params; hiding
     * sets GONE and zeroes both sizes. The final setLayoutParams applies either change.
     */
    public void setItemViewVisibility(boolean status) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (status) {
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
