package com.cyvaza.lib.square.common.question.data;

/** The question pages' {@link com.cyvaza.lib.square.common.question.list.VoteDataList} under the package their pages import. */
public class VoteDataList extends com.cyvaza.lib.square.common.question.list.VoteDataList {
}
