/*
 * Root of the chat message view holders. It keeps the activity, the root view and the current
 * ChatInfo, and its constructor calls findFirstLeveViewByIds at once, so subclasses bind views
 * before their own constructor bodies run. It makes the parent framework's findViews, loadData and
 * onSetDataFinish final no-ops and uses setData instead. setLayoutMsgMenuListener registers this
 * holder as both click and context-menu listener: a tap posts the ChatInfo on EventBus, and a long
 * press builds a copy/resend menu from chatInfo.source and chatInfo.type.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.n.DensityUtils;
import syvelio.mage.n.ScreenUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.jychatmsg.R;

import org.simple.eventbus.EventBus;

public abstract class MyBaseViewHolder extends MageViewHolderForActivity<JY_Activity, ChatInfo> implements View
        .OnCreateContextMenuListener, View.OnClickListener {
    public View convertView;
    public JY_Activity context;
    public ChatInfo chatInfo;

    // 默认宽高
    protected final static int DEFAULT_VERTICAL_WIDTH = DensityUtils.dp2px(syvelio.mage.MageContext.getInstance().getContext(), 120f);
    protected final static int DEFAULT_VERTICAL_HEIGHT = DensityUtils.dp2px(syvelio.mage.MageContext.getInstance().getContext(), 160f);
    protected final static int DEFAULT_HORIZION_WIDTH = DensityUtils.dp2px(syvelio.mage.MageContext.getInstance().getContext(), 160f);
    protected final static int DEFAULT_HORIZION_HEIGHT = DensityUtils.dp2px(syvelio.mage.MageContext.getInstance().getContext(), 120f);
    // 文本内容最大与最小的长度，分别为屏幕宽度的40%与20%
    protected static final float MAX_LENGTH = (int) (ScreenUtils.getScreenWidth(syvelio.mage.MageContext.getInstance().getContext()) * 0.4);
    protected static final float MIX_LENGTH = (int) (ScreenUtils.getScreenWidth(syvelio.mage.MageContext.getInstance().getContext()) * 0.2);
    // 最大长度按60等分
    protected static final float MAX_PER = MAX_LENGTH / 60f;


    public MyBaseViewHolder(JY_Activity context, View onlyOneView) {
        super(context, onlyOneView);

        this.context = context;
        this.convertView = onlyOneView;
        // Because this is called from the constructor, subclass overrides run before subclass
        // field initializers. Fields they assign must not have initializers.
        findFirstLeveViewByIds();
    }

    protected View inflaterView(int layoutId) {
        // With a null parent, the layout params declared on the XML root are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    protected View inflaterView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * 从XML文件中查找第一级View
     */
    public abstract void findFirstLeveViewByIds();

    @Override
    public final void findViews() {
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onSetDataFinish() {
    }

    // 设置数据的方式
    public abstract void setData(Object... datas);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuItem add;
        Intent intent = new Intent();
        intent.putExtra("chatinfo", chatInfo);
        // Item 101 is copy and item 102 is resend, and each carries an Intent holding the ChatInfo
        // under "chatinfo". With source 1, type 10 gets copy and resend, and types 20 and 30 get
        // resend only. Any other source offers copy for type 10 only. Every other type yields an
        // empty menu.
        if (chatInfo.source == 1) {
            if (chatInfo.type == 10) {
                // 复制
                add = menu.add(0, 101, 0, context.getString(R.string.cm_menu_copy));
                add.setIntent(intent);
                add = menu.add(0, 102, 0, context.getString(R.string.cm_menu_resend));
                add.setIntent(intent);
            }

            if (chatInfo.type == 20 || chatInfo.type == 30) {
                // 重发

                add = menu.add(0, 102, 0, context.getString(R.string.cm_menu_resend));
                add.setIntent(intent);

            }
        } else {

            if (chatInfo.type == 10) {
                // 复制
                add = menu.add(0, 101, 0, context.getString(R.string.cm_menu_copy));
                add.setIntent(intent);
            }
        }
    }

    /**
     * Expects the view to already carry layout params. It changes them in place and reapplies them
     * so the new size takes effect.
     */
    protected void setItemViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // The event is posted with a string tag, so only subscribers registered for that tag
        // receive it.
        EventBus.getDefault().post(chatInfo, "com.cyvaza.action.chat.detail.item.click");
    }

    public void setLayoutMsgMenuListener(View layout, ChatInfo chatInfo) {
        // This also refreshes chatInfo, so the menu and click handlers read the message from the
        // latest bind.
        this.chatInfo = chatInfo;
        layout.setOnCreateContextMenuListener(this);
        layout.setOnClickListener(this);
    }
}
