package com.cyvaza.lib.square.common.question.data;

/** The question pages' {@link com.cyvaza.lib.square.common.question.list.QuestionDetailDataList} under the package their pages import. */
public class QuestionDetailDataList extends com.cyvaza.lib.square.common.question.list.QuestionDetailDataList {
}
