/*
 * A RecyclerView adapter that renders comments from the CommentDataSource singleton, so the count
 * and the items come from shared state, not from a list owned by the adapter. Each holder loads
 * the avatar with Glide and shows the content with emoji converted to images. Its title is the
 * author's nickname, and for a reply it adds a grey reply label and the replied user's nickname as
 * HTML. Tapping the avatar reports a statistics event, tapping elsewhere asks the owning dialog to
 * reply to that comment, and a long press on the current user's own comment opens a delete
 * confirmation.
 */
package com.cyvaza.youplus.vod.colleague.comments.list;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.utils.EmojiConverter;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listener.DataListener;
import com.cyvaza.youplus.helper.StatisticsHelper;
import com.cyvaza.youplus.vod.colleague.comments.VideoCommentsListDialog;

/**
 * Page: 评论列表的Adapter
 */
public class VodCommentAdapter extends RecyclerView.Adapter<VodCommentAdapter.VodCommnetHolder> {

    /**
     * 视频评论列表的弹窗
     */
    VideoCommentsListDialog dialog;

    /**
     * Activity环境
     */
    MageActivity activity;

    /**
     * 数据监听器
     */
    private DataListener dataListener = new DataListenerImpl(this);

    /**
     * Created on the first avatar tap and then reused by every holder of this adapter; it reports
     * through dataListener.
     */
    private StatisticsHelper statisticsHelper;

    public VodCommentAdapter(VideoCommentsListDialog dialog, MageActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * 评论列表的数量
     */
    @Override
    public int getItemCount() {
        // The count is read from the singleton on every call, so changes to the data source appear
        // only after this adapter is notified.
        return CommentDataSource.getInstance().getCount();
    }

    @Override
    public VodCommnetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.up_item_video_comment, parent, false);
        VodCommnetHolder holder = new VodCommnetHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VodCommnetHolder holder, int position) {
        // The position indexes directly into the singleton, so it must match the source's current
        // order.
        holder.bind(CommentDataSource.getInstance().getItem(position));
    }

    public class VodCommnetHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * The comment from the latest bind. Holders are recycled, so this is replaced on each bind
         * and is what the click handlers act on.
         */
        CommentItem comment;
        CircleImageView avatarView;
        TextView titleView;
        TextView contentView;

        public VodCommnetHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            titleView = itemView.findViewById(R.id.tv_comment_title);
            contentView = itemView.findViewById(R.id.tv_comment_content);
            // The avatar has its own listener so that onClick can tell it apart by id. Any other
            // id counts as a tap on the item itself.
            avatarView.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bind(CommentItem comment) {
            this.comment = comment;

            Glide.with(activity).load(comment.user.avatar).into(avatarView);
            EmojiConverter converter = EmojiConverter.getInstance();
            // Emoji images are drawn at 18 dp square, converted to pixels for the current density.
            contentView.setText(converter.convert(comment.content, DensityUtils.dp2px(activity, 18f), DensityUtils.dp2px(activity, 18f)));
            if (comment.isReply) {
                // The title is built as HTML markup: the author's nickname, a grey "回复" label,
                // then the replied user's nickname. It is parsed by Html.fromHtml so the colour
                // takes effect.
                StringBuffer title = new StringBuffer(comment.user.nickname);
                title.append("<font color=#DCDCDC>回复</font>").append(comment.replyUser.nickname);
                titleView.setText(Html.fromHtml(title.toString()));
            } else {
                titleView.setText(comment.user.nickname);
            }
        }

        @Override
        public void onClick(View v) {
            // 点击头像
            if (v.getId() == R.id.iv_avatar) {
                if (statisticsHelper == null) {
                    statisticsHelper = new StatisticsHelper(dataListener);
                }
                // Sends the tapped commenter's uid, the comment's video id and the video owner's
                // uid, which comes from the dialog, followed by two fixed values.
                statisticsHelper.report(activity,
                        comment.user.uid+"",
                        comment.vodId+"",
                        dialog.getVodBean().owner.uid+"",
                        "1",
                        "330011");
            }
            // 点击评论条目，展示评论输入框
            else {
                // Any tap other than on the avatar starts a reply to this holder's comment.
                dialog.replyTo(comment);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // 是自己发送的评论，展示删除评论按钮
            if (comment.user.uid == UserCache.getUserId()) {
                // The cancel and confirm handlers receive this holder so they can act on its
                // comment. Returning true consumes the long press so no click follows; other
                // users' comments return false and fall through.
                PopupBuilder.with(activity).setMessage(R.string.jy_video_comment_deleta).setCancelable(true).setNegativeButton(R.string.jy_common_cancel, new CancelClickListener(this)).setPositiveButton(R.string.jy_common_confirm, new ConfirmClickListener(this)).show();
                return true;
            } else {
                return false;
            }
        }

    }

}
