/*
 * Binds one ToolsItem into a tools-panel cell. bind stores the item and host, then sets the icon
 * and its click listener. The name is shown only when the host setting allows it and the name is
 * non-empty. A red badge is attached to the icon when the item asks for one; the badge view is
 * created once per holder and reused on later binds. A click on a new item hides its badge, clears
 * the new flag, tells the host and checks the host's badge count. Every click is then reported
 * through onToolClicked.
 */
package syvelio.im.chatkit.viewholders.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.hosts.ToolsPanelHost;
import syvelio.im.chatkit.panel.tools.items.ToolsItem;
import syvelio.im.chatkit.views.badge.CIM_BadgeView;
import syvelio.mage.utils.StringUtils;

public class CIM_ToolsPanelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    // 上下文对象
    private Context context;

    // 主机界面
    private ToolsPanelHost panel;

    // 图片
    private ImageView image;

    // 名字
    private TextView nameText;

    // 角标
    private CIM_BadgeView badge;

    // 工具项
    private ToolsItem item;

    public CIM_ToolsPanelHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        image = itemView.findViewById(R.id.tools_item_image);
        nameText = itemView.findViewById(R.id.tools_item_name);
    }

    /**
     * Must run before any click, because onClick and updateBadge read the item and panel stored
     * here.
     */
    public void bind(ToolsItem item, ToolsPanelHost panel) {

        this.item = item;
        this.panel = panel;

        // 显示图标
        image.setTag(item);
        image.setOnClickListener(this);
        image.setImageResource(item.getIconResId());

        // 显示文字
        if (panel.getToolsSetting().isShowToolName()
                && !StringUtils.isEmpty(item.getName())) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setTextColor(item.getNameColor());
            nameText.setText(item.getName());
        } else {
            // INVISIBLE rather than GONE keeps the name's space in the layout.
            nameText.setVisibility(View.INVISIBLE);
        }

        // 显示或隐藏角标
        if (item.isShowBadge()) {
            // Created lazily and kept, so rebinding a recycled holder reuses the same badge view.
            if (badge == null) {
                badge = new CIM_BadgeView(context);
            }

            badge.setBadgeGravity(Gravity.TOP | Gravity.END);
            badge.setGravityOffset(3.0f, 3.0f, true);
            //设置背景颜色为红色
            badge.setBadgeBackgroundColor(Color.RED);
            //设置背后的目标view
            badge.bindTarget(image);
            //设置文字颜色为白色
            badge.setBadgeTextColor(Color.WHITE);
            badge.setBadgeNumber(0);
        } else if (badge != null) {
            badge.hide(false);
        }

    }

    /**
     *  点击事件
     */
    @Override
    public void onClick(View v) {

        if (item.isNewItem()) {
            // The new flag is cleared only when a badge view exists; an item bound without a badge
            // keeps its new flag after a click.
            if (badge != null) {
                badge.hide(true);
                item.setNewItem(false);
                panel.onToolBadgeCleared(item);
                updateBadge();
            }
        }

        panel.onToolClicked(item);

    }

    /**
     *  更新小红点
     */
    public void updateBadge() {
        // The count comes from the host's tools settings; once it reaches zero, the host is asked
        // to hide its own tools badge.
        int count = panel.getToolsSetting().getBadgeCount();
        if (panel != null && count == 0) {
            panel.hideToolsBadge();
        }
    }
}
