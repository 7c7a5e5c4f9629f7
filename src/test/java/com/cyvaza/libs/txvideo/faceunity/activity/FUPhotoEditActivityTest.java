package com.cyvaza.libs.txvideo.faceunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.beauty.config.FaceUnityConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor: a skin level picked on the beauty panel reaches the beauty engine, "done" saves
 * the drawn photo beside the source and tells the caller; leaving with picks asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class FUPhotoEditActivityTest {

    private final List<Intent> results = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            results.add(intent);
        }
    };
    private ActivityController<FUPhotoEditActivity> page;

    @Before
    public void listen() {
        // an album page left open by another test would take the edit as its pick while a pick is pending
        com.cyvaza.gallery.JY_GalleryBaseActivity.pickerConfig = null;
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter(FUPhotoEditActivity.ACTION_EDIT_PHOTO));
    }

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        FaceUnityConfig.resetParams();
    }

    private FUPhotoEditActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page = Robolectric.buildActivity(FUPhotoEditActivity.class,
                // as the album page opens it (jump FUPhotoEdit)
                syvelio.mage.jump.JumpRoutes.intent(app, "FUPhotoEdit").putExtra("srcPath", photo.getPath())).setup();
        return page.get();
    }

    private static void pickSkinLevel(FUPhotoEditActivity activity, int index) {
        activity.findViewById(R.id.img_beauty).performClick();
        assertEquals(View.VISIBLE, activity.beautyControlView.getVisibility());
        ((ViewGroup) activity.findViewById(R.id.beauty_skin_layout)).getChildAt(index).performClick();
    }

    @Test
    public void doneSavesTheEditedPhotoForTheCaller() throws Exception {
        FUPhotoEditActivity activity = open();
        pickSkinLevel(activity, 3);
        assertEquals(3, FaceUnityConfig.getSkinGradeIndex());

        activity.findViewById(R.id.btn_done).performClick();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, results.size());
        assertEquals(FUPhotoEditActivity.ACTION_SAVE, results.get(0).getIntExtra("action", 0));
        assertTrue(new File(results.get(0).getStringExtra("desPath")).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithPicksAsksBeforeDroppingThem() throws Exception {
        FUPhotoEditActivity activity = open();
        pickSkinLevel(activity, 2);
        activity.findViewById(R.id.btn_back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FUPhotoEditActivity.ACTION_CANCEL, results.get(0).getIntExtra("action", 0));
        assertTrue(activity.isFinishing());
    }
}
