package com.cyvaza.libs.framework.beans;

import syvelio.mage.utils.StringUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class JYFUser implements Serializable {
    /**
     * Kept as text, but formatUid reads it as a base-10 long.
     */
    public String uid;                   // 用户ID
    public String platformUid;           // the uid as the square's moments name their publisher (LoginCache.getUserInfo)
    public String nickname;                // 用户昵称
    public String userName;                // 卡片上显示的名字，同昵称
    public String avatarUrl;           // 用户头像
    public String signature;               // 自我介绍
    public int age;                    // 年龄
    public String sex;                    // 性别
    public String occupation;              // 职业
    public String company;              // 公司名称
    public int residence;               // 居住地
    public String hometown;               // 家乡
    public int residenceCode;               // 地区编号
    public int zodiac;                   // 生肖
    public String school;                  // 学校
    public String constellation;           // 星座
    public int ethnicity;                // 民族
    public String smoking;                 // 是否吸烟
    public String drinking;                // 是否饮酒
    public int education;                // 教育程度
    public int profileCode;              // 资料字段 104（回头列表按字典 104 显示）
    public int marriage;                 // 婚恋情况
    public int income;                   // 年收入
    public String height;                   // 身高
    public int stature;                   // 身高（厘米，数值）
    public int degree;                   // 学历
    public String brandId;                // 所属品牌
    public int weight;                   // 体重
    public String bloodType;               // 血型
    public int pictureCount;           // 图片数量
    public int videoCount;          // 视频数量
    public int followCount;           // 关注数量
    public int fansCount;                 // 粉丝数量
    public int visitCount;               // 访问量
    public String lastLoginTime;           // 上次登录时间
    public String language;                // 语言
    public String[] hobbies;               // 爱好
    public int rank;                   // 排名
    public String province;                // 省份
    public String city;                    // 城市
    public String address;                 // 具体地址
    public String district;                // 区县
    public boolean isVip;              // 是否是VIP
    public int vipLevel;               // VIP级别
    public int creditScore;            // 信用分
    public String location;                // 所在地区
    public int distance;          // 距离
    public int rankIndex;                // 排行榜名次
    public String matchText;               // 匹配文本
    public String matchDesc;              // 匹配介绍
    public String source;                 // 来源（附近的人滑动时带上）
    public boolean isAuthenticated;                // 是否已实名
    public boolean isRealName;
    public boolean isVerified;               // 是否已认证
    public String phoneVerifyTime;         // 身份验证时间
    // 上次活跃时间
    public long lastActiveTime;
    // 是否收藏
    public boolean isFavorite;

    public String[] tagList;                // 标签列表
    /**
     * Starts as "", while the other String fields start as null.
     */
    public String tag = "";          // 标签
    public String summary = "";     // 简介

    public String dataSource;              // 数据来源

    public int status;                   // 用户状态
    public int gradeLevel;               // 等级
    public String coverUrl;            // 封面图片地址
    public int linkCount;              // 链接数量
    public int chatCount;              // 聊天数量
    public int contactCount;           // 联系数量
    /**
     * company1, income1 and occupation1 are independent of company, income and occupation. income1
     * is a String, while income is an int.
     */
    public String company1;                // 公司名称1
    public String income1;                 // 收入1
    public String occupation1;             // 职业1
    public int unreadCount;            // 未读消息数
    public int commentCount;           // 评论数
    public int shareCount;             // 分享数
    public int giftCount;              // 礼物数量
    /**
     * isBlocked and isBlack are separate flags, and nothing here keeps them equal.
     */
    public boolean isBlocked;                  // 是否已拉黑
    public int clickCount;           // 点击数
    public int readCount;              // 读取数量
    public boolean isBlack;                    // 是否是黑名单用户
    public boolean hasVideo;             // 是否有视频
    public int likeCount;              // 点赞数
    public String ageText;              // 年龄文本
    public int sendCount;              // 发送数量
    public int score;                    // 分数
    public boolean isFollowed;            // 是否关注
    public int unreadNum;                  // 未读数量
    public String cityName;                // 城市名称
    public String nickname1;               // 昵称1
    public int friendCount;            // 好友数量
    public String schoolName;              // 学校名称
    public String summary1;                // 摘要1
    public String shareUrl;               // 分享链接

    public String matchReason;//匹配理由
    public int typeCode;//推荐类型
    /**
     * goodCount and likeCount are separate counters.
     */
    public int goodCount;//	点赞数
    public int badCount;//踩数
    public int contactState;//互动状态

    public int onlineState;              //在线状态
    public int loginType;              //登录设备
    public int vipStatus;               //VIP状态
    public int sortIndex;             //排序序号
    public String introduction;            //个人简介
    public String remark;                  //备注
    public int sourceType;             //开聊来源
    public boolean isNew;                  //是否新用户
    public String countryName;            //国家名称
    public String email;                 //邮箱
    public String wechat;                    //微信号
    public String qqNumber;               //QQ号
    public String mobile;                    //手机号
    public int heightUnit;//身高单位
    public int memberLevel; // 会员等级

    public String tagLine;  //标签文案
    public String bio;
    public String avatar; //主头像地址
    // The avatar and the nickname under the names the chat rows read (handOnNames)
    public String currentUser;
    public String FLAG_TWO;
    public String avatarThumbUrl; //缩略图地址
    public int age1;  //年龄
    public String birthday;  //	生日
    public String nationality;  //国籍
    public String scanText;
    public String scanUrl;
    public String tip;
    public String coverText;  //封面标签
    /**
     * C-style bracket syntax, so the type is int[], like hobbyIds.
     */
    public int filters[];  //滤镜ID

    /**
     * These snake_case fields sit beside camelCase ones such as giftCount and matchReason. This
     * class copies nothing between them.
     */
    public int follow_state;//互动状态
    public int gift_count;//礼物数量
    public String background_url;  //背景图
    public String tag_text;  //资料卡标签
    public String match_title;  //匹配文案
    public String match_reason;  //匹配原因
    public String match_rate;  //匹配度

    /**
     * These nested beans exist from construction, so a fresh instance reads them without null
     * checks. As public fields they can still be reassigned to null.
     */
    public JYFMatchCondition matchCondition = new JYFMatchCondition();  //匹配条件
    public JYFMatchCondition mateCondition = new JYFMatchCondition();   //择偶条件（资料编辑页的范围）
    public String monologue;            //内心独白
    public MomentInfo momentInfo;       //缘分圈（null：不展示）
    public boolean isOnline;            //是否已设上线提醒（资料页）
    public String pairRate;             //匹配度
    public String pairDesc;             //匹配描述
    public int detailStatus;            //详情状态
    public String detailLabel;          //详情标签
    public String detailNote;           //详情备注
    public String detailExtra;          //详情扩展
    public int liveStatus;              //直播状态，1为视频相亲中
    public String liveRoomId;           //直播间ID
    public String liveTitle;            //直播间标题
    public int liveWatchCount;          //直播间观看人数
    public long registerTime;           //注册时间（毫秒）
    public int memberStatus;            //会员状态，1为会员
    public int charmValue;              //魅力值
    public int reliabilityScore;        //靠谱分
    public String mateIntegrity;        //择偶条件符合度（百分数）
    public int encounterCount;          //相遇次数
    public String lastEncounterTime;    //最近一次相遇时间（秒）
    public String encounterLocation;    //最近一次相遇地点
    public boolean showVideoDating;     //videoDatingOn，相遇行读的名字
    public ArrayList<TagGroupInfo> profileGroups; //资料分组（他人资料页）
    public String profileBtn;           //资料按钮文案
    public ArrayList<TagGroupInfo> basicInfoGroups; //profileGroups，基本资料行读的名字（请求写下两者）
    public String moreInfoText;         //profileBtn，同上
    public JYFAuthServiceBean authServiceBean; //educationAuth，学历认证页读的名字
    public JYFMaiMaiBean maiMai = new JYFMaiMaiBean(); //麦麦对象
    /** maiMai, under the name the maimai auth screens read (the parser sets both). */
    public JYFMaiMaiBean maimaiBean = maiMai;
    public JYFMaiMaiBean maiMaiBean = maiMai;
    public JYFMaiMaiBean maimaiInfo = maiMai; // the maimai dispatcher's name (the parser sets it too)
    public JYFAuthServiceBean authServiceA = new JYFAuthServiceBean();
    public JYFAuthServiceBean authServiceB = new JYFAuthServiceBean();
    public JYFAuthServiceBean authServiceC = new JYFAuthServiceBean();
    public JYFAuthServiceBean authServiceD = new JYFAuthServiceBean();
    public JYFAuthServiceBean authServiceE = new JYFAuthServiceBean();
    public JYFAuthServiceBean authServiceF = new JYFAuthServiceBean();

    public String tagText;
    public int[] hobbyIds;
    public int[] sportIds;
    public int[] musicIds;
    public int[] movieIds;
    public int[] bookIds;
    public int[] foodIds;
    public int[] travelIds;
    public int ownHouse;
    public int[] carIds;

    public String ownerText;                        // 辅助信息

    public String lifeText;                 //人生资料
    public String regionText;           //地域标签
    public String incomeText;           //经济标签
    public String languageText;           //语言标签
    public String spouseSelf;           //自己的择偶条件
    public String spouseTarget;         //对方的择偶条件
    public String hobbyText;                //兴趣标签
    public String birthplaceText;                //出生地标签
    public String extraText;            // 信息补丁文本
    public String extraUrl;             // 信息补丁跳转链接
    public String ruleText;             // 搜索规则文本
    public String ruleUrl;              // 搜索规则跳转链接
    public String avatarBorderUrl;      // 头像边框地址
    public String onlineText;           // 在线状态文本
    public String distanceText;         // 距离文本
    public String vipIconUrl;           // VIP图标地址
    /**
     * Unlike the nested beans above, extraInfo starts null, as do sectionInfo and photoUrls.
     */
    public String extraInfo;
    public String extra;                // 附加信息（缘分动态的查看者，键 "3"）

    public int sceneId;                 //场景id

    //与用户的相关状态
    public boolean isSelf;         //是否为自己
    public boolean isFriend;       //是否为好友
    public boolean isLiked;        //是否已点赞
    public boolean isRecommended;  //是否为推荐用户

    public List<String> photoUrls;  //照片地址列表

    /**
     * 附属信息区域
     */
    public SectionInfo sectionInfo;

    public int friendState;//	互动状态

    // 资料接口 (UserJsonUtils) 与本地缓存 (UserPrefs) 的字段
    public int accountType;
    public int activeLevel;
    public String albumAvatar;
    public String albumExtra;
    public String albumFlag;
    public String allTags;
    public String assets;
    public int authCount;
    public int avatarState;
    public String headline;             // 卡片标题
    public String showUrl;              // 展示图地址
    /** The user's flags (comma-separated marks, e.g. the avatar-prompt exemption "xxzgxz"). */
    public String flags;
    public int belief;
    public String birthDay;
    public String birthYear;
    public String birthplaceLocation;
    public String birthplaceSubLocation;
    public int bodyType;
    public String bundledInfo;
    public boolean canForward;
    public boolean canHoldHands;
    public boolean canShare;
    public JYFAuthServiceBean carAuth = new JYFAuthServiceBean();
    public JYFAuthServiceBean carInfo = carAuth; //carAuth，车产上传页读的名字
    public int charm; //魅力值, key 252, read as an int by the mine page
    public int children;
    public String cityId;
    public String clickableTagIds;
    public int companyAuthImage;
    public JYFAuthServiceBean companyAuthService;
    public boolean confirmed;
    public String countyId;
    public String creditDesc;
    public String creditRate;
    public int deliverCount;
    public String districtId;
    public JYFAuthServiceBean educationAuth = new JYFAuthServiceBean();
    public int educationAuthImage;
    public int educationLevel;
    public String exercise;
    public String eyeColor;
    public String faceType;
    public int fid;
    public int followOthers;
    public int followedCount;
    public int followingCount;
    public String footprint;
    public int greetCount;
    public int growthValue;
    public String hasAvatar;
    public int hasLifePhoto;
    public int hasLifeVideo;
    public int haveAvatar;
    public String haveTime;
    public String haveUrl;
    public int haveVoice;
    public int hobby;
    public String homeCountyId;
    public String homeLocation;
    public int homeRank;
    public String homeSubLocation;
    public JYFAuthServiceBean houseAuth = new JYFAuthServiceBean();
    public String uidToken;             // uid，财产/职业认证页查询资料时传的名字
    public String hukouAuth;
    public int idealCount;
    public String incomeAuth;
    public int incomeRemark;
    public int incomeValue;
    public String infoCompletePercent;
    public int intimate;
    public String intimateTs;
    public boolean isDiamond;
    public boolean isServiceUser;
    public int jobPosition;
    public int[] jumpFlags;
    public String kpdBeat;
    public int lastLogin;
    public int level;
    public JYFAuthServiceBean locationAuth;
    public int loveChildren;
    public int luckValue;
    public int maritalStatus;
    public String marriageLink;
    public String marriagePic;
    public int marriageShow;
    public int matchDegree;
    public ArrayList<String> medals;
    public ArrayList<String> modifyFields;
    public int nation;
    public String notAvatarPrompt;
    public int officialAuth;
    public boolean onWall;
    public int online;
    public int onlineStatus;
    public int otherCount;
    public String password;
    public String personalSignature;
    public JYFAuthServiceBean photoAuthService;
    public String photoCount;
    public String platform;
    public UserExtraInfo pointsInfo;
    public String positionAuth;
    public String profileComplete;
    public String provinceId;
    public String rawJson;
    public String authJson;              // 认证资料 JSON，同 rawJson
    public String authInfoJson;          // 认证资料 JSON，同 rawJson
    public String identifyInfo;          // 同 rawJson（学历、房产上传页）
    public String userJson;              // 同 rawJson（资料完整度页）
    public String completeDegree;        // profileComplete，资料完整度页读的名字
    public int attr115;                  // sexualOrientation（115），同上
    public int attr260;                  // matchDegree（260），同上
    public int attr292;                  // growthValue（292），同上
    public int attr302;                  // officialAuth（302），同上
    public String indexJson;             // 用户资料 JSON，同 rawJson（照片、视频上传后改写）
    public String profileJson;           // 同 rawJson（资料页）
    public String extraJson;             // 同 rawJson（生活照）
    public String jsonString;            // 同 rawJson（约会状态页）
    public String userData;              // 同 rawJson（头像上传）
    public int avatarCheckStatus;        // avatarState（网页头像上传）
    /** uid, profileComplete and the values of keys 260, 302 and 292, under the names the profile page reads */
    public String userId;
    public String nickName;
    public String uidString;        // uid, under the name the profile's top row compares
    public String brandName;        // platform, under the name the question pages' parser writes
    public String brand;            // platform ("cyvaza" or "baihe"), under the name the moment video page's parser writes
    public String provinceName;     // location, likewise
    public int avatarStatus;        // avatarState, under the name the card page reads
    public String gender;           // sex, under the name the avatar layer reads
    public JYFUserTagGroup tagInfo;       // tagGroup, under the names the profile's tag rows read
    public JYFUserTagGroup basicTagGroup;
    public int identityAuthStatus;  // identityStatus, under the name the ID card page reads
    public int userType;            // the account's type; 16 locks the search result page's bar
    /** haveVoice, haveTime (as duration and length) and haveUrl, under the names the voice rows read and write */
    public int voiceStatus;
    public String voiceDuration;
    public String voiceLength;
    public String voiceUrl;
    public String completePercent;
    public int aliasName;
    public int publicFlag;
    public int auditStatus;
    public String realNameAuth;
    public String receivedMailLimit;
    public int recommendBeijing;
    public int recommendCollege;
    public int redHeart;
    public String regionId;
    /** regionId under the name the charm board reads. */
    public String locationCode;
    public int relationStatus;
    public String religion;
    public String rh;
    public int roomCount;
    public int roomId;
    public int roomStatus;
    public String roomTitle;
    public String schoolAuth;
    public JYFAuthServiceBean schoolAuthService;
    public int searchCardSwitch;
    public String selfWord;
    public String serviceTagId;
    public int[] serviceTypes;
    public String sessionKey;
    public String token;                 // 登录 token
    public int sexualOrientation;
    public String singleStatus;
    public String sleepTime;
    public boolean specialFlag;
    public int speciality;
    public String stampNotifyDate;
    public String street;
    public String studentAuth;
    public String tagDescription;
    public int talent;
    public int thirdPartyRecommend;
    public String university;
    public String userObject;
    public String username;
    public String verifyMobile;
    public JYFAuthServiceBean videoAuthService;
    public String videoSign;
    public JYFAuthServiceBean walletAuthService;
    public String workLocation;
    public String workProof;
    public String workSubLocation;
    public int workType;
    public int zodiacCode;
    public String zuanBgUrl;
    public String zuanContent;
    public String zuanIconUrl;

    // 资料页（他人资料、我的资料）各行读取的字段
    public String accountId;            // 账号ID
    public String topContent;           // 顶部文案
    public String matchRate;            // 匹配度（百分数）
    public int areaCode;                // 所在地省（字典100）
    public int subAreaCode;             // 所在地市（字典101）
    public String memberText;           // 会员文案
    public String memberIconUrl;        // 会员图标
    public String memberBackgroundUrl;  // 会员背景
    public JYFCreditBean creditTag;     // 信用分标签（null：不展示）
    public JYFCreditBean creditInfo;    // 信用分信息（null：不展示）
    public int identityStatus;          // 身份认证状态
    public int realPersonAuthStatus;    // 真人认证状态
    public int phoneAuthStatus;         // 手机认证状态，1已认证
    public int sesameAuthStatus;        // 芝麻认证状态
    public boolean hasSesameAuth;       // 是否有芝麻认证
    public boolean sesameAuto;          // 芝麻信用是否自动授权
    public String sesameInfo;           // 芝麻信用信息 JSON
    public boolean videoDatingOn;       // 是否开通视频相亲
    public JYFAuthServiceBean idCardAuth = new JYFAuthServiceBean();    // 身份证认证
    public JYFAuthServiceBean jobProofAuth = new JYFAuthServiceBean();  // 工作证明认证
    public JYFAuthServiceBean jobAuth = jobProofAuth;  // 工作证明认证，职业信息页读的名字（解析时与 jobProofAuth 同一个）
    public com.cyvaza.framework.beans.user.UserInfo.MaimaiAuth maimaiAuth = new com.cyvaza.framework.beans.user.UserInfo.MaimaiAuth();  // 脉脉认证
    public JYFAuthServiceBean propertyAuth = new JYFAuthServiceBean();  // 房产认证
    public JYFAuthServiceBean videoAuth = new JYFAuthServiceBean();     // 视频认证
    public int lifePhotoState;          // 生活照状态，0未上传
    public int videoState;              // 视频状态，0未上传
    public int photoStatus;             // 相册状态，0无照片
    public int videoStatus;             // 视频状态，0无视频
    public int car;                     // 购车（字典122）
    public int house;                   // 住房（字典121）
    public int companyType;             // 公司类型（字典184）
    public int smoke;                   // 吸烟（字典150）
    public int drink;                   // 饮酒（字典151）
    public int haveChildren;            // 有无孩子（字典106）
    public int wantChildren;            // 是否想要孩子（字典154）
    public int marryTime;               // 希望结婚时间（字典189）
    public String householdProvince = "";  // 户口省（字段185，字典100的编号；编辑页按文本比较）
    public String householdCity = "";      // 户口市（字段186）
    public String areaProvince = "";       // 所在地省（字段100）
    public String areaCity = "";           // 所在地市（字段101）
    public String cityCode = "";           // areaCity，颜值PK榜读的名字
    public String hometownProvince = "";   // 家乡省（字段102）
    public String hometownCity = "";       // 家乡市（字段103）
    public int nativeProvince;          // 籍贯省（字典100）
    public int nativeCity;              // 籍贯市（字典101）
    public ArrayList<JYFUserTagGroup> interestGroups = new ArrayList<>(); // 兴趣分组

    /**
     * 资料页标题里的称呼：男"他"，女"她"
     */
    public String getTitleName() {
        return "m".equals(sex) ? "他" : "她";
    }

    /**
     * The lists start empty rather than null. The single tagGroup is independent of tagGroups.
     */
    public JYFUserTagGroup tagGroup = new JYFUserTagGroup();    //标签分组
    public ArrayList<JYFUserTagGroup> tagGroups = new ArrayList<>();//标签分组列表
    public ArrayList<String> tagNames = new ArrayList<>();
    public ArrayList<TagGroupInfo> sectionGroups = new ArrayList<>();

    /**
     * 资料卡礼物列表
     */
    public ArrayList<JYFGiftBean> gifts = new ArrayList<>();

    /**
     * 格式化UID
     */
    public String formatUid() {
        // An empty uid returns "" without parsing.
        if (StringUtil2.isEmpty(uid)) {
            return "";
        } else {
            // Adds 1,000,000 to the numeric uid, so "2345" becomes "1002345". Text that
            // Long.parseLong rejects throws NumberFormatException. A uid within 1,000,000 of
            // Long.MAX_VALUE wraps to a negative number.
            return String.valueOf(Long.parseLong(uid) + 1000000);
        }
    }



    /** The JSON as last handed on (what a page's rewrite under userJson is told from); not kept. */
    private transient String handedJson;

    /** The uid, the user's JSON, avatar state and sex under the second names the pages read. */
    public void handOnNames() {
        // A page that rewrote the JSON under its second name (the job proof page's userJson) hands it back.
        if (handedJson != null && userJson != null && !userJson.equals(handedJson)) {
            rawJson = userJson;
        }
        handedJson = rawJson;
        userId = uidToken = uidString = uid;
        indexJson = profileJson = extraJson = rawJson;
        userJson = jsonString = userData = rawJson;
        avatarStatus = avatarCheckStatus = avatarState;
        gender = sex;
        currentUser = avatar;
        FLAG_TWO = nickname;
    }

    /** The uid, under the name the notification click report reads. */
    public String getId() {
        return uid;
    }

    /** The sex ("m"/"f") under the name the square's detail page reads. */
    public String getGender() {
        return sex;
    }

    /** The name shown for the user (the nickname). */
    public String getDisplayName() {
        return nickname;
    }

    /** The ID shown on the account row: the user's uid. */
    public String getCyvazaId() {
        return uid;
    }

    /** The ID shown on the mine page (the uid, as getCyvazaId). */
    public String getDisplayId() {
        return getCyvazaId();
    }

    public String photoFrameUrl;        // 头像框（个人中心读）
    public String services;             // 已开通服务的编号（逗号分隔），个人中心的服务图标读
    public int reliability;             // reliabilityScore，个人中心读的名字（解析时一并写）
    public String profileInfo;          // rawJson，个人中心的调试日志读的名字（解析时一并写）
    public String authParam;            // 查自己的认证信息时传的平台
    // 阻止的人列表（lib/mine/relation BlackListRequest）按编号保存的资料字段，及其行读的名字
    public String profile2;
    public String profile3;
    public String profile6;
    public int profile21;
    public String profile100;
    public String profile101;
    public int profile104;
    public int profile105;
    public String profile112;
    public int profile114;
    public int profile115;
    public String profile221;
    public String profile274;
    public String ageValue;             // 年龄（阻止的人列表）
    public String educationCode;        // 字典 100 的编号（阻止的人列表）
    public String marryCode;            // 字典 101 的编号（阻止的人列表）
}
