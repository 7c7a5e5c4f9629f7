package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * Red packet message. It has no buildMessage of its own and keeps its title and subtitle in slots
 * it shares with web messages.
 */
public class CIM_HongBaoMessage extends CIM_AvatarMessage<CIM_HongBaoMessage>
{
    public CIM_HongBaoMessage(CIM_ChatFields fields){super(fields);}

    // 获取：红包ID
    public String getHongbaoID()
    {
        return getChatFields().getRedPackageId();
    }

    // 获取：红包子标题
    public String getSubtitle()
    {
        // The subtitle is kept in the web summary slot and the title in the web title slot.
        return getChatFields().getWebSummary();
    }

    // 获取：红包标题
    public String getTitle()
    {
        return getChatFields().getWebTitle();
    }

    // 设置：红包ID
    public CIM_HongBaoMessage setHongbaoID(String hongbaoID)
    {
        this.getChatFields().setRedPackageId(hongbaoID);
        return this;
    }

    // 设置：红包子标题
    public CIM_HongBaoMessage setSubtitle(String subtitle)
    {
        this.getChatFields().setWebSummary(subtitle);
        return this;
    }

    // 设置：红包标题
    public CIM_HongBaoMessage setTitle(String title)
    {
        this.getChatFields().setWebTitle(title);
        return this;
    }
}
