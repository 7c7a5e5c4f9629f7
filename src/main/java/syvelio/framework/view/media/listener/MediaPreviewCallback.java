package syvelio.framework.view.media.listener;

/**
 * Hears the preview screen of {@link syvelio.framework.view.media.MediaPreviewBuilder}. The screen
 * calls onFinishClick, onBeautyClick, onDismiss and onPageSelected; the first three hand on to
 * onFinish, onEdit and onClose, the names other screens override.
 */
public class MediaPreviewCallback {

    /** The finish button was tapped. */
    public void onFinishClick() {
        onFinish();
    }

    public void onFinish() {
    }

    /** The beauty (edit) button was tapped. */
    public void onBeautyClick() {
        onEdit();
    }

    public void onEdit() {
    }

    /** The preview screen closed. */
    public void onDismiss() {
        onClose();
    }

    public void onClose() {
    }

    /** The page at this position of the element cache is shown. */
    public void onPageSelected(int position) {
    }
}
