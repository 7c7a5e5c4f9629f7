package com.cyvaza.libs.search.v1.bean;

import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.beans.UserDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索条件列表中所有条件的值，储存在这个Bean中
 */

public class SearchDataBean extends JYFilterUserBean
{

    /**
     * Backing field for getPosition and setPosition. It is public, so direct writes skip the
     * accessors.
     */
    public int position2;

    private List<UserTag> tags = new ArrayList<>();

    public String keyword;

    public boolean hasService = false;

    /**
     * Defaults to TYPE_TWO, so a new bean already carries a sort type.
     */
    public int sortType = TYPE_TWO;
    public boolean filterEnabled = false;

    public int dynamicType;       // 动态标识：0 无，1 视频，其他 动态
    public String incomeValue;    // 收入（文字）
    public int locationCode;      // 地区编号
    public UserDetail liveInfo;   // 直播间信息（right_arr）
    public boolean showError;     // 线卡是否显示错误页

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    public SearchDataBean()
    {

    }

    public int getPosition()
    {
        return position2;
    }

    public void setPosition(int position)
    {
        this.position2 = position;
    }

    public List<UserTag> getTags()
    {
        return tags;
    }

    /**
     * Stores the given reference as is, so passing null makes getTags return null.
     */
    public void setTags(List<UserTag> tags)
    {
        this.tags = tags;
    }
}
