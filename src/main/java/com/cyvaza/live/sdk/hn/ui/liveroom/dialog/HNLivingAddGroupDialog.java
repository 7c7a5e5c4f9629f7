/*
 * Shows a dialog that lists groups in a vertical RecyclerView, each row with city, name, member
 * count, avatar and an add button. The caller must hand in a non-null list through setGroups
 * before the list is laid out, because the adapter reads the dialog's groups field directly for
 * both its count and each row. The adapter is created once in onCreate and nothing notifies it
 * later, so a list swapped in afterwards is not redrawn by this code.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.data.group.GroupInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HNLivingAddGroupDialog extends AppCompatDialog {
    /**
     * Used as the Glide owner and for the layout manager, not only as the dialog's context.
     */
    Activity activity;
    List<GroupInfo> groups;
    private RecyclerView recyclerView;

    /**
     * Inner, non-static class so rows read the enclosing dialog's groups and activity.
     */
    class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
        private GroupAdapter() {
        }

        /** The dialog whose groups this adapter shows. */
        HNLivingAddGroupDialog owner() {
            return HNLivingAddGroupDialog.this;
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {
            TextView addButton;
            private CircleImageView avatarView;
            TextView cityView;
            TextView nameView;
            TextView numView;

            GroupViewHolder(View view) {
                super(view);
                this.addButton = (TextView) view.findViewById(R.id.hn_live_add_group_bt);
                this.nameView = (TextView) view.findViewById(R.id.hn_live_addgroup_item_name);
                this.cityView = (TextView) view.findViewById(R.id.hn_live_addgroup_item_city);
                this.numView = (TextView) view.findViewById(R.id.hn_live_addgroup_item_num);
                this.avatarView = (CircleImageView) view.findViewById(R.id.hn_live_addgroup_item_img);
            }
        }

        @Override
        public void onBindViewHolder(GroupViewHolder groupViewHolder, int i) {
            // The adapter position indexes the dialog's list directly, so the list must not shrink
            // between the count and the bind.
            groupViewHolder.cityView.setText(HNLivingAddGroupDialog.this.groups.get(i).getCity());
            groupViewHolder.nameView.setText(HNLivingAddGroupDialog.this.groups.get(i).getName());
            // Appending "" turns the count into text; passing the int alone would select the
            // setText overload that expects a string resource id.
            groupViewHolder.numView.setText(HNLivingAddGroupDialog.this.groups.get(i).getMemberCount() + "");
            // If loading fails, the default avatar drawable is shown.
            Glide.with(HNLivingAddGroupDialog.this.activity).load(HNLivingAddGroupDialog.this.groups.get(i).getAvatarUrl()).error(R.drawable.live_ui_base_icon_default_avatar).into(groupViewHolder.avatarView);
            // The listener receives the adapter and the row position when it is bound.
            groupViewHolder.addButton.setOnClickListener(new GroupItemClickListener(this, i));
        }

        @Override
        @NotNull
        public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hn_live_addgroup_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return HNLivingAddGroupDialog.this.groups.size();
        }
    }

    public HNLivingAddGroupDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void initRecyclerView() {
        // Stays null if the layout has no list view, in which case no adapter is set.
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
            this.recyclerView.setAdapter(new GroupAdapter());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hn_live_addgroup_dialog);
        ImageView imageView = (ImageView) findViewById(R.id.hn_live_addgroup_dialog_close);
        this.recyclerView = (RecyclerView) findViewById(R.id.hn_live_addgroup_list);
        if (imageView != null) {
            imageView.setOnClickListener(new CloseClickListener(this));
        }
        if (getWindow() != null) {
            // The attributes are read and written back unchanged.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            getWindow().setAttributes(attributes);
            // Color 0 is fully transparent, so only the layout's own background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Must follow findViewById above, or recyclerView is still null and the list is skipped.
        initRecyclerView();
    }

    public List<GroupInfo> getGroups() {
        return this.groups;
    }

    public void setGroups(List<GroupInfo> list) {
        this.groups = list;
    }
}
