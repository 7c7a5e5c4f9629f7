/*
 * Binds the profile row that shows a user's dynamic count and a card for their latest dynamic, or
 * an invite prompt when the count is zero. findViews looks up the views once and builds a
 * DynamicCardHolder over the card layout. loadData fills the row on each bind, and the click
 * handlers read getData() and dynamicBean when clicked, so they act on the latest bind. A praise
 * click goes through SendPraisePresenter with this holder as its PraiseListener. On success,
 * ToPraiseSuccess broadcasts the change locally, flips the like state and count in dynamicBean and
 * rebinds the card.
 */
package com.cyvaza.lib.profile.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.router.JumpRouter;
import syvelio.mage.util.StringUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.listener.PraiseListener;
import com.cyvaza.lib.square.v1.dynamic.parser.DynamicParser;
import com.cyvaza.lib.square.v1.dynamic.presenter.SendPraisePresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.DynamicCardHolder;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by an ABFragment and bound to an InfoItem, whose user supplies the platform, counts, sex,
 * uid and dynamic JSON read below.
 */
public class InfoDynamicViewHolder extends MageViewHolderForFragment<ABFragment, InfoItem> implements PraiseListener {

    /**
     * Layout this holder is built from; findViews looks up its ids in it.
     */
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_dynamic_info;

    private TextView tvTitle;
    private TextView tvArrowRight;
    private ConstraintLayout dynamicLayout;
    /**
     * Created once in findViews over dynamicLayout; the card's click handlers and ToPraiseSuccess
     * all go through it.
     */
    private DynamicCardHolder presenter;
    /**
     * Replaced on each bind with a nonzero count; the praise, comment and content handlers read it
     * when clicked, and ToPraiseSuccess changes it in place.
     */
    private DynamicDataBean dynamicBean;
    private ConstraintLayout emptyLayout;
    private TextView tvEmpty;
    private TextView tvInvite;

    public InfoDynamicViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Only users whose platform is "cyvaza" get this row. Any other platform, including null,
        // collapses the row to zero size.
        if ("cyvaza".equals(getData().getUser().platform)) {
            tvTitle.setText(getData().getTitle());
            // A count of 0 leaves the arrow text blank; a count of 7 shows "7".
            if (getData().getUser().dynamicCount == 0) {
                tvArrowRight.setText("");
            } else {
                tvArrowRight.setText(String.valueOf(getData().getUser().dynamicCount));
            }

            // The same count picks the layout: zero shows the empty prompt and hides the card, and
            // any other value does the reverse.
            if (getData().getUser().dynamicCount == 0) {
                dynamicLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // A sex of "m" picks the male pronoun; any other value, null included, picks the
                // female one. Both prompt strings then receive it through their format
                // placeholder.
                String pronoun = "m".equals(getData().getUser().sex) ? "他" : "她";
                tvEmpty.setText(String.format(getString(R.string.lib_profile_fate_circle_empty_tips), pronoun));
                tvInvite.setText(String.format(getString(R.string.lib_profile_invite_publish_fate_circle), pronoun));
            } else {
                dynamicLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // A fresh bean is made on every such bind, but the card is rebound only when
                // dynamicJson is non-empty and parses.
                dynamicBean = new DynamicDataBean();
                if (!StringUtil.isEmpty(getData().getUser().dynamicJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(getData().getUser().dynamicJson);
                        DynamicParser.parse(dynamicBean, jsonObject);
                        presenter.bindData(dynamicBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The row is shown after its content is set. This also restores a recycled row that a
            // non-cyvaza bind had collapsed.
            setItemViewVisibility(true);
        } else {
            setItemViewVisibility(false);
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvArrowRight = findViewById(R.id.tv_arrow_right);
        dynamicLayout = findViewById(R.id.dynamic_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        tvInvite = findViewById(R.id.tv_invite);
        // The invite click casts the host to OtherInfoFragment, so it needs that fragment type;
        // with no fragment the click does nothing.
        tvInvite.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (getFragment() == null) {
                    return;
                }
                StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击邀请他/她发布缘分圈|19.149");
                ((OtherInfoFragment) getFragment()).requestAction(5, "19.149");
            }
        });
        tvTitle.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // An empty uid stops the jump; otherwise the "OtherDynamic" route opens with the
                // uid and nickname.
                if (StringUtil.isEmpty(getData().getUser().uid)) {
                    return;
                }
                StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击缘分圈|19.148");
                JumpRouter.build("OtherDynamic")
                        .put("uid", getData().getUser().uid)
                        .put("nickname", getData().getUser().nickName)
                        .go(getFragment());
            }
        });
        // Same tracking event and jump as the title click.
        tvArrowRight.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (StringUtil.isEmpty(getData().getUser().uid)) {
                    return;
                }
                StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击缘分圈|19.148");
                JumpRouter.build("OtherDynamic")
                        .put("uid", getData().getUser().uid)
                        .put("nickname", getData().getUser().nickName)
                        .go(getFragment());
            }
        });
        // Must follow the dynamicLayout lookup, since the card holder wraps that layout and the
        // listeners below attach to its child views.
        presenter = new DynamicCardHolder(getFragment(), dynamicLayout);
        presenter.praiseIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                toPraise();
            }
        });
        presenter.commentIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The comment icon opens the dynamic's detail with isShowKeyboard set to true; the
                // content click below opens the same detail without that flag.
                JumpRouter.build("DynamicDetail")
                        .put("did", dynamicBean.dynamicId)
                        .put("isShowKeyboard", Boolean.valueOf(true))
                        .go(getFragment());
            }
        });
        presenter.content.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                JumpRouter.build("DynamicDetail")
                        .put("did", dynamicBean.dynamicId)
                        .go(getFragment());
            }
        });
        presenter.avatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Unlike the title and arrow clicks, the avatar and attri clicks jump without
                // first checking the uid.
                StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击缘分圈|19.148");
                JumpRouter.build("OtherDynamic")
                        .put("uid", getData().getUser().uid)
                        .put("nickname", getData().getUser().nickName)
                        .go(getFragment());
            }
        });
        presenter.attri.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击缘分圈|19.148");
                JumpRouter.build("OtherDynamic")
                        .put("uid", getData().getUser().uid)
                        .put("nickname", getData().getUser().nickName)
                        .go(getFragment());
            }
        });
    }

    /**
     * Showing restores MATCH_PARENT width and WRAP_CONTENT height; hiding sets GONE and zeroes
     * both sizes, so the RecyclerView gives the row no space. The cast needs the item to carry
     * RecyclerView.LayoutParams, and the final setLayoutParams applies the change.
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

    private void toPraise() {
        SendPraisePresenter sendPraisePresenter = new SendPraisePresenter(getFragment(), this);
        // The current like state goes to clickPraise: 1 when liked, 0 for any other value.
        if (dynamicBean.likeState == 1) {
            sendPraisePresenter.clickPraise(dynamicBean.dynamicId, dynamicBean.createTime, 1);
        } else {
            sendPraisePresenter.clickPraise(dynamicBean.dynamicId, dynamicBean.createTime, 0);
        }
    }

    // ================================ 点赞接口 ================================================
    @Override
    public void ToPraiseSuccess(JYFUser userInfo) {
        // The broadcast is sent before the state flips, so "add" is true when the dynamic was not
        // yet liked; for example, likeState 0 sends add=true, then likeCount rises by one and
        // likeState becomes 1.
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.praise_change");
        intent.putExtra("dynamic_id", dynamicBean.dynamicId);
        intent.putExtra("add", (dynamicBean.likeState == 1) ? false : true);
        LocalBroadcastManager.getInstance(getFragment().getContext()).sendBroadcast(intent);

        if (dynamicBean.likeState == 1) {
            dynamicBean.likeCount--;
            dynamicBean.likeState = 0;
        } else {
            dynamicBean.likeCount++;
            dynamicBean.likeState = 1;
        }

        // The card is redrawn from the changed bean so the count and icon follow the new state.
        if (presenter != null) {
            presenter.bindData(dynamicBean);
        }
    }
}
