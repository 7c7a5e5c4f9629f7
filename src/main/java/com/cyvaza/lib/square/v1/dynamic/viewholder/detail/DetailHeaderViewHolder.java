/*
 * Binds a post's main card and its actions. findViews wraps the item view in a DynamicCardHolder
 * that owns the subviews, then attaches click handlers to them; loadData only passes the bean to
 * that holder. Image, video and link taps open a preview, a player or the link. Avatar and name
 * taps open a profile only when isTop is false. A praise tap reports an event and sends the
 * request through a lazily created DynamicPraisePresenter; success returns to ToPraiseSuccess,
 * which broadcasts the change locally. A comment tap opens the comment input, or the avatar upload
 * screen once.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.detail;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.listener.PraiseListener;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.DynamicCardHolder;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicPraisePresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.ArrayList;

public class DetailHeaderViewHolder extends MageViewHolderForFragment<DynamicDetailFragment, DynamicDataBean> implements PraiseListener {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_header_item;

    /**
     * Created in findViews from the item view; every listener below is set on one of its fields,
     * so it must exist first.
     */
    private DynamicCardHolder viewPresenter;


    /**
     * Created on the first praise tap and reused afterwards.
     */
    private DynamicPraisePresenter toPraisePresenter;

    public DetailHeaderViewHolder(@NonNull Fragment fragment, @NonNull View layout) {
        super(fragment, layout);
    }

    @Override
    public void findViews() {
        viewPresenter = new DynamicCardHolder(getFragment(), getItemView());

        // 点击看图片大图
        viewPresenter.singleImage.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                // Each bean-reading handler returns early when no bean is bound.
                if (getData() == null)
                    return;

                ArrayList<String> urls = new ArrayList();
                // Only the first image is previewed, at index 0; images must be non-empty or
                // get(0) throws.
                urls.add((getData().images.get(0)).url);

                ActivityJumper
                        .create("ImagePreviewActivity")
                        .putExtra("photoList", urls)
                        .putExtra("selectedIndex", 0)
                        .go(getFragment());
            }
        });

        // 点击看视频
        viewPresenter.videoContainer.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View view) {
                if (getData() == null)
                    return;

                // video is dereferenced directly, so it must be non-null when this container is
                // tapped.
                ActivityJumper
                        .create("MomentVideoPreview")
                        .putExtra("trends_id", getData().dynamicId)
                        .putExtra("publisher_sex", getData().updateTime)
                        .putExtra("videoUrl", getData().video.videoUrl)
                        .putExtra("coverUrl", getData().video.coverUrl)
                        .go(getFragment());
            }
        });

        // 点击链接
        viewPresenter.linkContainer.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View view) {
                if (getData() == null)
                    return;

                // A non-empty title with a non-null target opens the in-app target; otherwise
                // link.url goes to the browser router. For example, an empty title with a target
                // still opens the URL.
                if (!StringUtil2.isEmpty(getData().link.title) && getData().link.target != null) {
                    getFragment().openLinkTarget(getData().link.target);
                } else {
                    BrowserRouter.create().setUrl(getData().link.url)
                            .go(getFragment());
                }
            }
        });

        // 点击头像
        viewPresenter.avatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View view) {
                if (getData() == null)
                    return;

                // When isTop is true, avatar taps do nothing; the nickname handler keeps the same
                // rule.
                if (!getData().isTop) {
                    OtherInfoNavigator.openProfile(getFragment(), getData().createTime, "cyvaza");
                }
            }
        });

        // 点击昵称
        viewPresenter.nickName.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View view) {
                if (getData() == null)
                    return;

                if (!getData().isTop) {
                    OtherInfoNavigator.openProfile(getFragment(), getData().createTime, "cyvaza");
                }
            }
        });

        viewPresenter.praiseIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (getData() == null) return;

                // The analytics event is reported before the praise request is sent.
                SpmReporter.report(getFragment().getActivity(), "\u52a8\u6001\u8be6\u60c5\u9875-\u70b9\u51fb\u70b9\u8d5e|33.121");

                if (toPraisePresenter == null) {
                    toPraisePresenter = new DynamicPraisePresenter(getFragment(), DetailHeaderViewHolder.this);
                }
                // The third argument is 1 only when likeState is 1; likeState 0, or any other
                // value, sends 0.
                if (getData().likeState == 1) {
                    toPraisePresenter.toPraise(getData().dynamicId, getData().createTime, 1);
                } else {
                    toPraisePresenter.toPraise(getData().dynamicId, getData().createTime, 0);
                }
            }
        });

        viewPresenter.commentIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                // This handler never reads the bean, so it has no null check.
                SpmReporter.report(getFragment().getActivity(), "\u52a8\u6001\u8be6\u60c5\u9875-\u70b9\u51fb\u8bc4\u8bba|33.122");

                // The same one-time avatar-tip gate as the comment row; the flag is cleared before
                // navigating.
                if (UserPrefs.getCurrentUser().avatarStatus == 0
                        && UserPrefs.isAvatarTipEnabled()) {
                    UserPrefs.setAvatarTipEnabled(false);
                    ActivityJumper.create("UploadAvatarActivity")
                            .putExtra("page_id", "255000")
                            .go(getFragment());
                } else {
                    getFragment().getCommentInputController().onCommentClick();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Without a bean the card keeps its previous contents.
        if (getData() == null) return;
        viewPresenter.setData(getData());
    }


    @Override
    public void ToPraiseSuccess(JYFUser user) {
        // 点赞成功后发送广播通知
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.praise_change");
        intent.putExtra("dynamic_id", getData().dynamicId);
        // add is true when the bound bean's likeState is not 1, e.g. likeState 0 gives add=true;
        // likeState itself is not changed here.
        intent.putExtra("add", getData().likeState != 1);
        LocalBroadcastManager.getInstance(getFragment().getContext()).sendBroadcast(intent);
    }
}
