package syvelio.im.chatkit.manager;

import android.graphics.Color;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.manager.repository.ClassifyRepository;

/**
 * The chat kit's global settings (text and link colours of message texts) and its expression
 * classifies.
 */
public class ChatKitManager
{
    private static ChatKitManager instance;

    private final KitSettings settings = new KitSettings();

    public static synchronized ChatKitManager getInstance()
    {
        if (instance == null)
            instance = new ChatKitManager();
        return instance;
    }

    public KitSettings getSettings()
    {
        return settings;
    }

    public KitSettings getConfig()
    {
        return settings;
    }

    public CIM_ExpressionClassify getClassify(int index)
    {
        return ClassifyRepository.getInstance().getClassify(index);
    }

    public static class KitSettings
    {
        private int linkStyle = Color.rgb(0x1E, 0x88, 0xE5);

        private int textColor = Color.GRAY;

        /**
         * The colour of links in message texts.
         */
        public int getLinkStyle()
        {
            return linkStyle;
        }

        public KitSettings setLinkStyle(int linkColor)
        {
            this.linkStyle = linkColor;
            return this;
        }

        /**
         * The colour of the last message's text in the conversation list.
         */
        public int getTextColor()
        {
            return textColor;
        }

        public KitSettings setTextColor(int textColor)
        {
            this.textColor = textColor;
            return this;
        }
    }
}
