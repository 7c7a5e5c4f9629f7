package syvelio.mage.media.options;

import syvelio.mage.media.beans.MediaAlbum;

/**
 * What an element grid shows: the album, the media (element type 1 images, 2 images and videos,
 * 3 videos), single or multiple selection, preview, the texts of its done button, and the file a
 * crop or edit has just replaced (its path and the new file), which comes back selected.
 */
public class MediaElementOptions {

    private final MediaAlbum album;
    private final int elementType;
    private boolean loadVideo;
    private boolean multiSelect;
    private boolean selectable = true;
    private boolean showPreview = true;
    private String buttonTitle;
    private String buttonNumber;
    private String replacedPath;
    private String replacementPath;

    public MediaElementOptions(MediaAlbum album, int elementType) {
        this.album = album;
        this.elementType = elementType;
        this.loadVideo = elementType != 1;
    }

    public MediaAlbum getAlbum() {
        return album;
    }

    public int getElementType() {
        return elementType;
    }

    public boolean isLoadImage() {
        return elementType != 3;
    }

    public boolean isLoadVideo() {
        return loadVideo;
    }

    public MediaElementOptions setLoadVideo(boolean loadVideo) {
        this.loadVideo = loadVideo;
        return this;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public MediaElementOptions setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public MediaElementOptions setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public MediaElementOptions setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
        return this;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getButtonNumber() {
        return buttonNumber;
    }

    public MediaElementOptions setButtonTexts(String buttonTitle, String buttonNumber) {
        this.buttonTitle = buttonTitle;
        this.buttonNumber = buttonNumber;
        return this;
    }

    public String getReplacedPath() {
        return replacedPath;
    }

    public String getReplacementPath() {
        return replacementPath;
    }

    /** The element at srcPath comes back selected, with cropPath as its crop and result. */
    public MediaElementOptions setCropResult(String srcPath, String cropPath) {
        this.replacedPath = srcPath;
        this.replacementPath = cropPath;
        return this;
    }

    /** The element at path comes back selected, with resultPath as its result. */
    public MediaElementOptions setAutoSelect(String path, String resultPath) {
        return setCropResult(path, resultPath);
    }
}
