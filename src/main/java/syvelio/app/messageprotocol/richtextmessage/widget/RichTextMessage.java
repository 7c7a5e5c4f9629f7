package syvelio.app.messageprotocol.richtextmessage.widget;

import android.view.View;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextItem;

/** The rich text message's tap listener, as the chat's system rows hand it to their text view. */
public class RichTextMessage {

    public interface OnRichTextClickListener {
        void onRichTextClick(View view, RichTextItem span);
    }
}
