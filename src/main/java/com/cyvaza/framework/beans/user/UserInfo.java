package com.cyvaza.framework.beans.user;

import com.cyvaza.framework.beans.socket.SocketInfo;
import com.cyvaza.libs.framework.beans.JYFMatchCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java-serializable user record, extended by the unlocked-conversation and gift beans. No
 * serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing a
 * field changes it, and older serialized copies of this class or its subclasses stop
 * deserializing.
 */
public class UserInfo implements Serializable {

    // 用户ID
    public long uid;

    // uid as text (set by UserCache as the user is kept; the chat group pages compare it)
    public String uidString;

    // the diamond service bought: chat group rooms show no ad, joins are not held back
    public boolean unlockAll;
    public boolean hasDiamondService;

    // 用户昵称
    public String nickName;

    // 用户性别
    public int gender;

    // 用户性别（"m" / "f"）
    public String sex;
    /** The home page's background photo (set from the photo browser). */
    public String backgroundUrl;

    // 用户头像地址
    public String avatar;

    // 当前用户与该用户的好友关系
    public boolean isFriend;

    // 是否已在黑名单中
    public boolean isBlocked;

    // 用户活跃度
    public int rank;

    // 用户活跃度名称
    public String rankName;

    // 是否已关注该用户
    public boolean isFollowed;

    /** isFollowed, under the name the adventure detail reads. */
    public boolean followed;

    // 是否是当前用户
    public boolean isSelf;

    public String cityCode;

    // 用户所在城市
    public String city;

    // 用户所在省份
    public String province;

    /** The location code the member club's beauty list asks by ("" when none). */
    public String locationCode;

    /** The region code (profile field 100) that the charm boards start from. */
    public String locationId;

    /** A charm board row's level and charm. */
    public int grade;
    public int charmValue;

    public String nameAlias;

    // 用户个性签名
    public String signature;

    // 缘分圈：自己动态页头部的个人介绍（introduction），他人动态页头部的说明（note）
    public String introduction;
    public String note;

    public String lifeTitle;

    public String lifeUrl;

    public String mobileBrand;

    //用户籍贯
    public String hometown;

    // 职业
    public String occupation;

    //学历
    public String education;

    //封面图
    public String photoUrl;

    //内心独白
    public String content;

    // 用户到期时间
    public long expireTime;

    public String pageUrl;

    /**
     * Null until assigned; unlike videoBooks, it has no default list.
     */
    public List<String> interests;

    //年龄
    public int age;

    // 婚姻状态
    public int marriageState;

    //学历ID
    public int educationId;

    /** The education code under the name the matchmaker lists read it by. */
    public int educationLevel;

    //身高/cm
    public int heightCm;

    //头像地址
    public String avatarUrl;
    /** 籍贯 (home province and city), read by the mystery singles' rows */
    public String homeProvince;
    public String homeCity;

    /** The user's IM id, the chat categories' login push id. */
    public String imUserId;

    public String token;

    /** Whether the user has switched on the chat's "prevent" protection. */
    public boolean preventEnabled;

    //用户收入ID
    public int incomeId;
    /** Housing and where the user came from, as the black list's rows read them. */
    public String housing;
    public String fromSource;
    /** The online remind rows: VIP (1), their dictionary codes and where the user came from. */
    public int isVip;
    public String educationCode;
    public String incomeCode;
    public String residenceCode;
    public String hukouCode;
    public String source;
    /** The contact-me rows: one's online remind of the user, and the user's platform. */
    public boolean isOnlineRemind;
    public String platform;

    /** The income code under the name the matchmaker lists read it by. */
    public int incomeLevel;

    /** Codes of the find-the-fate week list's rows (work class, college, education, company). */
    public String workClassCode, collegeCode, companyCode;

    /** 1: the week list shows the name highlighted. */
    public int nameHighlight;

    /** The platform the find-the-fate pages open the user's profile on. */
    public String profileSource;

    public boolean isVerified;

    //民族
    public String nation;

    //民族Id
    public int nationId;

    //宗教
    public String religion;

    //宗教对应Id
    public int religionId;

    //血型
    public String bloodType;

    //血型对应Id
    public int bloodTypeId;

    //	出生地
    public String birthplace;

    //出生地对应Id
    public int birthplaceId;

    //吸烟
    public int smoking;

    //吸烟选项对应文案
    public String smokingText;

    //喝酒选项对应文案
    public String drinkingText;

    //小孩状态对应文案
    public String childText;

    //小孩状态
    public String childStatus;

    //孩子
    public String childDesc;

    //用户体重
    public int weight;

    //星座
    public int zodiac;

    //喝酒
    public String drinking;



    public String mood;

    //认证对应文案
    public String identityCode;

    // 是否审核(认证)
    public boolean isAuthed;

    //职业ID
    public int occupationId;

    // 身高ID
    public int heightId;

    //相册数量
    public int photoTotal;

    //粉丝数量
    public int fansCount;

    //关注数量
    public int attentionCount;

    //赞的数量
    public int likeTotal;

    //表白帖数量
    public int confessionCount;

    //相亲帖数量
    public int marriageCount;

    //群聊数量
    public int chatCount;

    //个人主页背景图
    public String cover;

    // 个性签名
    public String bio;

    public int score;

    //格言
    public String aboutMe;

    //情感状态
    public String emotionType;

    public String labelText;

    public String pageTitle;

    public String drift;

    public String hobbies;

    /**
     * qDate, dianPing, game and socketInfo start null. The auth beans, videoBooks, maiMai and
     * matchDegree are created with the object. Check the former before use.
     */
    public QDateBean qDate;

    public String marriageText;

    //家乡
    public String nativePlace;

    //标签
    public String tagText;

    public String serialText;

    public String intro;

    public String visitTime;

    public String location;

    public String shortDesc;

    public String lastLoginTime;

    public String lastActive;

    //emotion
    public String emotion;

    public String textInfo;

    public String job;

    //birthday
    public long birthdayTime;

    // 手机号
    public String mobile;

    // qq
    public String qq;

    // 微信
    public String wechat;

    public String doc;

    // 是否VIP
    public boolean vip;

    // 如果已关注用户，表示该用户关注当前用户
    public boolean likedMe;

    public int serial;

    public int specialRelationship;

    public int isOldUser;

    public String intimate;

    /**
     * Every object field must itself be Serializable, or serializing a UserInfo throws
     * NotSerializableException.
     */
    public JYFMatchCondition matchCondition;

    /** The mate conditions under the name the search condition page's reset reads (the same object). */
    public JYFMatchCondition mateCondition;

    public String priorityText;

    //访问数量
    public int visitCount;

    public boolean isOnlineFlag;

    //生活相册id
    public int[] photoIds;

    // 礼物列表
    public int[] giftNumbers;

    // 礼物id列表
    public int[] giftIds;

    // 礼物名列表
    public String[] giftNames;

    // 礼物图标列表
    public String[] giftIcons;


    // 缘分值
    public int credit;

    /** 信用值文案提示*/
    public String creditText;

    // 用户离自己的距离
    public String distance;

    // 用户认证视频url地址
    public String videoUrl;

    //附加字段
    public int flag;

    public String shakeType;

    public String discoverText;



    public int priorityLevel;

    public String tags;

    public boolean isTop;

    public int[] labelIds;

    //喜好id集合
    public int[] hobbyIds;

    //事业Id
    public int[] careerIds;

    //视频id集合
    public int[] videoIds;

    //兴趣id集合
    public int[] interestIds;

    // 共同点数量
    public int commonCount;

    //签到数量
    public int signCount;

    public int showAlert;

    //各类认证
    //婚姻状态认证
    public AuthServiceBean authMarriage = new AuthServiceBean();

    //收入认证
    public AuthServiceBean authIncome = new AuthServiceBean();

    //身份认证
    public AuthServiceBean authIdentity = new AuthServiceBean();

    //学历认证
    public AuthServiceBean authEducation = new AuthServiceBean();

    //房产认证
    public AuthServiceBean authHouse = new AuthServiceBean();

    //购车认证
    public AuthServiceBean authCar = new AuthServiceBean();

    public int visitedCount ;

    // 点评
    public DianPingBean dianPing;

    // 书单列表
    public List<VideoBook> videoBooks= new ArrayList<>();

    // 卖卖故事相关的信息
    public MaiMaiBean maiMai = new MaiMaiBean();

    // 授权 token 与 secret
    public String authToken;
    public String authSecret;

    /**心动过的人数*/
    public int heartCount;

    //学校
    public String school;

    //公司
    public String company;

    //游戏币的数量
    public int gameCount;

    // 游戏的信息
    public GameBean game;

    /**
     * Null until assigned, even though SocketInfo.parse itself always returns an object.
     */
    public SocketInfo socketInfo;

    /** What the user logged in with (login name or uid); sent in the chat socket's login. */
    public String nameOrUid;

    /** Verification statuses; null until loaded. */
    public AuthInfo authInfo;

    /** The credit (sesame) verification's status and whether face verification is on (1). */
    public int sesameStatus;
    public int aliAuthStatus;
    /** The sesame layer's authorisation status (1: authorised), the score's auto flag and its kept answer. */
    public int sesameAuthStatus;
    public boolean sesameAuto;
    public String sesameCreditJson;
    /** The verifications' JSON (by their codes, e.g. "268" the house), as the old house page keeps it. */
    public String authJson;
    /** The verifications' JSON by their codes ("266" the identity), as the verified identity page reads it, and that entry parsed. */
    public String authInfoJson;
    /** The verification entries by their ids (268 the house ...), as JSON text, which the estate page patches. */
    public String identifyInfo;
    /** The same-interest list's row (DoubanSameFunsHolder): name, highlighted name (1), fate circle (1),
     * online (1), province, marriage and income codes, account, charm level and the match tag sent with a like. */
    public String name;
    public int highlighted;
    public int fateFlag;
    public int online;
    public String provinceCode;
    public String marriageCode;
    public String accountId;
    public int charmLevel;
    public String matchTag;
    public AuthServiceBean authServiceBean;

    //评论数量
    public int commentCount;

    //tagIds
    public int[] tagIds;

    public int sortOrder;
    public int sourceId;
    public int vipStatus;

    public int singlePackageTime;


    public int sourceType;
    public int newCount;
    public int likeuid;


    public int sortFlag;

    public int vipLevel;


    /**
     * Created eagerly, so callers can read its getters without a null check, but each getter
     * returns null until set.
     */
    public MatchDegree matchDegree = new MatchDegree();


    public int index;
    public int likeLevel;
    public int rate;
    public int rateLevel;

    public int relationCount;

    /**
     * The baihe profile page's fields: the account's brand, its state (-1/10/20 blacklisted, -2/-3
     * closed), live room, monologue, verification statuses and the dictionary codes of its details
     * (read through PlistManager).
     */
    public String brandId;
    public int status;
    public String nickname;
    public String height;
    /** When this user looked at the viewer, in seconds (the who-looked-at-me rows). */
    public String lookTime;
    public int liveStatus;
    public String liveTitle;
    public String selfIntroduction;
    public int phoneAuthStatus;
    public AuthServiceBean propertyAuth;
    public AuthServiceBean idCardAuth;
    public AuthServiceBean educationAuth;
    public int sesameScore;
    public int financeAuthStatus;
    public String financeIconUrl;
    public long liveRoomId;
    /** 0 while the user has no avatar uploaded. */
    public int avatarStatus;
    public MaimaiAuth maimaiAuth = new MaimaiAuth();
    /** The maimai verification as the youplus pages read it: the same record as maimaiAuth. */
    public MaimaiAuth maimai = maimaiAuth;
    /** The same record under the name myhome's verification list reads. */
    public MaimaiAuth maimaiInfo = maimaiAuth;
    /** The verified real name, and the house (the property verification) and car verifications. */
    public String realName;
    public AuthServiceBean houseAuth;
    public AuthServiceBean carAuth;
    public String marriage, children, income, house, car, selfEvaluation, charmPart, face, shape,
            hairstyle, hairColor, eyeColor, nationality, originProvince, originCity,
            residenceProvince, residenceCity, constellation, belief,
            homeRanking, dailyLife, smokeType, drinkType, sportType, pet, companyType,
            workState, incomeDescription, university, speciality, wantChild, withParent;

    /** Whether the user's work is verified through maimai. */
    public static class MaimaiAuth implements java.io.Serializable {
        public boolean authed;
        /** 1 when the verified work is shown to others. */
        public int openStatus;
        /** The youplus view of it: status, the work's summary, detail and remark, verified (as authed). */
        public int status;
        public String summary, detail, remark;
        public boolean verified;
        /** myhome's verification list's view of it: 0 not verified. */
        public int authStatus;
    }

    /**
     * Offsets the stored uid by 1000000, e.g. uid 42 is returned as 1000042. uid itself is left
     * unchanged. The sum is computed in long, so it does not wrap at int range.
     */
    public long getDisplayUid() {
        return uid + 1000000;
    }

    /** The user's numbered profile fields as JSON (ProfileUtils.applyProfileJson). */
    public String profileJson;
    public int friendStatusCode;    // 交友状态（字典 7 的编号），个人中心的交友状态一行读
    public String extraJson = "{}"; // 交友状态等改过的资料字段（JSON），个人中心改状态后合并进来
    /** {@link #profileJson} under the name the complete-info rows read; applyProfileJson sets both. */
    public String infoJson;

    /** Profile field 265: "1" mail limited by the mate conditions, "0" not. */
    public String mailLimit;

    /** The user's privileges (service ids, e.g. 40, 41 and 150 for the cupid page). */
    public int[] privilegeIds;
}
