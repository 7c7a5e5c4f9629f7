/*
 * Builds the seek-task form, made of a title, a grid of media, an amount and a terms checkbox, and
 * submits it through ReleasePresenter. Reward limits are read from entry 0 of RewardDataManager.
 * updateHints shows them as hints, and a text watcher caps the typed amount at the maximum. Media
 * is held in three singleton managers, for images, video and audio. Recording audio clears the
 * other managers and replaces any earlier audio. A new video clears audio and images. Picked
 * photos clear audio and video. The media type code is set on MediaAdapter before each chooser
 * action. Submitting requires the terms box to be checked. It then passes toUid, the adapter's
 * media info, the title and the amount to the presenter. On success the fragment posts a refresh
 * event and closes the activity.
 */
package com.cyvaza.adventure.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.framework.dialog.MageDialog;
import syvelio.mage.audio.bean.MageAudio;
import syvelio.mage.jump.builder.ActivityJumpBuilder;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.adapter.MediaAdapter;
import com.cyvaza.adventure.data.RewardDataManager;
import com.cyvaza.adventure.data.AudioDataManager;
import com.cyvaza.adventure.data.ImageDataManager;
import com.cyvaza.adventure.data.RecordDataManager;
import com.cyvaza.adventure.bean.RecordBean;
import com.cyvaza.adventure.bean.RewardInfo;
import com.cyvaza.adventure.view.ReleaseView;
import com.cyvaza.adventure.presenter.ReleasePresenter;
import com.cyvaza.util.ProgressUtil;
import com.cyvaza.util.StatUtil;
import com.cyvaza.framework.audio.AudioRecordDialog;
import com.cyvaza.framework.audio.listener.AudioRecordListener;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_AvoidRepeatClickButton;
import com.cyvaza.gallery.bean.GalleryImage;
import com.cyvaza.gallery.builder.GalleryBuilder;
import com.cyvaza.gallery.callback.GalleryCallback;
import com.cyvaza.record.builder.RecordBuilder;
import com.cyvaza.record.data.RecordResult;
import com.cyvaza.record.listener.RecordListener;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 类描述：发布期待任务的fragment
 */

public class ReleaseSeekRewardFragment extends JY_Fragment implements View.OnClickListener, ReleaseView.Callback {
    private EditText titleEditText;
    private RecyclerView contentList;
    private TextView maxAmountHint;          // 最大可期待金额提示
    private EditText seekMoneyEditText;      // 期待多少钱
    private JY_AvoidRepeatClickButton submitButton;  // 提交按钮
    private CheckBox termsCheckBox;                  // 接受发单服务协议复选框
    private TextView serviceTermsText;               // 发单须知
    private TextView introductionText;               // 发单介绍
    private ReleasePresenter releasePresenter;
    GridLayoutManager layoutManager;                //网格布局管理
    AudioRecordDialog audioRecordDialog;            //音频录制框
    MediaAdapter adapter;
    /**
     * 60 × 1000 = 60000 ms, which getDuration hands to the audio recorder dialog.
     */
    private int audioMaxDuration = 60 * 1000;       //音频最大录制时长：60秒
    /**
     * 30 × 1000 = 30000 ms, passed as the video recorder's maximum duration.
     */
    private int recordMaxDuration = 30 * 1000;      //录像最大时长：30秒
    /**
     * 10 × 1000 = 10000 ms, passed to the video recorder as its warning duration.
     */
    private int recordWarnDuration = 10 * 1000;     //录像警告提示时长：10秒
    private boolean isP2pMode = false;              //是否是p2p模式
    /**
     * Stays an empty string unless setToUid is called, and is passed as the first argument of
     * release on submit.
     */
    private String toUid = "";                      //参与到提交的
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release_seek_reward;
    }

    @Override
    protected void initViews() {
        titleEditText = (EditText) rootView.findViewById(R.id.et_title);
        contentList = (RecyclerView) rootView.findViewById(R.id.recycler_content);
        maxAmountHint = (TextView) rootView.findViewById(R.id.tv_hint_max_seek_amount);
        seekMoneyEditText = (EditText) rootView.findViewById(R.id.et_seek_money);
        seekMoneyEditText.addTextChangedListener(new TextWatcher() {
            private boolean isChanging = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isChanging) {
                    if (s.length() > 0) {
                        // A missing or null config or non-numeric text throws inside the try. The
                        // exception is swallowed and the text is left as typed; the text is checked
                        // again once the config has loaded.
                        RewardInfo rewardInfo = RewardDataManager.getInstance().get(0);
                        try {
                            // The text is compared as a BigDecimal, so fractions are handled. For
                            // example, with a maximum of 200, typing "250" compares greater, shows
                            // the hint and replaces the text with the maximum. Editing the text
                            // here fires the watcher again, but the new text equals the maximum,
                            // so compareTo is not above 0 and the replacement stops.
                            if (new java.math.BigDecimal(s.toString()).compareTo(java.math.BigDecimal.valueOf(rewardInfo.getMaxAmount())) > 0) {
                                showMessage(getString(R.string.jy_adventure_dialog_release_offer_hint_per_money));
                                // Clearing and appending on the Editable replaces the whole text
                                // in place, so the field ends up holding only the maximum.
                                s.clear();
                                s.append(rewardInfo.getMaxAmount() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    isChanging = false;
                }
            }
        });
        submitButton = (JY_AvoidRepeatClickButton) rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        termsCheckBox = (CheckBox) rootView.findViewById(R.id.ckbx_service_terms);
        serviceTermsText = (TextView) rootView.findViewById(R.id.tv_service_terms);
        serviceTermsText.setOnClickListener(this);
        introductionText = (TextView) rootView.findViewById(R.id.tv_release_introduction);
        // Three columns per row. The span count is changed later through layoutManager whenever
        // new media arrives.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        contentList.setLayoutManager(layoutManager);
        contentList.setHasFixedSize(true);
        contentList.setNestedScrollingEnabled(false);//此属性十分重要关系到布局的滚动
        releasePresenter = new ReleasePresenter(this);
        releasePresenter.loadConfig();
        // The adapter receives this fragment as its callback. showMediaChooser, refreshList and
        // showAudioRecorder are the callback methods it can reach.
        adapter = new MediaAdapter<>(this);
        contentList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            StatUtil.onEvent(this, R.string.jy_stat_adventure_publish_seek_btn_click);
            String title = titleEditText.getText().toString().trim();
            String money = seekMoneyEditText.getText().toString().trim();
            // Media info is collected before the terms check. Title and amount are only trimmed
            // here, and are passed on as strings.
            String mediaList = adapter.getMediaInfo();

            //判断有没有触发同意服务条款
            //如果没有同意服务条款
            if (!termsCheckBox.isChecked()) {
                //显示弹框

                showDialog(getString(R.string.jy_adventure_dialog_agree_service_terms),
                        "",
                        null,
                        getString(R.string.jy_adventure_ok),
                        null);
                return;
            } else {
                releasePresenter.release(toUid, mediaList, title, money);
            }

        } else if (v.getId() == R.id.tv_service_terms) {
            StatUtil.onEvent(this, R.string.jy_stat_adventure_publish_service_term_btn_click);
            //弹出发单相关规定的网页。

            ActivityJumpBuilder.create("JY_WebBrowser")
                    .putString("title", getString(R.string.jy_adventure_service_terms))
                    .putBoolean("keepTitle", true)
                    .putString("url", "http://w.publisher.example/w/newm/promotion/damaoxian.jsp")
                    .go(getActivity());
        }
    }

    /**
     * 媒体选择界面
     */
    @Override
    public void showMediaChooser() {
        String[] mediaItems = getResources().getStringArray(R.array.jy_adventure_select_media_type);
        MageDialog.createListDialog(getContext()).setItems(mediaItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // `which` follows the order of the items in the string array. The type codes set
                // on the adapter are "3" for audio, "2" for video and "1" for both camera and
                // album photos.
                switch (which) {
                    case 0://录音
                        StatUtil.onEvent(ReleaseSeekRewardFragment.this, R.string.jy_stat_adventure_publish_seek_record_audio_btn_click);
                        adapter.setMediaType("3");
                        // Images and video are cleared before the recorder opens. Earlier audio is
                        // only cleared once a new recording actually finishes.
                        ImageDataManager.getInstance().clear();
                        RecordDataManager.getInstance().clear();
                        showAudioRecorder();
                        break;
                    case 1://录像
                        StatUtil.onEvent(ReleaseSeekRewardFragment.this, R.string.jy_stat_adventure_publish_seek_record_audio_btn_click);
                        adapter.setMediaType("2");
                        // The host activity must be a MageActivity, or this cast throws.
                        startRecording((MageActivity) getActivity());
                        break;
                    case 2://相机
                        StatUtil.onEvent(ReleaseSeekRewardFragment.this, R.string.jy_stat_adventure_publish_seek_take_photo_btn_click);
                        adapter.setMediaType("1");
                        openCamera();
                        break;
                    case 3://相册
                        StatUtil.onEvent(ReleaseSeekRewardFragment.this, R.string.jy_stat_adventure_publish_seek_album_btn_click);
                        adapter.setMediaType("1");
                        openAlbum();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 列表数据变化刷新界面
     */
    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }


    /**
     * 根据rewardInfo更新发单提示
     */
    @Override
    public void updateHints() {
        // Checking the size first avoids calling get(0) on an empty manager. A null entry at index
        // 0 counts as a failed load and triggers reloadConfig.
        if (RewardDataManager.getInstance().size() >= 1) {//至少有一条发单配置
            RewardInfo rewardInfo = RewardDataManager.getInstance().get(0);
            if (rewardInfo == null) {//发单配置获取错误 重新获取
                releasePresenter.reloadConfig();
            } else {
                maxAmountHint.setText(String.format(getString(R.string.jy_adventure_seek_reward_hint_select_seek_amount),
                        rewardInfo.getMaxAmount()));
                seekMoneyEditText.setHint(String.format(getString(R.string.jy_adventure_offer_reward_hint_total_amount3), rewardInfo.getTotalAmount()));
                // Setting the field to its own text runs the amount watcher again. This checks an
                // amount typed before the config arrived against the newly loaded maximum. The
                // cursor is then moved back to the end.
                seekMoneyEditText.setText(seekMoneyEditText.getText().toString());
                seekMoneyEditText.setSelection(seekMoneyEditText.getText().length());
            }
        }
    }

    @Override
    public void onReleaseSuccess() {
        //发送通知刷新我的发单
        EventBus.getDefault().post("", "com.cyvaza.action.refreshMyPublished");
        getActivity().finish();
    }

    //-------------------------------------实现媒体选择----------------------------

    /**
     * 打开相机
     */
    private void openCamera() {
        // Crop is enabled for the camera shot, and the result arrives in mediaCallback, the same
        // callback the album uses.
        GalleryBuilder.getInstance().setCrop(true)
                .openCamera((MageActivity) getActivity(), mediaCallback, false);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // The album allows as many picks as are left out of 9. For example, with 4 images already
        // held, up to 5 more can be chosen. At least 1 must be picked, gif files are excluded, and
        // crops are 300 × 300.
        GalleryBuilder.getInstance().setMaxCount(9 - ImageDataManager.getInstance().size())
                .setMinCount(1)
                .setExcludeTypes(new String[]{"gif"})
                .setCropWidth(300)
                .setCropHeight(300)
                .build().openAlbum(this, mediaCallback);
    }

    /**
     * 录制视频
     *
     * @param activity 当前Activity
     */
    private void startRecording(final MageActivity activity) {
        // The recorder needs storage, camera and microphone access. If any is denied,
        // onPermissionDenied is empty and nothing is recorded.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        activity.checkPermissions(new PermissionCallback(permissions) {
            @Override
            public void onPermissionDenied(String[] permission) {

            }

            @Override
            public void onPermissionGranted() {
                RecordBuilder.create()
                        .setMaxDuration(recordMaxDuration) //设置录像时长
                        .setWarnDuration(recordWarnDuration)
                        .start(activity, new RecordListener() {
                            @Override
                            public void onRecordFinished() {
                                // The bean is filled from RecordResult's static getters, which are
                                // read once recording has finished.
                                RecordBean bean = new RecordBean();
                                bean.setVideoPath(RecordResult.getVideoPath());
                                bean.setCoverPath(RecordResult.getCoverPath());
                                bean.setDuration(RecordResult.getDuration());

                                layoutManager.a(3);
                                //清除音频缓存数据
                                AudioDataManager.getInstance().clear();
                                //清除图片缓存数据
                                ImageDataManager.getInstance().clear();
                                // The video bean is added after audio and images are cleared, so
                                // video does not sit alongside the other kinds of media.
                                RecordDataManager.getInstance().add(bean);
                                refreshList();
                            }
                        });
            }
        });
    }

    /**
     * 打开音频录制框
     */
    @Override
    public void showAudioRecorder() {
        // A single dialog is created lazily and then reused. Later opens call reset before showing
        // it again.
        if (audioRecordDialog == null) {
            audioRecordDialog = new AudioRecordDialog((MageActivity) getContext(), new AudioRecordListener() {
                @Override
                public void onAudioRecorded(MageAudio recorder) {
                    layoutManager.a(1);
                    // All three managers are cleared before the new audio is added, so a finished
                    // recording replaces every earlier piece of media.
                    RecordDataManager.getInstance().clear();
                    ImageDataManager.getInstance().clear();
                    AudioDataManager.getInstance().clear();
                    AudioDataManager.getInstance().add(recorder);
                    refreshList();
                }

                @Override
                public int getDuration() {
                    return audioMaxDuration;
                }
            });
        } else {
            audioRecordDialog.reset();
        }
        audioRecordDialog.show();
    }

    /**
     * This one callback is shared by openCamera and openAlbum, so camera shots and album picks are
     * handled the same way.
     */
    GalleryCallback mediaCallback = new GalleryCallback() {
        @Override
        public void onSelected(ArrayList<GalleryImage> photos) {
            super.onSelected(photos);
            layoutManager.a(3);//图片可以多个
            AudioDataManager.getInstance().clear();
            RecordDataManager.getInstance().clear();
            // addAll appends photos to any images already held. That is why openAlbum lowers its
            // limit by the current image count.
            ImageDataManager.getInstance().addAll(photos);
            refreshList();
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }
    };

    /**
     * 设置是否为p2p模式
     */
    public void setP2pMode(boolean isP2pMode) {
        this.isP2pMode = isP2pMode;
    }

    /**
     * 私信中目标P2P用户的用户id
     */
    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public void showLoading() {
        ProgressUtil.show(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressUtil.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        // Messages use the left (negative) button for OK and an empty right button, which is the
        // opposite arrangement to the terms dialog in onClick.
        showDialog(msg,
                getString(R.string.jy_adventure_ok),
                null, "", null);
    }

    @Override
    public void showDialog(String msg, String leftName, DialogInterface.OnClickListener leftListener, String rightName,
                           DialogInterface.OnClickListener rightListener) {
        // The right name and listener map to the positive button, and the left ones to the
        // negative button.
        MageDialog.createAlertDialog(getActivity())
                .setMessage(msg)
                .setPositiveButton(rightName, rightListener)
                .setNegativeButton(leftName, leftListener)
                .show();
    }
}
