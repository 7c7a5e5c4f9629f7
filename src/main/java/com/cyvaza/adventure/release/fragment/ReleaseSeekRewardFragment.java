/*
 * Screen for publishing a seek or offer reward post. It collects a title, an amount, attached
 * pictures or a video and agreement to the service terms, then hands them to a ReleasePresenter,
 * which calls back through the ReleaseContract.ReleaseFragment methods below. initData binds every
 * view and wires the presenter and media adapter, so the callbacks that touch views work only
 * after it has run. isSeekMode and releaseTag are set from outside and read both when reward info
 * arrives and on submit. The pickers, the amount field and the media-type list report back through
 * listener objects that hold this fragment.
 */
package com.cyvaza.adventure.release.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.jump.route.RouteBuilder;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.adapter.AddImageAudioVideoAdapter;
import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.adventure.release.bean.SeekRewardInfo;
import com.cyvaza.adventure.release.contract.ReleaseContract;
import com.cyvaza.adventure.release.presenter.ReleasePresenter;
import com.cyvaza.framework.dialog.SeekModeDialog;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_AvoidRepeatClickButton;
import com.cyvaza.gallery.builder.GalleryPicker;
import com.cyvaza.gallery.listener.MediaSelectListener;
import com.cyvaza.libs.txvideo.record.holder.RecordDataHolder;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

import org.simple.eventbus.EventBus;

public class ReleaseSeekRewardFragment extends JY_Fragment implements ReleaseContract.ReleaseFragment, View.OnClickListener {
    /**
     * Asks for as many pictures as fit under nine. With 4 already in ImageListManager, 9 - 4 = 5
     * more can be chosen, and at nine the limit passed is 0. "gif" is given as the format filter
     * and 300 x 300 as the output size, and results go to mediaSelectListener.
     */
    final void pickImages() {
        GalleryPicker.newBuilder()
                .maxSelectCount(9 - ImageListManager.getInstance().getCount())
                .selectMode(1)
                .filterFormats(new String[]{"gif"})
                .outputWidth(300)
                .outputHeight(300)
                .build()
                .start(this, mediaSelectListener);
    }

    /**
     * Opens the video picker without the camera entry and sends results to the same listener as
     * pickImages. The host activity must be a MageActivity or the cast throws ClassCastException.
     */
    final void pickVideo() {
        GalleryPicker.newBuilder()
                .videoMode(true)
                .showCamera(false)
                .startVideoPicker((MageActivity) getActivity(), mediaSelectListener, false);
    }

    // ------------------ UI -------------------
    private EditText titleInput;
    private RecyclerView contentRecycler;
    private TextView maxAmountHint;
    private EditText seekMoneyInput;
    private CheckBox serviceTermsCheck;
    private TextView serviceTermsView;
    private JY_AvoidRepeatClickButton submitButton;
    private TextView introductionView;

    // ---------- 控制类 -----------
    MediaSelectListener mediaSelectListener = new MediaSelectCallback(this);
    private ReleasePresenter presenter;
    AddImageAudioVideoAdapter mediaAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Built on the first showProgressDialog call and reused afterwards.
     */
    SeekModeDialog dialog;
    /**
     * Holds the last non-null info given to showRewardInfo, even if no view was updated at the
     * time.
     */
    public SeekRewardInfo rewardInfo;

    // ---------- 配置类 ------------
    int maxVideoDurationMillis = 60 * 1000;
    int midVideoDurationMillis = 30 * 1000;
    int minVideoDurationMillis = 10 * 1000;
    /**
     * Chooses which amounts showRewardInfo displays and is passed to publish. Set it before reward
     * info arrives, because the hints are not redrawn when it changes.
     */
    boolean isSeekMode = false;

    // -------- 接收外部传递过来的数据 ---------
    private String releaseTag = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_release_seek_reward;
    }

    @Override
    protected void initData() {
        // rootView must already exist here. Every view field is bound in this method, so a
        // contract callback that runs earlier would find null fields.
        titleInput = rootView.findViewById(R.id.et_title);
        contentRecycler = rootView.findViewById(R.id.recycler_content);
        maxAmountHint = rootView.findViewById(R.id.tv_hint_max_seek_amount);
        seekMoneyInput = rootView.findViewById(R.id.et_seek_money);
        // The watcher holds this fragment so that edits to the amount can be handled here.
        seekMoneyInput.addTextChangedListener(new SeekMoneyWatcher(this));

        submitButton = rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        serviceTermsCheck = rootView.findViewById(R.id.ckbx_service_terms);
        serviceTermsView = rootView.findViewById(R.id.tv_service_terms);
        serviceTermsView.setOnClickListener(this);

        introductionView = rootView.findViewById(R.id.tv_release_introduction);

        // Media is laid out in three columns, and the grid has nested scrolling turned off.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        contentRecycler.setLayoutManager(gridLayoutManager);
        contentRecycler.setHasFixedSize(true);
        contentRecycler.setNestedScrollingEnabled(false);

        // The presenter is started before mediaAdapter is assigned. refreshMedia and onClick read
        // mediaAdapter, so they work only once this method has finished.
        presenter = new ReleasePresenter(this);
        presenter.start();

        mediaAdapter = new AddImageAudioVideoAdapter<>(this);
        contentRecycler.setAdapter(mediaAdapter);
    }

    public void setReleaseTag(String releaseTag) {
        this.releaseTag = releaseTag;
    }

    /**
     * Only stores the flag. Hints already shown keep their old amounts until showRewardInfo runs
     * again.
     */
    public void setSeekMode(boolean b) {
        isSeekMode = b;
    }

    @Override
    public void onPublishSuccess() {
        // Recorded media state is cleared before the screen closes. The posted event is an empty
        // string, delivered to subscribers registered for this tag.
        RecordDataHolder.reset();
        EventBus.getDefault().post("", "com.cyvaza.action.refreshMyPublished");
        getActivity().finish();
    }

    @Override
    public void showMediaTypeChooser() {
        // The chosen index goes to MediaTypeListener, which holds this fragment.
        String[] items = getResources().getStringArray(R.array.jy_adventure_select_media_type);
        PopupBuilder.listDialog(getContext())
                .items(items, new MediaTypeListener(this))
                .show();
    }

    @Override
    public void onClick(View v) {
        // Title and amount are trimmed, so a field holding only spaces reaches publish as an empty
        // string. No check other than the terms box is made here.
        if (v.getId() == R.id.btn_submit) {
            StatUtils.trackEvent(this, R.string.jy_stat_adventure_publish_seek_btn_click);
            String title = titleInput.getText().toString().trim();
            String seekMoney = seekMoneyInput.getText().toString().trim();
            String mediaType = mediaAdapter.getMediaType();
            // If the terms box is unticked, an alert with a single OK button appears and publish
            // is not called.
            if (!serviceTermsCheck.isChecked()) {
                showAlertDialog(getResString(R.string.jy_adventure_dialog_agree_service_terms), "", null, getResString(R.string.jy_adventure_ok), null);
                return;
            }
            presenter.publish(isSeekMode, releaseTag, mediaType, title, seekMoney);
        } else if (v.getId() == R.id.tv_service_terms) {
            StatUtils.trackEvent(this, R.string.jy_stat_adventure_publish_service_term_btn_click);
            RouteBuilder.create("JY_WebBrowser")
                    .putString("title", getResString(R.string.jy_adventure_service_terms))
                    .putBoolean("keepTitle", true)
                    .putString("url", "http://w.example/w/newm/promotion/damaoxian.jsp")
                    .go(getActivity());
        }
    }

    @Override
    public void showProgressDialog() {
        // The first call builds the dialog with a SeekModeListener. Later calls refresh the same
        // instance, and both paths then show it. The context must be a MageActivity.
        if (dialog == null) {
            dialog = new SeekModeDialog((MageActivity) getContext(), new SeekModeListener(this));
        } else {
            dialog.refresh();
        }
        dialog.show();
    }

    /**
     * Storage, camera and microphone permissions are requested together. PermissionCallback
     * receives the list and the activity so it can act on the result.
     */
    private void requestPermissions(MageActivity activity) {
        String[] storagePermission = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"};

        activity.checkPermissions(new PermissionCallback(this, storagePermission, activity));
    }

    @Override
    public void refreshMedia() {
        // Redraws the whole grid, not only the changed items.
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading3() {
        // The loading dialog is held by ProgressDialogUtil, not by this fragment.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void showLoading3() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void showMessageDialog(String message) {
        // OK goes in the negative slot and the positive label is left empty, the reverse of the
        // terms alert in onClick.
        showAlertDialog(message, getResString(R.string.jy_adventure_ok), null, "", null);
    }

    @Override
    public void showAlertDialog(String message, String negativeButton, DialogInterface.OnClickListener negativeListener, String positiveButton, DialogInterface.OnClickListener positiveListener) {
        // The parameters list the negative button first, but the builder receives the positive one
        // first. Callers fill the slots by position and pass an empty label for the side they do
        // not use.
        PopupBuilder.alertDialog(getActivity())
                .message(message)
                .positiveButton(positiveButton, positiveListener)
                .negativeButton(negativeButton, negativeListener)
                .show();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showRewardInfo(SeekRewardInfo info) {
        // A null info is ignored, and the previous rewardInfo stays.
        if (info == null) {
            return;
        }
        // Stored before the activity check, so a detached fragment still keeps the latest info
        // even though no view is updated.
        rewardInfo = info;
        if (getActivity() == null) {
            return;
        }
        // The same info shows seek amounts when isSeekMode is true and offer amounts otherwise,
        // both in the per-post hint and in the amount field's hint.
        String maxAmount = String.format(getResString(R.string.jy_adventure_seek_reward_hint_select_seek_amount), isSeekMode ? info.getSeekAmount() : info.getOfferAmount());
        maxAmountHint.setText(maxAmount);
        String totalAmount = String.format(getResString(R.string.jy_adventure_offer_reward_hint_total_amount3), isSeekMode ? info.getSeekTotalAmount() : info.getOfferTotalAmount());
        seekMoneyInput.setHint(totalAmount);
        introductionView.setText(info.getIntroduction());
    }

    /** The one a one-to-one seek task is asked of (the publish page's "toUid"). */
    public void setTargetUid(String targetUid) {
        // Turns null into an empty string, so releaseTag never becomes null through this setter.
        setReleaseTag(targetUid == null ? "" : targetUid);
    }
}
