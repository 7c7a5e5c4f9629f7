package com.cyvaza.lib.square.v1.dynamic.bean;

/**
 * A topic of the publish page's bottom bar: a {@link DynamicLinkBean2} read as a topic (its url is
 * the topic id, its title the name, its visible flag the selected mark).
 */
public class TopicBean extends DynamicLinkBean2 {

    public String getId() {
        return getUrl();
    }

    public String getName() {
        return getTitle();
    }

    /** The bean itself when it is a topic already, else a topic with its fields. */
    public static TopicBean from(DynamicLinkBean2 bean) {
        if (bean instanceof TopicBean) {
            return (TopicBean) bean;
        }
        TopicBean topic = new TopicBean();
        topic.setUrl(bean.getUrl());
        topic.setTitle(bean.getTitle());
        topic.setVisible(bean.isVisible());
        topic.setCover(bean.getCover());
        topic.setDesc(bean.getDesc());
        return topic;
    }
}
