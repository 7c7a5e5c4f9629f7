package com.cyvaza.framework.beans;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One moment of the fate circle's lists (缘分圈: the feed, one's past, one's own and another's
 * moments), with the fields its rows, lists and the video preview read. Row type: 0 text and
 * pictures, 1 video, 4/5/6 advert image, video, banner, 7 a live room. The rows of one version
 * read the counts, praisers and comments under short names (I praises, J comments, L praise state,
 * F praisers, E comments, m height, n age, u phone): F and E are the same lists as praisers and
 * comments; the numbers are kept beside their long names by whoever fills the bean. The video
 * preview (record) reads videoInfo and sex.
 */
public class FateDynamicBean implements Serializable {

    public String dynamicId = "";
    /** The row's type (see above); viewType under the name some lists read. */
    public int type;
    public int viewType;
    /** The list the row stands in (1 the feed), its adapter position and host page (1..4). */
    public int listType;
    public int position = -1;
    public int fragmentType = -1;
    /** 2: the moment came back from the user's own list (one's past). */
    public int source;

    public long uid;
    public String sex = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String avatarJumpType = "";
    public String userTag = "";
    public int height;
    public int age;
    public String phone = "";
    public String location = "";
    public String content = "";
    public String timeText = "";
    public String activityTag = "";
    /** An advert row's "more" entry; null: none. */
    public String moreInfo;
    public boolean isMine;
    public int officialFlag;
    public int recommendFlag;
    public int privateFlag;
    public int lockedFlag;

    public int praiseCount;
    /** 1 praised by the viewer, 2 not (praiseStatus under the video rows' name). */
    public int praiseState = 2;
    public int praiseStatus = 2;
    public int commentCount;
    public ArrayList<UserInfo> praisers = new ArrayList<>();
    public ArrayList<DynamicCommentBean> comments = new ArrayList<>();
    /** The pictures; photos under the advert rows' name (the same list). */
    public ArrayList<DynamicPicture> pictures = new ArrayList<>();
    public ArrayList<DynamicPicture> photos = pictures;

    public DynamicVideoBean video;
    public DynamicVideoBean videoInfo;
    public DynamicLink link;
    public Advertisement advert;

    /** The empty row's text, and whether it tells of no network or of the notices. */
    public String emptyText = "";
    public boolean noNetwork;
    public boolean showNotice;

    /*
     * The names the profile page's moment rows and list (social-a) read: the lists are the ones
     * above; deleteType is what its row sets before the delete event, pageType what its list reads.
     */
    public ArrayList<UserInfo> praiseUsers = praisers;
    public ArrayList<UserInfo> praiseList = praisers;
    public ArrayList<DynamicCommentBean> commentList = comments;
    public ArrayList<DynamicPicture> imageList = pictures;
    public DynamicLink linkInfo;
    public String nickName = "";
    public String time = "";
    public String publishTime = "";
    public boolean mine;
    public boolean isSelf;
    public int deleteType;
    public int pageType;
    public int shieldStatus;
    public int blockStatus;
    public int adapterPosition = -1;

    public int I;
    public int J;
    public int L = 2;
    public ArrayList<UserInfo> F = praisers;
    public ArrayList<DynamicCommentBean> E = comments;
    public int m;
    public int n;
    public String u = "";

    /** A picture of a moment: its original and thumbnail, under both rows' names. */
    public static class DynamicPicture implements Serializable {
        public String originalUrl = "";
        public String thumbnailUrl = "";
        public String photoUrl = "";
        public String thumbUrl = "";
        public String url = "";
    }

    /** A moment's link (promotions): html text, or a title with an image, opening url or a jump. */
    public static class DynamicLink implements Serializable {
        public String htmlText = "";
        public String title = "";
        public String text = "";
        public String imageUrl = "";
        public String url = "";
        public String jumpType = "";
        public transient JSONObject jumpParams;
        /** The profile rows' extended link and its action. */
        public String extendLink = "";
        public transient JSONObject extendAction;
    }
}
