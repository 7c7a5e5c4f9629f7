/*
 * Lays out tool items as pages of rows-by-columns grids inside a ViewPager, with a circle
 * indicator beneath. Items come from ToolsPanelSettings, and each cell's pixel size is derived
 * from the panel's measured width and height. panelWidth and panelHeight start at -1, so unless
 * they are already positive, onFinishInflate defers to a CIM_GlobalLayoutListener handed this
 * panel instead of building right away. setPanelSettings must run before buildPages, because
 * buildPages reads settings and passes panelHost to every page adapter. getToolIcon maps an
 * overall item index back to its page and row.
 */
package syvelio.im.chatkit.panel.tools;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.hosts.ToolsPanelHost;
import syvelio.im.chatkit.panel.adapters.CIM_PagerAdapter;
import syvelio.im.chatkit.panel.adapters.CIM_ToolsPanelAdapter;
import syvelio.im.chatkit.panel.tools.items.ToolsItem;
import syvelio.im.chatkit.settings.ToolsPanelSettings;
import syvelio.im.chatkit.views.indicator.CIM_CircleIndicator;
import syvelio.mage.utils.DensityUtils;

import java.util.ArrayList;

public class CIM_ToolsPanel extends LinearLayout
{

    public static final String TEMPLATE_NAME = "ChatKitTemplate002";

    // 页面数据源
    private ArrayList<View> pages;

    // Pager视图
    ViewPager toolsPager;

    // 页面指示器
    private CIM_CircleIndicator pageIndicator;

    // 设置
    private ToolsPanelSettings settings;

    // 工具栏的容器
    private ToolsPanelHost panelHost;

    // 面板尺寸
    int panelWidth = -1;
    /**
     * The value -1 marks a size not yet known; buildPages subtracts padding from these and divides
     * by the row and column counts.
     */
    int panelHeight = -1;

    public CIM_ToolsPanel(Context context)
    {
        super(context);
    }

    public CIM_ToolsPanel(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CIM_ToolsPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CIM_ToolsPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        toolsPager = (ViewPager) findViewById(R.id.tools_bar_pager);
        pageIndicator = (CIM_CircleIndicator) findViewById(R.id.view_pager_indicator);
        pages = new ArrayList<>();

        if (panelWidth > 0 && panelHeight > 0)
        {
            buildPages();
        }
        else
        {
            toolsPager.getViewTreeObserver().addOnGlobalLayoutListener(new CIM_GlobalLayoutListener(this));
        }
    }

    /**
     * <p>
     * 为工具栏设定设置对象
     */
    public void setPanelSettings(ToolsPanelHost panelHost)
    {
        this.settings = panelHost.getToolsPanelSettings();
        this.panelHost = panelHost;
        setBackgroundColor(settings.getBackgroundColor());
    }

    /**
     * <p>
     * 更新工具栏的页面
     */
    final void buildPages()
    {
        // checkEmpty uses getToolsCount, while the paging below uses getItemCount.
        checkEmpty();

        int n1 = settings.getRowCount();
        int n2 = settings.getColumnCount();

        int itemCountPerPage = n1 * n2;

        // Rounds the page count up. For example, 10 items at 2 rows by 4 columns is 10 / 8 = 1,
        // with remainder 2, so 2 pages; 0 items gives 0 pages.
        int pageCount = settings.getItemCount() / (itemCountPerPage);
        if (settings.getItemCount() % (itemCountPerPage) > 0)
            pageCount++;

        int vp = DensityUtils.dp2px(getContext(), 10) * 2;
        int hp = DensityUtils.dp2px(getContext(), 10);

        // 边缘
        int margin = DensityUtils.dp2px(getContext(), 3);
        // The horizontal inset is 10dp of padding plus a 3dp margin; the vertical inset is 10dp on
        // each side.
        int hip = hp + margin;

        // At 3x density, vp is 60px and hip is 39px. A 600px high panel with n1 = 2 rows then
        // gives (600 - 60) / 2 = 270px per item.
        int itemHeight = (panelHeight - vp) / n1;
        // At 3x density, a 1080px wide panel with 4 columns gives (1080 - 39) / 4 = 260px, with
        // integer division dropping the remainder.
        int itemWidth = (panelWidth - hip) / n2;

        // INVISIBLE rather than GONE keeps the indicator's space, so the pager height does not
        // change with the page count.
        if (pageCount > 1)
            pageIndicator.setVisibility(View.VISIBLE);
        else
            pageIndicator.setVisibility(View.INVISIBLE);

        for (int i = 0; i < pageCount; i++)
        {
            RecyclerView rv = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.cim_chat_panel_recycler_view, toolsPager, false);

            ArrayList<ToolsItem> items = new ArrayList<>();
            // Indexes past the item count are skipped, so the last page holds only the remainder,
            // such as items 8 and 9 in the 10-item case.
            for (int j = (i * itemCountPerPage); j < (i * itemCountPerPage) + itemCountPerPage; j++)
            {
                if (j < settings.getItemCount())
                {
                    items.add(settings.getItem(j));
                }
            }

            // The grid spans n2 columns; its number of rows follows from how many items the page
            // holds.
            GridLayoutManager manager = new GridLayoutManager(getContext(), n2);
            CIM_ToolsPanelAdapter adapter = new CIM_ToolsPanelAdapter(getContext(), items, itemWidth, itemHeight, panelHost);
            rv.setAdapter(adapter);
            rv.setLayoutManager(manager);

            pages.add(rv);
        }

        CIM_PagerAdapter adapter = new CIM_PagerAdapter(pages);

        if (settings != null)
        {
            pageIndicator.setIndicatorBackgroundResId(settings.getIndicatorBackgroundResId());

            pageIndicator.setIndicatorUnselectedBackgroundResId(settings.getIndicatorUnselectedBackgroundResId());

        }

        toolsPager.setAdapter(adapter);
        // The indicator is bound after the pager has its adapter, so it sees the final page count.
        pageIndicator.setViewPager(toolsPager);
    }

    /**
     * <p>
     * 监测列表为空的时候，为主界面显示一个空标志
     */
    /**
     * The icon of the tool at the index over all pages; null while its page or row is not built.
     */
    public ImageView getToolIcon(int index)
    {
        // For example, at 8 items per page, index 10 maps to page 1 and position 2 on that page.
        int perPage = settings.getRowCount() * settings.getColumnCount();
        if (pages == null || index / perPage >= pages.size())
            return null;
        RecyclerView page = (RecyclerView) pages.get(index / perPage);
        // findViewByPosition returns null for a row that is not laid out, such as one on a page
        // the pager has not attached yet.
        View row = page.getLayoutManager() == null ? null : page.getLayoutManager().findViewByPosition(index % perPage);
        return row == null ? null : (ImageView) row.findViewById(R.id.tools_item_image);
    }

    /**
     * This notifies the host only when a host is set and the settings report zero tools; otherwise
     * it does nothing.
     */
    public void checkEmpty()
    {
        int itemCount = settings.getToolsCount();

        if (panelHost != null && itemCount == 0)
        {
            panelHost.onToolsPanelEmpty();
        }
    }
}
