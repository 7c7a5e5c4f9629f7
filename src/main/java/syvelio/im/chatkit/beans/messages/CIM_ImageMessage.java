/*
 * Image message: stores full-size and thumbnail image URLs, local paths and pixel sizes in the
 * shared CIM_ChatFields and turns the message into a JSON string. buildMessage creates one
 * JSONObject and passes it through the image, avatar and base builders in turn, each adding its
 * own keys, then returns the string. Local paths are held in the record but never serialised, so
 * only URLs and sizes reach the JSON.
 */
package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import org.json.JSONException;
import org.json.JSONObject;

public class CIM_ImageMessage extends CIM_AvatarMessage<CIM_ImageMessage>
{
    public CIM_ImageMessage(CIM_ChatFields fields){super(fields);}

    /**
     * Writes six keys: widths and heights are ints and always present, while a null URL is
     * dropped. A JSONException is printed and stops only the rest of this method; buildMessage
     * still runs the avatar and base builders afterwards.
     */
    private void buildImageMessage(JSONObject jObj)
    {
        try
        {
            jObj.put("imageUrl",this.getImageUrl());
            jObj.put("thumbImageUrl",this.getThumbImageUrl());
            jObj.put("imageWidth",this.getImageWidth());
            jObj.put("imageHeight",this.getImageHeight());
            jObj.put("thumbImageWidth",this.getThumbImageWidth());
            jObj.put("thumbImageHeight",this.getThumbImageHeight());
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The three builders write disjoint keys, so their order does not change the output; none of
     * them creates an object, which is why a fresh JSONObject is made here. The result is compact
     * JSON whose key order is left to org.json.
     */
    public String buildMessage()
    {
        JSONObject jObj = new JSONObject();

        this.buildImageMessage(jObj);
        this.buildAvatarMessage(jObj);
        this.buildBaseMessage(jObj);

        return jObj.toString();
    }

    // 获取：图片的高度
    public int getImageHeight()
    {
        return this.getChatFields().getImageHeight();
    }

    // 获取：图片的本地路径
    public String getImagePath()
    {
        return this.getChatFields().getImagePath();
    }

    // 获取：图片URL
    public String getImageUrl()
    {
        return this.getChatFields().getImageUrl();
    }

    // 获取：图片的宽度
    public int getImageWidth()
    {
        return this.getChatFields().getImageWidth();
    }

    // 获取：缩略图的高度
    public int getThumbImageHeight()
    {
        return this.getChatFields().getThumbImageHeight();
    }

    // 获取：缩略图的本地路径
    public String getThumbImagePath()
    {
        return this.getChatFields().getThumbImagePath();
    }

    // 获取：缩略图URL
    public String getThumbImageUrl()
    {
        return this.getChatFields().getThumbImageUrl();
    }

    // 获取：缩略图的宽度
    public int getThumbImageWidth()
    {
        return this.getChatFields().getThumbImageWidth();
    }

    // 设置：图片的高度
    public CIM_ImageMessage setImageHeight(int imageHeight)
    {
        this.getChatFields().setImageHeight(imageHeight);
        return this;
    }

    // 设置：图片的本地路径
    public CIM_ImageMessage setImagePath(String imagePath)
    {
        this.getChatFields().setImagePath(imagePath);
        return this;
    }

    // 设置：图片URL
    public CIM_ImageMessage setImageUrl(String imageUrl)
    {
        this.getChatFields().setImageUrl(imageUrl);
        return this;
    }

    // 设置：图片的宽度
    public CIM_ImageMessage setImageWidth(int imageWidth)
    {
        this.getChatFields().setImageWidth(imageWidth);
        return this;
    }

    // 设置：缩略图的高度
    public CIM_ImageMessage setThumbImageHeight(int thumbImageHeight)
    {
        this.getChatFields().setThumbImageHeight(thumbImageHeight);
        return this;
    }

    // 设置：缩略图的本地路径
    public CIM_ImageMessage setThumbImagePath(String thumbImagePath)
    {
        this.getChatFields().setThumbImagePath(thumbImagePath);
        return this;
    }

    // 设置：缩略图URL
    public CIM_ImageMessage setThumbImageUrl(String thumbImageUrl)
    {
        this.getChatFields().setThumbImageUrl(thumbImageUrl);
        return this;
    }

    // 设置：缩略图的宽度
    public CIM_ImageMessage setThumbImageWidth(int thumbImageWidth)
    {
        this.getChatFields().setThumbImageWidth(thumbImageWidth);
        return this;
    }
}
