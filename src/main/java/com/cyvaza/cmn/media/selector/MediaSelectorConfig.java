package com.cyvaza.cmn.media.selector;

import com.cyvaza.cmn.media.selector.entity.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The media selector's settings for one pick (media type, count, camera) and, once the selector
 * has closed with {@link #resultCode}, what was picked. The caller starts the selector with
 * {@link #requestCode} and reads {@link #selectedMedia} in its onActivityResult.
 */
public class MediaSelectorConfig {

    private static MediaSelectorConfig instance = new MediaSelectorConfig();

    public int requestCode = 1024;

    public int resultCode = 100;

    // 媒体类型及可选的 MIME 类型
    public int mediaType;

    // 选择模式（2：多选）
    public int mode;

    public String[] mimeTypes = new String[0];

    public int maxSelectNum = 1;

    // 最少选择数量（两种写法），选够之前不能完成选择
    public int minCount;

    public int minSelect;

    // 单选：点一张即选定
    public boolean singleSelect;

    public boolean enableCamera;

    public boolean enableCrop;

    // 媒体列表的列宽（像素，大于 0 时按屏宽算列数）或列数
    public int columnWidth;

    public int columnCount = 4;

    public boolean enablePreview;

    public boolean needCompress;

    // 小于此大小（KB）的图片不压缩
    public int minCompressSize;

    // 多选时在选中框内显示序号
    public boolean countable;

    // 格子上是否显示选中标记；缩略图相对格子宽度的比例
    public boolean checkEnabled = true;

    // checkEnabled and requestCode under the square gallery's names: the preview's answer comes
    // back as the picker's
    public boolean selectable = true;

    public int previewRequestCode = requestCode;

    public float thumbnailScale = 0.5f;

    // 额外的查询条件（MediaStore 的列）及其参数
    public String selection;

    public String[] selectionArgs;

    public List<Media> selectedMedia = new ArrayList<>();

    // maxSelectNum, enablePreview and selectedMedia under the names the car upload page and the
    // photo dialogs use (the selector takes the first two as it opens, setSelectedMedia keeps the
    // list in step)
    public int maxCount;

    public boolean previewEnabled;

    // singleSelect, under the name the education and house uploads set
    public boolean singleMode;

    // the selector's done button for a single pick, as the job proof upload asks it
    public boolean showSelectButton;

    // maxSelectNum (and enableCamera, showCamera below), under the names the album uploader sets
    public int maxSelectCount;

    public List<Media> selectedList = selectedMedia;

    // maxSelectNum, !singleSelect, enableCamera and needCompress under the names the chat background,
    // chat, question, photo upload and v1 publish pages write (taken as the selector opens, when set),
    // and selectedMedia under the names they read
    public int maxSelect;

    public int maxSelectable;

    public boolean allowMultiSelect;

    public Boolean showCamera;

    public Boolean compress;

    public List<Media> selectedItems = selectedMedia;

    public List<Media> selectedMediaList = selectedMedia;

    // 头像选择器：请求码、结果码及裁切后的头像
    public int avatarRequestCode = 1025;

    public int avatarResultCode = 101;

    public Media avatarMedia;

    // 裁切：当前裁切的图片、结果码、相框比例及最小/最大尺寸（-1 不限）、过大需压缩的图片尺寸
    public Media currentMedia;

    public int cropResultCode = 102;

    public int aspectRatioX = -1;

    public int aspectRatioY = -1;

    public int minCropWidth = -1;

    public int minCropHeight = -1;

    public int maxCropWidth = 4096;

    public int maxCropHeight = 4096;

    public int maxImageWidth = 1080;

    public int maxImageHeight = 1920;

    /** The count and preview set under the names {@link #maxCount} and {@link #previewEnabled}. */
    public void takeFieldNames() {
        if (maxCount > 0) {
            maxSelectNum = maxCount;
        }
        enablePreview |= previewEnabled;
        if (maxSelect > 0) {
            maxSelectNum = maxSelect;
        }
        if (maxSelectable > 0) {
            maxSelectNum = maxSelectable;
        }
        singleSelect &= !allowMultiSelect;
        singleSelect |= singleMode;
        if (maxSelectCount > 0) {
            maxSelectNum = maxSelectCount;
        }
        if (showCamera != null) {
            enableCamera = showCamera;
        }
        if (compress != null) {
            needCompress = compress;
        }
        // taken once, so that a later pick on this config is not given this one's values
        maxCount = maxSelect = maxSelectable = maxSelectCount = 0;
        previewEnabled = allowMultiSelect = singleMode = false;
        showCamera = compress = null;
    }

    public static MediaSelectorConfig getInstance() {
        return instance;
    }

    /**
     * Starts a new pick: the settings and picks of the last one are dropped.
     */
    public static MediaSelectorConfig getCleanInstance() {
        instance = new MediaSelectorConfig();
        return instance;
    }

    /** A new pick, as {@link #getCleanInstance()}. */
    public static MediaSelectorConfig createInstance() {
        return getCleanInstance();
    }

    /** getCleanInstance, under the name the avatar dialog calls. */
    public static MediaSelectorConfig newInstance() {
        return getCleanInstance();
    }

    /** getInstance and getCleanInstance, under the names the life photo dialog calls. */
    public static MediaSelectorConfig instance() {
        return getInstance();
    }

    /** getCleanInstance, under the name the education and house uploads and the publish page call. */
    public static MediaSelectorConfig resetInstance() {
        return getCleanInstance();
    }

    public static MediaSelectorConfig create() {
        return getCleanInstance();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The media type to pick and its MIME types (as {@link #setMediaType}). */
    public void setMode(int mediaType, String[] mimeTypes) {
        setMediaType(mediaType, mimeTypes);
    }

    /** The media type to pick and its MIME types (as {@link #setMediaType}). */
    public void setSelectedPaths(int mediaType, String[] mimeTypes) {
        setMediaType(mediaType, mimeTypes);
    }

    /** {@link #setMediaType} under the photo upload's name. */
    public void setChooseMode(int mediaType, String[] mimeTypes) {
        setMediaType(mediaType, mimeTypes);
    }

    public void setMediaType(int mediaType, String[] mimeTypes) {
        this.mediaType = mediaType;
        this.mimeTypes = mimeTypes;
    }

    /** {@link #setMediaType} under the question toolbar's name. */
    public void setFilter(int mediaType, String[] mimeTypes) {
        setMediaType(mediaType, mimeTypes);
    }

    public void setSelection(String selection, String... selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    /** The gallery launcher's filter: a media type with its MIME types; 5 is videos longer than the value (ms). */
    public void setMediaFilter(int filter, String... values) {
        if (filter == 5) {
            setMediaType(1, new String[0]);
            setSelection("media_type=3 AND duration>?", values);
        } else {
            setMediaType(filter, values);
        }
    }

    // The gallery launcher's names (Kotlin properties) for the settings above.
    public int getSpanCount() {
        return columnCount;
    }

    public int getMaxSelectCount() {
        return maxSelectNum;
    }

    public void setMaxSelectCount(int count) {
        maxSelectNum = count;
    }

    public boolean getMultipleSelect() {
        return mode == 2;
    }

    public void setMultipleSelect(boolean multiple) {
        mode = multiple ? 2 : 0;
    }

    /** Pictures are offered unless the media type is videos only (1). */
    public boolean getImageEnabled() {
        return mediaType != 1;
    }

    public void setImageEnabled(boolean enabled) {
        if (!enabled) {
            mediaType = 1;
        }
    }

    public boolean getCameraEnabled() {
        return enableCamera;
    }

    public void setCameraEnabled(boolean enabled) {
        enableCamera = enabled;
    }

    public int getMaxCount() {
        return maxSelectNum;
    }

    public void setMaxCount(int count) {
        maxSelectNum = count;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public void setEnableCrop(boolean enabled) {
        enableCrop = enabled;
    }

    public boolean isShowCamera() {
        return enableCamera;
    }

    public boolean isShowPreview() {
        return enablePreview;
    }

    /** The kind of media offered (setMediaType with no MIME types). */
    public void setFilterTypes(int mediaType) {
        setMediaType(mediaType, new String[0]);
    }

    /** The picks handed to the preview. */
    public void setSelectedMedia(List<Media> medias) {
        selectedMedia = medias;
        selectedList = medias;
        selectedItems = medias;
        selectedMediaList = medias;
    }

    public void applySelection(List<Media> medias) {
        setSelectedMedia(medias);
    }

    public void setPreviewMedia(List<Media> medias) {
        setSelectedMedia(medias);
    }

    public boolean getShowCamera() {
        return enableCamera;
    }

    public void setShowCamera(boolean show) {
        enableCamera = show;
        showCamera = show;
    }

    public boolean getShowPreview() {
        return enablePreview;
    }

    public void setShowPreview(boolean show) {
        enablePreview = show;
    }

    public List<Media> getSelectedMedias() {
        return selectedMedia;
    }

    public void setSelectedMedias(List<Media> medias) {
        setSelectedMedia(medias);
    }

    public String getQuerySelection() {
        return selection;
    }

    public void setQuerySelection(String query) {
        selection = query;
    }

    public String[] getQuerySelectionArgs() {
        return selectionArgs;
    }

    public void setQuerySelectionArgs(String[] args) {
        selectionArgs = args;
    }

    /** setMediaType under the name the avatar dialog calls: the kind of media and its MIME types. */
    public void setSourceType(int sourceType, String[] mimeTypes) {
        setMediaType(sourceType, mimeTypes);
    }

    public boolean getCropEnabled() {
        return enableCrop;
    }

    public void setCropEnabled(boolean enabled) {
        enableCrop = enabled;
    }

    /** The avatar picked (avatarMedia). */
    public Media getSelectAvatar() {
        return avatarMedia;
    }

    /** The media type alone, its mime types left as they are. */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /** The media type with one mime type. */
    public void setMediaType(int mediaType, String mimeType) {
        setMediaType(mediaType, new String[]{mimeType});
    }
}
