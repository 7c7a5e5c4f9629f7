/*
 * Shows another user's photos full screen in a pager, with an optional video as the first page and
 * a recommendation page added after the last photo. onCreate reads the list, index, uid, sex,
 * source and tag from the intent, then initViews builds photoList and the adapter. From there
 * onPageSelected drives showPhoto, which updates the labels, hides the bottom bar on the video and
 * recommendation pages, and records currentIndex. Match, gift and like clicks need a token, and
 * match and gift also need a sex different from the signed-in user's. A successful like is
 * mirrored into LifePhotoStore.
 */
package com.cyvaza.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.jump.route.Router;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.action.GiftSendAction;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.UserUpdateCallback;
import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.framework.presenter.LikeAction;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.ProfilePhotoFragmentPagerAdapter;
import com.cyvaza.profile.data.LifePhotoStore;
import com.cyvaza.profile.fragment.ProfileVideoPlayFragment;
import com.cyvaza.profile.fragment.RecommendUsersFragment;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：个人资料 ： 查看好友那张照片的详情
 */
public class ProfilePhotoActivity extends JY_Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, UserUpdateCallback {

    // 当前查看的所有照片集合
    private List<LifePhotoBean> lifePhotoList = new ArrayList<>();

    // 当前查看的是哪张照片
    public int currentIndex;

    // 好友的uid
    private long uid;

    // 好友的nickname
    private String nickName;

    // 好友的性别
    private String sex;

    // 好友来源
    private int src;

    // 用来传递给统计
    private String tagView;

    // 自己的信息
    private UserInfo userInfo;

    private BillBoardLayout billBoardLayout;

    private JY_HackyViewPager photoPager;

    LinearLayout matchLayout;

    private LinearLayout sendGiftLayout;

    private LinearLayout likeLayout;

    private TextView descText;

    private TextView indexText;

    private TextView likeText;

    TextView matchText;

    boolean isFavorite;

    // 视频
    private ProfileVideoPlayFragment videoFragment;

    private RecommendUsersFragment recommendFragment;

    // 是否含有视频
    private boolean hasVideo;

    private ProfilePhotoFragmentPagerAdapter pagerAdapter;

    // 照片集合, 末尾追加一项用于推荐页
    private List<LifePhotoBean> photoList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_profile_activity_profile_photo);
        userInfo = UserCache.getUserInfo();

        //接收上个页面传递的变量
        lifePhotoList = (List<LifePhotoBean>) getIntent().getSerializableExtra("lifePhotoList");
        // currentIndex indexes photoList, whose leading items match lifePhotoList, so it points at
        // the same photo.
        currentIndex = getIntent().getIntExtra("selected_index", 0);
        uid = getIntent().getLongExtra("uid", 0);
        nickName = getIntent().getStringExtra("nick_name");
        sex = getIntent().getStringExtra("sex");
        src = getIntent().getIntExtra("src", 0);
        tagView = getIntent().getStringExtra("tag_view");
        hasVideo = getIntent().getBooleanExtra("hasVideo", false);

        initViews();

    }

    private void initViews() {

        billBoardLayout = findViewById(R.id.billboard_layout);

        photoPager = findViewById(R.id.photo_pager);

        matchLayout = (LinearLayout) findViewById(R.id.match_layout);
        sendGiftLayout = (LinearLayout) findViewById(R.id.send_gift_layout);

        likeLayout = (LinearLayout) findViewById(R.id.like_layout);

        descText = (TextView) findViewById(R.id.tv_desc);
        indexText = (TextView) findViewById(R.id.tv_index);
        matchText = (TextView) findViewById(R.id.tv_send_match);
        likeText = (TextView) findViewById(R.id.tv_like);

        // The empty bean gives the pager one more page than there are photos; with three photos,
        // the recommendation page is index 3.
        photoList.addAll(lifePhotoList);
        photoList.add(new LifePhotoBean());
        pagerAdapter = new ProfilePhotoFragmentPagerAdapter(this, sex, getSupportFragmentManager(), hasVideo);
        recommendFragment = new RecommendUsersFragment();
        pagerAdapter.setLastFragment(recommendFragment);
        // The video fragment receives photoList's first bean, which is the video entry when
        // hasVideo is set.
        if (hasVideo) {
            videoFragment = new ProfileVideoPlayFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LifePhotoBean", photoList.get(0));
            videoFragment.setArguments(bundle);
            pagerAdapter.setFirstFragment(videoFragment);
        }

        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);
        pagerAdapter.setPhotos(photoList);
        pagerAdapter.notifyDataSetChanged();
        // Page 0 is already current, so setCurrentItem(0) would not fire onPageSelected; other
        // indexes reach showPhoto through it.
        if (currentIndex == 0) {
            showPhoto(0);
        } else {
            photoPager.setCurrentItem(currentIndex);
        }

        //点击事件
        matchLayout.setOnClickListener(this);

        sendGiftLayout.setOnClickListener(this);

        likeLayout.setOnClickListener(this);

        // Registered so onActionReceived reloads the ad when the update broadcast arrives.
        registerActions(new String[]{"com.cyvaza.re.action.ad.update"});
        billBoardLayout.loadActivity(this, "144000_1", uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billboard is null only if initViews never ran.
        if (billBoardLayout != null) {
            billBoardLayout.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Match controls are refreshed on every resume, but only when signed in: enabled when
        // UserStateDao contains uid, disabled otherwise. While signed out they keep their current
        // state.
        if (!StringUtils.isEmpty(UserCache.getToken())) {
            isFavorite = UserStateDao.getInstance().contains(uid);
            if (isFavorite) {
                matchText.setEnabled(true);
                matchLayout.setEnabled(true);
            } else {
                matchText.setEnabled(false);
                matchLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            billBoardLayout.loadActivity(this, "144000_1", uid);
        }
    }

    /**
     * Hides both the ad and the bottom action bar; showPhoto shows them again on ordinary photo
     * pages.
     */
    public void hideBottomBar() {
        if (billBoardLayout.getVisibility() == View.VISIBLE) {
            billBoardLayout.setVisibility(View.GONE);
        }
        if (findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The video page and the final recommendation page hide the bar; other pages fill the
     * description, index and like labels. The index leaves out the added page and, with a video,
     * the video page: five pages with video show index 2 as "2/3"; four pages without, index 0
     * shows "1/3".
     */
    private void showPhoto(int index) {
        if (photoList == null || photoList.size() == 0)
            return;
        if (hasVideo && index == 0) {
            hideBottomBar();
        } else if (index == photoList.size() - 1) {
            hideBottomBar();
        } else {
            billBoardLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(photoList.get(index).desc)) {
                descText.setText(photoList.get(index).desc);
                descText.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
            }

            if (hasVideo) {
                indexText.setText(index + "/" + (photoList.size() - 2));
            } else {
                indexText.setText((index + 1) + "/" + (photoList.size() - 1));
            }

            if (photoList.get(index).likeCount != 0) {
                if (photoList.get(index).likeCount < 1000) {
                    likeText.setText(String.valueOf(photoList.get(index).likeCount));
                } else {
                    // 1234 likes become 12.34, round to 12, divide to 1.2 and show "1.2k".
                    double w = photoList.get(index).likeCount / 100.0;
                    double res = Math.round(w) / 10.0;
                    likeText.setText(res + "k");
                }
            } else {
                likeText.setText(R.string.jy_profile_like);
            }
            likeText.setSelected(photoList.get(index).liked);
        }
        currentIndex = index;
    }

    /**
     * Increments the like only when the current bean equals one in LifePhotoStore, updating both
     * copies so the store matches. The label then shows the plain count, not the "k" form
     * showPhoto uses.
     */
    @Override
    public void onLikeSuccess() {
        if (photoList.size() == 0 || currentIndex >= photoList.size())
            return;

        LifePhotoBean photoBean = photoList.get(currentIndex);
        for (LifePhotoBean tempBean : LifePhotoStore.getInstance().getPhotos()) {
            if (photoBean.equals(tempBean)) {
                photoBean.likeCount++;
                photoBean.liked = true;
                tempBean.likeCount++;
                tempBean.liked = true;
                break;
            }
        }

        likeText.setText(String.valueOf(photoBean.likeCount));
        likeText.setSelected(photoBean.liked);
    }


    // 开始加载时回调, 显示loading框
    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    // 加载结束, 取消loading框
    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * 发送礼物
     */
    private void sendGift() {
        new GiftSendAction(uid)
                .send(this);
    }

    /**
     * 点赞
     */
    private void likePhoto() {
        if (photoList.size() == 0 || currentIndex >= photoList.size())
            return;
        // Photos already liked are skipped, so a second tap sends nothing.
        if (photoList.get(currentIndex).liked)
            return;
        String pid = photoList.get(currentIndex).pid;
        // The like is sent with the viewed user's uid, not the signed-in user's.
        new LikeAction(this).like(pid, String.valueOf(uid));
    }

    /**
     * 发送匹配
     */
    private void sendMatch() {
        new MatchSender(this, uid, src, tagView).send(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.match_layout) {
            StatUtils.onEvent(this, R.string.jy_stat_profile_photo_send_match);
            //登录状态下才可以发送匹配
            if (StringUtils.isEmpty(UserCache.getToken())) {
                Router.create("LoginVcodeActivity")
                        .go(this);
            } else {
                // Same-sex senders get a toast and nothing is sent; gifts below follow the same
                // rule.
                if (sex.equals(userInfo.sex)) {
                    ToastUtils.showResToast(R.string.jy_same_sex_not_send_match, false);
                } else {
                    sendMatch();
                }
            }
        } else if (id == R.id.send_gift_layout) {
            StatUtils.onEvent(this, R.string.jy_stat_profile_photo_send_gift);
            //登录状态下才可以发送礼物
            if (StringUtils.isEmpty(UserCache.getToken())) {
                Router.create("LoginVcodeActivity")
                        .go(this);
            } else {
                if (sex.equals(userInfo.sex)) {
                    ToastUtils.showResToast(R.string.jy_same_sex_not_send_gift, false);
                } else {
                    sendGift();
                }
            }
        } else if (id == R.id.like_layout) {
            StatUtils.onEvent(this, R.string.jy_stat_profile_photo_like);
            //登录状态下才可以点赞
            if (StringUtils.isEmpty(UserCache.getToken())) {
                Router.create("LoginVcodeActivity")
                        .go(this);
            } else {
                likePhoto();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Logger.debug("OnPageChangeListener", "onPageSelected========" + position);


        showPhoto(position);

        // The video plays only on page 0 and pauses on every other page.
        if (hasVideo) {
            if (position == 0) {
                videoFragment.resumePlayback();
            } else {
                videoFragment.pausePlayback();
            }
        }

        // Each arrival on the added last page asks the recommendation fragment for more, not just
        // the first arrival.
        if (position == (photoList.size() - 1)) {
            // 到了最后一页
            recommendFragment.loadMore();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
