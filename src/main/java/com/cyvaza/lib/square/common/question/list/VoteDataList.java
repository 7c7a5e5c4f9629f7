/*
 * Holds the vote items for a question and lets one of them be replaced in place.
 */
package com.cyvaza.lib.square.common.question.list;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.common.question.bean.VoteBean;

/*
 * 投票数据数组*/

public class VoteDataList extends BaseDataList<VoteBean, VoteDataList> {
    //更新投票信息项
    public void replaceVote(int position, VoteBean voteBean) {
        // Overwrites the item at position without inserting. The position must already exist, or
        // the list throws IndexOutOfBoundsException.
        this.getDataList().set(position, voteBean);
    }
}
