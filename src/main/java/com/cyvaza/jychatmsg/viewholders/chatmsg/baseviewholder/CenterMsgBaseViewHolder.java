/*
 * Base for messages drawn in the middle of the chat list. At construction it inflates the subclass
 * layout into c_chat_area. On each bind it wires click and context-menu handling on that area,
 * then hands the data to the subclass. setData is final, so subclasses fill only setCenterData.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder;

import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.jychatmsg.R;

public abstract class CenterMsgBaseViewHolder extends MyBaseViewHolder {
    protected ViewGroup c_chat_area;

    public CenterMsgBaseViewHolder(JY_Activity context, View onlyOneView) {
        super(context, onlyOneView);
    }

    @Override
    public void findFirstLeveViewByIds() {
        c_chat_area = (ViewGroup) findViewById(R.id.c_chat_area);
        // The layout is inflated with attachToRoot false so the parent supplies layout params, and
        // the next line adds it explicitly.
        View layoutResView = inflaterView(getLayoutRes(), c_chat_area);
        c_chat_area.addView(layoutResView);

        findSecViewsByIds();
    }

    protected abstract int getLayoutRes();

    protected abstract void findSecViewsByIds();

    @Override
    public final void setData(Object... datas) {
        // datas[0] must be a ChatInfo. Any further elements pass untouched to setCenterData.
        chatInfo = (ChatInfo) datas[0];
        setLayoutMsgMenuListener(c_chat_area, chatInfo);
        setCenterData(datas);
    }

    protected abstract void setCenterData(Object... datas);

}
