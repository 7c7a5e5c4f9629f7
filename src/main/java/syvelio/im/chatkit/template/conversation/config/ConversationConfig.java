package syvelio.im.chatkit.template.conversation.config;

import android.graphics.Color;
import android.util.Pair;

import java.util.ArrayList;

import syvelio.im.chatkit.template.conversation.viewholders.CIM_ConversationHolder;

/**
 * What the conversation list shows: its items, the holder of each view type and its background.
 * With no holder registered, every row is a CIM_ConversationHolder (view type 0).
 */
public class ConversationConfig
{
    private Object dataSource;

    private final ArrayList<Pair<Integer, Class>> viewTypes = new ArrayList<>();

    private int backgroundColor = Color.WHITE;

    public void init()
    {
        if (viewTypes.isEmpty())
            registerViewType(0, CIM_ConversationHolder.class);
    }

    public ConversationConfig setDataSource(Object dataSource)
    {
        this.dataSource = dataSource;
        return this;
    }

    public Object getDataSource()
    {
        return dataSource;
    }

    public ConversationConfig registerViewType(int viewType, Class holderClass)
    {
        viewTypes.add(new Pair<Integer, Class>(viewType, holderClass));
        return this;
    }

    public ArrayList<Pair<Integer, Class>> getViewTypes()
    {
        return viewTypes;
    }

    public ConversationConfig setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }
}
