package syvelio.im.chatkit.template.activities;

import android.view.View;

import syvelio.framework.refresh.MageRefreshContent;
import syvelio.framework.refresh.MageRefreshHandler;

/**
 * Pulling the message list down at its top loads older messages, while the header says there are
 * more.
 */
public class RefreshHandler implements MageRefreshHandler
{
    private final CIM_Pull2LoadMoreActivity activity;

    public RefreshHandler(CIM_Pull2LoadMoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(MageRefreshContent frame, View content, View header)
    {
        return activity.getRefreshHeader().hasMore() && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public void onRefreshBegin(MageRefreshContent frame)
    {
        activity.onLoadMore();
    }
}
