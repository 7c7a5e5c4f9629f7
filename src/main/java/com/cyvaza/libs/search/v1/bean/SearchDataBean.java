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
    public boolean isAdvert;
    /** The numbered keys of a search answer (2 sex, 3 signature text, 21 age, 104 avatar state,
     * 112 signature, 113 avatar, 114 weight), the right sign's type and the like state, as the
     * search request writes them; copied to the row's fields that the holders read */
    public String field2, field3, field112, field113;
    public int field21, field104, field114, signType, likeStatus;
    /** The same values under the names the result rows read (sex, income, the right sign, the like). */
    public int incomeCode, rankType, likeState;
    /** right_arr as the search request writes it (roomid in content, go in remark, link in extra) */
    public UserDetail rightArr;      // 广告行（isAd 的值，合入广告时写下）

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
