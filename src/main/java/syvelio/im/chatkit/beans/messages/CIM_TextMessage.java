/*
 * Plain text message: keeps its text in the shared CIM_ChatFields and builds JSON by running the
 * text, avatar and base builders over one JSONObject.
 */
package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import org.json.JSONException;
import org.json.JSONObject;

public class CIM_TextMessage extends CIM_AvatarMessage<CIM_TextMessage>
{
    public CIM_TextMessage(CIM_ChatFields fields){super(fields);}

    private void buildTextMessage(JSONObject jObj)
    {
        try
        {
            jObj.put("textContent",this.getTextContent());
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Keys from the three builders do not overlap, so their order is free; a null text drops the
     * textContent key from the result.
     */
    public String buildMessage()
    {
        JSONObject jObj = new JSONObject();

        this.buildTextMessage(jObj);
        this.buildAvatarMessage(jObj);
        this.buildBaseMessage(jObj);

        return jObj.toString();
    }

    // 获取：文本内容
    public String getTextContent()
    {
        return this.getChatFields().getTextContent();
    }

    // 设置：文本内容
    @Override
    public CIM_TextMessage setTextContent(String url)
    {
        this.getChatFields().setTextContent(url);
        return this;
    }
}
