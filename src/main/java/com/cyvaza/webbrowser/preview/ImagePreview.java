/*
 * Shows one image full screen in a zoomable photo view, loading it with Glide from a file path or
 * a URL taken from the launching intent. A non-empty "path" takes priority over "url", and the
 * activity closes at once when both are empty.
 */
package com.cyvaza.webbrowser.preview;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.webbrowser.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImagePreview extends JY_Activity {

    private PhotoView photoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_web_image_preview);
        photoView = findViewById(R.id.photo_view);

        String path = IntentHelper.getString("path", getIntent());
        String url = IntentHelper.getString("url", getIntent());

        // Stays null only when both extras are empty, and that ends the activity below before
        // anything is loaded.
        Uri uri = null;
        if (!StringUtils.isEmpty(path)) {
            uri = Uri.fromFile(new File(path));
        } else if (!StringUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }

        if (uri == null) {
            finish();
            return;
        }

        Glide.with(this).load(uri).into(photoView);

    }
}
