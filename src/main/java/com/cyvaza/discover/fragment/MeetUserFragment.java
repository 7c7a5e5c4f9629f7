/*
 * Runs a one-at-a-time matching deck: the user's own avatar sits on the left and the candidate at
 * dataIndex on the right. Pass or Send Message sends a MeetRequest for that candidate. initData
 * reads the allowed count dataNum and requests that many candidates, and onMeetDataSuccess copies
 * the list out of MeetCache and shows the first one. Each answered action marks the candidate
 * viewed. If the page was not reactivated meanwhile, it flies a copy of the right avatar away and
 * shows the next candidate. After the last one, it stores the meet time, resets the count to 20
 * and posts an event to swap to MeetTimerFragment.
 */
package com.cyvaza.discover.fragment;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.discover.R;
import com.cyvaza.discover.activity.MeetHomeActivity;
import com.cyvaza.discover.bean.MeetBean;
import com.cyvaza.discover.cache.MeetCache;
import com.cyvaza.discover.listener.MeetActionListener;
import com.cyvaza.discover.listener.MeetDataListener;
import com.cyvaza.discover.request.MeetDataRequest;
import com.cyvaza.discover.request.MeetRequest;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.layer.builder.RequestBuilder;
import com.cyvaza.layer.task.ApiTask;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ProgressDialogUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 相遇匹配页面
 */
public class MeetUserFragment extends JY_Fragment implements View.OnClickListener, MeetActionListener, MeetDataListener {
    /**
     * Type of the last action sent (requestSendMsg or requestPass); onMeetActionSuccess reads it
     * to choose the fly-away direction.
     */
    private int meetType;
    RelativeLayout totalLayout;
    ImageView avatar1View;
    ImageView avatar2View;
    Button passButton;
    Button sendMsgButton;
    TextView timerText;
    String title;
    /**
     * 可匹配的数据数量
     */
    int dataNum;
    /**
     * 匹配到的用户数据
     */
    ArrayList<MeetBean> meetBeans;
    /**
     * 当前登录的用户
     */
    UserInfo userInfo;
    /**
     * 默认头像
     */
    private int maleDefaultAvatarRes;
    /**
     * Going by initData, maleDefaultAvatarRes is the placeholder for the user's own avatar and
     * femaleDefaultAvatarRes the one for candidates.
     */
    private int femaleDefaultAvatarRes;
    /**
     * Y轴需要移动的距离
     */
    float translationYDistance;
    /**
     * 左--移动距离
     */
    float translationXLeftDistance;
    /**
     * 右--移动距离
     */
    float translationXDistance;
    /**
     * 请求type
     */
    private final int requestSendMsg = 1;
    /**
     * onMeetActionSuccess compares meetType against this value 2 to send the avatar left.
     */
    private final int requestPass = 2;

    private View contentView;
    /**
     * 初始值为-1
     * 用户数据列表的数量
     */
    int avatarTotal = -1;
    /**
     * 初始值为-1
     * 数据的下标(当前数据的下标)
     */
    int dataIndex = -1;
    /**
     * 初始值为-1
     */
    int pendingState = -1;
    /**
     * Message codes for meetHandler: statusReady is sent once data has loaded, and statusTimeout
     * after each move to the next candidate.
     */
    final private int statusReady = 1;
    final private int statusDone = 2;
    final private int statusTimeout = 3;
    /**
     * 是否是活动的（此标记类似于 pauseFlag）
     */
    boolean isActive = false;
    /**
     * 请求与响应（请求之后就不再可以继续请求了，只能在请求完成之后重置此标记）
     */
    boolean requestSent = false;
    /**
     * 是否在匹配中
     */
    boolean isInProgress = false;

    boolean isPaused = false;

    Thread meetThread = new MeetTimerThread(this);

    Handler meetHandler = new MeetUserHandler(this);

    /**
     * 请求服务器的匹配用户
     */
    private void requestMeetData() {
        // The answer comes back through onMeetDataSuccess or onMeetDataFailed, and the loaded list
        // is then read from MeetCache.
        new MeetDataRequest(this).request(this, dataNum);
    }

    /**
     * 加载右边头像
     */
    final void loadCurrentAvatar() {
        if (getActivity() == null) {
            return;
        }
        // Callers set dataIndex to a real position first, as onMeetDataSuccess does with 0 and
        // onMeetActionSuccess by incrementing.
        if (meetBeans == null || dataIndex >= meetBeans.size()) {
            return;
        }
        // An empty URL or the literal text "null" skips the load, so avatar2View keeps the image
        // it already shows.
        if (!StringUtils.isEmpty(meetBeans.get(dataIndex).avatarUrl) && !meetBeans.get(dataIndex).avatarUrl.equals("null")) {
            Glide.with(this).load(meetBeans.get(dataIndex).avatarUrl)
                    .placeholder(femaleDefaultAvatarRes)
                    .error(femaleDefaultAvatarRes).into(avatar2View);
        }
    }

    /**
     * 头像右移动画
     */
    private void animateAvatarRight() {
        if (getActivity() == null) {
            return;
        }
        // The flying copy is a new view holding avatar2View's current drawable, so avatar2View
        // stays in place and can take the next candidate's image at once.
        final ImageView iv = new ImageView(getActivity());
        iv.setImageDrawable(avatar2View.getDrawable());
        iv.setRotation(10);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatar2View.getLayoutParams();
        totalLayout.addView(iv, layoutParams);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0, translationXDistance);//X轴偏移量translationXDistance
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, translationYDistance);//Y轴偏移量translationYDistance
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, .1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, .1f);
        // Over 800 ms, linearly, the copy shrinks to a tenth of its size while moving
        // translationXDistance right and translationYDistance down, using the distances held when
        // the animation starts.
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhScaleX, pvhScaleY, pvhX, pvhY);

        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TranslateUpdateListener(this, iv));//变化过程的监听
        animator.start();
        animator.addListener(new TranslateEndListener(this, iv));//变化结束的监听
    }

    /**
     * 头像左移动画
     */
    final void animateAvatarLeft() {
        if (getActivity() == null) {
            return;
        }
        final ImageView iv = new ImageView(getActivity());
        iv.setImageDrawable(avatar2View.getDrawable());
        iv.setRotation(10);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatar2View.getLayoutParams();
        totalLayout.addView(iv, layoutParams);

        // This is the only difference from animateAvatarRight: the negative X offset sends the
        // copy left, which is the Pass case.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0, -translationXLeftDistance);//X轴偏移量，-translationXLeftDistance
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, translationYDistance);//Y轴偏移量translationYDistance
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, .1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, .1f);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhScaleX, pvhScaleY, pvhX, pvhY);

        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TranslateLeftUpdateListener(this, iv));//变化过程的监听
        animator.start();
        animator.addListener(new TranslateLeftEndListener(this, iv));//变化结束的监听
    }

    @Override
    public void onMeetActionFailed(String message) {
        // Clearing requestSent lets the next tap send again; dataIndex is untouched, so the same
        // candidate stays up.
        resetRequestState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_meet_activity_meet;
    }

    @Override
    protected void initData() {
        totalLayout = (RelativeLayout) findView(R.id.rl_meet_total);
        avatar1View = (ImageView) findView(R.id.img_avatar1);
        avatar2View = (ImageView) findView(R.id.img_avatar2);

        passButton = (Button) findView(R.id.btn_pass);
        sendMsgButton = (Button) findView(R.id.btn_sendmsg);
        timerText = (TextView) findView(R.id.txt_timer);

        title = getString(R.string.jy_meet_title);
        //添加点击事件
        passButton.setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);
        timerText.setVisibility(View.INVISIBLE);
        userInfo = UserCache.getCurrentUser();
        // Stored per uid by onStop or at the end of a round; it bounds how many candidates are
        // requested.
        dataNum = ExpressLayoutConfig.getMeetDataNum(userInfo.uid);
        Logger.log("MeetUserFragment", "meetDataNum = " + dataNum);
        // Example: a user with sex "m" gets the _m placeholder for themselves and, through the
        // test below, _f for candidates; any sex other than "m" or "f" gets _f for both.
        if ("m".equals(userInfo.sex)) {
            maleDefaultAvatarRes = R.drawable.jy_default_avatar_circle_m;
        } else {
            maleDefaultAvatarRes = R.drawable.jy_default_avatar_circle_f;
        }
        if ("f".equals(userInfo.sex)) {
            femaleDefaultAvatarRes = R.drawable.jy_default_avatar_circle_m;
        } else {
            femaleDefaultAvatarRes = R.drawable.jy_default_avatar_circle_f;
        }

        if(userInfo!=null && !StringUtils.isEmpty(userInfo.avatarUrl)){
            //加载左边头像（自己）
            Glide.with(this).load(userInfo.avatarUrl)
                    .placeholder(maleDefaultAvatarRes)
                    .error(maleDefaultAvatarRes).into(avatar1View);
        }

        //数据
        meetBeans = new ArrayList<>();

        // meetBeans must exist before the request, since onMeetDataSuccess clears and fills it.
        requestMeetData();

    }

    public boolean isMeetInProgress() {
        return isInProgress;
    }

    /**
     * 重置状态
     */
    public void resetRequestState() {
        // onClick clears isActive and onMeetActionSuccess advances only while it is false; this
        // resets both flags for the next tap.
        isActive = true;
        requestSent = false;
    }

    @Override
    public void onMeetActionSuccess() {
        // dataIndex still points at the candidate the request was sent for.
        meetBeans.get(dataIndex).isViewed = true;//设置用户看过

        // Resume, a successful avatar upload or dismissPopup can set isActive to true before the
        // answer arrives; in that case the deck stays where it is.
        if (!isActive) {
            pendingState = 5;

            // Example: with 5 candidates, answering index 4 gives 4 + 1 >= 5 and ends the round,
            // while answering index 3 moves on to 4.
            if (dataIndex + 1 >= avatarTotal) {//最后一个
                // MeetTimerFragment counts its two hours from this saved time.
                ExpressLayoutConfig.saveMeetTime(userInfo.uid);//存储时间数据
                dataNum = 20;
                ExpressLayoutConfig.saveMeetDataNum(userInfo.uid, 20);//重置数量为20

                requestSent = true;

                if(getActivity()!=null) {
                    ((MeetHomeActivity) (getActivity())).setBannerTitle(title);
                }
                Logger.log("MeetUserFragment", " getMeetUserControlRequest Jump dataIndex = " + dataIndex);

                EventBus.getDefault().post("MeetTimerFragment", "meetFragmentTransaction");
            } else {
                // The order matters: the animation copies avatar2View's drawable, which is still
                // the answered candidate, and loadCurrentAvatar then loads the new index into
                // avatar2View.
                dataIndex++;

                //忽略时左移，否则右移
                if (meetType != 2) {
                    // meetType 2 is requestPass, so Pass flies left and Send Message flies right.
                    animateAvatarRight();
                } else {
                    animateAvatarLeft();
                }

                loadCurrentAvatar();

                meetHandler.sendEmptyMessage(statusTimeout);
            }
        }
        // Runs on every success, so the buttons work again whether or not the deck moved.
        resetRequestState();
    }

    @Override
    public void onMeetDataSuccess() {
        //返回的数据列表装入数据
        meetBeans.clear();
        // meetBeans stays its own list, filled from the cache's entries.
        meetBeans.addAll(MeetCache.getInstance().getMeetBeans());
        avatarTotal = meetBeans.size();

        // Example traces: dataNum 15 with 12 candidates gives 12; dataNum 20 with 8 gives 8;
        // dataNum 20 with 20 stays 20; dataNum 15 with 20 stays 15.
        if (dataNum != 20 && avatarTotal != 20) {
            dataNum = avatarTotal;
        }
        if (dataNum == 20 && dataNum > avatarTotal) {
            dataNum = avatarTotal;
        }


        Logger.log("MeetUserFragment", " meetBeans.size() avatarTotal = " + avatarTotal);
        // Without an attached activity nothing is shown and dataIndex stays at -1.
        if(getActivity()!=null) {
            ((MeetHomeActivity) (getActivity())).setBannerTitle(title + "(" + dataNum + ")");
            if (avatarTotal > 0) {
                pendingState = 5;
                dataIndex = 0;
                loadCurrentAvatar();
                meetHandler.sendEmptyMessage(statusReady);
            }
        }

    }


    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getContext());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // totalLayout was set in initData, so the global layout listener can be registered on its
        // view tree here.
        super.onActivityCreated(savedInstanceState);
        // 获取view树状图
        totalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pass) {//忽略
            // With no candidates there is nothing to answer, so the tap does nothing.
            if (meetBeans.size() <= 0) {
                return;
            }
            // isActive goes false even when a request is already pending, so that pending answer
            // still advances the deck.
            isActive = false;

            // requestSent blocks repeated taps: only the first tap sends until an answer resets
            // the flags.
            if (!requestSent) {
                requestSent = true;
                requestMeet(meetBeans.get(dataIndex).uid, requestPass);
            }
        } else if (id == R.id.btn_sendmsg) {//约会
            if (meetBeans.size() <= 0) {
                return;
            }
            isActive = false;

            if (!requestSent) {
                requestSent = true;
                requestMeet(meetBeans.get(dataIndex).uid, requestSendMsg);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the host still waits on an avatar upload, the page stays inactive until
        // updateAvatarState sets it.
        if (getActivity() != null && !((MeetHomeActivity) getActivity()).isAvatarUploadPending()) {
            isActive = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving dataNum per uid lets the next initData request the same remaining count.
        ExpressLayoutConfig.saveMeetDataNum(userInfo.uid, dataNum);
    }

    /**
     * @param apiType    接口类型字符串
     * @param layerParam 该接口解析数据所需要的参数（用JSONObject封装）
     */
    @Override
    public void handleLayer(String apiType, JSONObject layerParam) {

        // Only this one API type is run here, as an ApiTask whose callback is RequestCallback;
        // every other type goes to ActionDispatcher.
        if (apiType.equals("999010")) {
            ApiTask task = (ApiTask) new RequestBuilder(apiType).build(layerParam);
            Logger.d("layerJson = " + layerParam);
            task.setCallback(new RequestCallback(this)).start(getContext());
        }else{
            ActionDispatcher.dispatch(this, apiType, layerParam);
        }
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * @param otherUserId 对方id
     * @param meetType    请求类型
     */
    private void requestMeet(long otherUserId, int meetType) {
        // Stored so onMeetActionSuccess knows which way to animate.
        this.meetType = meetType;
        new MeetRequest(this).request(this, otherUserId, meetType);
    }

    @Override
    public void onMeetDataFailed(String message) {
    }

    /** The host's avatar prompt: the page acts again once it is settled (uploaded, failed or cancelled). */
    public void updateAvatarState(boolean uploaded) {
        setActive(uploaded);
    }

    /** A layer the backend sent is showing (see {@link RequestCallback}). */
    public boolean isPopupShowing() {
        // Returns the same isInProgress flag as isMeetInProgress; dismissPopup clears it.
        return isInProgress;
    }

    public void dismissPopup() {
        // Resetting the request flags as well lets the buttons send again once the layer is
        // closed.
        isInProgress = false;
        resetRequestState();
    }
}
