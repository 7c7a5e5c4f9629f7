/*
 * Holds a message sender's profile strings, which parseMessage fills from the publisher object.
 */
package com.cyvaza.lib.square.v2.dynamicmain.model

/**
 * 消息发出人信息
 */
class PublisherInfo {

    var avatar: String? = ""
    var nickname: String? = ""
    var uid: String? = ""
    var info: String? = ""
    var sex: String? = ""
    var platform: String? = ""
}
