/*
 * Binds the basic-information section of another user's profile: a title built from the display
 * name, a nested vertical list of the user's basicInfoGroups, and an optional "more info" link.
 * findViews creates the inner RecyclerView and its adapter once, and each loadData swaps the
 * adapter's items. Tapping the link logs a click and opens a dialog; its confirm action logs again
 * and opens the profile completion screen.
 */
package com.cyvaza.lib.profile.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.OtherInfoBasicInfoAdapter;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * --------------------------
 * viewholder:独立资料--基础项
 * --------------------------
 */
public class OtherInfoBasicInfoViewHolder extends MageViewHolderForFragment<OtherInfoFragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_basic;
    private TextView tvTitle;
    private OtherInfoBasicInfoAdapter adapter;
    private TextView tvAll;
    private RecyclerView recyclerView;

    public OtherInfoBasicInfoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // The string resource is formatted with the display name and then parsed as HTML, so
        // markup in the resource styles the title.
        tvTitle.setText(Html.fromHtml(String.format(getString(R.string.lib_profile_basic_other_info), getData().getUserInfo().getDisplayName())));
        adapter.setItems(getData().getUserInfo().basicInfoGroups);
        // setItems alone does not redraw; notifyDataSetChanged makes the inner list rebind every
        // row.
        adapter.notifyDataSetChanged();
        // Empty moreInfoText hides the link, so the completion dialog can only be opened when the
        // data supplies that text.
        if (!TextUtils.isEmpty(getData().getUserInfo().moreInfoText)) {
            tvAll.setText(getData().getUserInfo().moreInfoText);
            tvAll.setVisibility(View.VISIBLE);
        } else {
            tvAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvAll = findViewById(R.id.tv_all);
        recyclerView = findViewById(R.id.recycler_view);
        // The inner list gets its own LinearLayoutManager and a single adapter created here, which
        // this holder reuses across binds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OtherInfoBasicInfoAdapter(getFragment());
        recyclerView.setAdapter(adapter);
        tvAll.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击展示详细资料|19.344");
                // Dialog text comes from the two string resources; the confirm callback receives
                // the dialog and dismisses it only after starting the jump.
                final NoPhotoDialog illegalDialog = new NoPhotoDialog(getFragment().getContext(), R.string.lib_profile_complete_info_60_tips, R.string.lib_profile_complete_info_title, "20", "客态页-完善资料弹层展示", new NoPhotoDialog.NoPhotoListener() {
                    @Override
                    public void onConfirm(NoPhotoDialog dialog) {
                        SpmReporter.reportClickFromPipe(getFragment().getContext(), "完善资料弹层-点击完善资料|77.345");
                        ActivityJumper.create("CompleteInfoPercentActivity")
                                .go(getFragment());
                        dialog.dismiss();
                    }
                });
                illegalDialog.show();
            }
        });
    }
}
