/*
 * Shows a list of candidate users one avatar at a time, each on a five-second countdown, and lets
 * the viewer pass on the current candidate or send a message to them. initViews loads the viewer's
 * own avatar and requests the list. onMeetListSuccess fills meetBeans and starts a background
 * thread that posts a tick to uiHandler every second while timerRunning is set. Each choice, made
 * with a button or by the countdown reaching zero, stops the ticks and sends a control request.
 * With the timer stopped, onControlSuccess advances dataIndex, flies a shrinking copy of the
 * outgoing avatar toward the chosen button, and restarts the ticks through resumeTimer; when the
 * list runs out, an EventBus event asks the host to switch fragments, and the host activity is
 * cast to MeetHomeActivity throughout.
 */
package com.cyvaza.meet;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.log.LogUtil;
import syvelio.mage.util.DisplayUtil;
import syvelio.mage.util.ScreenUtil;
import syvelio.mage.util.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.framework.action.ButtonActionHandler;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.interceptor.beans.JY_ButtonInfo;
import com.cyvaza.interceptor.builder.InterceptorBuilder;
import com.cyvaza.interceptor.dialog.LayerDialog;
import com.cyvaza.interceptor.layer.InterceptorLayer;
import com.cyvaza.interceptor.listener.OnLayerButtonClickListener;
import com.cyvaza.meet.bean.MeetBean;
import com.cyvaza.meet.callback.MeetControlCallback;
import com.cyvaza.meet.callback.MeetListCallback;
import com.cyvaza.meet.data.MeetDataManager;
import com.cyvaza.meet.request.MeetControlRequest;
import com.cyvaza.meet.request.MeetListRequest;
import com.cyvaza.util.CurrentUser;
import com.cyvaza.util.ProgressUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Serves as the callback for both its list request and its control request, so their results
 * arrive through the MeetListCallback and MeetControlCallback methods below.
 */
public class MeetUserFragment extends JY_Fragment implements View.OnClickListener, MeetListCallback, MeetControlCallback {

    private RelativeLayout rootLayout;//参与动画的最大根布局
    private ImageView avatarImage1;
    private ImageView avatarImage2;
    private Button passButton, sendMsgButton;
    private TextView timerText;
    private int placeholderRes1, placeholderRes2;//默认占位图
    private String title;
    private int animType;
    /**
     * Message codes for uiHandler: startWhat launches the count thread, tickWhat is one second of
     * countdown, and refreshWhat decrements the remaining count shown in the title.
     */
    private final int startWhat = 1;//开始
    private final int tickWhat = 2;//定时器
    /**
     * Operation values sent with the control request and kept in animType; after success, any
     * value other than passType selects the send-message animation.
     */
    private final int sendMsgType = 1;
    private final int passType = 2;
    /**
     * Stays -1 until the list loads, so the dataIndex range checks in onClick fail before then.
     */
    private int meetCount = -1;//列表大小
    /**
     * Index into meetBeans of the candidate shown in avatarImage2. It is -1 before the first list,
     * set to 0 when the list arrives, and only moves forward by one.
     */
    private int dataIndex = -1;
    /**
     * Seconds left for the current candidate, set to 5 for each new one; a tick that finds it
     * already at 0 moves on to the next candidate.
     */
    private int countDown = -1;//倒计时数字
    /**
     * Translation targets for the flying avatar copy. They are measured once after the first
     * layout and stay 0 until then.
     */
    private float transPassX, transY, transFeelX;
    private boolean timerRunning = false;//是否继续铺满计时器，默认为false
    /**
     * Set just before each control request and cleared by resumeTimer, so repeated presses send
     * only one request until a result comes back.
     */
    private boolean actionDone = false;//是否已经执行过了操作
    private boolean layerShowing = false;
    /**
     * Needed because the global layout listener is never removed and fires on every layout pass.
     */
    private boolean layoutInitialized = false;
    private UserInfo userInfo;
    private ArrayList<MeetBean> meetBeans;
    //剩余数量
    private int dataNum;
    private final int refreshWhat = 3;

    public void setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;
    }

    public boolean isLayerShowing() {
        return layerShowing;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.jy_meet_activity_meet;
    }

    @Override
    protected void initViews() {

        rootLayout = (RelativeLayout) findView(R.id.rl_meet_total);
        avatarImage1 = (ImageView) findView(R.id.img_avatar1);
        avatarImage2 = (ImageView) findView(R.id.img_avatar2);
        passButton = (Button) findView(R.id.btn_pass);
        sendMsgButton = (Button) findView(R.id.btn_sendmsg);
        timerText = (TextView) findView(R.id.txt_timer);
        title = getString(R.string.jy_meet_title);

        passButton.setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);

        // Stays hidden until the first tick makes it visible, so no number shows before the list
        // has loaded.
        timerText.setVisibility(View.INVISIBLE);
        userInfo = UserCache.getUserInfo();

        // The cached count is read before requestMeetList, which sends it with the list request.
        dataNum = CurrentUser.getMeetDataNum(userInfo.uid);
        LogUtil.logWithTag("MeetUserFragment", "meetDataNum = " + dataNum);

        // placeholderRes1 follows the viewer's sex and placeholderRes2 the opposite one; a sex
        // value other than "m" or "f" gives the female drawable for both.
        placeholderRes1 = "m".equals(userInfo.sex) ? R.drawable.jy_default_avatar_circle_m : R.drawable.jy_default_avatar_circle_f;
        placeholderRes2 = "f".equals(userInfo.sex) ? R.drawable.jy_default_avatar_circle_m : R.drawable.jy_default_avatar_circle_f;

        if (userInfo != null && !StringUtil.isEmpty(userInfo.avatarUrl)) {
            // Returning true from onResourceReady tells Glide the listener handled the result, so
            // the bitmap is set by hand, and a drawable that is not a GlideBitmapDrawable leaves
            // the view unchanged. Returning false from onException leaves the failure to Glide.
            Glide.with(getActivity()).load(userInfo.avatarUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (resource instanceof GlideBitmapDrawable) {
                        avatarImage1.setImageBitmap(((GlideBitmapDrawable) resource).getBitmap());
                    }
                    return true;
                }
            }).b(placeholderRes1).e(placeholderRes1).into(avatarImage1);
        }

        // Created before the request so onMeetListSuccess can clear and refill it.
        meetBeans = new ArrayList<>();

        requestMeetList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //布局完成后计算头像位置和动画平移距离
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //只执行一次这一段代码
                if (!layoutInitialized) {
                    // Views have real sizes and positions only after layout, so all measuring
                    // waits for the first layout callback.
                    layoutInitialized = true;
                    //指定具体宽高和坐标
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarImage2.getWidth(), avatarImage2.getHeight());
                    // avatarImage1 takes avatarImage2's size, and its right edge sits at the
                    // screen's horizontal centre. For example, a 1080-px screen and a 300-px
                    // avatar give a left margin of 240, so the image spans 240 to 540; its top
                    // sits 120dp down.
                    layoutParams.setMargins(ScreenUtil.getScreenWidth(getActivity()) / 2 - avatarImage2.getWidth(), DisplayUtil.dpToPx(getContext(), 120), 0, 0);
                    avatarImage1.setLayoutParams(layoutParams);
                    avatarImage1.setRotation(-10);
                    avatarImage1.setPadding(10, 10, 10, 10);//图片距离边框的像素
                    avatarImage1.setCropToPadding(true);

                    //获取pass按钮在窗口中的坐标
                    int[] size = new int[2];
                    passButton.getLocationInWindow(size);

                    //计算所需要平移的距离
                    transPassX = avatarImage2.getX() - size[0];
                    // Example: avatar2 at x=400 and the pass button at x=100 give transPassX=300,
                    // which animateAvatarToPass negates to slide the copy 300 px left. transY is
                    // the gap from the avatar's bottom to the button's top; a button at y=1500 and
                    // an avatar at y=600 with height 300 give 600.
                    transY = size[1] - avatarImage2.getY() - avatarImage2.getHeight();

                    // If the send button lies to the right, the copy travels the horizontal gap
                    // plus a third of the pass button's width, using integer division. For
                    // example, 700-400+250/3 gives 300+83=383. Otherwise it moves left by the gap
                    // alone.
                    if (sendMsgButton.getX() > avatarImage2.getX()) {
                        transFeelX = sendMsgButton.getX() - avatarImage2.getX() + passButton.getWidth() / 3;
                    } else {
                        transFeelX = -(avatarImage2.getX() - sendMsgButton.getX());
                    }
                    LogUtil.logWithTag("MeetUserFragment", " btnPass X = " + passButton.getX());
                    LogUtil.logWithTag("MeetUserFragment", " btnSendMsg X = " + sendMsgButton.getX());
                    LogUtil.logWithTag("MeetUserFragment", " mAvatar2 X = " + avatarImage2.getX());
                    LogUtil.logWithTag("MeetUserFragment", " mAvatar2 Y = " + avatarImage2.getY());

                    LogUtil.logWithTag("MeetUserFragment", " transY = " + transY);
                    LogUtil.logWithTag("MeetUserFragment", " transPassX = " + transPassX);
                    LogUtil.logWithTag("MeetUserFragment", " transFeelX = " + transFeelX);
                }
            }
        });
    }

    /**
     * While timerRunning is set, the thread sleeps one second and posts tickWhat, so all view and
     * state changes happen in uiHandler. Clearing the flag stops later ticks, but a tick already
     * sleeping is still posted.
     */
    private Thread countThread = new Thread() {
        @Override
        public void run() {
            super.run();
            while (true) {
                if (timerRunning) {
                    try {
                        sleep(1000);
                        uiHandler.obtainMessage(tickWhat).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Runs on the looper of the thread that built the fragment, which is why the count thread
     * posts ticks here instead of touching views.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // A Thread can be started only once, so this message must be sent once per
                // fragment; onMeetListSuccess is its only sender.
                case startWhat:
                    countThread.start();
                    break;

                case refreshWhat:
                    dataNum = dataNum - 1;
                    LogUtil.logWithTag("MeetUserFragment", "meetDataNum = " + dataNum);
                    if (getActivity() != null){
                        ((MeetHomeActivity) getActivity()).setTitle(title + "(" + dataNum + ")");
                    }
                    break;

                // Starting from 5, successive ticks display 5, 4, 3, 2, 1 and leave 4, 3, 2, 1, 0.
                // The tick that reaches 0 triggers the automatic pass.
                case tickWhat:
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setText("" + countDown);

                    if (countDown > 0) {
                        LogUtil.logWithTag("MeetUserFragment", "countIndex begin=" + countDown);
                        countDown = countDown - 1;
                        LogUtil.logWithTag("MeetUserFragment", "countIndex after=" + countDown);
                        if (0 == countDown) {
                            LogUtil.logWithTag("MeetUserFragment", "--0--dataIndex =" + dataIndex);
                            //倒计时为 0 自动执行 pass 请求
                            if (dataIndex < meetCount && !meetBeans.get(dataIndex).selected) {
                                actionDone = true;
                                timerRunning = false;
                                requestControl(meetBeans.get(dataIndex).uid, passType);
                            }
                        }
                    } else {
                        // Reached when a tick finds countDown already at 0, meaning the automatic
                        // pass was skipped or failed. The candidate is replaced using the pass
                        // animation without being selected.
                        countDown = 5;
                        LogUtil.logWithTag("MeetUserFragment", "--1--dataIndex =" + dataIndex);
                        if (dataIndex + 1 < meetCount) {

                            dataIndex++;
                            LogUtil.logWithTag("MeetUserFragment", "--2--dataIndex =" + dataIndex);
                            // The animation runs before loadAvatar2 so that the copy captures the
                            // outgoing candidate's drawable.
                            animateAvatarToPass();
                            loadAvatar2();
                            uiHandler.sendEmptyMessage(refreshWhat);
                        } else {

                            //数据已展示完，重置缓存的数量
                            CurrentUser.markMeetFinished(userInfo.uid);
                            dataNum = 20;
                            CurrentUser.setMeetDataNum(userInfo.uid, 20);

                            // Left true so the buttons ignore presses once the fragment switch has
                            // been requested.
                            actionDone = true;
                            if (getActivity() != null){
                                ((MeetHomeActivity) getActivity()).setTitle(title);
                            }
                            LogUtil.logWithTag("MeetUserFragment", " handler Jump dataIndex = " + dataIndex);
                            //通知切换到MeetTimerFragment
                            EventBus.getDefault().post("MeetTimerFragment", "meetFragmentTransaction");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Activity 转入前台启动计时器
     */
    @Override
    public void onResume() {
        // Ticks start only when the activity is not showing its avatar prompt; otherwise they wait
        // for setTimerRunning or resumeTimer.
        super.onResume();
        if (getActivity() != null && !((MeetHomeActivity) getActivity()).isAvatarPromptShown()) {
            timerRunning = true;
        }
    }

    /**
     * Activity 转入后台停止计时器
     */
    @Override
    public void onPause() {
        super.onPause();
        timerRunning = false;
    }

    @Override
    public void onStop() {
        // Caching here lets the next initViews continue the count from where it stopped.
        super.onStop();
        //缓存dataNum值
        CurrentUser.setMeetDataNum(userInfo.uid, dataNum);
    }

    /**
     * Adds a copy of avatarImage2, sharing its LayoutParams instance and rotated 10 degrees. Over
     * 800 ms at constant speed, it shrinks to a tenth while moving by transFeelX and transY, and
     * is removed when the animation ends. A ValueAnimator has no target, so the property names
     * only serve as keys read back in the update listener.
     */
    private void animateAvatarToSendMsg() {

        final ImageView avatarCopy = new ImageView(getActivity());
        avatarCopy.setImageDrawable(avatarImage2.getDrawable());
        avatarCopy.setRotation(10);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarImage2.getLayoutParams();
        rootLayout.addView(avatarCopy, params);

        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", 0F, transFeelX);
        PropertyValuesHolder transY1 = PropertyValuesHolder.ofFloat("translationY", 0F, transY);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.1F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.1F);

        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(scaleX, scaleY, transX, transY1);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleX = (float) animation.getAnimatedValue("scaleX");
                float scaleY = (float) animation.getAnimatedValue("scaleY");
                float transx = (float) animation.getAnimatedValue("translationX");
                float transy = (float) animation.getAnimatedValue("translationY");
                avatarCopy.setScaleX(scaleX);
                avatarCopy.setScaleY(scaleY);
                avatarCopy.setTranslationX(transx);
                avatarCopy.setTranslationY(transy);
            }
        });
        animator.start();
        // The end callback arrives on a later frame, so a listener registered after start still
        // catches it.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.removeView(avatarCopy);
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
     * Same as the send-message animation, but it moves left by transPassX toward the pass button.
     */
    private void animateAvatarToPass() {

        final ImageView avatarCopy = new ImageView(getActivity());
        avatarCopy.setImageDrawable(avatarImage2.getDrawable());
        avatarCopy.setRotation(10);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarImage2.getLayoutParams();
        rootLayout.addView(avatarCopy, params);

        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", 0F, -transPassX);
        PropertyValuesHolder transY1 = PropertyValuesHolder.ofFloat("translationY", 0F, transY);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.1F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.1F);

        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(scaleX, scaleY, transX, transY1);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleX = (float) animation.getAnimatedValue("scaleX");
                float scaleY = (float) animation.getAnimatedValue("scaleY");
                float transx = (float) animation.getAnimatedValue("translationX");
                float transy = (float) animation.getAnimatedValue("translationY");
                avatarCopy.setScaleX(scaleX);
                avatarCopy.setScaleY(scaleY);
                avatarCopy.setTranslationX(transx);
                avatarCopy.setTranslationY(transy);
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.removeView(avatarCopy);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    //刷新头像2
    private void loadAvatar2() {
        // Skips the load when dataIndex is out of range or the URL is empty or the literal text
        // "null". In that case avatarImage2 keeps the previous candidate's image.
        if (meetBeans != null && dataIndex < meetBeans.size() && !StringUtil.isEmpty(meetBeans.get(dataIndex).avatarUrl) && !meetBeans.get(dataIndex).avatarUrl.equals("null"))
            Glide.with(getActivity())
                    .load(meetBeans.get(dataIndex).avatarUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (resource instanceof GlideBitmapDrawable) {
                        avatarImage2.setImageBitmap(((GlideBitmapDrawable) resource).getBitmap());
                    }
                    return true;
                }
            }).b(placeholderRes2).e(placeholderRes2).into(avatarImage2);
    }

    private void requestMeetList() {
        MeetListRequest requestMeet = new MeetListRequest(this);
        requestMeet.send(this, dataNum);
    }

    /**
     * Records the operation so onControlSuccess can pick the animation. The outcome arrives
     * through onControlSuccess, onControlFail or onShowLayer.
     */
    private void requestControl(long UID, int opVal) {
        animType = opVal;
        MeetControlRequest requestControl = new MeetControlRequest(this);
        requestControl.send(this, UID, opVal);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////// 以上是实现点击事件以外的一些方法逻辑 ////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {

        // Either button stops the timer even when no request is sent. The range check blocks
        // presses before the list loads and after the index passes its end.
        int id = v.getId();
        if (id == R.id.btn_pass) {
            timerRunning = false;
            if (!actionDone && dataIndex >= 0 && dataIndex < meetCount) {
                actionDone = true;
                requestControl(meetBeans.get(dataIndex).uid, passType);
            }
        } else if (id == R.id.btn_sendmsg) {
            timerRunning = false;
            if (!actionDone && dataIndex >= 0 && dataIndex < meetCount) {
                actionDone = true;
                requestControl(meetBeans.get(dataIndex).uid, sendMsgType);
            }
        }
    }

    /**
     * Called after every control result and after a layer button press; it re-enables both the
     * ticks and the buttons.
     */
    public void resumeTimer() {
        timerRunning = true;
        actionDone = false;
    }

    /**
     * Marks the current candidate selected. It advances only when the timer is stopped, which
     * onClick and the automatic pass both ensure. countDown is reset to 5 so the next candidate
     * gets the full five seconds, and resumeTimer runs in either branch.
     */
    @Override
    public void onControlSuccess() {
        //控制请求成功回调
        meetBeans.get(dataIndex).selected = true;
        if (!timerRunning) {

            countDown = 5;
            if (dataIndex + 1 < meetCount) {

                dataIndex++;
                // passType gives the pass animation; sendMsgType, or any other value, gives the
                // send-message animation.
                if (animType != passType) {
                    animateAvatarToSendMsg();
                } else {
                    animateAvatarToPass();
                }
                loadAvatar2();
                uiHandler.sendEmptyMessage(refreshWhat);
            } else {

                //数据已展示完，重置缓存的数量
                CurrentUser.markMeetFinished(userInfo.uid);
                dataNum = 20;
                CurrentUser.setMeetDataNum(userInfo.uid, 20);

                actionDone = true;
                if (getActivity() != null){
                    ((MeetHomeActivity) getActivity()).setTitle(title);
                }
                LogUtil.logWithTag("MeetUserFragment", " getMeetUserControlRequest Jump dataIndex = " + dataIndex);
                //通知切换到MeetTimerFragment
                EventBus.getDefault().post("MeetTimerFragment", "meetFragmentTransaction");
            }
        }
        resumeTimer();
    }

    /**
     * Builds a layer from the server JSON. Its button press clears layerShowing, resumes the timer
     * and hands the button's action to ButtonActionHandler with this fragment as context.
     */
    @Override
    public void onShowLayer(String layerName, JSONObject layerJson) {
        InterceptorBuilder builder = new InterceptorBuilder<>(layerName);
        LogUtil.log("layerJson = " + layerJson);
        ((InterceptorLayer) builder.build(layerJson)).setOnButtonClickListener(new OnLayerButtonClickListener() {
            @Override
            public void onButtonClick(JY_ButtonInfo btnInfo, LayerDialog dialog) {
                //点击图层按钮之后的回调
                layerShowing = false;
                resumeTimer();
                ButtonActionHandler.handle(MeetUserFragment.this, btnInfo.action, btnInfo.actionParams);
            }
        }).show(getContext());
    }

    /**
     * The candidate stays and the buttons work again. If the failure came from the automatic pass,
     * countDown is 0, so the next tick advances.
     */
    @Override
    public void onControlFail(String errMsg) {
        resumeTimer();
    }

    @Override
    public void needShowProgress() {
        ProgressUtil.show(getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressUtil.dismiss();
    }

    /**
     * Replaces meetBeans with the manager's list and reconciles dataNum with its size before
     * showing the title.
     */
    @Override
    public void onMeetListSuccess() {
        meetBeans.clear();
        meetBeans.addAll(MeetDataManager.getInstance().getMeetBeans());
        meetCount = meetBeans.size();

        // Examples: a cached 7 with 12 loaded gives 12; a cached 20 with 12 loaded gives 12; a
        // cached 7 with 20 loaded stays 7.
        if (dataNum != 20 && meetCount != 20) {
            dataNum = meetCount;
        }

        if (dataNum == 20 && dataNum > meetCount) {
            dataNum = meetCount;
        }

        LogUtil.logWithTag("MeetUserFragment", " meetBeans.size() avatarTotal = " + meetCount);
        if (getActivity() != null){
            ((MeetHomeActivity) getActivity()).setTitle(title + "(" + dataNum + ")");
        }
        // With an empty list, the title shows (0), since both rules above yield 0, and the timer
        // never starts.
        if (meetCount > 0) {
            countDown = 5;
            dataIndex = 0;
            loadAvatar2();
            uiHandler.sendEmptyMessage(startWhat);
        }
    }

    /**
     * Leaves meetCount and dataIndex at -1, so no tick is ever scheduled and both buttons do
     * nothing.
     */
    @Override
    public void onMeetListFail(String errMsg) {
    }

}
