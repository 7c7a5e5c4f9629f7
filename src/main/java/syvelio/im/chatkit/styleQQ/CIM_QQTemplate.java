/*
 * Builds a chat page whose input bar is run by a QQPanelManager, which supplies the input view and
 * trigger views looked up by number. onCreate runs in a fixed order: load the conversation
 * (finishing the activity if that fails), apply the subclass's style settings, set the layout, run
 * the inherited initViews chain that finds the list, panels and refresh header, create the panel
 * manager, and then pair each panel with its trigger in initPanels. Style settings are created
 * lazily by getStyleSettings and must exist before initViews, because getRefreshHeader reads them.
 */
package syvelio.im.chatkit.styleQQ;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.kpswitch.util.ChatViewHelper;
import syvelio.im.chatkit.kpswitch.util.ChatPanelHelper;
import syvelio.im.chatkit.settings.RefreshHeaderStyle;
import syvelio.im.chatkit.styleQQ.bar.QQPanelManager;
import syvelio.im.chatkit.styleQQ.settings.QQStyleSettings;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.binder.ChatDataBinder;
import syvelio.im.chatkit.panel.tools.item.ToolsItem;
import syvelio.im.chatkit.template.activities.CIM_ChatTemplate;
import syvelio.im.chatkit.widgets.CIM_RefreshHeader;
import syvelio.im.chatkit.widgets.CIM_TriggerView;
import syvelio.framework.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格为QQ风格的聊天页面外框模板
 */
public abstract class CIM_QQTemplate extends CIM_ChatTemplate<CIM_ChatFields>
{
    public static final String TAG = "CIM_ChatKit";

    /**
     * 底部功能栏管理器
     */
    QQPanelManager panelManager;

    /**
     * 下拉刷新控件
     */
    private CIM_RefreshHeader refreshHeader2;

    /**
     * QQ样式的风格设置
     */
    private QQStyleSettings styleSettings;

    /**
     * 初始化面板，包括初始化阶段完毕后的初始化结果
     */
    private void initPanels()
    {
        // 初始化并绑定聊天界面
        ChatPanelHelper.attach(
                this,
                getPanelRoot(),
                new QQChatListener(this));

        // 初始化并绑定底部功能栏
        List<ChatViewHelper.PanelTriggerPair> pairs = new ArrayList<>();

        // Each trigger may be null. A null trigger removes the matching panel view from the panel
        // root instead of pairing it, and a present trigger whose panel is missing is skipped. The
        // pair list therefore holds only panels that have both a view and a trigger, in the order
        // gallery, tools, expression, audio record.
        CIM_TriggerView micTrigger = panelManager.getTriggerView(2222);
        CIM_TriggerView smileTrigger = panelManager.getTriggerView(1111);
        CIM_TriggerView addTrigger = panelManager.getTriggerView(3333);
        CIM_TriggerView commandTrigger = panelManager.getTriggerView(4444);

        //******************************************************************************************
        // 初始化各个面板
        //******************************************************************************************

        // 初始化“图片”面板
        if (commandTrigger == null)
            removeGalleryPanel();
        else if (getGalleryPanel() != null)
            pairs.add(new ChatViewHelper.PanelTriggerPair(
                    getGalleryPanel(), commandTrigger));


        // 初始化“更多”面板
        if (addTrigger == null)
            removeToolsPanel();
        else if (getToolsPanel() != null)
            pairs.add(new ChatViewHelper.PanelTriggerPair(
                    getToolsPanel(), addTrigger));


        // 初始化“表情”面板
        if (smileTrigger == null)
            removeExpressionPanel();
        else if (getExpressionPanel() != null)
        {
            // prepare runs before the pair is added, and so before ChatViewHelper.attach binds the
            // trigger to this panel.
            getExpressionPanel().prepare();
            pairs.add(new ChatViewHelper.PanelTriggerPair(
                    getExpressionPanel(), smileTrigger));
        }

        // 初始化“语音”面板
        if (micTrigger == null)
            removeAudioRecordPanel();
        else if (getAudioRecordPanel() != null)
        {
            // The audio record panel is handed this activity; hideAllPanels later resets the same
            // panel.
            getAudioRecordPanel().setChatUiKit(this);
            pairs.add(new ChatViewHelper.PanelTriggerPair(
                    getAudioRecordPanel(), micTrigger));
        }

        //******************************************************************************************
        // 绑定底部功能栏
        //******************************************************************************************

        ChatViewHelper.PanelTriggerPair[] pairsArray = new ChatViewHelper.PanelTriggerPair[pairs.size()];
        // Copies the list into an array for attach's pair arguments. If every trigger is null, the
        // array is empty and no panel is bound.
        for (int i = 0; i < pairsArray.length; i++)
            pairsArray[i] = pairs.get(i);
        pairs.clear();

        // Binds the input view, the send callback and each pair to the panel root, which initViews
        // found before onCreate called initPanels.
        ChatViewHelper.attach(
                getPanelRoot(),
                panelManager.getInputView(),
                new QQSendCallback(this),
                pairsArray);
    }

    /**
     * 配置ChatView，可以定制ChatView的风格
     *
     * @param styleSettings 样式定制工具
     */
    public abstract void applyStyleSettings(QQStyleSettings styleSettings);

    /**
     * Receives a tools item that is also a ChatDataBinder, passed on from onToolsItemClick.
     */
    public abstract void bindChatData(ChatDataBinder binder);

    @Override
    public void hideAllPanels()
    {
        // With no panel root, nothing is hidden or reset. Otherwise panel and keyboard close, the
        // manager resets its triggers, and the audio record panel is reset if it exists.
        if (getPanelRoot() != null)
        {
            ChatViewHelper.hidePanelAndKeyboard(getPanelRoot());
            panelManager.resetTriggers();

            if (getAudioRecordPanel() != null)
                getAudioRecordPanel().reset();
        }
    }

    @Override
    public void onToolsItemClick(ToolsItem toolsItem)
    {
        // Items that are not ChatDataBinder instances are ignored.
        if (toolsItem instanceof ChatDataBinder)
            bindChatData((ChatDataBinder) toolsItem);
    }

    @Override
    public void resetToolsTrigger()
    {
        // Only the trigger under 3333 is touched, and only while it is triggered. A missing
        // trigger makes this a no-op.
        CIM_TriggerView trigger = panelManager.getTriggerView(3333);
        if (trigger != null && trigger.getTrigger().isTriggered())
            trigger.reset();
    }

    /**
     * The other side of the chat: the page's conversation holds their avatar and quid.
     */
    public CIM_Conversation getChatUser()
    {
        return getConversation();
    }

    public QQPanelManager getPanelManager()
    {
        return panelManager;
    }

    @Override
    public CIM_RefreshHeader getRefreshHeader()
    {
        // Lazy: the first call, made by the refresh setup during initViews, copies the colours and
        // the loading, pre-load, pulling and no-more texts from the message list settings, and
        // later calls return the same header. styleSettings must already be set, which onCreate
        // ensures by calling getStyleSettings first.
        if (refreshHeader2 == null)
        {
            refreshHeader2 = new CIM_RefreshHeader(this);

            // 为控件应用风格
            RefreshHeaderStyle headerStyle = styleSettings.getMessageListSettings();

            // 设置背景颜色
            refreshHeader2.setPullLoadMoreBackgroundColor(headerStyle.getPullLoadMoreBackgroundColor());

            // 设置字体颜色
            refreshHeader2.setPullLoadMoreTextColor(headerStyle.getPullLoadMoreTextColor());

            // 设置各种提示性文字
            refreshHeader2.setTextForLoading(headerStyle.getTextForLoading());
            refreshHeader2.setTextForPreLoad(headerStyle.getTextForPreLoad());
            refreshHeader2.setTextForPulling(headerStyle.getTextForPulling());
            refreshHeader2.setTextForNoMore(headerStyle.getTextForNoMore());

            // 设置默认状态为还有更多
            refreshHeader2.setHasMore(true);
        }

        return refreshHeader2;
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

        // Links the conversation back to this template before any views exist.
        getConversation().bindChatTemplate(this);

        // 加载样式设置
        applyStyleSettings(getStyleSettings());

        // ChatKit UI 风格还原
        if (styleSettings.getStatusBarColor() != -1)
        {
            // 1. 修改透明状态栏
            setTranslucentStatusBar(true);

            // 2. 设置视图布局
            setContentView(R.layout.cim_chat_template_qq);

            // 3. 设置根布局 FitSystemWindows
            setFitSystemWindows(true);

            // 4. 设置状态栏颜色
            StatusBarHelper.setStatusBarColor(this,
                    styleSettings.getStatusBarColor(),
                    styleSettings.getStatusBarStyle());
        }
        else
        {

            // A status bar colour of -1 means no custom colour, so the layout is set without the
            // translucent flag, fit-system-windows or status bar colouring.
            setContentView(R.layout.cim_chat_template_qq);
        }

        // 初始化界面
        initViews();

        // 初始化底部控件
        panelManager = new QQPanelManager(this);

        // 初始化列表、面板
        initPanels();

        // 加载聊天数据（页面参数、用户信息、聊天记录）
        initChatData();

        // 列表滑到最底部
        scrollToLatest();

        // 以上过程全部完成后，检查权限管理
        requestPermissions();
    }

    /**
     * QQ模板的ChatUiKit设置
     *
     * @return 风格样式设置器
     */
    @Override
    public QQStyleSettings getStyleSettings()
    {
        // Created on the first call; in onCreate that call comes from the applyStyleSettings line.
        if (styleSettings == null)
            styleSettings = new QQStyleSettings(this);
        return styleSettings;
    }

    @Override
    public void onExpressionClassifyAdded(ExpressionClassify classify)
    {
        // Forwards a newly added expression category to the panel manager, which must already
        // exist.
        panelManager.addExpressionClassify(classify);
    }
}
