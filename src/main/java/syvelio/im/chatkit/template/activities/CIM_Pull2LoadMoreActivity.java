/*
 * Sets up pull-down loading of earlier messages. The refresh container gets the subclass's header
 * as both header view and UI handler, plus a RefreshHandler built with this activity, and loading
 * is triggered through the abstract onLoadMore. Subclasses end a load by calling setHasMore, which
 * updates the header and completes any running refresh.
 */
package syvelio.im.chatkit.template.activities;

import syvelio.framework.refresh.MageRefreshContent;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.widgets.CIM_RefreshHeader;
import syvelio.mage.utils.DensityUtils;

public abstract class CIM_Pull2LoadMoreActivity extends CIM_ChatBaseActivity
{
    /**
     * 刷新主容器
     */
    private MageRefreshContent refreshContent;

    /**
     * 下拉刷新控件
     */
    private CIM_RefreshHeader refreshHeader;

    /**
     * 获取下拉刷新控件
     *
     * @return 下拉刷新控件
     */
    public abstract CIM_RefreshHeader getRefreshHeader();


    /**
     * 初始化刷新控件
     */
    private void initRefreshContent()
    {
        refreshContent = (MageRefreshContent) findViewById(R.id.refresh_container);

        // Calls the subclass's getRefreshHeader during initViews, before the message list exists,
        // so the header may depend only on style settings.
        refreshHeader = getRefreshHeader();
        refreshContent.addPtrUIHandler(refreshHeader);
        refreshContent.setHeaderView(refreshHeader);
        refreshContent.setPtrHandler(new RefreshHandler(this));

        // Pull feel and timing: resistance 5, refresh at 0.33 of the header height, close
        // durations of 250 and 500 ms, and the header kept at 50 dp while loading.
        refreshContent.setResistance(5.0f);
        refreshContent.setRatioOfHeaderHeightToRefresh(0.33f);
        refreshContent.setDurationToClose(250);
        refreshContent.setDurationToCloseHeader(500);
        refreshContent.setKeepHeaderWhenRefresh(true);
        refreshContent.setPullToRefresh(false);
        refreshContent.setOffsetToKeepHeaderWhileLoading(DensityUtils.dp2px(this, 50.0f));

    }

    @Override
    public void initViews()
    {
        super.initViews();
        initRefreshContent();
    }

    /**
     * 通知刷新主容器刷新完毕
     */
    public void stopRefreshing()
    {
        // Completes only a running refresh; with none running it does nothing.
        if (refreshContent != null && refreshContent.isRefreshing())
        {
            refreshContent.refreshComplete();
        }
    }


    /**
     * 设置是否还有更多信息，并结束刷新状态
     *
     * @param hasMore
     */
    public void setHasMore(boolean hasMore)
    {
        // refreshHeader is set in initViews, so this must not be called before then.
        refreshHeader.setHasMore(hasMore);
        stopRefreshing();
    }

    /**
     * 当下拉刷新触发时，执行子类的Override方法
     */
    public abstract void onLoadMore();
}
