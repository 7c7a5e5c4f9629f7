package syvelio.im.chatkit.settings;

import android.graphics.Color;

/**
 * Colours and texts of the pull-to-load-more header above the message list.
 */
public class RefreshHeaderStyle<T> extends BaseSettings<T>
{
    private int pullLoadMoreBackgroundColor = Color.TRANSPARENT;

    private int pullLoadMoreTextColor = Color.GRAY;

    private String textForPulling = "下拉加载更多";

    private String textForPreLoad = "松开加载更多";

    private String textForLoading = "正在加载…";

    private String textForNoMore = "没有更多消息了";

    public RefreshHeaderStyle(T host)
    {
        super(host);
    }

    public int getPullLoadMoreBackgroundColor()
    {
        return pullLoadMoreBackgroundColor;
    }

    public RefreshHeaderStyle<T> setPullLoadMoreBackgroundColor(int color)
    {
        this.pullLoadMoreBackgroundColor = color;
        return this;
    }

    public int getPullLoadMoreTextColor()
    {
        return pullLoadMoreTextColor;
    }

    public RefreshHeaderStyle<T> setPullLoadMoreTextColor(int color)
    {
        this.pullLoadMoreTextColor = color;
        return this;
    }

    public String getTextForPulling()
    {
        return textForPulling;
    }

    public String getTextForPreLoad()
    {
        return textForPreLoad;
    }

    public String getTextForLoading()
    {
        return textForLoading;
    }

    public String getTextForNoMore()
    {
        return textForNoMore;
    }

    public RefreshHeaderStyle<T> setTexts(String pulling, String preLoad, String loading, String noMore)
    {
        this.textForPulling = pulling;
        this.textForPreLoad = preLoad;
        this.textForLoading = loading;
        this.textForNoMore = noMore;
        return this;
    }
}
