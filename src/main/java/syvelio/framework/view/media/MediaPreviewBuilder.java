package syvelio.framework.view.media;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;

import syvelio.framework.view.media.listener.MediaPreviewCallback;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.cache.MediaElementCache;

/**
 * Opens {@link MediaPreviewActivity} on an element: it pages through the elements of the grid
 * last shown ({@link MediaElementCache}), from this one. The settings say which bars, buttons
 * and texts it shows; several have a second name that other screens use.
 */
public class MediaPreviewBuilder {

    /** The builder the preview screen that starts next takes (a callback travels in no intent). */
    static MediaPreviewBuilder pending;

    final MediaElement element;
    String finishText = "完成";
    String beautyText = "编辑";
    String titleText;
    boolean showFinish;
    boolean showBeauty;
    boolean showSelect;
    boolean showIndex;
    boolean showOriginal;
    boolean showTopBar = true;
    boolean showBottomBar = true;
    boolean finishOnSelect;
    boolean zoom;
    MediaPreviewCallback callback = new MediaPreviewCallback();

    private MediaPreviewBuilder(MediaElement element) {
        this.element = element;
    }

    public static MediaPreviewBuilder from(MediaElement element) {
        return new MediaPreviewBuilder(element);
    }

    public static MediaPreviewBuilder create(MediaElement element) {
        return from(element);
    }

    public MediaPreviewBuilder setFinishText(String finishText) {
        this.finishText = finishText;
        return this;
    }

    public MediaPreviewBuilder doneText(String doneText) {
        return setFinishText(doneText);
    }

    public MediaPreviewBuilder setShowFinish(boolean showFinish) {
        this.showFinish = showFinish;
        return this;
    }

    public MediaPreviewBuilder showFinishButton(boolean show) {
        return setShowFinish(show);
    }

    public MediaPreviewBuilder showDoneButton(boolean show) {
        return setShowFinish(show);
    }

    public MediaPreviewBuilder setBeautyText(String beautyText) {
        this.beautyText = beautyText;
        return this;
    }

    public MediaPreviewBuilder setShowBeauty(boolean showBeauty) {
        this.showBeauty = showBeauty;
        return this;
    }

    public MediaPreviewBuilder showBeautyButton(boolean show) {
        return setShowBeauty(show);
    }

    /** The edit button is the beauty button. */
    public MediaPreviewBuilder editable(boolean editable) {
        return setShowBeauty(editable);
    }

    public MediaPreviewBuilder setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
        return this;
    }

    public MediaPreviewBuilder showSelectBox(boolean show) {
        return setShowSelect(show);
    }

    public MediaPreviewBuilder enableSelection(boolean enable) {
        return setShowSelect(enable);
    }

    public MediaPreviewBuilder setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
        return this;
    }

    public MediaPreviewBuilder showPageIndex(boolean show) {
        return setShowIndex(show);
    }

    public MediaPreviewBuilder setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    public MediaPreviewBuilder showOriginal(boolean show) {
        return setShowOriginal(show);
    }

    public MediaPreviewBuilder titleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public MediaPreviewBuilder showTopBar(boolean show) {
        this.showTopBar = show;
        return this;
    }

    public MediaPreviewBuilder showBottomBar(boolean show) {
        this.showBottomBar = show;
        return this;
    }

    /** A pick in the preview finishes it as the finish button does. */
    public MediaPreviewBuilder setFinishOnSelect(boolean finishOnSelect) {
        this.finishOnSelect = finishOnSelect;
        return this;
    }

    /** A double tap zooms the image in and out. */
    public MediaPreviewBuilder enableZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public MediaPreviewBuilder setCallback(MediaPreviewCallback callback) {
        this.callback = callback == null ? new MediaPreviewCallback() : callback;
        return this;
    }

    public MediaPreviewBuilder callback(MediaPreviewCallback callback) {
        return setCallback(callback);
    }

    /** The element's page; an element the cache lacks is previewed alone. */
    int startPosition() {
        int position = MediaElementCache.getInstance().getElements().indexOf(element);
        if (position < 0) {
            MediaElementCache.getInstance().setElements(Collections.singletonList(element));
            position = 0;
        }
        return position;
    }

    public void start(Activity activity) {
        pending = this;
        activity.startActivity(new Intent(activity, MediaPreviewActivity.class));
    }
}
