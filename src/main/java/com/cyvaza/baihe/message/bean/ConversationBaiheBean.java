package com.cyvaza.baihe.message.bean;

/** A baihe conversation row under the name the baihe message rows give it: the desktop's baihe conversation bean. */
public class ConversationBaiheBean extends com.cyvaza.desktop.baihe.ConversationBaiheBean {
}
