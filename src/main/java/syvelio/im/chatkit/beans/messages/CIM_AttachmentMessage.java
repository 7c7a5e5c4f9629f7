/*
 * Adds attachment fields (download URL, local path, status and download progress) to the avatar
 * message chain, each read from or written to the shared CIM_ChatFields. Setters return this cast
 * to T so chained calls keep the concrete subclass type; the cast is unchecked, so a subclass must
 * pass its own type as T.
 */
package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import org.json.JSONException;
import org.json.JSONObject;

public class CIM_AttachmentMessage<T extends CIM_AttachmentMessage> extends CIM_AvatarMessage<T>
{
    public CIM_AttachmentMessage(CIM_ChatFields fields){super(fields);}

    /**
     * Writes only attachmentUrl, and a null URL leaves the key out because org.json's put removes
     * a key given null. Avatar and base keys come only from calling those builders on the same
     * object.
     */
    public void buildAttachmentMessage(JSONObject jObj)
    {
        try
        {
            jObj.put("attachmentUrl",getAttachmentUrl());
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 获取：文件存放的本地路径
    public String getAttachmentPath()
    {
        return getChatFields().getAttachmentPath();
    }

    // 获取：文件状态
    public int getAttachmentStatus()
    {
        return getChatFields().getAttachmentStatus();
    }

    // 获取：文件的下载地址
    public String getAttachmentUrl()
    {
        return getChatFields().getAttachmentUrl();
    }

    // 获取：下载进度
    public float getDownloadProgress()
    {
        return getChatFields().getDownloadProgress();
    }

    // 设置：文件存放的本地路径
    public T setAttachmentPath(String attachmentPath)
    {
        this.getChatFields().setAttachmentPath(attachmentPath);
        return (T)this;
    }

    // 设置：文件状态
    public T setAttachmentStatus(int attachmentStatus)
    {
        this.getChatFields().setAttachmentStatus(attachmentStatus);
        return (T)this;
    }

    // 设置：文件的下载地址
    public T setAttachmentUrl(String attachmentUrl)
    {
        this.getChatFields().setAttachmentUrl(attachmentUrl);
        return (T)this;
    }

    // 设置：下载进度
    public T setDownloadProgress(float downloadProgress)
    {
        this.getChatFields().setDownloadProgress(downloadProgress);
        return (T)this;
    }
}
