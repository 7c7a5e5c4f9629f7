package com.cyvaza.lib.media.base;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumLoader;
import com.cyvaza.lib.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JYMediaListFragmentTest {

    @Test
    public void gridShowsTheWarningRowAndReportsTheFirstPictureOnceAndCheckTaps() {
        MediaSelectorConfig.getCleanInstance();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        JYMediaListFragment fragment = new JYMediaListFragment();
        List<String> calls = new ArrayList<>();
        fragment.setFirstMediaListener(new JYMediaListFragment.OnFirstMediaListener() {
            public void onFirstMedia(Media media, int position) { calls.add("first " + media.path + " " + position); }
            public void onCheckClick(Media media, int position) { calls.add("check " + media.path + " " + position); }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getViewModel().setTracker(new AlbumLoader(activity));

        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "_size", "duration", "bucket_id", "bucket_display_name"});
        cursor.addRow(new Object[]{Media.ITEM_ID_CAPTURE, "", "Capture", 0, 0, "-1", ""});
        cursor.addRow(new Object[]{7, "/sdcard/a.jpg", "image/jpeg", 10, 0, "b1", "Camera"});
        cursor.addRow(new Object[]{8, "/sdcard/b.jpg", "image/jpeg", 10, 0, "b1", "Camera"});
        fragment.getViewModel().getMediaCursor().setValue(cursor);
        fragment.getViewModel().getMediaCursor().setValue(cursor);
        ShadowLooper.idleMainLooper();

        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.click_area).performClick();
        assertEquals(List.of("first /sdcard/a.jpg 1", "check /sdcard/b.jpg 2"), calls);
    }
}
