/*
 * Shows one task and lets the user attach media and submit a result, or see a red packet reward or
 * an appeal state instead. onCreate copies the task id, rule flag and source page out of the
 * arguments. setupViews then builds a TaskDetailPresenter from them and calls load, and the
 * presenter answers through the TaskDetailView callbacks: bindTask fills the header and stores the
 * task, and one of the show… methods picks the body. The show… methods read the stored task, so
 * bindTask has to run before them. Each body is inflated into the shared content FrameLayout by
 * its own helper, which clears the container and sets a flag so later calls reuse the views.
 */
package com.cyvaza.adventure.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.popup.PopupBuilder;
import syvelio.mage.audio.model.AudioItem;
import syvelio.mage.jump.builder.ActivityLauncher;
import syvelio.mage.jump.builder.RouteBuilder;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.OnlookersAdventureDetailActivity;
import com.cyvaza.adventure.adapter.AddImageAudioVideoAdapter;
import com.cyvaza.adventure.bean.RewardContentBean;
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.contract.TaskDetailContract;
import com.cyvaza.adventure.data.AudioListManager;
import com.cyvaza.adventure.data.ImageListManager;
import com.cyvaza.adventure.data.ReleaseTaskStore;
import com.cyvaza.adventure.presenter.TaskDetailPresenter;
import com.cyvaza.adventure.release.model.SeekRewardInfo;
import com.cyvaza.framework.dialog.ConfirmDialog;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.callback.PhotoPickCallback;
import com.cyvaza.gallery.picker.PhotoPicker;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.StatUtils;

import java.util.ArrayList;

public class DoTaskFragment extends JY_Fragment implements TaskDetailContract.TaskDetailView, View.OnClickListener {

    // ====================== 变量 ======================

    private static final String TASK_ID_KEY = "taskid";
    /**
     * Bundle keys written by newInstance and read back in onCreate, so the three values survive
     * the fragment being recreated from its arguments.
     */
    private static final String IS_RULE_KEY = "isrule";
    private static final String FROM_PAGE_ID_KEY = "from_page_id";
    // Presenter层
    TaskDetailPresenter taskPresenter;
    // 任务数据
    TaskBean task;
    // 大图标 - 系统任务
    private ImageView avatarImage;
    // 圆形头像控件 - 普通用户任务
    private ImageView circleAvatarImage;
    /**
     * The system avatar layout is shown only when ruleFlag is 0; the nickname and visibility
     * prompt below are shown only for the other tasks.
     */
    private View systemAvatarLayout;
    private TextView nickNameText;
    private View visiblePromptView;
    // 标题
    private TextView titleText;
    // 任务要求
    private TextView requirementText;
    // 任务奖励
    private TextView rewardText;
    // 剩余时间
    private TextView timeText;
    // 状态的白条
    private View statusMsgLayout;
    /**
     * Filled from the task's status message in bindTask, then overwritten with a state label by
     * the appeal methods.
     */
    private TextView statusMsgText;
    // 媒体相关
    private FrameLayout contentContainer;
    // 媒体相关控件
    private RecyclerView contentRecycler;
    // 媒体选择器相关Adapter，Manager
    AddImageAudioVideoAdapter mediaAdapter;
    /**
     * Built in showMediaView with 3 spans; setupMediaByType keeps 3 for video and drops to 1 for
     * audio.
     */
    GridLayoutManager gridLayoutManager;

    // 服务条款相关
    private View termsLayout;
    /**
     * Stays null until showMediaView inflates the media body, and onClick skips the terms check
     * while it is null.
     */
    private CheckBox termsCheckBox;
    // 完成任务的按钮
    Button finishButton;
    // 完成任务状态
    private TextView taskFinishStatusText;
    // 媒体要求
    private View mediaDescView;
    // 媒体提示
    private View mediaTipView;
    // 过期状态的View
    private View expiredStatusView;

    // 弹出框
    private ConfirmDialog dialog;

    // 已经确认领取的钻石红包
    // 当前的钻石金额
    private TextView rewardAmountText;
    /**
     * The red packet views here and below stay null until showRedPacketView inflates them.
     */
    private View rewardLayout;
    // 钻石单位
    private View diamondUnitView;

    // 未领取钻石红包
    // 红包图片
    private ImageView redPacketImage;
    // 已经领取的提示
    private TextView alreadyReceivedText;

    // 展示对方信息
    private View redPacketInfoLayout;
    private ImageView redPacketAvatar;
    private TextView redPacketNickname;

    // 查看任务结果按钮（只会出现在 钻石红包 中）
    private View checkResultButton;

    // 媒体时长限制（毫秒）
    int videoLimitMs = 60 * 1000;
    int audioLimitMs = 30 * 1000;
    int imageLimitMs = 10 * 1000;

    /**
     * Passed to the presenter and to the detail activity opened from the result button.
     */
    private String taskId;
    // 0 表示系统任务
    private int ruleFlag;

    // 从什么页面跳进来的
    private String fromPageId;

    /**
     * Set by showMediaView after its first inflation so that repeated state callbacks reuse the
     * same grid and adapter.
     */
    private boolean mediaViewInflated = false;

    @Override
    protected int getLayoutResId() {
        // Holds the header views and the fl_do_task_content container that the state bodies are
        // swapped into.
        return R.layout.fragment_do_task;
    }

    @Override
    protected void setupViews() {
        // Finds only the header views; the body views are looked up later, when a show… method
        // inflates its layout.
        avatarImage = (ImageView) findView(R.id.iv_task_detail_avatar);
        circleAvatarImage = (ImageView) findView(R.id.ci_task_detail_avatar);
        // Avatar taps reach onClick, which opens the publisher's profile.
        circleAvatarImage.setOnClickListener(this);
        systemAvatarLayout = findView(R.id.rl_task_system_avatar);
        titleText = (TextView) findView(R.id.tv_task_detail_title);
        requirementText = (TextView) findView(R.id.tv_task_detail_requirement);
        rewardText = (TextView) findView(R.id.tv_task_detail_reward);
        timeText = (TextView) findView(R.id.tv_task_detail_time);
        statusMsgLayout = findView(R.id.rl_status_msg);
        statusMsgText = (TextView) findView(R.id.tv_status_msg);
        contentContainer = (FrameLayout) findView(R.id.fl_do_task_content);
        nickNameText = (TextView) findView(R.id.tv_nick_name);
        visiblePromptView = findView(R.id.tv_task_visible_prompt);
        // 将任务 Presenter 设置进去
        taskPresenter = new TaskDetailPresenter(this, taskId, String.valueOf(ruleFlag), fromPageId);
        // 加载任务详情
        taskPresenter.load();
    }

    public static DoTaskFragment newInstance(String taskId, int ruleFlag, String fromPageId) {
        // Uses the argument Bundle rather than constructor parameters, so the values come back
        // when the framework recreates the fragment.
        DoTaskFragment fragment = new DoTaskFragment();
        Bundle args = new Bundle();
        args.putString(TASK_ID_KEY, taskId);
        args.putInt(IS_RULE_KEY, ruleFlag);
        args.putString(FROM_PAGE_ID_KEY, fromPageId);
        fragment.setArguments(args);
        return fragment;
    }

    // 供同包的回调类申请媒体权限
    static void requestMediaPermissions(DoTaskFragment fragment, MageActivity activity) {
        // Reaches the private requestPermissions(MageActivity) overload, which is separate from
        // Fragment's own requestPermissions(String[], int).
        fragment.requestPermissions(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, the fields keep their defaults: taskId stays null and ruleFlag
            // stays 0, so the fragment treats the task as a system task.
            taskId = getArguments().getString(TASK_ID_KEY);
            ruleFlag = getArguments().getInt(IS_RULE_KEY);
            fromPageId = getArguments().getString(FROM_PAGE_ID_KEY);
        }
    }

    @Override
    public void onReload() {

    }

    // ====================== 响应 ======================

    // 显示消息
    @Override
    public void showMessage(String msg) {
        // The message goes into the alert's title slot, with an OK-labelled positive button that
        // has no listener.
        showAlert(msg, getResString(R.string.jy_adventure_ok), null, "", null);
    }

    @Override
    public void showAlert(String title, String msg) {
        // The second argument is used as the positive button's label, not as a message body.
        PopupBuilder.createAlert(getContext()).setTitle(title).setPositiveButton(msg, null).show();
    }

    @Override
    public void showAlert(String title, String positive, DialogInterface.OnClickListener posiLis, String negative, DialogInterface.OnClickListener negaLis) {
        PopupBuilder.createAlert(getContext()).setTitle(title).setPositiveButton(positive, posiLis).setNegativeButton(negative, negaLis).show();
    }

    // 显示绑定信息
    @Override
    public void bindTask(TaskBean task) {
        // 将任务引用拷贝进来
        this.task = task;

        // 绑定大图标
        if (ruleFlag == 0) {
            // A rule flag of 0 gets the large icon; any other value gets the clickable round
            // avatar, the nickname and the prompt.
            systemAvatarLayout.setVisibility(View.VISIBLE);
            // 在这里进行头像填充
            Glide.with(this).load(task.getAvatar()).into(avatarImage);
        } else {
            circleAvatarImage.setVisibility(View.VISIBLE);
            // 在这里进行头像填充，圆形控件
            Glide.with(this).load(task.getAvatar()).into(circleAvatarImage);
            nickNameText.setText(task.getNickName());
            visiblePromptView.setVisibility(View.VISIBLE);
        }

        // 绑定标题
        titleText.setText(task.getTitle());
        // 绑定任务要求
        requirementText.setText(getString(R.string.jy_adventure_task_requirement) + task.getRequirement());
        // 绑定任务奖励
        rewardText.setText(getString(R.string.jy_adventure_task_reward) + task.getReward());
        // 绑定剩余时间
        timeText.setText(getString(R.string.jy_adventure_remain_time) + task.getRemainTime());
        // bindTask makes the status bar visible; showAppealView and showMediaSubmitted hide it
        // again for system tasks.
        statusMsgLayout.setVisibility(View.VISIBLE);
        statusMsgText.setText(task.getStatusMsg());
    }

    @Override
    public void bindSeekReward(SeekRewardInfo reward) {
    }

    // ====================== 事件 ======================

    /**
     * 显示传进来的媒体类型
     */
    private void setupMediaByType() {
        // 清空已选媒体
        AudioListManager.getInstance().clear();
        // The three singleton stores are emptied first so that items from an earlier load do not
        // stay in the lists the media grid shows.
        ReleaseTaskStore.getInstance().clear();
        ImageListManager.getInstance().clear();

        // 将媒体按类型填充
        String taskForm = task.getMediaType();

        // Maps the task's media type "1", "2" and "3" to the image, video and audio branches
        // below; any other string leaves -1, no case matches and nothing is filled.
        int taskMediaType = -1;
        switch (taskForm) {
            case "1":
                taskMediaType = 0;
                break;
            case "2":
                taskMediaType = 1;
                break;
            case "3":
                taskMediaType = 2;
                break;
        }

        switch (taskMediaType) {
            // 图片
            case 0:
                // Each URL becomes a PhotoItem holding that path; when there are no URLs the list
                // is left empty and the grid is not refreshed.
                mediaAdapter.setMediaType("1");
                ArrayList<PhotoItem> photoItems = new ArrayList<>();
                if (task.getMediaUrls() != null) {
                    for (String url : task.getMediaUrls()) {
                        PhotoItem photo = new PhotoItem();
                        photo.setPath(url);
                        photoItems.add(photo);
                    }
                    ImageListManager.getInstance().setList(photoItems);
                    refreshMedia();
                }
                break;

            // 视频
            case 1:
                RewardContentBean mMontageItem = new RewardContentBean();
                String[] mediaUrls = task.getMediaUrls();
                // Without a URL the method returns before changing the adapter type or span count;
                // only the first URL is used.
                if (mediaUrls == null || mediaUrls.length <= 0) {
                    return;
                }
                mMontageItem.setUrl(mediaUrls[0]);
                mMontageItem.setDesc(task.getDesc());
                // A non-numeric duration leaves the duration at 0.
                int videoDuration = 0;
                try {
                    // Keeps the raw number, while the audio branch multiplies by 1000: "15" gives
                    // 15 here and 15000 there.
                    videoDuration = Integer.valueOf(task.getDuration());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mMontageItem.setDuration(videoDuration);
                mediaAdapter.setMediaType("2");
                gridLayoutManager.setSpanCount(3);
                ReleaseTaskStore.getInstance().add(mMontageItem);
                refreshMedia();
                break;

            // 音频
            case 2:
                AudioItem mSpecifiedItem = new AudioItem();
                String[] urls = task.getMediaUrls();
                if (urls == null || urls.length <= 0) {
                    return;
                }
                mSpecifiedItem.setUrl(urls[0]);
                long duration = 0;
                try {
                    // A null or non-numeric duration is caught and leaves 0; for example, "12"
                    // gives 12000.
                    duration = Long.valueOf(task.getDuration()) * 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mSpecifiedItem.setDuration(duration);

                mediaAdapter.setMediaType("3");
                gridLayoutManager.setSpanCount(1);
                AudioListManager.getInstance().add(mSpecifiedItem);
                refreshMedia();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 点击服务条款
        if (id == R.id.ll_service_terms) {
            // Opens the service terms page through the "JY_WebBrowser" route, with a titled,
            // fixed-title browser.
            RouteBuilder
                    .of("JY_WebBrowser")
                    .withParam("title", getResString(R.string.jy_adventure_service_terms))
                    .withParam("keepTitle", true)
                    .withParam("url", "http://promo.example/w/newm/promotion/damaoxian.jsp")
                    .start(getActivity());
        }
        // 点击完成任务按钮，提交任务结果
        else if (id == R.id.btn_task_detail_finish) {

            // Submission is blocked until the terms box is ticked, but only once the media body
            // has created the box.
            if (termsCheckBox != null) {
                if (!termsCheckBox.isChecked()) {
                    showMessage(getResString(R.string.jy_adventure_dialog_agree_service_terms));
                    return;
                }
            }

            // The adapter's media type, as set by setupMediaByType, tells the presenter which kind
            // of content it is submitting.
            String type = mediaAdapter.getMediaType();
            // Checks the count first so that get(0) is never called on an empty store; only the
            // first stored item is prepared and reset.
            if(ReleaseTaskStore.getInstance().getCount() > 0 ){
                ReleaseTaskStore.getInstance().get(0).prepare();
                ReleaseTaskStore.getInstance().get(0).reset();
            }
            taskPresenter.submit(type);
        }
        // 钻石奖励查看任务结果
        else if (id == R.id.btn_check_out_task_result) {
            // Passes ruleFlag under the "isSystemTask" key, where 0 means a system task, along
            // with the task's media type.
            ActivityLauncher
                    .of(OnlookersAdventureDetailActivity.class)
                    .withParam("taskid", taskId)
                    .withParam("isSystemTask", ruleFlag)
                    .withParam("taskForm", task.getMediaType())
                    .start(this);

        }
        // 点击头像
        else if (id == R.id.ci_task_detail_avatar) {
            // The click is counted even when the user id is empty or "0" and no profile is opened.
            StatUtils.track(getFragment(), R.string.jy_stat_adventure_do_task_avatar_click);
            if (TextUtils.isEmpty(task.getUserId()) || TextUtils.equals("0", task.getUserId())) {
                return;
            }
            ProfileNavigator.openProfile(getActivity(), task.getUserId(), "cyvaza");
        }
    }

    /**
     * Asks for storage, camera and audio permissions in one request, and PermissionCallback
     * receives the fragment, the list and the activity.
     */
    private void requestPermissions(MageActivity mageActivity) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        mageActivity.requestPermission(new PermissionCallback(this, permissions, mageActivity));
    }

    // 拾取照片
    PhotoPickCallback galleryCallback = new GalleryPickCallback(this);

    /**
     * Single-select picking with a camera entry; results go to the shared galleryCallback.
     */
    final void pickImage() {
        PhotoPicker.create()
                .setShowCamera(true)
                .setMultiMode(false)
                .open((MageActivity) getActivity(), galleryCallback, false);
    }

    final void pickMedia() {
        // Only the free slots out of 9 can be picked: with 4 images already stored, the maximum is
        // 5. Picks are cropped at 300 by 300.
        PhotoPicker.create()
                .setMaxCount(9 - ImageListManager.getInstance().getCount())
                .setMinCount(1)
                .setSuffixes(new String[]{"gif"})
                .setWidth(300)
                .setHeight(300)
                .enableCrop()
                .start(this, galleryCallback);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showAppealAction() {
        // Inflates the appeal body, fills the reason and refusal time, and routes the appeal
        // button to AppealClickListener.
        showAppealView();
        dissatisfiedReasonText.setText(task.getStatusMsg());
        refuseTimeText.setText("拒绝时间：" + task.getRefuseTime());
        appealText.setText("申诉");
        appealText.setOnClickListener(new AppealClickListener(this));
    }

    @Override
    public void showConfirmDialog() {
        // Creates the dialog on the first call and later calls update on the same instance before
        // showing it again.
        if (dialog == null) {
            dialog = new ConfirmDialog((MageActivity) getContext(), new RewardConfirmListener(this));
        } else {
            dialog.update();
        }
        dialog.show();
    }

    @Override
    public void showRedPacketUnclaimed() {
        // Shows the unclaimed packet image with the task's avatar and nickname; tapping the image
        // goes to RedPacketClickListener.
        showRedPacketView();
        redPacketImage.setBackgroundResource(R.drawable.jy_adventer_red_packet_unclaimed);
        redPacketInfoLayout.setVisibility(View.VISIBLE);
        // 头像
        Glide.with(this).load(task.getAvatar()).into(redPacketAvatar);
        // 昵称
        redPacketNickname.setText(task.getNickName());

        redPacketImage.setOnClickListener(new RedPacketClickListener(this));
    }

    @Override
    public void showRedPacketReceived(String rewardAmount) {
        showRedPacketView();
        redPacketImage.setBackgroundResource(R.drawable.jy_adventer_red_packet_already_received);
        // Removing the listener stops a received packet from being tapped again.
        redPacketImage.setOnClickListener(null);
        alreadyReceivedText.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.VISIBLE);
        redPacketInfoLayout.setVisibility(View.GONE);
        // 系统任务调整金额字号，普通任务显示钻石单位
        if (ruleFlag == 0) {
            rewardAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        } else {
            diamondUnitView.setVisibility(View.VISIBLE);
        }
        rewardAmountText.setText(rewardAmount);
    }

    private boolean redPacketViewInflated = false;

    /**
     * After the first inflation, it only re-applies the system-task result button and returns; the
     * first call clears the container and caches every red packet view.
     */
    private void showRedPacketView() {
        if (redPacketViewInflated) {
            if (ruleFlag == 0) {
                checkResultButton.setVisibility(View.VISIBLE);
                checkResultButton.setOnClickListener(this);
            }
            return;
        }
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        // Inflating with a null parent drops the root's layout_ attributes, so addView gives it
        // default FrameLayout params.
        View realView = LayoutInflater.from(getContext()).inflate(R.layout.include_do_task_red_packet, null);
        contentContainer.addView(realView);
        rewardAmountText = realView.findViewById(R.id.tv_reward);
        diamondUnitView = realView.findViewById(R.id.tv_unit_diamond);
        rewardLayout = realView.findViewById(R.id.ll_reward);
        redPacketImage = realView.findViewById(R.id.iv_do_task_red_packet);
        alreadyReceivedText = realView.findViewById(R.id.tv_already_received_text);
        redPacketInfoLayout = realView.findViewById(R.id.ll_red_packet_info);
        redPacketAvatar = realView.findViewById(R.id.iv_red_packet_avatar);
        redPacketNickname = realView.findViewById(R.id.tv_red_packet_nickname);
        checkResultButton = realView.findViewById(R.id.btn_check_out_task_result);
        if (ruleFlag == 0) {
            checkResultButton.setVisibility(View.VISIBLE);
            checkResultButton.setOnClickListener(this);
        }
        redPacketViewInflated = true;
    }

    @Override
    public void refreshMedia() {
        // mediaAdapter is created in showMediaView, so this needs the media body to have been
        // inflated first.
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void showExpired() {
        // Shows the media read-only with a disabled grey finish button; when the task has no media
        // URLs, the expired view replaces the grid.
        showMediaView();
        mediaAdapter.setEditable(false);
        setupMediaByType();
        finishButton.setEnabled(false);
        finishButton.setBackgroundColor(getColorValue(R.color.gray_color));
        if (task.getMediaUrls() == null || task.getMediaUrls().length <= 0) {
            if (expiredStatusView != null) {
                expiredStatusView.setVisibility(View.VISIBLE);
                contentRecycler.setVisibility(View.GONE);
            }
        }
    }

    // 等待反馈奖励
    @Override
    public void showWaitingReward() {
        // Fills the media grid and shows the status line without changing its text or the finish
        // button.
        showMediaView();
        setupMediaByType();
        taskFinishStatusText.setVisibility(View.VISIBLE);
    }

    private String getRewardSentMsg() {
        // A rule flag of 0 fills the format with the system label; any other value fills it with
        // the publisher's nickname.
        if (ruleFlag == 0) {
            // 系统任务
            return String.format(getString(R.string.jy_adventure_task_result_has_been_sent), getString(R.string.jy_adventure_system));
        }
        else {
            // 普通用户任务
            return String.format(getString(R.string.jy_adventure_task_result_has_been_sent), task.getNickName());
        }
    }

    @Override
    public void showRewardSent() {
        // Read-only media with the finish button relabelled for the reward, disabled and grey,
        // plus the result-sent line.
        showMediaView();
        mediaAdapter.setEditable(false);
        setupMediaByType();
        finishButton.setEnabled(false);
        finishButton.setText(R.string.jy_adventure_receive_reward);
        finishButton.setBackgroundColor(getColorValue(R.color.gray_color));
        // 收到服务的内容，无法更改，已完成，任务结果已发送
        String rewardSentMsg = getRewardSentMsg();
        taskFinishStatusText.setVisibility(View.VISIBLE);
        taskFinishStatusText.setText(rewardSentMsg);
    }

    @Override
    public void showRewardSentWithMedia() {
        showMediaView();
        mediaAdapter.setEditable(false);
        setupMediaByType();
        finishButton.setText(R.string.jy_adventure_receive_reward);
        finishButton.setEnabled(false);
        finishButton.setBackgroundColor(getColorValue(R.color.gray_color));
        // 收到服务的内容，无法更改，已完成，任务结果已发送
        String rewardSentMsg = String.format(getString(R.string.jy_adventure_task_result_has_been_sent), task.getNickName());
        taskFinishStatusText.setVisibility(View.VISIBLE);
        taskFinishStatusText.setText(rewardSentMsg);
        mediaDescView.setVisibility(View.VISIBLE);
        mediaTipView.setVisibility(View.GONE);
    }

    private void showMediaView() {
        if (mediaViewInflated) {
            return;
        }
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        // The first call clears whatever body is in the container, inflates the media layout once
        // and caches its views.
        View realView = LayoutInflater.from(getContext()).inflate(R.layout.include_do_dask_media, null);
        contentContainer.addView(realView);
        contentRecycler = realView.findViewById(R.id.recycler_content);
        termsLayout = realView.findViewById(R.id.ll_service_terms);
        finishButton = realView.findViewById(R.id.btn_task_detail_finish);
        taskFinishStatusText = realView.findViewById(R.id.tv_task_finish_status);
        mediaDescView = realView.findViewById(R.id.tv_taskmedia_desc);
        mediaTipView = realView.findViewById(R.id.tv_taskmedia_tip);
        expiredStatusView = findView(R.id.tv_expired_status);
        termsCheckBox = realView.findViewById(R.id.ckbx_service_terms);
        // 设置 GridLayoutManager，每行3列
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        contentRecycler.setLayoutManager(gridLayoutManager);
        contentRecycler.setHasFixedSize(true);
        contentRecycler.setNestedScrollingEnabled(false);
        mediaAdapter = new AddImageAudioVideoAdapter(this);
        contentRecycler.setAdapter(mediaAdapter);
        // Both taps are handled in onClick, by view id.
        termsLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        mediaViewInflated = true;
    }

    private TextView refuseTimeText;
    private TextView dissatisfiedReasonText;
    private TextView dissatisfiedResultText;
    private TextView appealText;
    private boolean appealViewInflated = false;

    /**
     * The dissatisfied-result text is set only on the first inflation, using the nickname of the
     * task stored at that time.
     */
    private void showAppealView() {
        if (appealViewInflated) {
            return;
        }
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        View realView = LayoutInflater.from(getContext()).inflate(R.layout.include_do_task_appeal, null);
        contentContainer.addView(realView);
        dissatisfiedResultText = realView.findViewById(R.id.tv_dissatisfied_task_result);
        dissatisfiedReasonText = realView.findViewById(R.id.tv_dissatisfied_reason_content);
        refuseTimeText = realView.findViewById(R.id.tv_refuse_time);
        appealText = realView.findViewById(R.id.tv_do_task_appeal);
        TextView appealInstructionsText = realView.findViewById(R.id.tv_appeal_instructions);
        String dissatisfiedResult = String.format(getString(R.string.jy_adventure_dissatisfied_task_result), task.getNickName());
        dissatisfiedResultText.setText(dissatisfiedResult);
        appealViewInflated = true;
        // 系统任务隐藏状态条和申诉入口
        if (ruleFlag == 0) {
            statusMsgLayout.setVisibility(View.GONE);
            appealText.setVisibility(View.GONE);
            appealInstructionsText.setVisibility(View.GONE);
        }
    }

    // 申诉中
    @Override
    public void showAppealing() {
        // Each appeal state sets the status label, reason and refusal time, then gives the button
        // a label and its own listener.
        showAppealView();
        statusMsgText.setText("申诉中");
        dissatisfiedReasonText.setText(task.getStatusMsg());
        refuseTimeText.setText("拒绝时间：" + task.getRefuseTime());
        appealText.setText("取消申诉");
        appealText.setOnClickListener(new CancelAppealListener(this));
    }

    @Override
    public void showAppealSubmitted() {
        showAppealView();
        statusMsgText.setText("申诉完成");
        dissatisfiedReasonText.setText(task.getStatusMsg());
        refuseTimeText.setText("拒绝时间：" + task.getRefuseTime());
        appealText.setText("查看申诉结果");
        appealText.setOnClickListener(new ViewAppealResultListener(this));
    }

    // 已领取奖励
    @Override
    public void showAppealReceived() {
        // The final states disable the button, grey it out and remove its listener.
        showAppealView();
        statusMsgText.setText("已领取");
        dissatisfiedReasonText.setText(task.getStatusMsg());
        refuseTimeText.setText("拒绝时间：" + task.getRefuseTime());
        appealText.setText("已领取");
        appealText.setEnabled(false);
        appealText.setBackgroundColor(getColorValue(R.color.gray_color));
        appealText.setOnClickListener(null);
    }

    // 已取消
    @Override
    public void showAppealCancelled() {
        showAppealView();
        statusMsgText.setText("已取消");
        dissatisfiedReasonText.setText(task.getStatusMsg());
        refuseTimeText.setText("拒绝时间：" + task.getRefuseTime());
        appealText.setText("已取消");
        appealText.setEnabled(false);
        appealText.setBackgroundColor(getColorValue(R.color.gray_color));
        appealText.setOnClickListener(null);
    }

    @Override
    public void showMediaSubmitted() {
        // Shows the submitted media read-only with the finish button disabled.
        showMediaView();
        // 不可编辑
        mediaAdapter.setEditable(false);
        setupMediaByType();
        finishButton.setEnabled(false);
        finishButton.setBackgroundColor(getColorValue(R.color.gray_color));
        // 系统任务隐藏白色状态条
        if (ruleFlag == 0) {
            statusMsgLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMediaTypeSelector() {
        // The mapping runs opposite to setupMediaByType: "1" gives index 2 and two options, the
        // third and fourth array entries, while "3" gives only the first entry.
        String[] serviceType = getResources().getStringArray(R.array.jy_adventure_select_media_type);

        String taskForm = task.getMediaType();

        int taskMediaType = -1;
        switch (taskForm) {
            case "1":
                taskMediaType = 2;
                break;
            case "2":
                taskMediaType = 1;
                break;
            case "3":
                taskMediaType = 0;
                break;
        }

        String[] result = null;

        switch (taskMediaType) {
            // 音频
            case 0:
                result = new String[]{serviceType[0]};
                break;

            // 视频
            case 1:
                result = new String[]{serviceType[1]};
                break;

            // 图片
            case 2:
                result = new String[]{serviceType[2], serviceType[3]};
                break;
        }

        // A media type outside "1" to "3" leaves result null when it is passed to setItems.
        PopupBuilder.createList(getContext())
                .setItems(result, new MediaTypeListener(this))
                .show();
    }

    /** The template's hook after the view is made: the views set up. */
    @Override
    protected void initData() {
        setupViews();
    }
}
