/*
 * Builds a chat page in a second style, whose bar is run by a WXChatController and whose panel
 * layer is a WXPanelController over the message container. onCreate loads the conversation
 * (finishing on failure), applies the subclass's style settings, sets the layout and runs the
 * inherited initViews chain. It then creates the chat controller, binds the expression and tools
 * panels to its triggers, creates the panel controller, and shows the tools trigger only when
 * tools are configured. initChatComponents uses both panels without null checks, so the layout
 * must contain them.
 */
package syvelio.im.chatkit.styleWX;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.kpswitch.util.ChatPanelHelper;
import syvelio.im.chatkit.kpswitch.util.ChatViewHelper;
import syvelio.im.chatkit.settings.RefreshHeaderStyle;
import syvelio.im.chatkit.styleWX.panel.WXPanelController;
import syvelio.im.chatkit.styleWX.bar.WXChatController;
import syvelio.im.chatkit.styleWX.settings.WXStyleSettings;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.template.activities.CIM_ChatTemplate;
import syvelio.im.chatkit.widgets.CIM_RefreshHeader;
import syvelio.framework.statusbar.StatusBarHelper;

/**
 * 风格为微信风格的聊天页面外框模板
 */
public abstract class CIM_WXTemplate extends CIM_ChatTemplate<CIM_ChatFields>
{
    public static final String TAG = "CIM_ChatKit";

    /**
     * 底部功能栏管理器
     */
    WXChatController chatController;

    /**
     * 下拉刷新控件
     */
    private CIM_RefreshHeader refreshHeader3;

    /**
     * 微信样式的风格设置
     */
    private WXStyleSettings styleSettings;

    /**
     * Wraps the message container; it is set in onCreate after the panels are bound, so
     * getPanelController returns null before then.
     */
    private WXPanelController panelController;

    /**
     * 初始化面板，包括初始化阶段完毕后的初始化结果
     */
    private void initChatComponents()
    {
        // 初始化并绑定聊天界面
        ChatPanelHelper.attach(
                this,
                getPanelRoot(),
                new WXChatListener(this));

        //******************************************************************************************
        // 初始化各个面板
        //******************************************************************************************

        // 初始化“表情”面板
        getExpressionPanel().prepare();

        //******************************************************************************************
        // 绑定底部功能栏
        //******************************************************************************************

        ChatViewHelper.attach(
                getPanelRoot(),
                chatController.getInputView(),
                new WXSendCallback(this),
                new ChatViewHelper.PanelTriggerPair(getExpressionPanel(), chatController.getExpressionTrigger()),
                new ChatViewHelper.PanelTriggerPair(getToolsPanel(), chatController.getToolsTrigger()));
    }

    /**
     * 配置ChatView，可以定制ChatView的风格
     *
     * @param styleSettings 样式定制工具
     */
    public abstract void applyStyleSettings(WXStyleSettings styleSettings);

    /**
     * Only closes panel and keyboard; no triggers are reset here, unlike the QQ template.
     */
    @Override
    public void hideAllPanels()
    {
        if (getPanelRoot() != null)
            ChatViewHelper.hidePanelAndKeyboard(getPanelRoot());
    }

    @Override
    public void resetToolsTrigger()
    {
        // Delegates to the controller, which must already have been created by onCreate.
        chatController.resetToolsTrigger();
    }

    public WXChatController getChatController()
    {
        return chatController;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // When Back is released while the panel root is visible, the panels close and the event is
        // consumed; every other event goes to the inherited handling. getPanelRoot must be
        // non-null here.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            int expressionVisibility = getPanelRoot().getVisibility();
            if (expressionVisibility == View.VISIBLE)
            {
                hideAllPanels();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public WXPanelController getPanelController()
    {
        return panelController;
    }

    @Override
    public CIM_RefreshHeader getRefreshHeader()
    {
        // Lazy: the first call, made during initViews, copies colours and the four prompt texts
        // from the message list settings. styleSettings must already exist, which onCreate
        // ensures.
        if (refreshHeader3 == null)
        {
            refreshHeader3 = new CIM_RefreshHeader(this);

            // 为控件应用风格
            RefreshHeaderStyle headerStyle = styleSettings.getMessageListSettings();

            // 设置背景颜色
            refreshHeader3.setPullLoadMoreBackgroundColor(headerStyle.getPullLoadMoreBackgroundColor());

            // 设置字体颜色
            refreshHeader3.setPullLoadMoreTextColor(headerStyle.getPullLoadMoreTextColor());

            // 设置各种提示性文字
            refreshHeader3.setTextForLoading(headerStyle.getTextForLoading());
            refreshHeader3.setTextForPreLoad(headerStyle.getTextForPreLoad());
            refreshHeader3.setTextForPulling(headerStyle.getTextForPulling());
            refreshHeader3.setTextForNoMore(headerStyle.getTextForNoMore());

            // 设置默认状态为还有更多
            refreshHeader3.setHasMore(true);
        }

        return refreshHeader3;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 加载会话
        if (!loadConversation())
        {
            // A missing category or conversation ends the page before any layout is set.
            finish();
            return;
        }

        // Links the conversation back to this template before the views are built.
        getConversation().bindChatTemplate(this);

        // 加载样式设置
        applyStyleSettings(getStyleSettings());

        // ChatKit UI 风格还原
        if (styleSettings.getStatusBarColor() != -1)
        {
            // 1. 修改透明状态栏
            setTranslucentStatusBar(true);

            // 2. 设置视图布局
            setContentView(R.layout.cim_chat_template_wx);

            // 3. 设置根布局 FitSystemWindows
            setFitSystemWindows(true);

            // 4. 设置状态栏颜色
            StatusBarHelper.setStatusBarColor(this,
                    styleSettings.getStatusBarColor(),
                    styleSettings.getStatusBarStyle());
        }
        else
        {
            // A status bar colour of -1 skips the translucent flag, fit-system-windows and status
            // bar colouring.
            setContentView(R.layout.cim_chat_template_wx);
        }

        // 设置视图布局
        setContentView(R.layout.cim_chat_template_wx);

        // 初始化界面
        initViews();

        // 初始化底部控件
        chatController = new WXChatController(this);

        // 初始化列表、面板
        initChatComponents();


        // Created after initChatComponents, using the message container that initViews found. The
        // tools trigger is then shown only when the tools settings report at least one tool; with
        // a count of 0, showToolsTrigger is never called.
        panelController = new WXPanelController(this, getMessageContainer());


        // 工具面板设置了内容时，显示工具面板入口
        if (styleSettings.getToolsPanelSettings().getToolCount() > 0)
            chatController.showToolsTrigger();

        // 加载聊天数据（页面参数、用户信息、聊天记录）
        initChatData();

        // 列表滑到最底部
        scrollToLatest();

        // 以上过程全部完成后，检查权限管理
        requestPermissions();
    }

    /**
     * 微信模板的ChatUiKit设置
     *
     * @return 风格样式设置器
     */
    @Override
    public WXStyleSettings getStyleSettings()
    {
        // Created on the first call, which in onCreate comes through applyStyleSettings.
        if (styleSettings == null)
            styleSettings = new WXStyleSettings(this);
        return styleSettings;
    }

    @Override
    public void onExpressionClassifyAdded(ExpressionClassify classify)
    {
        // Forwards a newly added expression category to the chat controller.
        chatController.addExpressionClassify(classify);
    }
}
