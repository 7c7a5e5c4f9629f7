/*
 * Binds a list of tool items into fixed-size RecyclerView cells for the chat tools panel. The
 * constructor works out an icon size and padding once from the cell size. onCreateViewHolder
 * applies them to every inflated cell, and onBindViewHolder hands each item and the shared host
 * listener to its holder.
 */
package syvelio.im.chatkit.panel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.hosts.ToolsPanelHost;
import syvelio.im.chatkit.panel.tools.items.ToolsItem;
import syvelio.im.chatkit.viewholders.panel.CIM_ToolsPanelHolder;
import syvelio.mage.utils.DensityUtils;

import java.util.ArrayList;

public class CIM_ToolsPanelAdapter extends RecyclerView.Adapter<CIM_ToolsPanelHolder> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 工具项列表
     */
    private ArrayList<ToolsItem> items;

    /**
     * 宽度
     */
    private int itemWidth;

    /**
     * 高度
     */
    private int itemHeight;

    /**
     * 图片大小
     */
    private int imageSize = 0;

    /**
     * 内间距
     */
    private int padding = 0;

    /**
     * 事件监听器
     */
    private ToolsPanelHost listener;

    public CIM_ToolsPanelAdapter(
            Context context,
            ArrayList<ToolsItem> items,
            int itemWidth,
            int itemHeight,
            ToolsPanelHost listener) {
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listener = listener;

        // The icon is square: its side is the smaller cell side minus dp2px(context, 16). For a
        // 120x100 cell where dp2px returns 32, the icon is 68 pixels. A cell side at or below that
        // margin gives a zero or negative size.
        this.imageSize = Math.min(itemWidth, itemHeight) - DensityUtils.dp2px(context, 16);
        this.padding = DensityUtils.dp2px(context, 8);
    }

    @Override
    public CIM_ToolsPanelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.cim_chat_panel_tools_item, parent, false);
        // Replaces the inflated root's layout params so that every cell takes exactly the width
        // and height passed to the constructor.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));

        // 调整图标大小
        ImageView imageView = (ImageView) itemView.findViewById(R.id.tools_item_image);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        imageView.setPadding(padding, padding, padding, padding);

        // 返回被改变后样式的Item
        return new CIM_ToolsPanelHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(CIM_ToolsPanelHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list of cells rather than an exception.
        return items == null ? 0 : items.size();
    }
}
