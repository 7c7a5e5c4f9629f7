package com.cyvaza.cmn.media.image.preview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.lib.square.common.question.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture preview for a list of {@link CmnImageBean} ("photoList") opened at "photoPosition":
 * the addresses go on to the app's image preview screen.
 */
public class CmnImagePreviewActivity extends ImagePreviewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Object photos = getIntent().getSerializableExtra("photoList");
        if (photos instanceof List) {
            ArrayList<String> urls = new ArrayList<>();
            for (Object photo : (List<?>) photos) {
                urls.add(photo instanceof String ? (String) photo : ((CmnImageBean) photo).getUrl());
            }
            getIntent().putStringArrayListExtra("photoList", urls);
            getIntent().putExtra("selectedIndex", getIntent().getIntExtra("photoPosition", 0));
        }
        super.onCreate(savedInstanceState);
    }
}
