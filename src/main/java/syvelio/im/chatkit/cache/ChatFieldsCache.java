package syvelio.im.chatkit.cache;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation that are in memory, oldest first. The chat template's message
 * list adapter reads this list directly, so a change here is what the list shows.
 */
public class ChatFieldsCache extends ArrayList<CIM_ChatFields> {

    public int getCount() {
        return size();
    }

    public List<CIM_ChatFields> getList() {
        return this;
    }

    public List<CIM_ChatFields> getAll() {
        return this;
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    @Override
    public CIM_ChatFields get(int index) {
        return index >= 0 && index < size() ? super.get(index) : null;
    }

    /**
     * A String is taken as a message ID; anything else is looked up as a list element.
     */
    @Override
    public int indexOf(Object o) {
        if (!(o instanceof String))
            return super.indexOf(o);
        for (int i = 0; i < size(); i++)
            if (o.equals(super.get(i).getMessageId()))
                return i;
        return -1;
    }
}
