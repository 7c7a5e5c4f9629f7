/*
 * Holds one live-room user's profile and room state. It is filled through setters, or in one pass
 * by instanceFromLiveEvent from a JSON event. Several integer flags become booleans where only 1
 * counts as true, while others keep the raw integer. The services list is shared state:
 * instanceFromLiveEvent rebuilds it, addService and removeService edit it, and getMedalUrl reads
 * it to choose one icon, which it stores in medalUrl. Fields that instanceFromLiveEvent does not
 * read keep their values across a parse.
 */
package com.cyvaza.live.protocol.model;

import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because of Serializable, every non-transient field type, including LiveTag, LiveUserServices and
 * LoveInfoBean, must also be serializable, or writing an instance throws NotSerializableException.
 */
public class LiveUser implements Serializable{
    private String userId;
    private String roomId;
    /**是否是黑名单用户**/
    private boolean isBlackUser;
    /**是否是灰名单用户**/
    private boolean isGrayUser;

    /** 是否是守护用户*/
    private boolean isGuard;

    /** 性别, 默认为女性 */
    private String sex = SEX_WOMAN;
    /**
     * These are the two codes that isWoman and isMan compare against. Any other value of sex makes
     * both return false.
     */
    public static final String SEX_MAN = "m";
    public static final String SEX_WOMAN = "f";

    private String nameDesc;
    private String nickname;
    private String originalUid;
    private String address;
    private String cityId;
    private String cityName;
    private String provinceId;
    private String provinceName;
    private String occupation;
    private String brandId;
    private String location;

    private String photoFrames;//用户头像框

	/**
	 * Set either from a boolean or from an integer, where only 1 gives true.
	 */
	private boolean hasStatus;

    /** 守护者数量 */
    private int guardCount = 0;
    /**
     * 背景url
     **/
    private String backGroundImg;

    public String getBackGroundImg() {
        return backGroundImg;
    }

    public void setBackGroundImg(String backGroundImg) {
        this.backGroundImg = backGroundImg;
    }

    public boolean isHasStatus() {
        return hasStatus;
    }

    public void setHasStatus(boolean hasStatus) {
        this.hasStatus = hasStatus;
    }

    /**
     * Only 1 maps to true; 0, 2 or -1 all give false.
     */
    public void setHasStatus(int hasStatus) {
        this.hasStatus = hasStatus == 1;
    }
    /**
     * 座位号
     */
    private String seat;




    /**
     * 链接帐号
     */
    private String account;

    private String yfScore;

    private boolean hasShowing;

    /**
     * 是否关注过
     */
    private boolean hasFollow;

    /**
     * 是否禁言了，1 为禁言
     */
    private int isSilence;


    private int uTicket;
    /**
     * 用户标签值
     */
    private String lotValue;

    private String wealthLevel;

    private String pushStreamUrl;

    private String playStreamUrl;

    private String avatarUrl;

    /**
     * 性格标签
     */
    private List<LiveTag> tagList = new ArrayList<>();

    private boolean isPusherShot;
    /**
     * 是否可以发言
     */
    private int canSendMessage = 0;


    /**
     * Kept as the raw integer from the event, unlike the flags that are converted with == 1.
     */
    private int inHnGroup;//是否在高级用户群中
    /**
     * 用户头像上面的一句描述*
     */
    private String serviceDesc = "";


    /**
     * 用户头像下面的描述*
     */
    private String loveTypeDetails;

    /**
     * 勾搭者用户详细信息**/
    private LoveInfoBean loveInfoBean;

    /**
     * 用户发言被禁，原因
     */
    private String silenceReason = "";

    /**
     * 是否连麦
     */
    private boolean isMacLinked = false;

    /**
     * 是否连过麦，然后下麦的用户
     */
    private boolean isMacInvited = false;


    /**
     * 房间里观众的最大数量
     */
    private String maxAudienceCount;

    /**
     * 主播已连麦数
     */
    private String connectedPusherCount;
    /**
     * 主播是否被禁言
     */
    private boolean isPusherForbiddenComment;
    /**
     * 主播被禁言原因
     */
    private String pusherForbiddenCommentReason = "";

    private String liveTime;

    /**
     * 当前房间用户已上麦次数
     */
    private int upperWheatCount;

    /**
     * 是否属于真人房用户
     */
    private int isRealUser;

    /**
     * Defaults to false and changes only through its setter, because instanceFromLiveEvent never
     * reads it.
     */
    private boolean isInSubscribeQueue = false;

    private String coverUrl;

    private int diamondCount;

    /**
     * Starts as an empty non-null list. instanceFromLiveEvent replaces it with a fresh list, and
     * setServicesList may swap in any list.
     */
    private List<LiveUserServices> servicesList = new ArrayList<>(); //用户服务列表

    /**
     * 用户头像下面的年龄信息*
     */
    private int age;

    /**
     * 用户头像下面的学历信息***
     */
    private String education;
    private String educationSimpleName;
    /**
     * 用户座驾*
     */
    private String usingCar;

    /**
     * 是否为保密用户*
     */
    private int isGuest;

    /**
     * Stored as the raw integer, with no conversion to boolean.
     */
    private int isMatchMaker;

    /**
     * 是否恋人*
     */
    private int isLovers;



    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isBlackUser() {
        return isBlackUser;
    }

    public void setBlackUser(boolean blackUser) {
        isBlackUser = blackUser;
    }

    /**
     * Integer overload used by instanceFromLiveEvent; only 1 marks the user as blacklisted.
     */
    public void setBlackUser(int isBlackUser) {
        this.isBlackUser = isBlackUser == 1;
    }

    public boolean isGrayUser() {
        return isGrayUser;
    }

    public void setGrayUser(boolean grayUser) {
        isGrayUser = grayUser;
    }

    public void setGrayUser(int isGrayUser) {
        this.isGrayUser = isGrayUser == 1;
    }

    public boolean isGuard() {
        return isGuard;
    }

    public void setGuard(boolean guard) {
        isGuard = guard;
    }

    /**
     * Reached from two JSON keys in instanceFromLiveEvent. Whichever is applied last decides the
     * flag.
     */
    public void setGuard(int isGuard) {
        this.isGuard = isGuard == 1;
    }

    public int getGuardCount() {
        return guardCount;
    }

    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public void setNameDesc(String nameDesc) {
        this.nameDesc = nameDesc;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Every key except the two guard keys is written unconditionally, whatever JsonUtils returns
     * for a missing key. Calling this on an existing object therefore replaces, rather than keeps,
     * earlier values for those fields. roomId, seat, tagList, the mic flags and the other fields
     * it never reads are left unchanged.
     */
    public void instanceFromLiveEvent(JSONObject jsObj) {
        this.setUserId(JsonUtils.getString("uid", jsObj));
        this.setGrayUser(JsonUtils.getInt("isGraylistUser", jsObj));
        this.setBlackUser(JsonUtils.getInt("isBlacklistUser", jsObj));
        // Replaces the SEX_WOMAN default with the event's value. isWoman and isMan call equals on
        // this field, so they need it to be non-null.
        this.setSex(JsonUtils.getString("sex", jsObj));
        this.setAvatarUrl(JsonUtils.getString("avatar", jsObj));
        this.setNickName(JsonUtils.getString("nickName", jsObj));
        this.setPlayStreamUrl(JsonUtils.getString("playUrl", jsObj));
        this.setLocation(JsonUtils.getString("location", jsObj));
        // isWatcher is applied before isGuard, so when both keys are present isGuard wins. For
        // example, isWatcher 1 and isGuard 0 give false. With neither key, the guard flag keeps
        // its prior value, which is false on a new object.
        if (jsObj.has("isWatcher")) {
            this.setGuard(JsonUtils.getInt("isWatcher", jsObj));
        }
        this.setHasFollow(JsonUtils.getInt("isFollow", jsObj));
        this.setSilence(JsonUtils.getInt("isSilence", jsObj));
        this.setAge(JsonUtils.getInt("age", jsObj));
        if (jsObj.has("isGuard")) {
            this.setGuard(JsonUtils.getInt("isGuard", jsObj));
        }
        this.setHasShowing(JsonUtils.getInt("isShowing", jsObj));
        this.setIsRealUser(JsonUtils.getInt("isRealUser", jsObj));
        this.setIsGuest(JsonUtils.getInt("isGuest", jsObj));
        this.setUpperWheatCount(JsonUtils.getInt("upperWheatCount", jsObj));
        this.setInHnGroup(JsonUtils.getInt("inHnGroup", jsObj));
        this.setPhotoFrames(JsonUtils.getString("photoFrames",jsObj));
        this.setWealthLevel(JsonUtils.getString("wealthLevel",jsObj));
        this.setUsingCar(JsonUtils.getString("usingCar",jsObj));
        this.setIsMatchMaker(JsonUtils.getInt("isMatchMaker",jsObj));
        this.setIsLovers(JsonUtils.getInt("isLovers",jsObj));

        // The list is reassigned only after getJsonArray returns, so a JSONException from that
        // call leaves the previous services in place. A JSONException thrown by getJSONObject
        // partway through leaves just the entries parsed so far, for example two of three.
        try {
            JSONArray joServices = JsonUtils.getJsonArray(jsObj, "services");
            servicesList = new ArrayList<>();
            for (int i = 0; i < joServices.length(); i++) {
                // Elements are appended without the contains check that addService applies, so
                // duplicate entries in the array stay duplicated.
                servicesList.add(new LiveUserServices(joServices.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOriginalUid() {
        return originalUid;
    }

    public void setOriginalUid(String originalUid) {
        this.originalUid = originalUid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getYfScore() {
        return yfScore;
    }

    public void setYfScore(String yfScore) {
        this.yfScore = yfScore;
    }

    /**
     * Uses equals on sex itself, so sex must be non-null here. The comparison is case-sensitive,
     * so "F" gives false.
     */
    public boolean isWoman() {
        return sex.equals(SEX_WOMAN);
    }

    public boolean isMan() {
        return sex.equals(SEX_MAN);
    }

    public boolean isHasShowing() {
        return hasShowing;
    }

    public void setHasShowing(boolean hasShowing) {
        this.hasShowing = hasShowing;
    }

    public void setHasShowing(int hasShowing) {
        this.hasShowing = hasShowing == 1;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow == 1;
    }

    /**
     * Stores the raw integer; getIsSilence turns it into a boolean.
     */
    public void setSilence(int isSilence) {
        this.isSilence = isSilence;
    }

    /**
     * Only 1 reads as silenced; 0, 2 or any other value gives false.
     */
    public boolean getIsSilence() {
        return isSilence == 1;
    }


    public int getuTicket() {
        return uTicket;
    }

    public void setuTicket(int uTicket) {
        this.uTicket = uTicket;
    }

    public String getLotValue() {
        return lotValue;
    }

    public void setLotValue(String lotValue) {
        this.lotValue = lotValue;
    }

    public String getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(String wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public String getPushStreamUrl() {
        return pushStreamUrl;
    }

    public void setPushStreamUrl(String pushStreamUrl) {
        this.pushStreamUrl = pushStreamUrl;
    }

    public String getPlayStreamUrl() {
        return playStreamUrl;
    }

    public void setPlayStreamUrl(String playStreamUrl) {
        this.playStreamUrl = playStreamUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this user's tags.
     */
    public List<LiveTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<LiveTag> tagList) {
        this.tagList = tagList;
    }

    public boolean isPusherShot() {
        return isPusherShot;
    }

    public void setPusherShot(boolean pusherShot) {
        isPusherShot = pusherShot;
    }

    public int getCanSendMessage() {
        return canSendMessage;
    }

    /**
     * Stored and returned as the raw integer, starting at 0.
     */
    public void setCanSendMessage(int canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public int getInHnGroup() {
        return inHnGroup;
    }

    public void setInHnGroup(int inHnGroup) {
        this.inHnGroup = inHnGroup;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public LoveInfoBean getLoveInfoBean() {
        return loveInfoBean;
    }

    public void setLoveInfoBean(LoveInfoBean loveInfoBean) {
        this.loveInfoBean = loveInfoBean;
    }

    public String getSilenceReason() {
        return silenceReason;
    }

    public void setSilenceReason(String silenceReason) {
        this.silenceReason = silenceReason;
    }

    public boolean isMacLinked() {
        return isMacLinked;
    }

    public void setMacLinked(boolean macLinked) {
        isMacLinked = macLinked;
    }

    public boolean isMacInvited() {
        return isMacInvited;
    }

    public void setMacInvited(boolean macInvited) {
        isMacInvited = macInvited;
    }

    public String getMaxAudienceCount() {
        return maxAudienceCount;
    }

    public void setMaxAudienceCount(String maxAudienceCount) {
        this.maxAudienceCount = maxAudienceCount;
    }

    public String getConnectedPusherCount() {
        return connectedPusherCount;
    }

    public void setConnectedPusherCount(String connectedPusherCount) {
        this.connectedPusherCount = connectedPusherCount;
    }

    public boolean isPusherForbiddenComment() {
        return isPusherForbiddenComment;
    }

    public void setPusherForbiddenComment(boolean pusherForbiddenComment) {
        isPusherForbiddenComment = pusherForbiddenComment;
    }

    public String getPusherForbiddenCommentReason() {
        return pusherForbiddenCommentReason;
    }

    public void setPusherForbiddenCommentReason(String pusherForbiddenCommentReason) {
        this.pusherForbiddenCommentReason = pusherForbiddenCommentReason;
    }

    public String getPhotoFrames() {
        return photoFrames;
    }

    public void setPhotoFrames(String photoFrames) {
        this.photoFrames = photoFrames;
    }

    public String getLoveTypeDetails() {
        return loveTypeDetails;
    }

    public void setLoveTypeDetails(String loveTypeDetails) {
        this.loveTypeDetails = loveTypeDetails;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getUpperWheatCount() {
        return upperWheatCount;
    }

    public void setUpperWheatCount(int upperWheatCount) {
        this.upperWheatCount = upperWheatCount;
    }

    public boolean isInSubscribeQueue() {
        return isInSubscribeQueue;
    }

    public void setInSubscribeQueue(boolean inSubscribeQueue) {
        isInSubscribeQueue = inSubscribeQueue;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }


    /**
     * Returns the live list, so a caller can add entries directly and bypass the duplicate check
     * in addService.
     */
    public List<LiveUserServices> getServicesList() {
        return servicesList;
    }

    public void setServicesList(List<LiveUserServices> servicesList) {
        this.servicesList = servicesList;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducationSimpleName() {
        return educationSimpleName;
    }

    public void setEducationSimpleName(String educationSimpleName) {
        this.educationSimpleName = educationSimpleName;
    }

    public String getUsingCar() {
        return usingCar;
    }

    public void setUsingCar(String usingCar) {
        this.usingCar = usingCar;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public int getIsMatchMaker() {
        return isMatchMaker;
    }

    public void setIsMatchMaker(int isMatchMaker) {
        this.isMatchMaker = isMatchMaker;
    }


    /**
     * Skips a service already present, as judged by LiveUserServices.equals. If that class does
     * not override equals, only the very same instance counts as present.
     */
    public void addService(LiveUserServices newService) {

        if (!servicesList.contains(newService)) {
            servicesList.add(newService);
        }
    }

    /**
     * List.remove takes out only the first match. After a parse that produced duplicates, one call
     * removes one copy.
     */
    public void removeService(LiveUserServices newService) {

        if (servicesList.contains(newService)) {
            servicesList.remove(newService);
        }
    }

    /**
     * 取得用户勋章
     */
    public String getMedalUrl(boolean needDiamondVip) {

        // Clearing the cached value first makes the isEmpty test pass on every call.
        medalUrl = null;
        if (StringUtils.isEmpty(medalUrl)) {
            // Worked out again on each call; an empty or null list returns null.
            if (servicesList != null && servicesList.size() > 0) {
                // GUARDIAN wins outright and stops the loop. A HEARTBEAT icon overwrites anything
                // set before it, and the last heartbeat wins. A SUPER_DIAMOND_VIP icon is taken
                // only when needDiamondVip is true and no icon is set yet. Example:
                // [SUPER_DIAMOND_VIP, HEARTBEAT, GUARDIAN] with true sets the diamond icon, then
                // the heartbeat icon, then the guardian icon and breaks, returning the guardian's.
                // [HEARTBEAT, SUPER_DIAMOND_VIP] returns the heartbeat's. [SUPER_DIAMOND_VIP] with
                // false returns null.
                for (int i = 0; i < servicesList.size(); i++) {
                    LiveUserServices services = servicesList.get(i);
                    /**
                     * 默认显示，心跳，优先显示守护勋章
                     */
                    if (GUARDIAN.equals(services.getServiceId())) {
                        medalUrl = services.getServiceIcon();
                        break;
                    } else if (HEARTBEAT.equals(services.getServiceId())) {
                        medalUrl = services.getServiceIcon();
                    } else if (needDiamondVip && SUPER_DIAMOND_VIP.equals(services.getServiceId()) && StringUtils.isEmpty(medalUrl)) {
                        medalUrl = services.getServiceIcon();
                    }
                }
            }
        }
        // Returns the field just written, so medalUrl holds the most recent result until the next
        // call recomputes it.
        return this.medalUrl;
    }


    /**
     * 用户勋章的映射
     */
    public static final String HEARTBEAT = "s6";
    /**
     * These ids are compared with LiveUserServices.getServiceId in getMedalUrl; the match sets the
     * medal priority order.
     */
    public static final String GUARDIAN = "s7";
    /** 钻石vip服务id **/
    public static final String SUPER_DIAMOND_VIP = "s22";

    /** 用户勋章图标 **/
    private String medalUrl;

    public int getIsRealUser() {
        return isRealUser;
    }

    /**
     * Stored as the raw integer, with no conversion to boolean.
     */
    public void setIsRealUser(int isRealUser) {
        this.isRealUser = isRealUser;
    }

    public int getIsLovers() {
        return isLovers;
    }

    public void setIsLovers(int isLovers) {
        this.isLovers = isLovers;
    }
}
