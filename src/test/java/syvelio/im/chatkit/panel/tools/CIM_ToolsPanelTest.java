package syvelio.im.chatkit.panel.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.hosts.ToolsPanelHost;
import syvelio.im.chatkit.panel.tools.items.ToolsItem;
import syvelio.im.chatkit.settings.ToolsPanelSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CIM_ToolsPanelTest
{
    @Test
    public void toolsFillPagesOfRowsAndColumnsOfThePanel()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ToolsPanelSettings<Object> settings = new ToolsPanelSettings<>(null).setGrid(2, 4);
        for (int i = 0; i < 10; i++)
            settings.addTool(new ToolsItem(i, R.drawable.cim_ic_record, "tool " + i));
        CIM_ToolsPanel panel = (CIM_ToolsPanel) LayoutInflater.from(activity).inflate(R.layout.cim_chat_panel_tools, null);
        panel.setPanelSettings(new ToolsPanelHost()
        {
            public ToolsPanelSettings getToolsPanelSettings()
            {
                return settings;
            }

            public void onToolsItemClick(syvelio.im.chatkit.panel.tools.item.ToolsItem toolsItem)
            {
            }

            public void resetToolsTrigger()
            {
            }
        });
        activity.setContentView(panel, new ViewGroup.LayoutParams(1080, 600));
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = panel.findViewById(R.id.tools_bar_pager);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        ViewGroup.LayoutParams item = page.getAdapter().onCreateViewHolder(page, 0).itemView.getLayoutParams();
        // 4 columns across the pager's width less 13 px, 2 rows down its height less 20 px
        assertEquals((pager.getWidth() - 13) / 4, item.width);
        assertEquals((pager.getHeight() - 20) / 2, item.height);
    }
}
