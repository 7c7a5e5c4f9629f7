package com.cyvaza.libs.im.listener;

import syvelio.app.effect.expressions.classify.bean.AEExpressionClassify;

/**
 * 表情面板中的一个表情分类被点中
 */
public interface ClassifySelectListener {

    void onClassifySelected(AEExpressionClassify classify);
}
