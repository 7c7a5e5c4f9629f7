package syvelio.im.chatkit.template.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.im.chatkit.dispatcher.MessageDispatcher;

/**
 * The chat template's receiver. "com.colorim.receive.new.message" carries a message payload in
 * the extra "message", which goes to its conversation (and so to this screen when it is the
 * bound one); "com.colorim.close.conversation" closes the screen when its extra "conversationId"
 * is this screen's conversation.
 */
class ChatReceiver extends BroadcastReceiver
{
    private final CIM_ChatTemplate template;

    ChatReceiver(CIM_ChatTemplate template)
    {
        this.template = template;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("com.colorim.receive.new.message".equals(intent.getAction()))
        {
            String message = intent.getStringExtra("message");
            if (message == null)
                return;
            try
            {
                MessageDispatcher.getInstance().dispatch(new JSONObject(message));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if ("com.colorim.close.conversation".equals(intent.getAction()))
        {
            if (template.getConversation() != null && template.getConversation().getConversationId()
                    .equals(intent.getStringExtra("conversationId")))
                template.finish();
        }
    }
}
