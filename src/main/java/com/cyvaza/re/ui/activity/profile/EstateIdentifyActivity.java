/*
 * Uploads one photo as a property proof. It works like the education page, with its own layout,
 * its own click listener, statistics id 241000 and upload type 16. Camera results (request 11) are
 * read from ActivityNavigator.cameraPhotoPath, and gallery results (request 12) from the returned
 * Uri. Both are compressed into photoFile, and initTitleBar sends it through IdentityUploadRequest
 * with ImageLoadCallback.
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.request.IdentityUploadRequest;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.io.File;

/**
 * 上传房产证明
 * 
 */
public class EstateIdentifyActivity extends CommTitleActivity {

    /**
     * Set to this in onCreate and used as the context when the camera image is compressed.
     */
    Context context;

    UserInfo userInfo;

    ImageView photoView;

    /**
     * The last compressed image. initTitleBar dereferences it, so every path that calls it first
     * checks that it exists.
     */
    File photoFile;

    @Override
    protected String getTitleString() {
        return getString(R.string.identity_estate_upload);
    }

    @Override
    protected void setupTitleButtons(TextView backButton, ImageView sendButton) {
        // Neither title button is shown on this page.
        backButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, R.layout.estate_identify, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        RelativeLayout uploadBtn = (RelativeLayout) findViewById(R.id.upload_btn);
        uploadBtn.setOnClickListener(new EstateUploadClickListener(this));

        photoView = (ImageView) findViewById(R.id.photo_iv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        userInfo = UserSession.getUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Camera return: the file comes from ActivityNavigator.cameraPhotoPath, not from data. It
        // is compressed and uploaded only if the camera returned OK and it exists.
        case 11:
            if (resultCode != RESULT_OK) {
                break;
            }
            photoFile = FileHelper.getCompressedFile(context, ActivityNavigator.cameraPhotoPath, -1);
            if (photoFile != null && photoFile.exists()) {
                initTitleBar();
            }
            break;

        // Only a null data is rejected; the result code is not read. A missing path, or a file
        // that is absent or empty after compression, shows the invalid-photo toast and uploads
        // nothing.
        case 12:
            if (data != null) {
                String imagePath = FileHelper.getPathFromUri(data.getData(), this);
                if (null != imagePath) {
                    photoFile = FileHelper.getCompressedFile(this, imagePath, -1);
                    if (photoFile != null && photoFile.exists() && photoFile.length() > 0) {
                        initTitleBar();
                    } else {
                        ToastUtil.showRes(R.string.photo_invalide, false);
                    }
                } else {
                    ToastUtil.showRes(R.string.photo_invalide, false);
                }
            }
            break;
        default:
            // Other request codes are left to ActivityNavigator.handleActivityResult.
            ActivityNavigator.handleActivityResult(this, requestCode, resultCode, data);
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause passes true and resume false for page id 241000.
        StatisticsUtil.trackPageRes(R.string.identity_estate_title, 241000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPageRes(R.string.identity_estate_title, 241000, false);
    }

    /**
     * 上传证明照片
     */
    private void initTitleBar() {
        // Sends the file's absolute path with type 16, where the education page uses 9.
        new IdentityUploadRequest().upload(new ImageLoadCallback(this), photoFile.getAbsolutePath(),
                16);
    }

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's content set up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
