package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import org.json.JSONObject;

/**
 * A voice message: an attachment with a running time.
 */
public class CIM_AudioMessage extends CIM_MediaMessage<CIM_AudioMessage>
{
    public CIM_AudioMessage(CIM_ChatFields fields){super(fields);}

    /**
     * Own fields first, then attachment, avatar and base, as the other messages build theirs.
     */
    public String buildMessage()
    {
        JSONObject jObj = new JSONObject();

        this.buildMediaMessage(jObj);
        this.buildAttachmentMessage(jObj);
        this.buildAvatarMessage(jObj);
        this.buildBaseMessage(jObj);

        return jObj.toString();
    }
}
