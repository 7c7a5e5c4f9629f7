package com.cyvaza.libs.framework.javascript.preview;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen preview of one image the page names: the extra "path" (a local file) or "url".
 */
public class ImagePreview extends ABActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_framework_image_preview);
        PhotoView photoView = findViewById(R.id.photo_view);

        String path = getIntent().getStringExtra("path");
        String url = getIntent().getStringExtra("url");

        Uri uri = null;
        if (!StringUtil2.isEmpty(path)) {
            uri = Uri.fromFile(new File(path));
        } else if (!StringUtil2.isEmpty(url)) {
            uri = Uri.parse(url);
        }

        if (uri == null) {
            finish();
            return;
        }

        Glide.with(this).load(uri).into(photoView);
    }
}
