package com.cyvaza.push.notification.bean

/*
 * The notification beans under the package the notification handlers import: the classes of
 * com.cyvaza.push.notification.model.
 */
typealias NotificationBean = com.cyvaza.push.notification.model.NotificationBean
typealias ImMessage = com.cyvaza.push.notification.model.ImMessage
typealias PushNotification = com.cyvaza.push.notification.model.PushNotification
typealias SystemMessage = com.cyvaza.push.notification.model.SystemMessage
