/*
 * Lets the user write an introduction for life photos chosen earlier and submit them. The photo
 * list comes from the LifePhotoManager singleton, with a raw ArrayList cast, before anything else
 * in onCreate. LifePhotoAdapter shares that same list and shows it in a three-column grid. Every
 * text edit updates the character counter and recalculates whether the banner's submit text (view
 * index 6) is enabled. The sync icon toggles its selected state, which is sent as the sync flag.
 * The right banner text sends a LifePhotoUploadRequest with the typed intro.
 */
package com.cyvaza.myhome.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.view.decoration.SpaceItemDecoration;
import syvelio.mage.util.DisplayUtil;
import syvelio.mage.util.TextUtil;

import com.cyvaza.util.DrawableUtil;
import com.cyvaza.util.StatUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.adapter.LifePhotoAdapter;
import com.cyvaza.myhome.api.upload.LifePhotoUploadRequest;
import com.cyvaza.myhome.manager.LifePhotoManager;

import java.util.ArrayList;

/**
 * 提交照片界面
 */
public class UploadLifePhotoActivity extends JY_Activity implements TextWatcher, View.OnClickListener, BannerCallback {

    /**
     * Kept in a field because refreshSubmitState and onTextChanged enable or disable its text view
     * at index 6 long after onCreate has run.
     */
    private JY_BannerPresenter bannerPresenter;

    // 照片介绍栏
    private EditText photoIntroEdit;;

    // 介绍栏字数
    private TextView countText;

    // 同步至头像
    private ImageView syncImage;

    // 照片列表
    private RecyclerView photoRecyclerView;

    // 照片适配器
    private LifePhotoAdapter photoAdapter;
    /**
     * Returns the adapter that is bound to the same photoList this activity checks in
     * refreshSubmitState.
     */
    public LifePhotoAdapter getPhotoAdapter() { return photoAdapter; }

    // 照片介绍语最长字数
    private int maxIntroLength = 140;

    // 照片列表
    private ArrayList<LifePhotoBean> photoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 获取照片列表
        photoList = (ArrayList) LifePhotoManager.getInstance().getPhotoList();

        // photoList is assigned above, before the base onCreate, so it is already set when the
        // adapter and refreshSubmitState read it.
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(UploadLifePhotoActivity.this, R.layout.jy_my_home_activity_upload_life_photo, null);
        setContentView(rootView);

        // Banner
        bannerPresenter = new JY_BannerPresenter(UploadLifePhotoActivity.this, rootView);

        // -1 is the int form of opaque white (0xFFFFFFFF).
        bannerPresenter.setTitleColor(-1);

        bannerPresenter.setBannerColor(getResources().getColor(R.color.deep_red));

        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);

        // 设置右侧按钮文字
        bannerPresenter.setRightText(R.string.jy_my_home_upload);

        // 设置标题
        bannerPresenter.setTitle(R.string.jy_my_home_life_photo_intro);

        // 照片介绍栏
        photoIntroEdit = (EditText) findViewById(R.id.et_photo_intro);

        // 在使用EditText滑动的时候，会跟随父布局一起滑动，故拦截事件
        photoIntroEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Stops the parent from stealing the gesture, so the EditText scrolls its own
                // text; the lock is released on ACTION_UP below.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK removes the pointer-index bits, so multi-touch events
                // still compare equal to the plain action codes.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the EditText still moves its
                // cursor, selects and scrolls as usual.
                return false;

            }
        });

        // 介绍栏字数
        countText = (TextView) findViewById(R.id.tv_count);

        // 同步至头像
        syncImage = (ImageView) findViewById(R.id.iv_sync);
        // The icon starts grey and unselected; the upload reads the selected flag, not the tint,
        // as its sync value.
        syncImage.setImageDrawable(
                DrawableUtil.getTintedDrawable(
                        R.drawable.ic_radio_button_on_white_48dp,
                        R.color.gray
                )
        );
        syncImage.setSelected(false);

        // 照片列表
        photoRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns, to match the view holders that size each cell to (screen width − 40dp) /
        // 3.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        photoRecyclerView.setLayoutManager(manager);

        // 照片间距
        int itemSpace = DisplayUtil.dpToPx(getActivityContext(), 5.0F);
        // 5dp is converted to pixels for the current screen density before it is used as the gap
        // between items.
        photoRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace));

        // 适配器
        photoAdapter = new LifePhotoAdapter(UploadLifePhotoActivity.this, photoList);
        // The adapter holds the same list object as photoList, so size checks here see what the
        // grid shows.
        photoRecyclerView.setAdapter(photoAdapter);

        // 监听器
        photoIntroEdit.addTextChangedListener(this);
        // Listeners are added only after every view they touch has been looked up.
        syncImage.setOnClickListener(this);

    }

    @Override
    public Context getContext() {
        return UploadLifePhotoActivity.this;
    }

    @Override
    public void onBannerClick(View view, int leftOrRight) {

        // Left is the back icon and closes the page; right1 is the submit text set with
        // setRightText above.
        if (view.getId() == R.id.banner_btn_left1) {

            ((UploadLifePhotoActivity) getContext()).finish();

        } else if (view.getId() == R.id.banner_text_right1) {

            // The stat event is logged before the request is built, so it is recorded even if
            // sending fails.
            StatUtil.logEvent(this, R.string.jy_stat_upload_life_photo_right_btn_click);

            // 上传生活照
            LifePhotoUploadRequest.with(this)
                    .setIntro(photoIntroEdit.getText().toString())
                    .setSync(syncImage.isSelected())
                    .send();

        }

    }

    @Override
    public void onBannerRightClick() {

    }

    /**
     * The button is greyed out and not clickable when the intro is empty and the list has no
     * photos, or when the intro is longer than maxIntroLength. Otherwise either one alone enables it.
     */
    public void refreshSubmitState() {

        // 介绍语和照片都为空时，按钮置灰
        if ((TextUtil.isEmpty(photoIntroEdit.getText().toString()) && photoList.size() <= 0)
                || photoIntroEdit.getText().length() > maxIntroLength) {

            // For example: an empty intro with 0 photos gives a grey, disabled button; an empty
            // intro with 2 photos enables it; a 141-character intro disables it even when photos
            // are present.
            bannerPresenter.getTextView(6).setEnabled(false);
            bannerPresenter.getTextView(6).setClickable(false);
            bannerPresenter.getTextView(6).setTextColor(getColorCompat(R.color.gray));

        } else {

            bannerPresenter.getTextView(6).setEnabled(true);
            bannerPresenter.getTextView(6).setClickable(true);
            bannerPresenter.getTextView(6).setTextColor(getResources().getColor(R.color.title_red_color));

        }

    }

    // 照片介绍语编辑框监听器解析 ==========================================================================================

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * The count is shown for every length; enabling changes only for lengths 1 to 140.
         * afterTextChanged runs next, and its
         * refreshSubmitState sets the final button state.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // 当前字数在规定字数内可以提交
            if (charSequence.length() > 0 && charSequence.length() <= maxIntroLength) {

                // Only enables here and never disables; a 141-character text leaves the old state
                // until afterTextChanged calls refreshSubmitState.
                bannerPresenter.getTextView(6).setEnabled(true);
                bannerPresenter.getTextView(6).setClickable(true);

            }

            // 实时显示字数
            countText.setText(charSequence.length() + "/" + maxIntroLength);

        }

        /**
         * Runs after every edit, so refreshSubmitState's decision always overrides the partial
         * enabling done in onTextChanged.
         */
        @Override
        public void afterTextChanged(Editable editable) {

            // 输入照片介绍后刷新按钮状态
            refreshSubmitState();

        }

    // 照片介绍语编辑框监听器解析结束 ========================================================================================

    @Override
    public void onClick(View view) {

        // Clears and then requests focus, which puts the focus back on the intro box.
        if (view.getId() == R.id.et_photo_intro) {

            photoIntroEdit.clearFocus();
            photoIntroEdit.requestFocus();

        } else if (view.getId() == R.id.iv_sync) {

            // Toggles the sync option: a selected icon becomes unselected with the divider-line
            // tint, and an unselected one becomes selected with the primary-colour tint.
            if (syncImage.isSelected()) {

                syncImage.setImageDrawable(
                        DrawableUtil.getTintedDrawable(
                                R.drawable.ic_radio_button_on_white_48dp,
                                R.color.divide_line_color
                        )
                );

                syncImage.setSelected(false);

            } else {

                syncImage.setImageDrawable(
                        DrawableUtil.getTintedDrawable(
                                R.drawable.ic_radio_button_on_white_48dp,
                                R.color.colorPrimary
                        )
                );

                syncImage.setSelected(true);

            }

        }

    }

}
