/*
 * Holds the gallery panel's options as a fluent builder, where each setter stores one value and
 * returns this cast to T1 so that a subclass's own setters stay available in a chain. T2 is the
 * host type passed up to BaseSettings. The defaults are mixed selection, at most 3 items, 4
 * columns, gray colours, Chinese labels, a send background of -1 and null filters.
 * CIM_GalleryPanel reads these values when its behaviour is set and whenever it loads elements or
 * albums. Every setter accepts any value, and nothing here checks ranges or nulls.
 */
package syvelio.im.chatkit.settings;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 媒体面板的设置项
 */

public class CIM_GalleryPanelSettingBase<T1 extends CIM_GalleryPanelSettingBase, T2> extends BaseSettings<T2>
{

    /**
     * This annotation has no members or meta-annotations, so marking a parameter with it labels
     * intent but enforces nothing.
     */
    public @interface SelectionType
    {

    }

    /**
     * 单选模式
     */
    public static final int MODE_SINGLE = 1;

    /**
     * 多选模式
     */
    public static final int MODE_MULTI = 2;

    /**
     * 混合模式
     */
    public static final int MODE_MIXED = 3;

    // 选择类型
    private int selectionMode = MODE_MIXED;

    // 最大选择数量
    private int maxCount = 3;

    // 列数
    private int columnCount = 4;

    /**
     * Null until set; the gallery panel applies a filter only when it is non-empty.
     */
    private String mediaFilter;

    private String albumFilter;

    // 字体颜色
    private int textColor = Color.GRAY;

    // 发送按钮的背景
    private int sendBackgroundRes = -1;

    // 发送按钮的字体颜色
    private int sendTextColor = Color.GRAY;

    // 高亮颜色
    private int highlightColor = Color.GRAY;

    // 选中的颜色
    private int selectedColor = Color.GRAY;

    // 框的颜色
    private int frameColor = Color.GRAY;

    // 发送
    private String sendText = "发送";

    // 相册标题
    private String albumTitle = "所有相册";

    // 达到最大数量提示
    private String maxReachedText = "不能再多选了!";

    /**
     * The host is passed straight to BaseSettings.
     */
    public CIM_GalleryPanelSettingBase(T2 host)
    {
        super(host);
    }

    /**
     * <p>
     * 设置列数
     */
    public T1 setColumnCount(int count)
    {
        this.columnCount = count;
        // The cast is unchecked and returns the subclass type named by T1, which lets chained
        // calls reach that subclass's setters; the other setters follow the same pattern.
        return (T1) this;
    }

    /**
     * <p>
     * 设置可选的最多数量
     */
    public T1 setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
        return (T1) this;
    }

    /**
     * <p>
     * 发送按钮的背景
     */
    public T1 setSendBackgroundRes(@DrawableRes int res)
    {
        // The default of -1 tells the gallery panel to keep the layout's own button background.
        sendBackgroundRes = res;
        return (T1) this;
    }

    /**
     * <p>
     * 发送按钮的字体颜色
     */
    public T1 setSendTextColor(@ColorInt int color)
    {
        sendTextColor = color;
        return (T1) this;
    }

    /**
     * <p>
     * 高亮颜色
     */
    public T1 setHighlightColor(@ColorInt int color)
    {
        this.highlightColor = color;
        return (T1) this;
    }

    /**
     * <p>
     * 文本颜色
     */
    public T1 setTextColor(@ColorInt int color)
    {
        this.textColor = color;
        return (T1) this;
    }

    /**
     * <p>
     * 相框的颜色
     */
    public T1 setFrameColor(@ColorInt int color)
    {
        this.frameColor = color;
        return (T1) this;
    }

    /**
     * <p>
     * 媒体过滤器
     */
    public T1 setMediaFilter(@NonNull String filter)
    {
        // @NonNull is only an annotation here; nothing in this method rejects null.
        this.mediaFilter = filter;
        return (T1) this;
    }

    /**
     * <p>
     * 相册过滤器
     */
    public T1 setAlbumFilter(@NonNull String filter)
    {
        this.albumFilter = filter;
        return (T1) this;
    }

    /**
     * <p>
     * 选择类型
     */
    public T1 setSelectionMode(@SelectionType int mode)
    {
        // Any int is stored, though only MODE_SINGLE, MODE_MULTI and MODE_MIXED are defined in
        // this class.
        this.selectionMode = mode;
        return (T1) this;
    }

    /**
     * <p>
     * 选中的颜色
     */
    public T1 setSelectedColor(@ColorInt int color)
    {
        this.selectedColor = color;
        return (T1) this;
    }

    /**
     * <p>
     * 相册标题
     */
    public T1 setAlbumTitle(String albumTitle)
    {
        this.albumTitle = albumTitle;
        return (T1) this;
    }

    /**
     * <p>
     * 发送按钮的文字
     */
    public T1 setSendText(@NonNull String sendText)
    {
        this.sendText = sendText;
        return (T1) this;
    }

    /**
     * <p>
     * 设置达到最大数量时的提示语
     */
    public T1 setMaxReachedText(String maxReachedText)
    {
        this.maxReachedText = maxReachedText;
        return (T1) this;
    }

    /**
     * The gallery panel uses this as the element grid's column count.
     */
    public int getColumnCount()
    {
        return columnCount;
    }

    public int getMaxCount()
    {
        return maxCount;
    }

    public int getSelectionMode()
    {
        return selectionMode;
    }

    /**
     * Returns -1 until setSendBackgroundRes is called.
     */
    public int getSendBackgroundRes()
    {
        return sendBackgroundRes;
    }

    public String getSendText()
    {
        return sendText;
    }

    public int getSendTextColor()
    {
        return sendTextColor;
    }

    public String getMaxReachedText()
    {
        return maxReachedText;
    }

    /**
     * May return null when no album filter has been set.
     */
    public String getAlbumFilter()
    {
        return albumFilter;
    }

    public int getHighlightColor()
    {
        return highlightColor;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public int getFrameColor()
    {
        return frameColor;
    }

    public int getSelectedColor()
    {
        return selectedColor;
    }

    public String getMediaFilter()
    {
        return mediaFilter;
    }

    public String getAlbumTitle()
    {
        return albumTitle;
    }
}
