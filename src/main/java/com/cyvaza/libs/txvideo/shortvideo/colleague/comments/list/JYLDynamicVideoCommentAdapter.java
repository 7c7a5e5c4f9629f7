/*
 * Shows the comments held by the shared CommentListManager in a RecyclerView, one row per comment.
 * Each row shows the avatar, a nickname title and the content with emoticons drawn as images.
 * Tapping the avatar opens the sender's profile unless the sender is the logged-in user. Tapping
 * elsewhere on the row hands the comment to the dialog as the reply target.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.JYLDynamicVideoCommentsListDialog;

public class JYLDynamicVideoCommentAdapter extends RecyclerView.Adapter {

    /**
     * 页面引用
     */
    JYLDynamicVideoCommentsListDialog dialog;
    /**
     * Used as the context for Glide, the layout inflater and profile navigation.
     */
    MageActivity activity;

    public JYLDynamicVideoCommentAdapter(JYLDynamicVideoCommentsListDialog dialog, MageActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((VodCommnetHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the shared manager, so the adapter needs a notify call
        // after the manager's pages change.
        return CommentListManager.getInstance().getSize();
    }

    public VodCommnetHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_txvideo_video_comment, parent, false);
        return new VodCommnetHolder(view);
    }

    public void bindCommentHolder(VodCommnetHolder holder, int position) {
        // Reads the item at the same position from the shared manager.
        holder.bindData(CommentListManager.getInstance().getItem(position));
    }

    public class VodCommnetHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView avatarView;
        TextView titleView;
        TextView contentView;
        CommentInfo commentInfo;

        public VodCommnetHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_avatar);
            titleView = v.findViewById(R.id.tv_comment_title);
            contentView = v.findViewById(R.id.tv_comment_content);

            // The avatar and the whole row share this listener; onClick tells them apart by view
            // id.
            avatarView.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        public void bindData(CommentInfo info) {
            // Stored so onClick acts on the comment bound right now, since holders are reused
            // across rows.
            commentInfo = info;
            Glide.with(activity)
                    .load(info.senderAvatar)
                    .dontAnimate()
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .into(avatarView);

            SmileyParser parser = SmileyParser.getInstance();
            // Emoticons in the content are drawn as 18dp by 18dp images.
            contentView.setText(parser.parseScaled(info.content, DensityUtil.dpToPx(activity, 18), DensityUtil.dpToPx(activity, 18)));

            // A reply title reads sender, then a grey 回复, then the receiver, built as HTML for the
            // colour span.
            if (info.isReply) {
                StringBuffer buffer = new StringBuffer(info.senderNickName)
                        .append("<font color=#DCDCDC>回复</font>")
                        .append(info.receiveNickName);
                titleView.setText(Html.fromHtml(buffer.toString()));
            } else {
                titleView.setText(info.senderNickName);
            }
        }


        @Override
        public void onClick(View view) {
            // Compares the logged-in user's uid, a string, with senderUid turned to text; a match
            // returns without navigating.
            if (view.getId() == R.id.iv_avatar) {
                // 点击自己的头像不跳转
                if (LoginCache.getCurrentUser().uid.equals(commentInfo.senderUid + "")) {
                    return;
                }

                OtherInfoNavigator.openOtherInfo(activity, commentInfo.senderUid, "cyvaza");
            } else {
                // Any click not on the avatar marks this comment as the one to answer.
                dialog.setReplyTarget(commentInfo);
            }
        }
    }
}
