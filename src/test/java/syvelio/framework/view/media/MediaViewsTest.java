package syvelio.framework.view.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvelio.framework.view.media.listener.MediaPreviewCallback;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.cache.MediaElementCache;
import syvelio.mage.media.helpers.MediaSelectionHelper;
import syvelio.mage.media.options.MediaElementOptions;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MediaElement image(String path, int width) {
        MediaElement element = new MediaElement();
        element.setElementId(path);
        element.setPath(path);
        element.setMediaType(MediaElement.TYPE_IMAGE);
        element.setWidth(width);
        return element;
    }

    @After
    public void clearSelection() {
        MediaSelectionHelper.getInstance().clearSelection();
    }

    @Test
    public void singleSelectionKeepsOnlyTheLastPickAndSizeLimitsLeaveImagesOut() {
        MediaElementView grid = new MediaElementView(activity);
        grid.loadElements(new MediaElementOptions(new MediaAlbum(), 1), 3);
        MediaElement a = image("/a.jpg", 100);
        MediaElement b = image("/b.jpg", 0);
        grid.toggle(a);
        grid.toggle(b);
        assertEquals(Arrays.asList(b), MediaSelectionHelper.getInstance().getSelectedElements());

        grid.setImageMinWidth(200);
        assertFalse(grid.fitsSize(a));
        assertTrue(grid.fitsSize(b));
    }

    @Test
    public void aPickInThePreviewFinishesItWhenAskedAndTellsTheCallback() {
        MediaElement a = image("/a.jpg", 100);
        MediaElement b = image("/b.jpg", 100);
        MediaElementCache.getInstance().setElements(Arrays.asList(a, b));
        List<String> calls = new ArrayList<>();
        MediaPreviewBuilder.from(b).setShowSelect(true).setShowIndex(true).setFinishOnSelect(true)
                .setCallback(new MediaPreviewCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        calls.add("page " + position);
                    }

                    @Override
                    public void onFinish() {
                        calls.add("finish");
                    }
                }).start(activity);
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class).setup().get();
        ViewGroup top = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        View check = ((ViewGroup) top.getChildAt(1)).getChildAt(2);
        check.performClick();
        assertEquals(Arrays.asList(b), MediaSelectionHelper.getInstance().getSelectedElements());
        assertEquals(Arrays.asList("page 1", "finish"), calls);
        assertTrue(preview.isFinishing());
    }
}
