package syvelio.im.chatkit.settings;

import android.graphics.Color;
import android.util.Pair;

import java.util.ArrayList;

import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.template.activities.CIM_ChatBaseActivity;

/**
 * The message list: its background, its pull header and the card (view holder) of each message
 * type. A message's card type is its CIM_ChatFields.getViewType().
 */
public class MessageListSettings<T> extends RefreshHeaderStyle<T>
{
    private final ArrayList<Pair<Integer, Class>> messageCards = new ArrayList<>();

    private int backgroundColor = Color.rgb(0xF2, 0xF2, 0xF2);

    private ItemViewTypeProvider adapterConfig;

    private final CIM_ChatBaseActivity activity;

    public MessageListSettings(T host, CIM_ChatBaseActivity activity)
    {
        super(host);
        this.activity = activity;
    }

    public CIM_ChatBaseActivity getActivity()
    {
        return activity;
    }

    public MessageListSettings<T> addMessageCard(int viewType, Class holderClass)
    {
        messageCards.add(new Pair<Integer, Class>(viewType, holderClass));
        return this;
    }

    public ArrayList<Pair<Integer, Class>> getMessageCards()
    {
        return messageCards;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public MessageListSettings<T> setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public MessageListSettings<T> setAdapterConfig(ItemViewTypeProvider adapterConfig)
    {
        this.adapterConfig = adapterConfig;
        return this;
    }

    public ItemViewTypeProvider getAdapterConfig()
    {
        if (adapterConfig == null)
            adapterConfig = new MessageViewTypes();
        return adapterConfig;
    }

    /**
     * The card key each message type is shown with, as the pages register their holders: system 0,
     * then sent and received text 1/2, audio 3/4, image 5/6, red packet 7/8.
     */
    private static final int[][] CARD_KEYS = {
            {CIM_ChatFields.TYPE_SYSTEM, 0},
            {CIM_ChatFields.TYPE_SEND_TEXT, 1}, {CIM_ChatFields.TYPE_RECEIVED_TEXT, 2},
            {CIM_ChatFields.TYPE_SEND_AUDIO, 3}, {CIM_ChatFields.TYPE_RECEIVED_AUDIO, 4},
            {CIM_ChatFields.TYPE_SEND_IMAGE, 5}, {CIM_ChatFields.TYPE_RECEIVED_IMAGE, 6},
            {CIM_ChatFields.TYPE_SEND_RED_PACKAGE, 7}, {CIM_ChatFields.TYPE_RECEIVED_RED_PACKAGE, 8}};

    /**
     * The card type of each row is the card key of its message's type (the system card for a type
     * with none).
     */
    class MessageViewTypes extends ItemViewTypeProvider
    {
        @Override
        public int getItemViewType(int position)
        {
            CIM_ChatFields fields = getActivity().getConversation().getChatFieldsCache().get(position);
            for (int[] key : CARD_KEYS)
                if (fields != null && key[0] == fields.getMessageType())
                    return key[1];
            return 0;
        }
    }
}
