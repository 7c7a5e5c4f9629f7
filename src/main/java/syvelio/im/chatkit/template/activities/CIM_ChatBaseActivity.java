/*
 * Root of the chat activity chain. It resolves the page's conversation from intent extras through
 * the chat category registry and keeps it, together with its category, for all subclasses. On
 * destroy it deletes the conversation if it never got a message. initViews is an empty hook that
 * every subclass extends by calling super first, so views are set up from this class downward.
 * Storage read and write permissions are asked for in requestPermissions, which the templates call
 * last in onCreate.
 */
package syvelio.im.chatkit.template.activities;

import android.Manifest;

import syvelio.framework.activity.MageActivity;
import syvelio.im.chatkit.interfaces.ChatHost;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.im.chatkit.settings.ChatSettings;
import syvelio.mage.intent.IntentHelper;

public abstract class CIM_ChatBaseActivity extends MageActivity
        implements ChatHost
{

    /**
     * 会话类
     */
    private CIM_Conversation conversation;

    /**
     * 该会话所属分类管理器
     */
    private ChatCategory category;

    /**
     * 获取Conversation实例，该方法封装了对intent参数中会话id的获取工作，统一在这里实现
     * 为了正常使用，在使用该方法前必须先创建好Category，否则将获取失败
     */
    public boolean loadConversation()
    {
        // 获取会话id
        String conversationId = IntentHelper.getString("conversationId", getIntent());
        // Both extras are read by key; a category name not registered with ChatCategoryManager
        // makes loading fail.
        String categoryName = IntentHelper.getString("chat_category", getIntent());

        // 从会话分类管理器中加载会话实例
        category = ChatCategoryManager.getInstance().getCategory(categoryName);
        // Returning false leaves conversation null; the templates then finish the activity.
        if (category == null)
            return false;

        // 用管理器创建会话实例
        conversation = category.findConversation(conversationId);
        // A conversation id the category cannot resolve also fails the load.
        if (conversation == null)
            return false;

        return true;
    }

    public ChatCategory getCategory()
    {
        return category;
    }

    public CIM_Conversation getConversation()
    {
        return conversation;
    }

    public abstract ChatSettings getStyleSettings();

    protected void requestPermissions()
    {
        // Asks for the two storage permissions held in the permissions field.
        checkPermission(new PermissionRequest(
                this,
                permissions
        ));
    }

    /**
     * Empty base of the initViews chain; each override calls super before its own setup.
     */
    public void initViews(){}

    public abstract void initChatData();

    public abstract void hideAllPanels();

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A conversation with no last message is deleted when the page closes, unless the intent's
        // reserve flag is true; the flag defaults to false.
        if (conversation != null &&
                conversation.getLastMessage() == null &&
                !IntentHelper.getBoolean("reserve", getIntent(), false))
        {
            conversation.delete();
        }
    }

    @Override
    public CIM_ChatBaseActivity getChatActivity()
    {
        return this;
    }

    /**
     * Initialised at construction, so it is set before requestPermissions can run.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
