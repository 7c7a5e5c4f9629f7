/*
 * Shared notification pipeline for push handlers: a subclass's shouldShow filters a bean and calls
 * show. show fills in a default title and id, trims the pending list, optionally loads a large
 * icon, and then builds, posts and records the notification. The pending list held by
 * JYNotificationManager is the shared state: show reads its last id, trimming removes its oldest
 * entry, and posting appends. Subclasses add click parameters through putExtras, which
 * buildContentIntent serializes into the tap intent aimed at NotificationTransferActivity.
 */
package com.cyvaza.push.notification.handler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Vibrator

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvaza.getui.R
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.push.notification.JYNotificationManager
import com.cyvaza.push.notification.NotificationTransferActivity
import com.cyvaza.push.notification.bean.NotificationBean
import com.cyvaza.push.notification.bean.ImMessage
import syvelio.mage.Mage
import syvelio.mage.log.Logger
import syvelio.mage.store.CacheStore

import java.util.Calendar
import java.util.LinkedHashMap

import org.json.JSONException
import org.json.JSONObject

abstract class NotificationHandler {

    /**
     * Resolved on each access from the application held by Mage, so the handler keeps no Context
     * of its own.
     */
    val context: Context
        get() = Mage.getInstance().application

    // 当前时间是否在8点到23点之间
    private fun isWithinActiveHours(): Boolean {
        val instance = Calendar.getInstance().also { it.timeInMillis = System.currentTimeMillis() }
        val hourOfDay = instance.get(Calendar.HOUR_OF_DAY)
        return hourOfDay in 8..22
    }

    /**
     * A BitmapDrawable yields its own bitmap and a NinePatchDrawable is rendered at its intrinsic
     * size. Any other type gives null, which leaves the notification without a large icon.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        val bitmap = when (drawable) {
            is BitmapDrawable -> {
                drawable.bitmap
            }
            is NinePatchDrawable -> {
                // ARGB_8888 keeps transparency for non-opaque patches; fully opaque ones use the
                // smaller RGB_565.
                val bitmap = Bitmap
                    .createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        if (drawable.opacity != PixelFormat.OPAQUE)
                            Bitmap.Config.ARGB_8888
                        else
                            Bitmap.Config.RGB_565
                    )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.draw(canvas)
                bitmap
            }
            else -> null
        }
        return bitmap
    }

    fun show(bean: NotificationBean): Boolean {
        if (bean.title.isEmpty()) {
            bean.title = "示例应用"
        }
        val activeNotifications: MutableList<NotificationBean> =
            JYNotificationManager.getInstance().pendingMessages
        // A bean without a positive id takes the last pending id plus one, e.g. last id 7 gives 8;
        // with an empty pending list the id is left unchanged.
        if (bean.id < 1) {
            if (activeNotifications.isNotEmpty()) {
                bean.id = activeNotifications.last().id + 1
            }
        }
        Logger.log("Notification", "通知id：${bean.id}")
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Trimming runs before posting, so the list it checks does not yet contain the new bean.
        trimActiveNotifications(manager, bean)
        if (bean.imageUrl.isNullOrEmpty()) {
            postNotification(manager, bean)
        } else {
            // With an image URL the notification is posted from Glide's callback after the load
            // succeeds or fails, so posting happens after this method returns.
            Glide.with(context)
                .load(bean.imageUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        bean.largeIcon = drawableToBitmap(resource)
                        postNotification(manager, bean)
                    }

                    override fun onLoadFailed(placeholder: Drawable?) {
                        super.onLoadFailed(placeholder)
                        postNotification(manager, bean)
                    }
                })
        }
        // Returns true once the bean is accepted, even while posting still waits on the image
        // load.
        return true
    }

    private fun postNotification(manager: NotificationManager, bean: NotificationBean) {
        val notification = buildNotification(manager, bean)
        // Notifying with an id already in use replaces that notification. Enqueueing afterwards
        // makes this bean the list's last entry, whose id the next show builds on.
        manager.notify(bean.id, notification)
        // 存入列表中
        JYNotificationManager.getInstance().enqueue(bean)
    }

    private fun buildNotification(
        manager: NotificationManager,
        bean: NotificationBean
    ): Notification {
        val builder = NotificationCompat.Builder(context, bean.channelId)
            .setSmallIcon(R.drawable.notification_logo)
            .setContentTitle(bean.title)
            .setContentText(bean.content)
            .setTicker(bean.content)
            .setLargeIcon(bean.largeIcon)
            .setAutoCancel(true)
        // The channel is registered on every build. Android keeps an existing channel's importance
        // and vibration settings, so those set below take effect only when the channel id is first
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android8.0后，需要创建NotificationChannel，才能弹出通知
            val channel = NotificationChannel(
                bean.channelId, bean.channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            if (bean.channelDescription.isNotEmpty()) {
                channel.description = bean.channelDescription
            }

            channel.enableLights(true) //设置是否展示指示灯
            if (LoginCache.getCurrentUser() != null) {
                // The shake setting is read here with a default of true, so a missing value
                // enables channel vibration for logged-in users.
                if (CacheStore.getInstance().getBoolean("isShakeRemind", true)) {
                    channel.enableVibration(true)
                    channel.vibrationPattern = longArrayOf(
                        100,
                        200,
                        300,
                        400,
                        500,
                        400,
                        300,
                        200,
                        400
                    )
                }
            }
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(bean is ImMessage)
            manager.createNotificationChannel(channel) //注册通知渠道
        }
        // Per-notification defaults apply only to logged-in users. Both settings give all defaults
        // plus a one-second vibration, and voice alone gives sound and lights. Shake alone gives
        // vibration, lights and the one-second vibration, and neither sets no defaults.
        if (LoginCache.getCurrentUser() != null) {
            val isVoiceRemind = CacheStore.getInstance().getBoolean("isVoiceRemind")
            val isShakeRemind = CacheStore.getInstance().getBoolean("isShakeRemind")
            if (isVoiceRemind && isShakeRemind) {
                builder.setDefaults(Notification.DEFAULT_ALL)
                val vibrator = context.getSystemService(
                    Context.VIBRATOR_SERVICE
                ) as Vibrator
                vibrator.vibrate(1000)
            } else if (isVoiceRemind) {
                builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
            } else if (isShakeRemind) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                val vibrator = context.getSystemService(
                    Context.VIBRATOR_SERVICE
                ) as Vibrator
                vibrator.vibrate(1000)
            }
        }
        builder.setContentIntent(buildContentIntent(bean))
        val notification = builder.build()
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        return notification
    }

    /**
     * 通知数量超过上限且新通知的id不在列表中时，移除最早的一条通知
     */
    private fun trimActiveNotifications(
        manager: NotificationManager,
        bean: NotificationBean
    ) {
        val activeNotifications: MutableList<NotificationBean> =
            JYNotificationManager.getInstance().pendingMessages
        // Six or more pending entries trigger removal of the oldest, unless the bean's id already
        // appears, because then notify replaces that entry instead of adding one. Example: pending
        // ids 1 to 6 and a new id 7 cancel id 1 and drop it from the list.
        var removeWhenExceed =
            activeNotifications.size > 5
        for (active in activeNotifications) {
            // 已存在相同id的通知时不移除
            if (active.id == bean.id) {
                removeWhenExceed = false
            }
        }
        if (removeWhenExceed) {
            // 超过数量时，移除最早的一条
            manager.cancel(activeNotifications.first().id)
            activeNotifications.removeAt(0)
        }
    }

    private fun buildContentIntent(bean: NotificationBean): PendingIntent {
        val intent = Intent()
        intent.setClassName(
            context.packageName,
            NotificationTransferActivity::class.java.name
        )
        intent.putExtra("cmd", bean.cmd)
        val jsonObject = JSONObject()
        val data: MutableMap<String, Any?> = LinkedHashMap()
        putExtras(bean, data)
        // The JSON is attached only when the subclass added at least one entry; a JSONException
        // stops the loop but keeps the keys already added.
        if (data.size != 0) {
            try {
                for ((key, value) in data) {
                    jsonObject.put(key, value)
                }
            } catch (ignored: JSONException) {
            }
            val params = jsonObject.toString()
            intent.putExtra("scheme_params", params)
        }
        // The request code comes from the current time truncated to Int, so successive
        // notifications usually get distinct PendingIntents and FLAG_UPDATE_CURRENT does not
        // overwrite an earlier one's extras.
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Implementations filter the bean and call show themselves when it should appear; the result
     * reports whether it was accepted.
     */
    abstract fun shouldShow(bean: NotificationBean): Boolean
    /**
     * Receives an empty insertion-ordered map; entries added here become the scheme_params JSON of
     * the tap intent.
     */
    abstract fun putExtras(bean: NotificationBean, map: MutableMap<String, Any?>)
}
