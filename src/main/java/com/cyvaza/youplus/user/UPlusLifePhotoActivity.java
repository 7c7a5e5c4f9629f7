/*
 * Shows a swipeable pager of another user's life photos, passed in through the intent, with like,
 * gift and match actions aimed at that user. onCreate reads the photo list, start index, user id,
 * sex and source from the intent, wires the pager and the three buttons, and loads an ad. Each
 * page selection goes through showPhotoAt, which refreshes the like view and sets currentIndex.
 * sendLike and onLikeSuccess both act on currentIndex, so it must already point at the visible
 * photo. onLikeSuccess updates the local bean and its matching bean in LifePhotoManager, and
 * onMatchCancelled turns the match button off.
 */
package com.cyvaza.youplus.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.gift.GiftSendAction;
import com.cyvaza.framework.requester.LikeRequester;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.framework.match.manager.MatchStateManager;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.cache.LifePhotoManager;
import com.cyvaza.youplus.listener.LifePhotoActionListener;
import com.cyvaza.youplus.adapter.UPlusLifePhotoPagerAdapter;
import com.cyvaza.youplus.requester.MatchRequester;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.StringUtil2;

public class UPlusLifePhotoActivity extends JY_Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, com.cyvaza.framework.callback.ProgressCallback, LifePhotoActionListener {

    private BillBoardLayout billBoardLayout;
    private JY_HackyViewPager photoPager;
    private UPlusLifePhotoPagerAdapter photoPagerAdapter;
    private TextView descView;

    private LinearLayout matchLayout;
    private LinearLayout sendGiftLayout;
    private LinearLayout likeLayout;

    private TextView indexView;

    private TextView sendMatchView;
    private TextView likeCountView;

    /**
     * Replaced in onCreate by the lifePhotoList extra; getSerializableExtra returns null when that
     * extra is absent, which showPhotoAt checks for.
     */
    private List<LifePhotoBean> photoList = new ArrayList<>();

    /**
     * Index of the photo whose like state is on screen; only showPhotoAt sets it after onCreate.
     */
    public int currentIndex;
    private long userId;
    private String sex;
    /**
     * Defaults to 330006 when the intent has no src extra; sendMatch passes it alongside the fixed
     * value 330006.
     */
    public int source;

    /**
     * Stays false unless a token exists in onCreate and MatchStateManager allows a match;
     * onMatchCancelled clears it.
     */
    private boolean matchEnabled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_profile_activity_profile_photo);
        photoList = (List<LifePhotoBean>) getIntent().getSerializableExtra("lifePhotoList");
        currentIndex = getIntent().getIntExtra("index", 0);
        userId = getIntent().getLongExtra("uid", 0);
        sex = getIntent().getStringExtra("sex");
        source = getIntent().getIntExtra("src", 330006);
        billBoardLayout = findViewById(R.id.billboard_layout);
        photoPager = findViewById(R.id.photo_pager);
        matchLayout = findViewById(R.id.match_layout);
        sendGiftLayout = findViewById(R.id.send_gift_layout);
        likeLayout = findViewById(R.id.like_layout);
        matchLayout.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        descView = findViewById(R.id.tv_desc);
        indexView = findViewById(R.id.tv_index);
        sendMatchView = findViewById(R.id.tv_send_match);
        likeCountView = findViewById(R.id.tv_like);
        photoPagerAdapter = new UPlusLifePhotoPagerAdapter(this, photoList);
        photoPager.setAdapter(photoPagerAdapter);
        photoPager.setOnPageChangeListener(this);

        billBoardLayout.loadActivityAdById(this, "330006_1", userId);
        // A new pager already sits on item 0, and ViewPager fires onPageSelected only when the
        // item changes, so index 0 needs a direct showPhotoAt call; any other index reaches
        // showPhotoAt through onPageSelected.
        if (currentIndex == 0) {
            showPhotoAt(0);
        } else {
            photoPager.setCurrentItem(currentIndex);
        }
        // Match state is only read when StringUtil2.isEmpty(UserCache.getToken()) is false. Otherwise the match
        // views keep their layout state.
        if (!StringUtil2.isEmpty(UserCache.getToken())) {
            // One canSendMatch result sets the enabled state of both the text and its layout.
            matchEnabled = MatchStateManager.getInstance().canSendMatch(userId);
            if (matchEnabled) {
                sendMatchView.setEnabled(true);
                matchLayout.setEnabled(true);
            } else {
                sendMatchView.setEnabled(false);
                matchLayout.setEnabled(false);
            }

        }

    }

    /**
     * The parameter shadows the field and is copied into it at the end; only an empty or null list
     * is guarded, so the index must be in range.
     */
    private void showPhotoAt(int currentIndex) {
        if (null == photoList || 0 == photoList.size()) {
            return;
        } else {
            if (photoList.get(currentIndex).likeCount == 0) {
                likeCountView.setText(R.string.jy_profile_like);
            } else {
                if (photoList.get(currentIndex).likeCount < 1000) {
                    likeCountView.setText(String.valueOf(photoList.get(currentIndex).likeCount));
                } else {
                    // 1000 及以上显示为 "x.xk"
                    likeCountView.setText(Math.round(photoList.get(currentIndex).likeCount / 100.0) / 10.0 + "k");
                }
            }
            // The selected state marks the photo as already liked.
            likeCountView.setSelected(photoList.get(currentIndex).liked);
            this.currentIndex = currentIndex;
        }
    }

    /**
     * Only sends the request; the count and liked flag change only in onLikeSuccess, and nothing
     * is sent for an empty list or an out-of-range index.
     */
    private void sendLike() {
        if (photoList.size() != 0) {
            if (currentIndex < photoList.size()) {
                if (!photoList.get(currentIndex).liked) {
                    //未点过赞才走点赞接口
                    String photoCode = photoList.get(currentIndex).photoCode;
                    new LikeRequester(this).like(photoCode, String.valueOf(userId));
                }
            }
        }
    }

    private void sendGift() {
        // Sends for the viewed user with the shown argument 1.
        new GiftSendAction(userId, 1).send(this);
    }

    private void sendMatch() {
        // This activity is passed both to the requester and to send.
        new MatchRequester(this).send(this, userId, source, 330006);
    }


    @Override
    public void needDismissProgress() {
        // ProgressCallback hook that closes the shared progress dialog opened by needShowProgress.
        ProgressDialogUtil.dismiss();
    }


    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch logs its stat event first, then sends a user with no token to
        // LoginVcodeActivity. Match and gift are refused with a toast when the intent's sex equals
        // the logged-in user's sex, while like has no such check.
        if (v.getId() == R.id.match_layout) {
            StatUtils.trackEvent(this, R.string.jy_stat_up_photo_send_match_click);
            if (StringUtil2.isEmpty(UserCache.getToken())) {
                new JumpBuilder("LoginVcodeActivity").go(this);
            } else {
                if (sex.equals(UserCache.getUser().sex)) {
                    ToastUtils.show(R.string.jy_same_sex_not_send_match, false);
                    return;
                }
                sendMatch();
            }
        } else if (v.getId() == R.id.send_gift_layout) {
            StatUtils.trackEvent(this, R.string.jy_stat_up_photo_send_gift_click);
            if (StringUtil2.isEmpty(UserCache.getToken())) {
                new JumpBuilder("LoginVcodeActivity").go(this);
            } else {
                if (sex.equals(UserCache.getUser().sex)) {
                    ToastUtils.show(R.string.jy_same_sex_not_send_gift, false);
                    return;
                }
                sendGift();
            }
        } else if (v.getId() == R.id.like_layout) {
            StatUtils.trackEvent(this, R.string.jy_stat_up_photo_like_click);
            if (StringUtil2.isEmpty(UserCache.getToken())) {
                new JumpBuilder("LoginVcodeActivity").go(this);
            } else {
                sendLike();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change refreshes the like view and moves currentIndex.
        showPhotoAt(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ad loaded in onCreate when the activity goes away.
        if (null != billBoardLayout) {
            billBoardLayout.release();
        }
    }

    @Override
    public void onLikeSuccess() {
        // The cached LifePhotoManager bean equal to the current photo is found by
        // LifePhotoBean.equals; both beans are bumped together, and if none matches neither
        // changes.
        if (photoList.size() != 0) {
            if (currentIndex < photoList.size()) {
                LifePhotoBean photo = photoList.get(currentIndex);
                for (LifePhotoBean lifePhoto : LifePhotoManager.getInstance().getPhotos()) {
                    if (photo.equals(lifePhoto)) {
                        photo.likeCount++;
                        photo.liked = true;
                        lifePhoto.likeCount++;
                        lifePhoto.liked = true;
                        break;
                    }
                }
                // Shows the raw count, so a photo at 1234 likes reads "1235" rather than "1.2k"
                // until showPhotoAt runs again.
                likeCountView.setText(String.valueOf(photo.likeCount));
                likeCountView.setSelected(photo.liked);
            }
        }
    }

    @Override
    public void onMatchCancelled() {
        // Marks the user through addMatchedUser and disables both match views for the rest of this
        // screen.
        MatchStateManager.getInstance().addMatchedUser(userId);
        matchEnabled = false;
        sendMatchView.setEnabled(false);
        matchLayout.setEnabled(false);
    }
}
