/*
 * Lets the user write an intro, choose a sync option and manage a grid of life photos, then hands
 * everything to LifePhotoUploader. The photo list comes from LifePhotoCache and is given to
 * UploadLifePhotoGridAdapter, which shows a three-column grid. After each text edit, the watcher
 * calls updateSubmitButton, which greys out banner text view 6 only when the intro is empty and no
 * photos remain. The banner's right text button uploads the intro together with the sync icon's
 * selected state.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.decoration.PxDecoration;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.UploadLifePhotoGridAdapter;
import com.cyvaza.profile.cache.LifePhotoCache;
import com.cyvaza.profile.presenter.lifephoto.LifePhotoUploader;
import com.cyvaza.utils.DrawableUtils;
import com.cyvaza.utils.StatUtils;

import java.util.ArrayList;

/**
 * 上传生活照界面
 */

public class UploadLifePhotoActivity extends JY_Activity implements BannerCallback, TextWatcher, View.OnClickListener {

    private JY_BannerPresenter bannerPresenter;
    private NestedScrollView scrollView;
    private EditText introEditText;
    private TextView countText;
    private RecyclerView recyclerView;
    /**
     * Its selected state is the sync setting. onClick flips it, and the upload reads it.
     */
    private ImageView syncIcon;

    private UploadLifePhotoGridAdapter photoAdapter;
    /**
     * The same list object handed to the adapter. updateSubmitButton checks its size.
     */
    private ArrayList<LifePhotoBean> photoList;

    /**
     * The counter displays this limit. Only the counter text uses it.
     */
    private int maxIntroLength = 140;

    /**
     * Public accessor for the grid adapter, the one created in onCreate.
     */
    public UploadLifePhotoGridAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 先取出当前保存的生活照
        photoList = LifePhotoCache.getInstance().getPhotos();
        // photoList is filled before super.onCreate, so it is set before the base class's creation
        // runs.
        super.onCreate(savedInstanceState);
        View root = View.inflate(this, R.layout.jy_my_home_activity_upload_life_photo, null);
        setContentView(root);
        bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setTitleColor(-1);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setRightText(R.string.jy_my_home_upload);
        bannerPresenter.setTitleText(R.string.jy_my_home_life_photo_intro);
        introEditText = (EditText) findViewById(R.id.et_photo_intro);
        introEditText.setOnTouchListener(new LifePhotoEditTouchListener(this));
        countText = (TextView) findViewById(R.id.tv_count);
        syncIcon = (ImageView) findViewById(R.id.iv_sync);
        // Starts gray and unselected, so sync is off until the icon is tapped.
        syncIcon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_radio_button_on_white_48dp, R.color.gray));
        syncIcon.setSelected(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns, with 5 dp spacing converted to pixels for PxDecoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        int space = DensityUtils.dp2px(getActivity(), 5.0F);
        recyclerView.addItemDecoration(new PxDecoration(space));
        photoAdapter = new UploadLifePhotoGridAdapter(this, photoList);
        recyclerView.setAdapter(photoAdapter);
        // The listeners are attached last, after the views and adapter exist.
        introEditText.addTextChangedListener(this);
        syncIcon.setOnClickListener(this);
    }

    public void updateSubmitButton() {
        // Disabled only when both the intro and the list are empty. For example, no text with two
        // photos leaves the button enabled.
        if (StringUtils.isEmpty(introEditText.getText().toString()) && photoList.size() <= 0) {
            bannerPresenter.getTextView(6).setEnabled(false);
            bannerPresenter.getTextView(6).setClickable(false);
            bannerPresenter.getTextView(6).setTextColor(getResColor(R.color.gray));
        } else {
            bannerPresenter.getTextView(6).setEnabled(true);
            bannerPresenter.getTextView(6).setClickable(true);
            bannerPresenter.getTextView(6).setTextColor(getResources().getColor(R.color.title_red_color));
        }
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerButtonClick(View clickedView, int buttonID) {
        int id = clickedView.getId();
        // Buttons are matched by view id here, not by buttonID. The left button closes the page
        // and the right text button uploads.
        if (id == R.id.banner_btn_left1) {
            finish();
        } else if (id == R.id.banner_text_right1) {
            StatUtils.onEvent(this, R.string.jy_stat_upload_life_photo_right_btn_click);
            // The text and sync state are read at click time, so the last edits are sent.
            LifePhotoUploader.with(this).setIntro(introEditText.getText().toString()).setSyncEnabled(syncIcon.isSelected()).upload();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter updates for lengths 0 to 140, so clearing the text shows a zero count.
        // afterTextChanged runs next and sets the final enabled state through
        // updateSubmitButton.
        if (s.length() > 0 && s.length() <= maxIntroLength) {
            // Text over 140 characters leaves the counter showing its previous value. For example,
            // typing a 141st character keeps "140/140".
            bannerPresenter.getTextView(6).setEnabled(true);
            bannerPresenter.getTextView(6).setClickable(true);
            countText.setText(s.length() + "/" + maxIntroLength);
        } else if (s.length() == 0) {
            countText.setText(0 + "/" + maxIntroLength);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitButton();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_photo_intro) {
            // Clearing and then requesting focus again re-applies focus to the intro field.
            introEditText.clearFocus();
            introEditText.requestFocus();
        } else if (id == R.id.iv_sync) {
            // Deselecting tints the icon with the divider color rather than the initial gray.
            // Selecting tints it with the primary color.
            if (syncIcon.isSelected()) {
                syncIcon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_radio_button_on_white_48dp, R.color.divide_line_color));
                syncIcon.setSelected(false);
            } else {
                syncIcon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_radio_button_on_white_48dp, R.color.colorPrimary));
                syncIcon.setSelected(true);
            }
        }
    }
}
