/*
 * Binds the moments section of another user's profile from the InfoItem's momentInfo. loadData
 * picks either the content layout, where the moment type selects text, an image strip or a link
 * card, or the empty layout, which has an invite button whose text and enabled state follow
 * canInvite. findViews sets up a horizontal image list of fixed height and click handlers; three
 * of them open the full moment list and one sends an invite. inviteUpload passes this holder to
 * InviteRequest as its InviteView. The request's callbacks then toggle the fragment's loading
 * indicator, and on success clear canInvite in the shared momentInfo, so later binds of the same
 * data show the invited state.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.debug.Logger;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.OtherInfoMomentAdapter;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.callback.InviteView;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.profile.request.InviteRequest;
import com.cyvaza.lib.profile.view.CmnExpandTextView;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 缘分圈
 */
public class InfoMomentViewHolderV2 extends MageViewHolderForFragment<OtherInfoFragment, InfoItem> implements InviteView {

    /**
     * Moments section for the "cyvaza" platform. It shows the latest moment as text, images or a
     * link, or an invite prompt when there are none.
     */
    public static int LAYOUT_ID = R.layout.jy_profile_item_info_moment_info;

    /*标题*/
    private TextView tvTitle;
    /*动态条数*/
    private TextView tvArrowRight;
    /*有动态内容*/
    private RelativeLayout momentLayout;
    /*有动态布局-图片*/
    private RecyclerView recyclerView;
    /**
     * Replaced with a new adapter on every bind of an image-type moment.
     */
    private OtherInfoMomentAdapter adapter;
    /*有动态布局-文字*/
    private CmnExpandTextView tvContent;
    /*有动态布局-链接*/
    private RelativeLayout linkContainer;
    private ImageView ivLink;
    private TextView tvLink;
    /*无动态布局*/
    private ConstraintLayout emptyLayout;
    private TextView tvEmpty;
    private TextView tvInvite;
    private View clickMomentLayout;

    public InfoMomentViewHolderV2(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        if ("cyvaza".equals(getData().getUserInfo().platform)) {
            // A missing momentInfo collapses the row and returns before the final call that makes
            // it visible.
            if (null == getData().getUserInfo().momentInfo) {
                setItemViewVisibility(false);
                return;
            }
            tvTitle.setText(getData().getTitle());
            // A count of zero hides the count label; otherwise it reads, for example, "12条动态" for
            // 12.
            if (getData().getUserInfo().momentInfo.count == 0) {
                tvArrowRight.setText("");
                tvArrowRight.setVisibility(View.GONE);
            } else {
                tvArrowRight.setText(getData().getUserInfo().momentInfo.count + "条动态");
                tvArrowRight.setVisibility(View.VISIBLE);
            }
            // The empty case hides both the content area and its click area, and shows the invite
            // prompt instead.
            if (getData().getUserInfo().momentInfo.count == 0) {
                momentLayout.setVisibility(View.GONE);
                clickMomentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                String gender = "";
                // Only sex "m" selects "他"; any other value, null included, selects "她".
                if ("m".equals(getData().getUserInfo().sex)) {
                    gender = "他";
                } else {
                    gender = "她";
                }
                tvEmpty.setText(String.format(getString(R.string.lib_profile_fate_circle_empty_tips), gender));
                // canInvite decides both the button text and whether it can be tapped.
                if (getData().getUserInfo().momentInfo.canInvite) {
                    tvInvite.setText(String.format(getString(R.string.lib_profile_invite_publish_fate_circle), gender));
                } else {
                    tvInvite.setText(String.format(getString(R.string.lib_profile_invited_publish), gender));
                }
                tvInvite.setEnabled(getData().getUserInfo().momentInfo.canInvite);
            } else {
                momentLayout.setVisibility(View.VISIBLE);
                clickMomentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // The type value chooses which content view shows: 1 is text, 2 is images and 3 is
                // a link. Types 1 and 3 also need a non-empty moments list.
                if (getData().getUserInfo().momentInfo.type == 1) {
                    //文字
                    if (null != getData().getUserInfo().momentInfo.moments && getData().getUserInfo().momentInfo.moments.size() > 0) {
                        Logger.debug("momentText", getData().getUserInfo().momentInfo.moments.get(0).content);
                        // The line cap is reapplied on each bind because a recycled holder may
                        // have shown other content.
                        tvContent.setMaxLines(5);
                        tvContent.setExpandText("", getData().getUserInfo().momentInfo.moments.get(0).content);
                        tvContent.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        linkContainer.setVisibility(View.GONE);
                    }
                } else if (getData().getUserInfo().momentInfo.type == 2) {
                    //图片
                    tvContent.setVisibility(View.GONE);
                    linkContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The image strip shows the whole moments list through a fresh adapter bound
                    // to the fragment.
                    adapter = new OtherInfoMomentAdapter(getFragment());
                    recyclerView.setAdapter(adapter);
                    adapter.setData(getData().getUserInfo().momentInfo.moments);
                    adapter.notifyDataSetChanged();
                } else if (getData().getUserInfo().momentInfo.type == 3) {
                    //链接
                    if (null != getData().getUserInfo().momentInfo.moments && getData().getUserInfo().momentInfo.moments.size() > 0) {
                        Logger.debug("momentText", getData().getUserInfo().momentInfo.moments.get(0).content);
                        tvLink.setText(getData().getUserInfo().momentInfo.moments.get(0).content);
                        // Loads the first moment's imageUrl into the link icon; dontAnimate skips
                        // Glide's transition.
                        Glide.with(getFragment()).load(getData().getUserInfo().momentInfo.moments.get(0).imageUrl).dontAnimate().into(ivLink);
                        tvContent.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        linkContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            //总开关
            setItemViewVisibility(true);
        } else {
            setItemViewVisibility(false);
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvArrowRight = findViewById(R.id.tv_arrow_right);
        clickMomentLayout = findViewById(R.id.click_moment_layout);
        momentLayout = findViewById(R.id.moment_layout);
        //图片
        recyclerView = findViewById(R.id.recycler_view);
        // Thumbnails scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getFragment().requireContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // 图片固定大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // The height is a quarter of the screen width less 54dp. On a 1080px screen at density 3,
        // 54dp is 162px, so the height is (1080 - 162) / 4 = 229px after integer division.
        int pictureWidth = (DeviceUtil.getScreenWidth(getFragment().requireContext()) - DensityUtil.dp2px(getFragment().requireContext(), 54)) / 4;
        params.height = pictureWidth;
        //文字
        tvContent = findViewById(R.id.moment_content);
        tvContent.setMaxLines(5);
        //链接
        linkContainer = findViewById(R.id.dynamic_link_container);
        ivLink = findViewById(R.id.iv_link_icon);
        tvLink = findViewById(R.id.tv_link_text);
        //空缘分圈
        emptyLayout = findViewById(R.id.empty_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        tvInvite = findViewById(R.id.tv_invite);
        // The tap reports the event and sends invite type 5, but only while the holder still has a
        // fragment.
        tvInvite.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != getFragment()) {
                    SpmReporter.reportClick(getFragment().getContext(), "9.26.439", "他人资料页.他人资料页.邀请发布动态");
                    inviteUpload(5, "9.26.439");
                }
            }
        });
        //更多动态
        tvTitle.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (!StringUtil2.isEmpty(getData().getUserInfo().uid)) {
                    SpmReporter.reportClick(getFragment().getContext(), "9.26.851", "他人资料页.他人资料页.缘分圈");
                    //跳转更多
                    ActivityJumper.with("OtherMomentListActivity")
                            .add("uid", getData().getUserInfo().uid)
                            .jump(getFragment());
                }
            }
        });
        tvArrowRight.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (!StringUtil2.isEmpty(getData().getUserInfo().uid)) {
                    SpmReporter.reportClick(getFragment().getContext(), "9.26.851", "他人资料页.他人资料页.缘分圈");
                    //跳转更多
                    ActivityJumper.with("OtherMomentListActivity")
                            .add("uid", getData().getUserInfo().uid)
                            .jump(getFragment());
                }
            }
        });
        //点击缘分圈
        clickMomentLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (!StringUtil2.isEmpty(getData().getUserInfo().uid)) {
                    SpmReporter.reportClick(getFragment().getContext(), "9.26.851", "他人资料页.他人资料页.缘分圈");
                    //跳转更多
                    ActivityJumper.with("OtherMomentListActivity")
                            .add("uid", getData().getUserInfo().uid)
                            .jump(getFragment());
                }
            }
        });
    }

    /**
     * Unlike the other rows, hiding also clears the bottom margin so no gap is left.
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
            params.bottomMargin = 0;
        }
        itemView.setLayoutParams(params);
    }

    /**
     * The target user id and platform come from the OtherInfoFragment fields, not from the bound
     * item; this holder receives the result callbacks.
     */
    public void inviteUpload(int type, String eventId) {
        InviteRequest request = new InviteRequest(this);
        request.sendInvite(getFragment(), getFragment().userId, type, getFragment().platform, eventId);
    }

    /**
     * Because canInvite is cleared first, the check below always takes the invited branch, which
     * shows the invited text and disables the button.
     */
    @Override
    public void onInviteSuccess(boolean isTao, boolean fateCircleAccess) {
        getData().getUserInfo().momentInfo.canInvite = false;
        String gender = "";
        if ("m".equals(getData().getUserInfo().sex)) {
            gender = "他";
        } else {
            gender = "她";
        }
        if (getData().getUserInfo().momentInfo.canInvite) {
            tvInvite.setText(String.format(getString(R.string.lib_profile_invite_publish_fate_circle), gender));
        } else {
            tvInvite.setText(String.format(getString(R.string.lib_profile_invited_publish), gender));
        }
        tvInvite.setEnabled(getData().getUserInfo().momentInfo.canInvite);
    }

    /**
     * Loading state is delegated to the owning fragment while the invite request runs.
     */
    @Override
    public void needShowLoading() {
        getFragment().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getFragment().dismissLoading();
    }
}
