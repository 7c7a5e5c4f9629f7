package com.cyvaza.lib.square.common.question.list;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;

/*
 * 问题图片的数据列表*/

public class QuestionImageDataList extends BaseDataList<QuestionImageBean, QuestionImageDataList> {


}
