/*
 * One recommended user from a model 2, 5 or 6 task's users list.
 */
package com.cyvaza.match.ui.NewbieTask.bean;

import java.io.Serializable;

/**
 * 新手任务：推荐用户
 */
public class NewbieTaskRecommend implements Serializable {

    public String userId;
    public String nickname;
    public String photo;
    public String showInfo;

}
