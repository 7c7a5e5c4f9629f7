/*
 * Top of the shared activity chain that the style templates extend. After all panel layers are set
 * up, it finds the custom navigation banner container and passes it to the subclass's setBanner.
 * It handles the Back key by closing an open panel area. It also keeps a message broadcast
 * receiver registered from the first onResume until onDestroy, with a flag so it is registered and
 * unregistered only once. Helpers for a translucent status bar and fit-system-windows are called
 * from the style templates' onCreate.
 */
package syvelio.im.chatkit.template.activities;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.helper.ChatTemplateHelper;
import syvelio.im.chatkit.panel.tools.CIM_ToolsPanel;
import syvelio.mage.logger.Logger;

/**
 * 用户可以自定义界面的Activity父类
 */
public abstract class CIM_ChatTemplate<T extends CIM_ChatFields>
        extends CIM_ChatToolsPanelActivity<T>
{
    /**
     * 设置导航栏和Activity自适应
     *
     * @param fitSystemWindows 是否自适应
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setFitSystemWindows(boolean fitSystemWindows)
    {
        // Only true has an effect: it sets fitsSystemWindows on root_view, which exists only after
        // setContentView. Passing false leaves the view untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            if (fitSystemWindows)
                findViewById(R.id.root_view).setFitsSystemWindows(true);
    }

    /**
     * 设置状态栏透明
     *
     * @param translucentStatusBar 是否透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatusBar(boolean translucentStatusBar)
    {
        // Only true has an effect, adding the translucent status flag to the window; the templates
        // call this before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            if (translucentStatusBar)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 自定义导航栏的容器
     */
    private FrameLayout bannerContainer;

    /**
     * 依据风格重新设置导航栏
     */
    public abstract void setBanner(FrameLayout frameLayout);

    @Override
    public void initViews()
    {
        // super runs first, so every panel layer exists before the banner is set.
        super.initViews();
        // 初始化界面上的导航栏
        bannerContainer = (FrameLayout) findViewById(R.id.custom_navigation_banner);
        // setBanner gets null when the layout has no banner container.
        setBanner(bannerContainer);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // getPanelRoot must be non-null here. A Back release while the panel root is visible
            // closes the panels, logs the key code and consumes the event; any other event goes to
            // the normal handling.
            int expressionVisibility = getPanelRoot().getVisibility();
            if (expressionVisibility == View.VISIBLE)
            {
                hideAllPanels();
                Logger.d("dispatchKeyEvent ACTION = " + event.getKeyCode());
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 广播接收器，用于接收消息
     */
    private BroadcastReceiver messageReceiver = new ChatReceiver(this);

    /**
     * Prevents a second registration on later resumes and prevents unregistering a receiver that
     * was never registered.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(receiverRegistered)
        {
            // The receiver stays registered while the page is paused and is removed only here.
            unregisterReceiver(messageReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The template helper is told of each pause, after the base onPause.
        ChatTemplateHelper.getInstance().onTemplatePause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(!receiverRegistered)
        {
            IntentFilter intentFilter = new IntentFilter();
            // ChatReceiver receives the new-message and close-conversation actions added here.
            intentFilter.addAction("com.colorim.receive.new.message");
            intentFilter.addAction("com.colorim.close.conversation");
            registerReceiver(messageReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /** The tools panel ({@link #getToolsPanel}), under the name the youplus chat page reads it. */
    public CIM_ToolsPanel initToolsPanel()
    {
        return getToolsPanel();
    }
}
