/*
 * Link-card message: title, summary, page URL, icon URL and text content live in the shared
 * CIM_ChatFields, and buildMessage fills one JSONObject with the web, avatar and base keys before
 * returning it as a string. Title and summary use the same record slots that CIM_HongBaoMessage
 * reads as its title and subtitle, so one record cannot hold both without one overwriting the
 * other.
 */
package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import org.json.JSONException;
import org.json.JSONObject;

public class CIM_WebMessage extends CIM_AvatarMessage<CIM_WebMessage>
{
    public CIM_WebMessage(CIM_ChatFields fields){super(fields);}

    /**
     * Puts five keys, leaving out any whose value is null. On a JSONException the rest of this
     * method is skipped, but the avatar and base keys are still added by buildMessage.
     */
    private void buildWebMessage(JSONObject jObj)
    {
        try
        {
            jObj.put("webTitle",getWebTitle());
            jObj.put("webSummary",getWebSummary());
            jObj.put("webUrl",getWebUrl());
            jObj.put("webIconUrl",getWebIconUrl());
            jObj.put("textContent",getTextContent());
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

    }

    public String buildMessage()
    {
        JSONObject jObj = new JSONObject();

        this.buildWebMessage(jObj);
        this.buildAvatarMessage(jObj);
        this.buildBaseMessage(jObj);

        return jObj.toString();
    }

    // 获取：文本内容
    public String getTextContent()
    {
        // Reads the same textContent slot as CIM_TextMessage and is written under the same JSON
        // key.
        return this.getChatFields().getTextContent();
    }

    // 获取：网页图标URL
    public String getWebIconUrl()
    {
        return this.getChatFields().getWebIconUrl();
    }

    // 获取：网页摘要
    public String getWebSummary()
    {
        return this.getChatFields().getWebSummary();
    }

    // 获取：网页标题
    public String getWebTitle()
    {
        return this.getChatFields().getWebTitle();
    }

    // 获取：网页URL
    public String getWebUrl()
    {
        return this.getChatFields().getWebUrl();
    }

    // 设置：网页图标URL
    public CIM_WebMessage setWebIconUrl(String webIconUrl)
    {
        this.getChatFields().setWebIconUrl(webIconUrl);
        return this;
    }

    // 设置：网页摘要
    public CIM_WebMessage setWebSummary(String webSummary)
    {
        this.getChatFields().setWebSummary(webSummary);
        return this;
    }

    // 设置：网页标题
    public CIM_WebMessage setWebTitle(String webTitle)
    {
        this.getChatFields().setWebTitle(webTitle);
        return this;
    }

    // 设置：网页URL
    public CIM_WebMessage setWebUrl(String webUrl)
    {
        this.getChatFields().setWebUrl(webUrl);
        return this;
    }

    // 设置：文本内容
    @Override
    public CIM_WebMessage setTextContent(String url)
    {
        this.getChatFields().setTextContent(url);
        return this;
    }
}
