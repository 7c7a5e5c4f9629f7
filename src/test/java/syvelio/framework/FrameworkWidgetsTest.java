package syvelio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.dialog.controller.DialogController;
import syvelio.framework.dialog.controller.OnDialogItemClickListener;
import syvelio.framework.popup.dialog.PopupDialog;
import syvelio.framework.refresh.MageRefreshContent;
import syvelio.framework.refresh.MageRefreshHandler;
import syvelio.framework.refresh.MageRefreshHeader;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameworkWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private MageRefreshContent pullFrame(final List<String> events) {
        MageRefreshContent frame = new MageRefreshContent(activity);
        frame.addView(new View(activity));
        MageRefreshHeader header = new MageRefreshHeader(activity) {
            @Override
            public void onUIReset(MageRefreshContent f) {
                events.add("reset");
            }
        };
        header.setMinimumHeight(100);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setResistance(1f);
        frame.setRatioOfHeaderHeightToRefresh(1f);
        frame.setPtrHandler(new MageRefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(MageRefreshContent f, View content, View h) {
                return true;
            }

            @Override
            public void onRefreshBegin(MageRefreshContent f) {
                events.add("refresh");
            }
        });
        frame.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 300, 600);
        return frame;
    }

    private static void drag(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pullPastHeaderRefreshesKeepsHeaderAndClosesOnComplete() {
        List<String> events = new ArrayList<>();
        MageRefreshContent frame = pullFrame(events);

        drag(frame, 0, 60, 220);
        assertTrue(frame.isRefreshing());
        assertEquals(100, frame.getOffset());
        assertTrue(events.contains("refresh"));

        frame.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(frame.isRefreshing());
        assertEquals(0, frame.getOffset());
        assertTrue(events.contains("reset"));
    }

    @Test
    public void shortPullClosesWithoutRefresh() {
        List<String> events = new ArrayList<>();
        MageRefreshContent frame = pullFrame(events);

        drag(frame, 0, 30, 80);
        assertFalse(frame.isRefreshing());
        assertEquals(0, frame.getOffset());
        assertFalse(events.contains("refresh"));
    }

    @Test
    public void compressorScalesIntoTheBoxAsJpeg() throws Exception {
        File source = new File(activity.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(4000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File target = new File(activity.getCacheDir(), "out/wide.jpg");

        File result = new ImageCompressor(source, target).compress();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getPath(), options);
        assertEquals(target, result);
        assertEquals(1280, options.outWidth);
        assertEquals(320, options.outHeight);
        byte[] head = java.nio.file.Files.readAllBytes(result.toPath());
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }

    @Test
    public void singleButtonDialogDropsNegativeAndPopupReportsTappedItem() {
        AlertDialog alert = AlertDialogBuilder.create(activity).setMessage("m").setSingleButton(true)
                .setPositiveButton("ok", null).setNegativeButton("no", null).show(300);
        assertTrue(alert.isShowing());
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        final Object[] tapped = new Object[2];
        PopupDialog popup = AlertDialogBuilder.create(activity, 2)
                .setItems(new String[]{"camera", "album"}, null)
                .setOnItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(DialogController dialog, Object item, View view, int index) {
                        tapped[0] = item;
                        tapped[1] = index;
                        dialog.dismiss();
                    }
                }).build();
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = findList(popup.getWindow().getDecorView());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("album", tapped[0]);
        assertEquals(1, tapped[1]);
        assertFalse(popup.isShowing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
