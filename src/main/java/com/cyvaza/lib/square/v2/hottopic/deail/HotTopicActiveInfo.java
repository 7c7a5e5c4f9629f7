/*
 * Holds the topic header fields that HotTopicDetailLoader parses from the response's activeInfo
 * object.
 */
package com.cyvaza.lib.square.v2.hottopic.deail;

public class HotTopicActiveInfo {
    //话题id
    public String topicId;

    //话题名
    public String topicName;

    //话题描述
    public String topicDescription;

    //话题url
    public String topicUrl;

    //话题附加描述
    public String topicDesc;
}
