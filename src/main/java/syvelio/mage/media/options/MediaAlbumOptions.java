package syvelio.mage.media.options;

/**
 * What an album list shows: which media (element type 1 images, 2 images and videos, 3 videos),
 * whether the "all media" album leads it and under what name, which albums and files it keeps
 * (name and mime type filters), and the colours and count texts of its rows. The setters are
 * chained; several have a second name that other screens use.
 */
public class MediaAlbumOptions {

    private int elementType;
    private boolean showAllAlbum = true;
    private String allAlbumName = "";
    private String albumTitle = "";
    private String albumFilter;
    private String mediaFilter;
    private boolean hasVideo;
    private int nameColor = 0xFF000000;
    private int countColor = 0xFF888888;
    private int selectedColor = 0xFFFF0000;
    private int highlightColor = 0xFFFF0000;
    private int frameColor = 0xFFFFFFFF;
    private String countFormat = "(%1d)";
    private String selectedFormat = "";

    public MediaAlbumOptions(int elementType) {
        this.elementType = elementType;
        this.hasVideo = elementType != 1;
    }

    public int getElementType() {
        return elementType;
    }

    public boolean isShowAllAlbum() {
        return showAllAlbum;
    }

    public MediaAlbumOptions setShowAllAlbum(boolean showAllAlbum) {
        this.showAllAlbum = showAllAlbum;
        return this;
    }

    public MediaAlbumOptions showAllAlbum(boolean showAllAlbum) {
        return setShowAllAlbum(showAllAlbum);
    }

    public String getAllAlbumName() {
        return allAlbumName;
    }

    public MediaAlbumOptions setAllAlbumName(String allAlbumName) {
        this.allAlbumName = allAlbumName;
        return this;
    }

    public MediaAlbumOptions allAlbumName(String allAlbumName) {
        return setAllAlbumName(allAlbumName);
    }

    public MediaAlbumOptions setAllAlbumTitle(String allAlbumTitle) {
        return setAllAlbumName(allAlbumTitle);
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public MediaAlbumOptions setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
        return this;
    }

    public String getAlbumFilter() {
        return albumFilter;
    }

    /** Keeps only the albums whose name contains this text. */
    public MediaAlbumOptions setAlbumFilter(String albumFilter) {
        this.albumFilter = albumFilter;
        return this;
    }

    public String getMediaFilter() {
        return mediaFilter;
    }

    /** Keeps only the files whose mime type contains this text (such as "jpeg"). */
    public MediaAlbumOptions setMediaFilter(String mediaFilter) {
        this.mediaFilter = mediaFilter;
        return this;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public MediaAlbumOptions setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
        return this;
    }

    public int getNameColor() {
        return nameColor;
    }

    public MediaAlbumOptions setNameColor(int nameColor) {
        this.nameColor = nameColor;
        return this;
    }

    public MediaAlbumOptions setTitleColor(int titleColor) {
        return setNameColor(titleColor);
    }

    public int getCountColor() {
        return countColor;
    }

    public MediaAlbumOptions setCountColor(int countColor) {
        this.countColor = countColor;
        return this;
    }

    public MediaAlbumOptions countTextColor(int countColor) {
        return setCountColor(countColor);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public MediaAlbumOptions setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public MediaAlbumOptions selectedTextColor(int selectedColor) {
        return setSelectedColor(selectedColor);
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public MediaAlbumOptions setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        return this;
    }

    public MediaAlbumOptions checkColor(int checkColor) {
        return setHighlightColor(checkColor);
    }

    public MediaAlbumOptions setSelectedDotColor(int dotColor) {
        return setHighlightColor(dotColor);
    }

    public int getFrameColor() {
        return frameColor;
    }

    public MediaAlbumOptions setFrameColor(int frameColor) {
        this.frameColor = frameColor;
        return this;
    }

    public String getCountFormat() {
        return countFormat;
    }

    public MediaAlbumOptions setCountFormat(String countFormat) {
        this.countFormat = countFormat;
        return this;
    }

    public MediaAlbumOptions countFormat(String countFormat) {
        return setCountFormat(countFormat);
    }

    public String getSelectedFormat() {
        return selectedFormat;
    }

    public MediaAlbumOptions setSelectedFormat(String selectedFormat) {
        this.selectedFormat = selectedFormat;
        return this;
    }

    public MediaAlbumOptions selectedFormat(String selectedFormat) {
        return setSelectedFormat(selectedFormat);
    }

    public MediaAlbumOptions setSelectedText(String selectedText) {
        return setSelectedFormat(selectedText);
    }
}
