/*
 * Header row of the post detail page, showing one full post. findViews builds a
 * DynamicHeaderPresenter over the item view and hangs click handlers on its sub-views: photo and
 * video preview, link opening, share on avatar or name, praise toggle and comment input. loadData
 * then hands the bean to that presenter for display. Handlers read getData() when tapped, and all
 * except the comment button return early with no bean bound. Praise taps go through a lazily made
 * ToPraisePresenter given this holder as its DynamicPraiseView. ToPraiseSuccess, the callback on
 * that interface, sends a local praise-change broadcast.
 */
package com.cyvaza.lib.square.dynamic.viewholder.detail;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.router.JumpRouter;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.callback.DynamicPraiseView;
import com.cyvaza.lib.square.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.dynamic.presenter.ToPraisePresenter;
import com.cyvaza.lib.square.dynamic.presenter.view.DynamicHeaderPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.util.ShareUtils;
import com.cyvaza.libs.framework.util.StatisticsUtils;
import com.cyvaza.libs.framework.util.UserManager;

import java.util.ArrayList;

/**
 * 动态详情页面 - 头部，展示一条完整的动态
 */
public class DetailHeaderViewHolder extends MageViewHolderForFragment<DynamicDetailFragment, DynamicDataBean> implements DynamicPraiseView {

    /**
     * 布局 ID 常量
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_header_item;

    /**
     * 头部视图的控件与数据绑定
     */
    private DynamicHeaderPresenter viewPresenter;

    /**
     * Created on the first praise tap and reused for later taps on this holder.
     */
    private ToPraisePresenter toPraisePresenter;

    public DetailHeaderViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // Must be built before any listener below, since its photoView, videoView and other fields
        // are the targets. loadData also depends on findViews having run first.
        viewPresenter = new DynamicHeaderPresenter(getFragment(), getItemView());

        viewPresenter.photoView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (getData() == null) {
                    return;
                }

                // The list holds only the first image's url, and selectedIndex 0 opens the preview
                // on that image.
                ArrayList photoList = new ArrayList();

                // 预览第一张图片
                photoList.add(getData().imageList.get(0).url);

                JumpRouter.build("ImagePreviewActivity")
                        .putExtra("photoList", photoList)
                        .putExtra("selectedIndex", 0)
                        .start(getFragment());

            }
        });

        viewPresenter.videoView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getData() == null) {
                    return;
                }

                // The post id, the publisher's gender, and the video and cover urls from videoBean
                // all go to the video preview route.
                JumpRouter.build("MomentVideoPreview")
                        .putExtra("trends_id", getData().dynamicId)
                        .putExtra("publisher_sex", getData().gender)
                        .putExtra("videoUrl", getData().videoBean.videoUrl)
                        .putExtra("coverUrl", getData().videoBean.coverUrl)
                        .start(getFragment());

            }
        });

        viewPresenter.linkView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getData() == null) {
                    return;
                }

                // 有应用内跳转时走应用内跳转，否则用网页打开
                if (!StringUtils.isEmpty(getData().linkBean.appUrl)
                        && getData().linkBean.appJump != null) {
                    // Both appUrl must be non-empty and appJump non-null to use the in-app jump;
                    // if either fails, the link's webUrl opens in the web browser route.
                    getFragment().handleAppJump(getData().linkBean.appJump);

                } else {
                    JumpRouter.build("LSDK_WebBrowser")
                            .putExtra("url", getData().linkBean.webUrl)
                            .start(getFragment());
                }
            }
        });

        viewPresenter.avatarView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (getData() == null) {
                    return;
                }

                // For posts that are not the current user's, a tap shares the post title through
                // ShareUtils; taps on the user's own posts do nothing.
                if (!getData().isMine) {
                    ShareUtils.share(getFragment(), getData().title, "cyvaza");
                }

            }
        });

        viewPresenter.nameView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (getData() == null) {
                    return;
                }

                if (!getData().isMine) {
                    ShareUtils.share(getFragment(), getData().title, "cyvaza");
                }

            }
        });

        viewPresenter.praiseView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getData() == null) {
                    return;
                }

                // 动态详情页-点击点赞
                StatisticsUtils.onEvent(getFragment().getActivity(), "动态详情页-点击点赞|33.121");

                if (toPraisePresenter == null) {
                    toPraisePresenter = new ToPraisePresenter(getFragment(), DetailHeaderViewHolder.this);
                }

                // 0=点赞，1=取消点赞
                if (getData().praiseState == 1) {
                    toPraisePresenter.toPraise(getData().dynamicId, getData().title, 1);
                } else {
                    toPraisePresenter.toPraise(getData().dynamicId, getData().title, 0);
                }
            }
        });

        viewPresenter.commentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This handler has no null-bean guard. It records the event, then runs the same
                // missing-avatar check as a comment row tap before opening comment input.
                StatisticsUtils.onEvent(getFragment().getActivity(), "动态详情页-点击评论|33.122");

                if (UserManager.getCurrentUser().avatarState == 0 && UserManager.isAvatarMissing()) {
                    UserManager.setAvatarPrompted(false);
                    JumpRouter.build("UploadAvatarActivity")
                            .putExtra("page_id", "255000")
                            .start(getFragment());
                } else {
                    getFragment().getInputPresenter().showCommentInput();
                }
            }
        });

    }

    @Override
    public void loadData() {
        if (getData() == null) {
            return;
        }

        // The presenter made in findViews does all view binding for the header.
        viewPresenter.bindData(getData());
    }

    @Override
    public void ToPraiseSuccess(JYFUser user) {
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.praise_change");
        intent.putExtra("dynamic_id", getData().dynamicId);
        // add is the opposite of praiseState == 1, read from the bean when the callback runs; for
        // example, state 0 gives add=true and state 1 gives add=false.
        intent.putExtra("add", getData().praiseState == 1 ? false : true);
        LocalBroadcastManager.getInstance(getFragment().getContext()).sendBroadcast(intent);
    }
}
