/*
 * Shows the signed-in user's own photos full screen in a pager, with an optional video as page 0.
 * The user can delete the current photo, like it, send a gift, or submit it through a settings
 * save. onCreate reads the list, index and video flag from the intent, builds the adapter in
 * initViews and shows the first page. After that, onPageSelected drives showPhoto, which keeps
 * currentIndex in step with the pager. Delete, like and save all act on currentIndex, and their
 * results come back through callback methods that post a PhotoDeleteEvent, trim the list and
 * refresh or rebuild the pager, or write the saved value into the cached profile.
 */
package com.cyvaza.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.framework.dialog.AlertBuilder;
import syvelio.mage.jump.route.Router;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.action.GiftSendAction;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.SaveResultView;
import com.cyvaza.framework.callback.UserUpdateCallback;
import com.cyvaza.framework.presenter.LikeAction;
import com.cyvaza.framework.presenter.setting.MailSettingsSaveTask;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.MyPhotoViewPagerAdapter;
import com.cyvaza.profile.behavior.PhotoEventListener;
import com.cyvaza.profile.behavior.ProgressListener;
import com.cyvaza.profile.fragment.ProfileVideoPlayFragment;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MyPhotoActivity extends JY_Activity implements SaveResultView, UserUpdateCallback, PhotoEventListener, View.OnClickListener, ViewPager.OnPageChangeListener, ProgressListener {

    /**
     * Intent keys the caller fills; the photo list is read back as a Serializable ArrayList of
     * LifePhotoBean.
     */
    public static final String EXTRA_PHOTO_LIST = "photoList";
    public static final String EXTRA_SELECTED_INDEX = "selectedIndex";
    public static final String EXTRA_HAS_VIDEO = "hasVideo";

    private TextView descText;

    private TextView indexText;

    private TextView deleteText;

    private TextView settingBgText;

    private BillBoardLayout billBoardLayout;

    private JY_HackyViewPager photoPager;

    private MyPhotoViewPagerAdapter photoAdapter;

    // 当前查看的所有照片集合
    private ArrayList<LifePhotoBean> lifePhotoList = null;

    // 当前查看的是哪张照片
    public int currentIndex;

    private LinearLayout sendGiftLayout;

    // 是否含有视频
    private boolean hasVideo;

    private TextView scoreText;

    private LinearLayout deleteLayout;

    private LinearLayout likeLayout;

    private TextView likeText;

    private UserInfo userInfo;

    /**
     * Value passed to submitUpdate, held until onUpdateUserBackSuccess writes it into the cached
     * profile under each returned key.
     */
    private String pendingValue;

    /**
     * Kept across submitUpdate calls, so keys put by earlier calls are still in the params sent by
     * later ones.
     */
    private JSONObject updateParams = new JSONObject();

    // 视频
    private ProfileVideoPlayFragment videoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_my_home_activity_my_photo);
        userInfo = UserCache.getUserInfo();

        //接收上个页面传递的变量
        lifePhotoList = (ArrayList<LifePhotoBean>) getIntent().getSerializableExtra(EXTRA_PHOTO_LIST);
        // Defaults to the first page when absent; with a video that first page is the video
        // itself.
        currentIndex = getIntent().getIntExtra(EXTRA_SELECTED_INDEX, 0);
        hasVideo = getIntent().getBooleanExtra(EXTRA_HAS_VIDEO, false);

        initViews();

        deleteText.setEnabled(true);

        photoAdapter.setPhotos(lifePhotoList);

        // An absent or empty list closes the screen before any page is shown or any fragment is
        // built.
        if (lifePhotoList == null || lifePhotoList.size() == 0) {
            finish();
            return;
        }

        // The video fragment always receives the first bean of the list, which is the video entry
        // when hasVideo is set.
        videoFragment = new ProfileVideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LifePhotoBean", lifePhotoList.get(0));
        videoFragment.setArguments(bundle);
        photoAdapter.setFragment(videoFragment);
        photoAdapter.notifyDataSetChanged();

        // Page 0 is already current, so setCurrentItem(0) would not fire onPageSelected and
        // showPhoto is called directly; any other index reaches showPhoto through onPageSelected.
        if (currentIndex == 0) {
            showPhoto(0);
        } else {
            photoPager.setCurrentItem(currentIndex);
        }

        billBoardLayout.loadActivityAd(this, "134000_1");
        // Registered so onActionReceived hears the ad update broadcast.
        registerActions(new String[]{"com.cyvaza.re.action.ad.update"});

    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);
        // Only the ad update action is handled here, and it cancels the billboard's pending
        // request.
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            billBoardLayout.cancelRequest();
        }
    }

    private void initViews() {
        billBoardLayout = findViewById(R.id.billboard_layout);

        photoPager = findViewById(R.id.photo_pager);
        settingBgText = findViewById(R.id.tv_setting_bg);
        deleteText = findViewById(R.id.tv_delete);
        descText = findViewById(R.id.tv_desc);
        indexText = findViewById(R.id.tv_index);
        sendGiftLayout = (LinearLayout) findViewById(R.id.send_gift_layout);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
        likeLayout = (LinearLayout) findViewById(R.id.like_layout);
        scoreText = (TextView) findViewById(R.id.tv_score);
        likeText = (TextView) findViewById(R.id.tv_like);
        // The adapter takes hasVideo at construction, so initViews has to run after the intent
        // extras are read.
        photoAdapter = new MyPhotoViewPagerAdapter(this, getSupportFragmentManager(), hasVideo);
        photoPager.setAdapter(photoAdapter);
        settingBgText.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);

        deleteLayout.setOnClickListener(this);

        likeLayout.setOnClickListener(this);

        photoPager.setOnPageChangeListener(this);
        scoreText.setOnClickListener(this);
    }

    /**
     * Fills the index, like, score, description and background-button views for the page at index
     * and records it as currentIndex. With a video, page 0 hides index, score and button, and
     * photos are numbered against size minus 1: four items with video, index 2 shows "2/3";
     * without video, index 0 of four shows "1/4".
     */
    private void showPhoto(int index) {

        if (lifePhotoList == null || lifePhotoList.size() == 0)
            return;
        if (hasVideo && index == 0) {
            indexText.setVisibility(View.INVISIBLE);
            scoreText.setVisibility(View.GONE);
            setSettingBgVisible(false);
        } else {
            if (hasVideo) {
                indexText.setText(index + "/" + (lifePhotoList.size() - 1));
            } else {
                indexText.setText((index + 1) + "/" + lifePhotoList.size());
            }
            indexText.setVisibility(View.VISIBLE);
            // The background button is shown only for photos whose status is "0".
            setSettingBgVisible("0".equals(lifePhotoList.get(index).status));

            if (lifePhotoList.get(index).likeCount != 0) {
                if (lifePhotoList.get(index).likeCount < 1000) {
                    likeText.setText(String.valueOf(lifePhotoList.get(index).likeCount));
                } else {
                    // Counts of 1000 or more are shown in thousands with one decimal: 1234 gives
                    // 12.34, rounds to 12, divides to 1.2 and shows "1.2k".
                    double w = lifePhotoList.get(index).likeCount / 100.0;
                    double res = Math.round(w) / 10.0;
                    likeText.setText(res + "k");
                }
            } else {
                likeText.setText(R.string.jy_profile_like);
            }
            likeText.setSelected(lifePhotoList.get(index).liked);

            // A score of -1 means no score, so the score label is hidden.
            if (lifePhotoList.get(index).score != -1) {
                String scoreStr = String.format(getResString(R.string.jy_profile_yanzhi_pk_score), String.valueOf(lifePhotoList.get(index).score));
                scoreText.setText(scoreStr);
                scoreText.setVisibility(View.VISIBLE);
            } else {
                scoreText.setVisibility(View.GONE);
            }
        }

        // The description is updated for every page, the video page included.
        if (!StringUtils.isEmpty(lifePhotoList.get(index).desc)) {
            descText.setText(lifePhotoList.get(index).desc);
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        currentIndex = index;
    }

    public void setSettingBgVisible(boolean isVisible) {
        if (isVisible) {
            settingBgText.setVisibility(View.VISIBLE);
        } else {
            settingBgText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks for confirmation before deleting: type 2 items get the video prompt, all others the
     * photo prompt, and the positive listener receives the current item's pid. The outcome arrives
     * later in onDeleteResult or onPhotoRemoved.
     */
    private void deletePhoto() {
        // Guards against an index past the end after earlier removals.
        if (lifePhotoList.size() == 0 || currentIndex >= lifePhotoList.size())
            return;

        String pid = lifePhotoList.get(currentIndex).pid;
        Logger.debug("pid", pid);

        if (lifePhotoList.get(currentIndex).type == 2) {
            // 这是删除视频
            AlertBuilder.create(getActivity())
                    .setMessage(R.string.jy_profile_delete_video_prompt)
                    .setNegativeButton(R.string.jy_profile_not_deleted_yet, new PhotoCancelListener(MyPhotoActivity.this))
                    .setPositiveButton(R.string.jy_menu_delete, new VideoDeleteListener(MyPhotoActivity.this, pid))
                    .show(300);
        } else {
            // 这是删除照片
            AlertBuilder.create(getActivity())
                    .setMessage(R.string.jy_profile_delete_photo_prompt)
                    .setNegativeButton(R.string.jy_profile_not_deleted_yet, new VideoCancelListener(MyPhotoActivity.this))
                    .setPositiveButton(R.string.jy_menu_delete, new PhotoDeleteListener(MyPhotoActivity.this, pid))
                    .show(300);
        }
    }

    @Override
    public void onLikeSuccess() {
        if (lifePhotoList.size() == 0 || currentIndex >= lifePhotoList.size())
            return;

        LifePhotoBean photoBean = lifePhotoList.get(currentIndex);
        // The label shows the count plus one, while the bean itself keeps its old likeCount.
        likeText.setText(String.valueOf(photoBean.likeCount + 1));
    }

    /**
     * Posted with the tag "com.cyvaza.action.update.photo". It carries the bean that was removed.
     */
    public class PhotoDeleteEvent {
        public LifePhotoBean photo;
    }

    /**
     * Posts the removed bean, drops it from the list, then refreshes the pager. Removing the last
     * item steps back one: index 2 of three leaves two items and index 1. An empty list closes the
     * screen.
     */
    @Override
    public void onDeleteResult(String photoId) {

        PhotoDeleteEvent event = new PhotoDeleteEvent();
        // The bean is read before the removal below, so the event carries the deleted item rather
        // than its neighbour.
        event.photo = lifePhotoList.get(currentIndex);
        EventBus.getDefault().post(event, "com.cyvaza.action.update.photo");

        lifePhotoList.remove(currentIndex);

        if (lifePhotoList.size() == 0) {
            photoAdapter.notifyDataSetChanged();

            finish();
            return;
        }

        photoAdapter.setPhotos(lifePhotoList);
        photoAdapter.notifyDataSetChanged();
        if (currentIndex == lifePhotoList.size()) {
            currentIndex--;
        }
        photoPager.setCurrentItem(currentIndex);
        showPhoto(currentIndex);

    }

    /**
     * Handles removal of the video page with the same trimming as onDeleteResult. The pager
     * adapter is replaced with one built for hasVideo false, since that flag is fixed when an
     * adapter is constructed.
     */
    @Override
    public void onPhotoRemoved() {
        // 原来含有视频， 但是已删除
        hasVideo = false;

        PhotoDeleteEvent event = new PhotoDeleteEvent();
        event.photo = lifePhotoList.get(currentIndex);
        EventBus.getDefault().post(event, "com.cyvaza.action.update.photo");

        lifePhotoList.remove(currentIndex);

        if (lifePhotoList.size() == 0) {
            photoAdapter.notifyDataSetChanged();

            finish();
            return;
        }

        // The old adapter drops its fragment and is detached before the new adapter is attached
        // and given the trimmed list.
        photoAdapter.removeFragment();
        photoPager.setAdapter(null);
        photoAdapter.notifyDataSetChanged();
        photoAdapter = new MyPhotoViewPagerAdapter(this, getSupportFragmentManager(), hasVideo);
        photoPager.setAdapter(photoAdapter);
        photoAdapter.setPhotos(lifePhotoList);
        photoAdapter.notifyDataSetChanged();
        if (currentIndex == lifePhotoList.size()) {
            currentIndex--;
        }

        photoPager.setCurrentItem(currentIndex);
        showPhoto(currentIndex);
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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_setting_bg) {
            // Sends update type 252 with the current photo's photoId as the value to store once
            // the save succeeds.
            submitUpdate(252, lifePhotoList.get(currentIndex).photoId);
        } else if (id == R.id.send_gift_layout) {
            //登录状态下才可以发送礼物
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showResToast(R.string.jy_network_not_available, false);
                return;
            }

            // An empty token means the user is not signed in, so the login screen opens and no
            // gift is sent.
            if (StringUtils.isEmpty(UserCache.getToken())) {
                Router.create("LoginVcodeActivity")
                        .go(this);
                return;
            }

            //个人资料发送礼物
            new GiftSendAction(userInfo.uid)
                    .send(this);
        } else if (id == R.id.delete_layout) {
            deletePhoto();
            Logger.debug("delete", "selectIndex====" + currentIndex + "====lifePhotoList.size()====" + lifePhotoList.size());
        } else if (id == R.id.like_layout) {

            // 统计点击点赞
            StatUtils.onEvent(this, R.string.jy_stat_my_photo_like);

            // The click is counted before the sign-in check, so taps while signed out are counted
            // too.
            if (StringUtils.isEmpty(UserCache.getToken())) {
                Router.create("LoginVcodeActivity")
                        .go(this);
                return;
            }
            likePhoto();
        } else if (id == R.id.tv_score) {
            StatUtils.onEvent(this, R.string.jy_stat_my_photo_score);
            Router.create("YanZhiPkActivity")
                    .go(this);
        }
    }

    /**
     * Sends a like for the current photo's pid with the signed-in user's uid; it does not check
     * whether the photo is already liked.
     */
    private void likePhoto() {
        if (lifePhotoList.size() == 0 || currentIndex >= lifePhotoList.size())
            return;
        String pid = lifePhotoList.get(currentIndex).pid;
        new LikeAction(this).like(pid, String.valueOf(UserCache.getUid()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug("J_NET_MANAGER========checkStatus", "" + lifePhotoList.get(position).status);
        showPhoto(position);
        Logger.debug("delete", "" + currentIndex);

        // The video fragment plays only while page 0 is showing and pauses on every other page.
        if (hasVideo) {
            if (position == 0) {
                videoFragment.resumePlayback();
            } else {
                videoFragment.pausePlayback();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Saves one setting tied to the current photo. The type number becomes the JSON key as text,
     * so 252 is stored as "252" with the photo's pid as its value, while value is kept in
     * pendingValue for the success callback. Nothing is sent when currentIndex is out of range.
     */
    private void submitUpdate(int type, String value) {
        if (lifePhotoList != null && currentIndex >= 0 && currentIndex < lifePhotoList.size()) {
            pendingValue = value;
            try {
                updateParams.put("" + type, lifePhotoList.get(currentIndex).pid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new MailSettingsSaveTask(this).save(this, updateParams);
        }
    }

    @Override
    public void onUpdateUserBackSuccess(String text, Map<String, String> params) {
        ToastUtils.showTextToast(text, true);
        try {
            // userInfo is read again in case the cache held none at onCreate.
            if (userInfo == null) {
                userInfo = UserCache.getUserInfo();
            }
            JSONObject tempObject = new JSONObject(userInfo.profileJson);
            for (String key : params.keySet()) {
                tempObject.put(key, pendingValue);
            }

            ProfileUtils.updateProfile(userInfo, tempObject.toString());
            UserCache.saveUserInfo(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateUserBackFail(String text) {
        ToastUtils.showTextToast(text, false);
    }

    @Override
    public void onFinishedLoading() {

    }
}
