/*
 * Holds one task's data as serializable fields with paired getters and setters and no logic of its
 * own, so anything that fills or reads a task goes field by field through these accessors. The
 * fields fall into two groups: the general ones declared first, and the task page group further
 * down. For an instance to serialize, the OfferRewardLinkBean kept in detail must itself be
 * serializable or be null, since Java serialization walks every non-transient field.
 */
package com.cyvaza.adventure.bean;

import java.io.Serializable;

public class TaskBean implements Serializable{
    /**
     * Status is kept as text, so it is compared with equals on the string value rather than as a
     * number.
     */
    private String status;
    /**
     * Count and progress are plain ints that are 0 until their setters run. Nothing here bounds
     * them, so any value is stored as given.
     */
    private int count;
    /**
     * Null until setDetail is called. getDetail hands back that same object, so changes made
     * through it show in this task.
     */
    private OfferRewardLinkBean detail;
    private String link;
    private int progress;
    private String category;
    private String buttonText;
    private String description;
    private String imageUrl;
    private String url;
    private String content;
    private String note;
    private String title;
    private String cover;
    private String summary;
    private String label;
    private String tip;
    private String remark;
    private String rule;
    /**
     * The task id is an int that is 0 when never set, while userId in the task page group is a
     * String, so converting between them needs parsing.
     */
    private int taskId;
    private String reward;
    private String name;
    private String footer;
    /**
     * The deadline is free text; nothing here parses it or checks it against the current time.
     */
    private String deadline;
    /**
     * image and imageUrl, like url and link, are separate fields with separate accessors, so
     * setting one leaves the other unchanged.
     */
    private String image;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getContent() {
        return content;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getCategory() {
        return category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getImage() {
        return image;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getStatus() {
        return status;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getTip() {
        return tip;
    }

    public String getLabel() {
        return label;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getRule() {
        return rule;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getProgress() {
        return progress;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCount() {
        return count;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public OfferRewardLinkBean getDetail() {
        return detail;
    }

    public String getReward() {
        return reward;
    }

    public String getFooter() {
        return footer;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemark() {
        return remark;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDetail(OfferRewardLinkBean detail) {
        this.detail = detail;
    }

    /*
     * The task page's task (Api/Adventure/taskDetail): the owner's avatar, name and uid, what the
     * task asks for, the time left, the state's message, the form of answer ("1" photos, "2" a
     * video, "3" a voice), the asker's answer (its contents, description and length in seconds)
     * and when it was refused.
     */
    private String avatar;
    private String nickName;
    private String requirement;
    /**
     * The time left is kept as display text and is not counted down here, so a fresh value needs
     * another setRemainTime call.
     */
    private String remainTime;
    private String statusMsg;
    /**
     * Held as a String, so the form of answer is tested with equals against "1", "2" or "3"; any
     * other value, or null, matches none of them.
     */
    private String mediaType;
    /**
     * The setter stores the caller's array itself, not a copy, and the getter returns that same
     * array, so writing into it changes this task's list of contents.
     */
    private String[] mediaUrls;
    private String desc;
    /**
     * The length is text, so any arithmetic on it, such as turning 65 into 1:05, needs it parsed
     * first.
     */
    private String duration;
    private String userId;
    /**
     * Like the other fields of this group, it stays null until its setter runs.
     */
    private String refuseTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String[] getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(String[] mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseTime(String refuseTime) {
        this.refuseTime = refuseTime;
    }
}
