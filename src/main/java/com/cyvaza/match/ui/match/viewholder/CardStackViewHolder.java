/*
 * Shows one profile card in the swipeable match stack: it fills the card's views from a MatchCard,
 * routes taps on the card and its buttons, and can play a preview video on a player handed in by
 * the host fragment. findViews must run before loadData, because loadData and setInfo use the view
 * fields it assigns. Two animation chains share the boolean anima as a busy flag. The dating panel
 * opens through starta1 and then starta2, and it closes through starta4 and then starta3; each
 * entry point checks and clears the flag, and the last animation in the chain sets it back.
 * Super-like requests go out through SuperLikeRequester, which reports back through this class's
 * SuperLikeListener methods.
 */
package com.cyvaza.match.ui.match.viewholder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.log.Logger;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.app.base.listeners.ViewClickListener;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.config.DatingConfig;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.presenter.service.ServicePresenter;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.match.model.MatchCard;
import com.cyvaza.match.ui.match.callback.SuperLikeListener;
import com.cyvaza.match.ui.match.card.AffectionSmsSender;
import com.cyvaza.match.ui.match.card.SuperLikeRequester;
import com.cyvaza.match.ui.match.dialog.JYMatchSuccessDialog;
import com.cyvaza.match.ui.widget.cardstackview.Direction;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to JYCardStackFragment because it calls that host's showSwipeHint and swipeCard. It
 * implements SuperLikeListener so the requester built in the constructor can report results back
 * to this holder.
 */
public class CardStackViewHolder extends MageViewHolderForFragment<JYCardStackFragment, MatchCard> implements SuperLikeListener {

    /**
     * Layout resource that findViews expects to be inflated for this holder.
     */
    public static final int LAYOUT_ID = R.layout.jy_match_item_cardstack;
    private View viewItem;

    private ImageView jyMatchCardVideoCover;
    private TXCloudVideoView jyMatchCardVideoView;//视频播放器

    private LinearLayout jyMatchTopLeftLabel;
    private TextView jyMatchPhotosLabel;

    private ImageView jyMatchFateLabel, jyMatchBhLabel;

    private TextView jyMatchTopRightLabel;

    private View jyMatchDatingShrink, jyMatchDatingStretch;//交友伸缩按钮

    private View layoutMatchUserSign;
    private TextView jyMatchUserSign;
    private TextView jyMatchUserinfo, jyMatchName;
    private ImageView jyMatchUserLabel1, jyMatchUserLabel2, jyMatchUserLabel3, jyMatchUserLabel4;

    private TextView jyMatchRevoke, jyMatchSuperLike, jyMatchRank, jyMatchGift;

    private LinearLayout jyMatchDatingStretchContainer;

    private RelativeLayout jyMatchDatingShrinkTipsLayout;
    private RelativeLayout jyMatchDatingShrinkLayout;

    /**
     * Busy flag for the shrink/stretch animations. True means no chain is running. A tap or the
     * guide starts a chain only after flipping it to false, and the chain's final animator sets it
     * back to true.
     */
    private boolean anima = true;
    /**
     * Mute state last applied through setMute. It only changes when a player is bound, and
     * showCover uses it to decide whether to unmute.
     */
    private boolean hasMuted;
    /**
     * Player last bound to this card by startPlay. It stays null until then, which makes setMute
     * do nothing.
     */
    private TXVodPlayer videoPlayer;

    private ImageView jyMatchUserTag;

    private ConstraintLayout video_dating_layout;

    private LinearLayout jyMatchActiveTimeContainer; //活跃指示区域的容器
    private TextView jyMatchActiveTimeText; //活跃时间指示区域

    /**
     * 卡片条目的点击事件
     */
    private ActivityListener jyfOnClickedListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // The listener may be shared, so only taps on the card body view are handled here.
            if (v.getId() == R.id.jy_match_card_item_view) {
                //上报
                JSONObject jsonObject = new JSONObject();
                // The JSON keys are filled from the getters exactly as written: education goes
                // under "credits", avatar under "last_time" and work under "distance".
                try {
                    jsonObject.put("credits", getData().getEducation());
                    jsonObject.put("last_time", getData().getAvatar());
                    jsonObject.put("distance", getData().getWork());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SpmReporter.reportClickFull(getFragment().getActivity(), "8.34", getData().getBirthday(), "", jsonObject.toString());
                // Cards with index 1, the same value that shows the video-dating badge in setInfo,
                // also send a second report.
                if (getData().getIndex() == 1) {
                    SpmReporter.reportClickWithParent(getFragment().getActivity(), "8.329", getData().getBirthday(), "");
                }

                // Collapses an open dating panel before anything else. This also happens when the
                // user is not logged in.
                if (anima) {
                    anima = false;
                    starta4();
                }
                // Without a valid token the user goes to login and the profile is not opened. The
                // reports and the collapse above have already happened by then.
                if (!LoginCache.isTokenValid()) {
                    LoginJumper.jumpToLogin(getFragment());
                    return;
                }
                OtherInfoNavigator.openOtherInfo(getFragment(), getData().getBirthday(), getData().getAboutMe());
            }
        }
    };

    /**
     * Creates a fresh sender on each call and sends the given content with the host fragment's
     * activity.
     */
    public void sendLoveMsg(String content) {
        AffectionSmsSender mAffectionSmsSender = new AffectionSmsSender();
        mAffectionSmsSender.sendAffectionSms(getFragment().getActivity(), content);
    }

    /**
     * 按钮的点击监听
     */
    private ViewClickListener clickedListener = new ViewClickListener() {
        @Override
        public void onViewClick(View clickedView) {
            // Tapping the collapsed dating button starts the open chain, but only when no other
            // chain is running.
            if (clickedView.getId() == R.id.jy_match_dating_shrink) {
                // 交友按钮点击
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "");
                if (anima) {
                    anima = false;
                    starta1();
                }
            } else if (clickedView.getId() == R.id.jy_match_dating_stretch) {
                // 伸缩到交友

                if (anima) {
                    anima = false;
                    starta4();
                }
            } else if (clickedView.getId() == R.id.jy_match_revoke_btn) {
                // 上报
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "");
                Logger.log("", "");
                //点击撤回
                getFragment().showSwipeHint();
                // Waits 500 ms after the swipe hint is shown before collapsing the dating panel.
                // The busy flag is read when the runnable runs, not when the tap happens.
                getItemView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (anima) {
                            anima = false;
                            starta4();
                        }
                    }
                }, 500);
            } else if (clickedView.getId() == R.id.jy_match_super_like_btn) {
                // 超级喜欢
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "");

                // The result does not come back here. SuperLikeRequester was built with this
                // holder as its listener, so superLikeComplete or superLikeFail receives it.
                presenter.requestSuperLike(getFragment(), getData().getBirthday(), getData().isSelected(), "3", "8.41", getData().getAboutMe(), "26");
            } else if (clickedView.getId() == R.id.jy_match_gift_btn) {
                // “送爱心” 点击
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "");
                // Sending a love message needs a valid token. Otherwise the user goes to login
                // using the activity rather than the fragment.
                if (!LoginCache.isTokenValid()) {
                    LoginJumper.jumpToLogin(getFragment().getActivity());
                    return;
                }
                sendLoveMsg("");
            } else if (clickedView.getId() == R.id.jy_match_rank_btn) {
                // 排行榜
                // 上报
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "");
                // Opens the page only when the presenter exists. It is created in the constructor.
                if (servicePresenter != null)
                    servicePresenter.openPage(getFragment(), "3", "8.39");
            } else if (clickedView.getId() == R.id.jy_match_top_right_label || clickedView.getId() == R.id.video_dating_layout) {

                // Both the top-right label and the video-dating badge need login before either
                // branch below runs.
                if (!LoginCache.isTokenValid()) {
                    LoginJumper.jumpToLogin(getFragment());
                    return;
                }

                // The card index chooses the action, and it matches what setInfo showed: 1 opens a
                // live room, 2 opens a service page. Any other value does nothing after the login
                // check.
                UserDetail extraInfo = getData().getExtraInfo();
                if (getData().getIndex() == 1) {
                    SpmReporter.reportClickFromPipe(getFragment().getActivity(), "");

                    if (extraInfo == null || StringUtil2.isEmpty(extraInfo.getContent())) {
                        return;
                    }
                    // Needs extraInfo with non-empty content, which is passed as roomId to the
                    // "live_1101" route. Without it the tap is ignored after the report.
                    ActivityJumper2.create("live_1101").putExtra("roomId", extraInfo.getContent()).start(getFragment());
                } else if (getData().getIndex() == 2) {
                    //上报
                    SpmReporter.reportClickFromPipe(getFragment().getActivity(), "");

                    if (!LoginCache.isTokenValid()) {
                        LoginJumper.jumpToLogin(getFragment());
                        return;
                    }

                    // Index 2 needs a non-empty extra value on extraInfo. Otherwise the page is
                    // not opened.
                    if (extraInfo == null || StringUtil2.isEmpty(extraInfo.getExtra())) {
                        return;
                    }
                    if (servicePresenter != null)
                        servicePresenter.openPage(getFragment(), "3", "8.36");
                }
            }
        }
    };

    private SuperLikeRequester presenter;
    private ServicePresenter servicePresenter;

    public CardStackViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        // The presenters are created once per holder and reused for every card this holder binds.
        super(fragment, view);
        // Passing this as the listener is what routes super-like results to superLikeComplete and
        // superLikeFail.
        presenter = new SuperLikeRequester(this);
        servicePresenter = new ServicePresenter();

        //设置单击间隔为800毫秒
        jyfOnClickedListener.setClickInterval(800);
    }

    /**
     * Called each time a card is bound. It sets the listeners again, resets the busy flag, fills
     * the views and then settles the dating panel's state.
     */
    @Override
    public void loadData() {
        // 设置点击事件
        jyMatchDatingShrink.setOnClickListener(clickedListener);
        jyMatchDatingStretch.setOnClickListener(clickedListener);
        viewItem.setOnClickListener(jyfOnClickedListener);
        jyMatchRank.setOnClickListener(clickedListener);
        jyMatchGift.setOnClickListener(clickedListener);
        jyMatchSuperLike.setOnClickListener(clickedListener);
        jyMatchRevoke.setOnClickListener(clickedListener);
        jyMatchTopRightLabel.setOnClickListener(clickedListener);
        video_dating_layout.setOnClickListener(clickedListener);

        // The holder may be reused while a chain was mid-flight, so the flag is forced back to
        // idle before binding.
        anima = true;

        // 设置显示
        setInfo();

        // With dating turned off, the whole shrink layout is hidden and the panel state is left as
        // it is.
        if (!DatingConfig.isDatingEnabled()) {
            jyMatchDatingShrinkLayout.setVisibility(View.GONE);
        } else {
            jyMatchDatingShrinkLayout.setVisibility(View.VISIBLE);
            // A reused holder may still show the opened panel. Clicking the stretch button runs
            // starta4 to close it, and this works because anima was just reset to true.
            if (jyMatchDatingStretchContainer.getVisibility() == View.VISIBLE || jyMatchDatingStretch.getVisibility() == View.VISIBLE) {
                jyMatchDatingStretch.performClick();
            }
        }
    }

    private void setInfo() {
        MatchCard cardModel = getData();
        // With no data, every view keeps whatever the previous card set.
        if (cardModel == null) {
            return;
        }

        // Each bind starts from the static cover image. The video view is shown only later, by
        // startPlay.
        jyMatchCardVideoView.setVisibility(View.GONE);
        jyMatchCardVideoCover.setVisibility(View.VISIBLE);
        Glide.with(getFragment()).load(cardModel.getHeadline()).dontAnimate().centerCrop().into(jyMatchCardVideoCover);

        // The count is shown as text only when positive. For example, a count of 3 shows "3",
        // while 0 or below hides the label.
        if (cardModel.getVisitCount() > 0) {
            jyMatchPhotosLabel.setVisibility(View.VISIBLE);
            jyMatchPhotosLabel.setText(cardModel.getVisitCount() + "");
        } else {
            jyMatchPhotosLabel.setVisibility(View.GONE);
        }

        // Value 1 and value 2 pick different icons, and any other value hides the label.
        if (cardModel.getGender() == 1) {
            jyMatchFateLabel.setVisibility(View.VISIBLE);
            jyMatchFateLabel.setImageResource(R.drawable.cr_dynamic_video_sign_icon);
        } else if (cardModel.getGender() == 2) {
            jyMatchFateLabel.setVisibility(View.VISIBLE);
            jyMatchFateLabel.setImageResource(R.drawable.cr_dynamic_sign_icon);
        } else {
            jyMatchFateLabel.setVisibility(View.GONE);
        }

        // For this exact platform value the extra badge is shown and the gift button is hidden.
        // For every other value, including null, it is the other way round.
        if ("baihe".equals(cardModel.getAboutMe())) {
            jyMatchBhLabel.setVisibility(View.VISIBLE);
            jyMatchGift.setVisibility(View.GONE);//隐藏送爱心
        } else {
            jyMatchBhLabel.setVisibility(View.GONE);
            jyMatchGift.setVisibility(View.VISIBLE);
        }

        Log.e("aaa", "getRight_show_type::" + cardModel.getIndex());
        // Only one of the two top-right views is ever visible. Index 1 shows the video-dating
        // badge, index 2 shows the rank text label, and anything else hides both.
        if (cardModel.getIndex() == 1) {
            jyMatchTopRightLabel.setVisibility(View.GONE);
            video_dating_layout.setVisibility(View.VISIBLE);

        } else if (cardModel.getIndex() == 2) {
            video_dating_layout.setVisibility(View.GONE);
            jyMatchTopRightLabel.setVisibility(View.VISIBLE);
            jyMatchTopRightLabel.setText(R.string.cr_rank_advance);
            jyMatchTopRightLabel.setBackgroundResource(R.drawable.jy_match_label_style_4_c15);
        } else {
            jyMatchTopRightLabel.setVisibility(View.GONE);
            video_dating_layout.setVisibility(View.GONE);
        }

        // Each of the three labels shows only for a value of exactly 1.
        jyMatchUserLabel1.setVisibility(cardModel.getRank() == 1 ? View.VISIBLE : View.GONE);
        jyMatchUserLabel2.setVisibility(cardModel.getScore() == 1 ? View.VISIBLE : View.GONE);
        jyMatchUserLabel3.setVisibility(cardModel.getSort() == 1 ? View.VISIBLE : View.GONE);

        // The occupation value is loaded by Glide as an image source, not shown as text.
        if (!TextUtils.isEmpty(cardModel.getOccupation())) {
            jyMatchUserLabel4.setVisibility(View.VISIBLE);

            Glide.with(getFragment()).load(cardModel.getOccupation()).into(jyMatchUserLabel4);
        } else {
            jyMatchUserLabel4.setVisibility(View.GONE);
        }

        // The name line is filled from getDistanceText, which is also used as the nickname in
        // superLikeComplete.
        jyMatchName.setText(cardModel.getDistanceText());

        //显示活跃时间文字
        if (!TextUtils.isEmpty(cardModel.getAvatar())) {
            // The active-time row is shown only when getAvatar returns non-empty text, and that
            // text is displayed as is.
            jyMatchActiveTimeContainer.setVisibility(View.VISIBLE);
            jyMatchActiveTimeText.setText(cardModel.getAvatar());
        } else {
            jyMatchActiveTimeContainer.setVisibility(View.GONE);
        }

        // String concatenation turns a null online or hobbies value into the text "null". The
        // nickname falls back to the city when it is empty.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cardModel.getOnline() + "");
        stringBuilder.append(cardModel.getHobbies() + "");
        if (!TextUtils.isEmpty(cardModel.getNickname())) {
            stringBuilder.append(cardModel.getNickname() + " ");
        } else {
            stringBuilder.append(cardModel.getCity() + " ");
        }
        // The work value is treated as a distance. It is added only when it is non-empty and the
        // card is not expanded; it is dropped when it parses above 3000 or does not parse. For
        // example, "3000" is kept and "3000.5" is dropped.
        if (!StringUtil2.isEmpty(cardModel.getWork()) && !cardModel.isExpanded()) {
            try {
                float distance = Float.parseFloat(cardModel.getWork());
                //距离大于3000时不显示具体距离
                if (distance > 3000) {
                    stringBuilder.append("");
                } else {
                    stringBuilder.append(cardModel.getWork() + "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                stringBuilder.append("");
            }
        }
        // All spaces are removed at the end. For example, online "A", hobbies "B", nickname "C"
        // and work "120" give "ABC 120", which becomes "ABC120".
        jyMatchUserinfo.setText(stringBuilder.toString().trim().replace(" ", ""));
        if (!TextUtils.isEmpty(cardModel.getLastLogin())) {
            layoutMatchUserSign.setVisibility(View.VISIBLE);
            jyMatchUserSign.setText(cardModel.getLastLogin());
        } else {
            // INVISIBLE rather than GONE keeps the sign row's space in the layout when the text is
            // empty.
            layoutMatchUserSign.setVisibility(View.INVISIBLE);
        }

        //超级喜欢
        if (cardModel.getUnreadCount() == 1) {
            // The super-like tag shows only when the unread count is exactly 1.
            jyMatchUserTag.setVisibility(View.VISIBLE);
            jyMatchUserTag.setImageResource(R.drawable.jy_match_user_super_like_tag_icon);
        } else {
            jyMatchUserTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        // Every view field used by loadData, setInfo and the animations is assigned here. The tips
        // layout and shrink layout may be looked up as null, and starta1 and guideAnim check for
        // that.
        jyMatchCardVideoCover = findViewById(R.id.jy_match_card_video_cover);
        jyMatchCardVideoView = findViewById(R.id.jy_match_card_video_view);

        jyMatchTopLeftLabel = findViewById(R.id.jy_match_top_left_label);
        jyMatchPhotosLabel = findViewById(R.id.jy_match_photos_label);



        jyMatchFateLabel = findViewById(R.id.jy_match_fate_label);
        jyMatchBhLabel = findViewById(R.id.jy_match_bh_label);

        jyMatchTopRightLabel = findViewById(R.id.jy_match_top_right_label);
        jyMatchDatingShrink = findViewById(R.id.jy_match_dating_shrink);
        jyMatchDatingStretch = findViewById(R.id.jy_match_dating_stretch);

        layoutMatchUserSign = findViewById(R.id.layout_user_sign);
        jyMatchUserSign = findViewById(R.id.jy_match_user_sign);
        jyMatchUserinfo = findViewById(R.id.jy_match_userinfo);
        jyMatchName = findViewById(R.id.jy_match_name);

        jyMatchUserLabel1 = findViewById(R.id.jy_match_user_label1);
        jyMatchUserLabel2 = findViewById(R.id.jy_match_user_label2);
        jyMatchUserLabel3 = findViewById(R.id.jy_match_user_label3);
        jyMatchUserLabel4 = findViewById(R.id.jy_match_user_label4);

        jyMatchDatingStretchContainer = findViewById(R.id.jy_match_dating_stretch_container);

        jyMatchRevoke = findViewById(R.id.jy_match_revoke_btn);
        jyMatchSuperLike = findViewById(R.id.jy_match_super_like_btn);
        jyMatchRank = findViewById(R.id.jy_match_rank_btn);
        jyMatchGift = findViewById(R.id.jy_match_gift_btn);

        jyMatchUserTag = findViewById(R.id.jy_match_user_tag);


        viewItem = findViewById(R.id.jy_match_card_item_view);

        video_dating_layout = findViewById(R.id.video_dating_layout);

        jyMatchActiveTimeContainer = findViewById(R.id.jy_match_active_time_container);
        jyMatchActiveTimeText = findViewById(R.id.jy_match_active_time);

        jyMatchDatingShrinkTipsLayout = findViewById(R.id.jy_match_dating_shrink_tips_layout);

        jyMatchDatingShrinkLayout = findViewById(R.id.jy_match_dating_shrink_layout);
    }

    public void startPlay(TXVodPlayer homePlayer) {
        // Plays only when likeCount is exactly 1, a player is supplied and the video URL is
        // non-empty. Otherwise the cover stays and nothing is bound.
        if (getData().getLikeCount() != 1) {
            return;
        }
        if (homePlayer == null) {
            return;
        }
        if (StringUtil2.isEmpty(getData().getPhotoUrl())) {
            return;
        }
        jyMatchCardVideoView.setVisibility(View.VISIBLE);
        String newUrl = getData().getPhotoUrl();
        // The host's player is moved onto this card's view and remembered in videoPlayer, so later
        // setMute calls reach it. Playback loops and starts muted.
        homePlayer.setPlayerView(jyMatchCardVideoView);
        videoPlayer = homePlayer;
        homePlayer.startPlay(newUrl);
        homePlayer.setLoop(true);
        setMute(true);
    }

    /**
     * Restores the cover. If the last applied state was muted, it also unmutes the remembered
     * player.
     */
    public void showCover() {
        jyMatchCardVideoCover.setVisibility(View.VISIBLE);
        if (hasMuted) {
            setMute(false);
        }
    }

    /**
     * INVISIBLE keeps the cover's layout space while the video underneath shows through.
     */
    public void hideCover() {
        jyMatchCardVideoCover.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases the video view and resets the card to its cover state. The remembered player
     * reference is left as it is.
     */
    public void onDestroy() {
        jyMatchCardVideoView.onDestroy();
        jyMatchCardVideoView.setVisibility(View.GONE);
        jyMatchCardVideoCover.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for the automatic guide. It runs the hand-tap hint, which then opens the panel
     * through starta1.
     */
    public void autoClickDatingShrink() {
        guideAnim();
    }

    /**
     * If the shrink button is missing or already gone, the flag is released and nothing animates.
     * Otherwise the button scales to 0.71 over 200 ms.
     */
    private void starta1() {
        if (jyMatchDatingShrink == null || View.GONE == jyMatchDatingShrink.getVisibility()) {
            anima = true;
            return;
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrink, "scaleX", 1.0f, 0.71f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrink, "scaleY", 1.0f, 0.71f);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrink, "translationX", 0.0f, 200.0f, 0.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrink, "alpha", 1.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        // Only the scale and alpha animators are played together. The translation animator built
        // above is not added to the set.
        set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        set.setDuration(200);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the shrink button has shrunk, it and any visible guide tips are hidden, and
                // the stretch panel opens.
                jyMatchDatingShrink.setVisibility(View.GONE);
                if (jyMatchDatingShrinkTipsLayout != null && jyMatchDatingShrinkTipsLayout.getVisibility() != View.GONE) {
                    jyMatchDatingShrinkTipsLayout.setVisibility(View.GONE);
                }
                starta2();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Grows the stretch button from half size over 200 ms. At the same time the container slides
     * in from 900 px to the right while scaling up from 0 and fading from 0.5 alpha.
     */
    private void starta2() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretch, "scaleX", 0.5f, 1.f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretch, "scaleY", 0.5f, 1.f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretch, "alpha", 1f, 1.f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        set.setDuration(200);
        set.start();
        jyMatchDatingStretch.setVisibility(View.VISIBLE);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                jyMatchDatingStretch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // This second set runs in parallel with the first, and only its end releases the busy
        // flag, after 400 ms.
        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "translationX", 900.f, 0.f);
        ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "scaleY", 0.0f, 1.0f);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "alpha", 0.5f, 1.0f);
        AnimatorSet set2 = new AnimatorSet();
        set2.play(scaleXAnimator2).with(scaleYAnimator2).with(alphaAnimator2).with(translateXAnimator);
        set2.setDuration(400);
        set2.start();
        jyMatchDatingStretchContainer.setVisibility(View.VISIBLE);

        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The open chain finishes here. Until this point, taps that check anima are
                // ignored.
                anima = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Makes the shrink button visible again. The animators keep scale and alpha at 1, so the 100
     * ms set mainly times when the flag is released.
     */
    private void starta3() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrink, "scaleX", 1.f, 1.f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrink, "scaleY", 1.f, 1.f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrink, "alpha", 1f, 1.f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        set.setDuration(100);
        set.start();
        jyMatchDatingShrink.setVisibility(View.VISIBLE);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The close chain releases the flag here, about 250 + 100 ms after starta4
                // started.
                anima = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * If the stretch button is missing or already gone, the panel is treated as closed, and the
     * flag is released without animating.
     */
    private void starta4() {
        if (jyMatchDatingStretch == null || View.GONE == jyMatchDatingStretch.getVisibility()) {
            anima = true;
            return;
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretch, "scaleX", 1.f, 0.8f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretch, "scaleY", 1.f, 0.8f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretch, "alpha", 1f, 1.f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        set.setDuration(250);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the stretch button has scaled down to 0.8, it is hidden and starta3 brings
                // the shrink button back.
                jyMatchDatingStretch.setVisibility(View.GONE);
                starta3();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The container slides 900 px right, shrinks to 0 and fades to 0.3 over 400 ms, in
        // parallel with the button set.
        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "translationX", 0.f, 900.f);
        ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "scaleX", 1.f, 0.f);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "scaleY", 1.f, 0.f);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(jyMatchDatingStretchContainer, "alpha", 1f, 0.3f);
        AnimatorSet set2 = new AnimatorSet();
        set2.play(scaleXAnimator2).with(scaleYAnimator2).with(alphaAnimator2).with(translateXAnimator);
        set2.setDuration(400);
        set2.start();
        jyMatchDatingStretchContainer.setVisibility(View.VISIBLE);

        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The container is hidden only when its own 400 ms set ends.
                jyMatchDatingStretchContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Shows the tips layout and, after 300 ms, pulses its hand image to 0.71 and back over 200 ms.
     * When the pulse ends, a report is sent and the panel is opened if no chain is running.
     */
    private void guideAnim() {
        if (jyMatchDatingShrinkTipsLayout == null) {
            return;
        }
        jyMatchDatingShrinkTipsLayout.setVisibility(View.VISIBLE);
        ImageView jyMatchDatingShrinkTipsHandIv = jyMatchDatingShrinkTipsLayout.findViewById(R.id.jy_match_dating_shrink_tips_hand_iv);
        // The three values scale down and back up within the same 200 ms, so the pulse ends at
        // normal size.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrinkTipsHandIv, "scaleX", 1.0f, 0.71f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(jyMatchDatingShrinkTipsHandIv, "scaleY", 1.0f, 0.71f, 1.0f);
        AnimatorSet guideSet = new AnimatorSet();
        guideSet.play(scaleXAnimator).with(scaleYAnimator);
        guideSet.setDuration(200);
        guideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分首页—交友秘籍自动|8.157");
                if (anima) {
                    anima = false;
                    starta1();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The listener is attached before the delayed start, so the end callback is sure to fire.
        jyMatchDatingShrinkTipsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                guideSet.start();
            }
        }, 300);
    }

    /**
     * Called by SuperLikeRequester after a successful request. It swipes the card away, closes the
     * dating panel and shows the match dialog.
     */
    @Override
    public void superLikeComplete(int type, JYFUser isFreeTime) {
        if (getFragment() == null) {
            return;
        }
        // The swipe to the right is done through the host fragment, after which the panel is
        // closed.
        getFragment().swipeCard(Direction.Right);

        // Runs the close chain directly without checking or clearing the busy flag first.
        starta4();

        JYMatchSuccessDialog dialog = new JYMatchSuccessDialog();
        // The dialog's user is built from the same card fields the views use: getBirthday for uid,
        // getHeadline for the avatar, getDistanceText for the nickname and getAboutMe for the
        // platform.
        JYFUser userModel = new JYFUser();
        userModel.uid = getData().getBirthday();
        userModel.avatarUrl = getData().getHeadline();
        userModel.nickname = getData().getDistanceText();
        userModel.platform = getData().getAboutMe();
        dialog.setData(isFreeTime, userModel, type, JYMatchSuccessDialog.TYPE_SUPER_LIKE);
        dialog.show(getFragment().getChildFragmentManager(), "superLikeCompleteDialog");
    }

    @Override
    public void superLikeFail(String message) {

    }


    /**
     * Returns "" for null or empty input. If the display length from getStrLength is over
     * maxLength, characters are copied until the running count would pass the limit, and "..." is
     * appended.
     */
    public String formatString(String str, int maxLength) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            String name = str;
            int strLength = getStrLength(name);
            // Example with every character counting 1: "abcdef" with maxLength 4 has length 6. The
            // loop keeps a, b, c and d, stops when e brings the count to 5, and returns "abcd...".
            if (strLength > maxLength) {
                StringBuffer sb = new StringBuffer();
                int currentLength = 0;
                for (int i = 0; i < strLength; i++) {
                    String temp = name.substring(i, i + 1);
                    if (temp.matches("")) {
                        currentLength += 2;
                    } else {
                        currentLength += 1;
                    }
                    if (currentLength > maxLength) {
                        break;
                    }
                    sb.append(temp);
                }
                return sb.append("...").toString();
            }
            return str;
        } catch (Exception e) {
            // Any exception during truncation falls back to returning the input unchanged.
            e.printStackTrace();
            return str;
        }
    }

    /**
     * 得到一个字符串的显示长度,匹配规则的字符长度为2,其余字符长度为1
     */
    public int getStrLength(String strInfo) {
        // Adds 2 for each single-character substring that matches the pattern and 1 for all
        // others. It has no null check, so callers must pass a string, as formatString does after
        // its empty check.
        int lengthOfInfo = 0;
        for (int i = 0; i < strInfo.length(); i++) {
            String tmpStr = strInfo.substring(i, i + 1);
            if (tmpStr.matches("")) {
                lengthOfInfo += 2;
            } else {
                lengthOfInfo += 1;
            }
        }
        return lengthOfInfo;
    }


    /**
     * 设置静音
     *
     * @param mute
     */
    public void setMute(boolean mute) {
        // 只静音本卡片的播放器，设备的媒体音量不动
        if (videoPlayer != null) {
            // Only the player bound by startPlay is muted. Before any player is bound, the call
            // does nothing and hasMuted keeps its old value.
            videoPlayer.setMute(mute);
            // Recorded so that showCover knows whether it must unmute.
            hasMuted = mute;
        }
    }

}
