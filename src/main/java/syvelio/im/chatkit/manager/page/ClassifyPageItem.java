package syvelio.im.chatkit.manager.page;

import android.view.View;

/**
 * One page of the expression pager: which classify it shows, its place among that classify's
 * pages and in the whole pager, and its view.
 */
public class ClassifyPageItem
{
    private final int classifyIndex;

    private final String identifier;

    private final int pageIndex;

    private final int pageCount;

    private final int position;

    private final View view;

    public ClassifyPageItem(int classifyIndex, String identifier, int pageIndex, int pageCount, int position, View view)
    {
        this.classifyIndex = classifyIndex;
        this.identifier = identifier;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.position = position;
        this.view = view;
    }

    public int getClassifyIndex()
    {
        return classifyIndex;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public int getPosition()
    {
        return position;
    }

    public View getView()
    {
        return view;
    }
}
