/*
 * Reports a successful vote with whether it is single choice, the chosen vote id and the vote
 * list.
 */
package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import java.util.ArrayList;

public interface VoteQuestionView extends LoadingListener {

    // 投票成功通知
    void onDoVoteSuccess(boolean isSingle, int voteId, ArrayList<VoteBean> voteList);

}
