/*
 * Binds one entry of the current user's video-book list; it edits the list in
 * VideoBookManager.getStore() and notifies the adapter given to the constructor. Binding and taps
 * follow the other-user cell, except that the tap passes the logged-in user's uid. A long press
 * offers a single delete item whose listener receives this holder, and the holder implements
 * ProgressBehavior so the delete flow can show and dismiss a progress dialog and report success
 * through onDeleteVideoBookSuccess. That method removes the row from the store and the adapter,
 * then updates or removes the section header.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.DoubanSameFunsActivity;
import com.cyvaza.profile.adapter.MyVideoBookAdapter;
import com.cyvaza.profile.behavior.ProgressBehavior;
import com.cyvaza.profile.fragment.MyVideoBookFragment;
import com.cyvaza.profile.store.VideoBookManager;
import com.cyvaza.utils.ProgressDialogUtil;

/**
 * 描    述：影音书籍cell对应的ViewHolder
 */

public class MyVideoBookViewHolder extends MageViewHolderForFragment<Fragment, VideoBook> implements View.OnLongClickListener, View.OnClickListener, ProgressBehavior {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_video_book;

    private JY_RoundedImageView ivCover;             //封面
    private TextView tvName;               //图书名称
    private TextView tvAuthor;             //作者
    private TextView tvLikeCount;          //多少人与你同好
    /**
     * Adapter notified by onDeleteVideoBookSuccess after the store changes; it is set only in the
     * constructor.
     */
    private MyVideoBookAdapter adapter;

    public MyVideoBookViewHolder(@NonNull Fragment fragment, @NonNull View itemView,MyVideoBookAdapter adapter) {
        super(fragment, itemView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        ivCover = (JY_RoundedImageView) findViewById(R.id.iv_cover);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvLikeCount = (TextView) findViewById(R.id.tv_like_count);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // Type 2 gets a 90x90 dp cover and other types 70x90 dp; both sizes are set on each bind.
        if(getData().type == 2){
            layoutParams.width = DensityUtils.dp2px(getFragment().getContext(), 90.0F);
            layoutParams.height = DensityUtils.dp2px(getFragment().getContext(), 90.0F);
        }else{
            layoutParams.width = DensityUtils.dp2px(getFragment().getContext(), 70.0F);
            layoutParams.height = DensityUtils.dp2px(getFragment().getContext(), 90.0F);
        }
        loadImage(ivCover, getData().coverUrl);

        tvName.setText(getData().name);

        // Authors are joined by '/', e.g. {"A", "B"} gives "A/B"; a null or empty array leaves the
        // text blank.
        StringBuilder author = new StringBuilder();
        if (getData().authors != null && getData().authors.length != 0) {
            for (int i = 0; i < getData().authors.length; i++) {
                if (i != 0) {
                    author.append("/");
                }
                author.append(getData().authors[i]);
            }
        }
        tvAuthor.setText(author.toString());

        if (StringUtils.isEmpty(getData().likeCount) || "0".equals(getData().likeCount)) {
            tvLikeCount.setVisibility(View.GONE);
        } else {
            String likeCountDesc = String.format(getString(R.string.jy_profile_already_like_count), String.valueOf(getData().likeCount));
            tvLikeCount.setText(Html.fromHtml(likeCountDesc));
            tvLikeCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        String[] items = new String[]{getString(R.string.jy_menu_delete)};
        PopupBuilder.create(getFragment().getContext())
                .setItems(items, new DeleteVideoBookListener(this))
                .show();
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getFragment().getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onDeleteVideoBookSuccess() {
        // index finds the first store entry with ownerType 0 and the same type as this row; that
        // is the entry whose count is decremented below, and if none matches index stays 0.
        int index = 0;
        for(int i = 0;i < VideoBookManager.getStore().size();i++){
            if(VideoBookManager.getStore().get(i).ownerType == 0 &&
                    VideoBookManager.getStore().get(i).type == getData().type){
                index = i;
                break;
            }
        }
        // The current row is removed before the count update, and both removals use
        // getLayoutPosition(), so removing the header relies on that call still giving the deleted
        // row's position, one below the header. Example: entry 3 has ownerType 0, type 2 and count
        // 1, and entry 4 has type 2; deleting row 4 removes it, the count at 3 drops to 0, and row
        // 3 is removed as well.
        VideoBookManager.getStore().remove(getLayoutPosition());
        adapter.notifyItemRemoved(getLayoutPosition());   // 删除当前项
        VideoBookManager.getStore().get(index).count--;
        if(VideoBookManager.getStore().get(index).count == 0){
            VideoBookManager.getStore().remove(getLayoutPosition() - 1);
            adapter.notifyItemRemoved(getLayoutPosition() - 1);   // 删除类型描述项
        }else{
            // While the section still has items, only the entry at index is refreshed so its count
            // text changes.
            adapter.notifyItemChanged(index);  // 更新数量
        }
        // Once the store is empty, the host, which must be a MyVideoBookFragment for this cast,
        // shows its empty view.
        if(VideoBookManager.getStore().size() == 0){
            ((MyVideoBookFragment)getFragment()).showEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        Logger.d("doubanName=" + getData().name);
        Logger.d("toUid=" + UserCache.getCurrentUser().uid);
        Logger.d("itemID=" + getData().itemId);
        ActivityLauncher.create(DoubanSameFunsActivity.class)
                .putExtra("doubanName", getData().name)
                .putExtra("toUid", String.valueOf(UserCache.getCurrentUser().uid))
                .putExtra("itemID", getData().itemId)
                .start(getFragment());
    }
}
