/*
 * Adds playback data to an attachment message: running time, a played flag and a playing flag, all
 * kept in the shared CIM_ChatFields and set through setters that return this as T.
 */
package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import org.json.JSONException;
import org.json.JSONObject;

public class CIM_MediaMessage<T extends CIM_MediaMessage> extends CIM_AttachmentMessage<T>
{
    public CIM_MediaMessage(CIM_ChatFields fields){super(fields);}

    /**
     * Writes only runningTime, as a JSON number; the played and playing flags stay out of the
     * JSON, and attachment, avatar and base keys come only from calling those builders on the same
     * object.
     */
    public void buildMediaMessage(JSONObject jObj)
    {
        try
        {
            jObj.put("runningTime",getRunningTime());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 获取：媒体文件的运行时长
    public long getRunningTime()
    {
        return getChatFields().getRunningTime();
    }

    // 获取：是否已经被播放过
    public boolean isHasPlay()
    {
        return getChatFields().isHasPlay();
    }

    // 获取：是否正在播放
    public boolean isPlaying()
    {
        return getChatFields().isPlaying();
    }

    // 设置：是否已经被播放过
    public T setHasPlay(boolean hasPlay)
    {
        this.getChatFields().setHasPlay(hasPlay);
        return (T)this;
    }

    // 设置：是否正在播放
    public T setPlaying(boolean playing)
    {
        this.getChatFields().setPlaying(playing);
        return  (T)this;
    }

    // 设置：媒体文件的运行时长
    public T setRunningTime(long runningTime)
    {
        this.getChatFields().setRunningTime(runningTime);
        return (T)this;
    }
}
