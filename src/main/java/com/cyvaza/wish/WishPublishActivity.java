/*
 * Lets the user write a wish caption, pick one square-cropped picture and choose whether to share
 * it. The banner's right text acts as the submit button: onBannerClick checks the caption and
 * picUrl and only then sends PicUploadRequest. onPublishRequest, a callback of the implemented
 * views, sends PublishRequest with the intent's "id", the caption, the share flag and the given
 * type. On success the screen finishes and posts "addWish", which WishActivity receives.
 */
package com.cyvaza.wish;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.gallery.picker.ImagePicker;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.wish.presenter.PicUploadRequest;
import com.cyvaza.wish.presenter.PicView;
import com.cyvaza.wish.presenter.PublishRequest;
import com.cyvaza.wish.presenter.PublishView;

import org.simple.eventbus.EventBus;

/**
 * 发布愿望
 */

public class WishPublishActivity
        extends JY_Activity
        implements
        BannerCallback,
        PublishView,
        PicView
{

    private EditText contentEdit;        // 愿望配文
    private CheckBox shareCheckBox;        // 分享到广场的开关
    ImageView addPicView;    // 添加图片
    TextView countText;

    // 图片地址
    String picUrl;

    /**
     * Opens a single-image picker that excludes GIFs and forces a 1:1 crop. The result goes to
     * PicPickListener, which receives this activity.
     */
    final void openPicPicker()
    {

        ImagePicker.create()
                .setMaxCount(1)
                .setExcludedFormats(new String[]{"gif"})
                .setCropEnabled(true)
                .setCropRatio(new Pair(1, 1))
                .build()
                .show(WishPublishActivity.this, R.string.jy_wish_publish_add_pic, new PicPickListener(this), true);
    }

    /**
     * The share box starts checked, so a user who leaves it alone sends "1" in onPublishRequest.
     */
    private void initViews()
    {
        contentEdit = (EditText) findViewById(R.id.wish_publish_content);
        addPicView = (ImageView) findViewById(R.id.wish_publish_add);
        shareCheckBox = (CheckBox) findViewById(R.id.wish_publish_share);
        countText = (TextView) findViewById(R.id.wish_publish_count);

        // 设定监听器
        addPicView.setOnClickListener(new PicAddClickListener(this));
        shareCheckBox.setChecked(true);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }

    /**
     * Loads the chosen picture into the add button itself. The default photo shows while loading
     * and on error, and PicLoadListener sees the outcome.
     */
    final void loadPicPreview(String url)
    {
        com.bumptech.glide.Glide
                .with(addPicView.getContext())
                .load(url)
                .listener(new PicLoadListener(this))
                .placeholder(R.drawable.jy_default_photo)
                .error(R.drawable.jy_default_photo)
                .into(addPicView);
    }

    @Override
    public void showErrorToast(String errorInfo)
    {
        ToastUtils.showToast(errorInfo, false);
    }

    @Override
    public void showWarnToast(String warnInfo)
    {
        ToastUtils.showToast(warnInfo, false);
    }

    /**
     * finish() only schedules teardown, so the activity is still alive when the "addWish" post is
     * made. The payload is ignored by WishActivity.
     */
    @Override
    public void onPublishSuccess(String successInfo)
    {
        ToastUtils.showToast(successInfo, true);
        finish();
        EventBus.getDefault().post("addWish", "addWish");
    }

    /**
     * A missing "id" extra becomes "0". A checked share box maps to "1" and an unchecked one to
     * "2". The caption is sent untrimmed, the same text the length checks measured.
     */
    @Override
    public void onPublishRequest(int type)
    {
        new PublishRequest()
                .send(
                        this,
                        String.valueOf(getIntent().getIntExtra("id", 0)),
                        contentEdit.getEditableText().toString(),
                        shareCheckBox.isChecked() ? "1" : "2",
                        type
                );
    }

    /**
     * Progress uses ProgressDialogUtil, while WishActivity uses the base class's loading.
     */
    @Override
    public void needDismissProgress()
    {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress()
    {
        ProgressDialogUtil.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_wish_activity_wish_publish, null);
        setContentView(root);

        // 设置banner
        JY_BannerPresenter banner = new JY_BannerPresenter(this, root);
        banner.setBannerColor(Color.WHITE);
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        banner.setRightText(R.string.jy_wish_publish);
        banner.setTitle(R.string.jy_wish);

        // 初始化控件
        initViews();
    }

    /**
     * The statistics event is logged on every publish tap, before any check. The checks stop at
     * the first failure: empty caption, caption longer than 60 UTF-16 units, then a null or empty
     * picUrl. For example, a 61-character caption warns "too long" even with no picture. A caption
     * made only of spaces passes the empty check.
     */
    @Override
    public void onBannerClick(View widget, int buttonID)
    {
        int id = widget.getId();
        if (id == R.id.banner_btn_left1)
        {
            finish();
        } else if (id == R.id.banner_text_right1)
        {
            // 点击次数
            StatUtils.onEvent(WishPublishActivity.this, R.string.jy_statistics_wish_publish_submit);

            // 提交基本数据
            if (contentEdit.getText().toString().length() == 0){
                ToastUtils.showToast(R.string.jy_wish_publish_content_warn_null, false);
            } else if (contentEdit.getText().toString().length() > 60){
                ToastUtils.showToast(R.string.jy_wish_publish_content_warn_long, false);
            } else if (picUrl == null || picUrl.length() == 0){
                ToastUtils.showToast(R.string.jy_wish_publish_add_pic_warn, false);
            } else {
                new PicUploadRequest().send(this, picUrl);
            }
        }
    }

    @Override
    public void onNothing()
    {

    }

    @Override
    public Context getContext()
    {
        return this;
    }

}
