/*
 * Turns a Tencent IM offline push into a local notification and can remove it again; INSTANCE
 * gives one shared, lazily created instance. The send method picks the activity to open by
 * conversation type, wraps it in a PendingIntent, and makes sure the channel exists on Android O
 * and later. It then posts under one fixed ID, so each new push replaces the last one. The cancel
 * method clears that same ID.
 */
package com.ralnoren.khbnew.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ralnoren.khbnew.ui.NotificationStartConfActivity
import com.ralnoren.khbnew.ui.login.ShowActivity
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMOfflinePushNotification

/**
 * local notification to prompt user return to BackService
 */
class KHBNotification {

    fun sendBackServiceNotification(context:Context, notification:TIMOfflinePushNotification, iconID:Int) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Group conversations open NotificationStartConfActivity with the conversation ID as the
        // room extra. Every other type opens ShowActivity with no extras.
        if (notification.conversationType == TIMConversationType.Group) {
            intent.component = ComponentName(context, NotificationStartConfActivity::class.java)
            intent.putExtra("duijiang_roomId", notification.conversationId)
        }
        else {
            intent.component = ComponentName(context, ShowActivity::class.java)
        }
        // NEW_TASK is needed to start an activity from a non-Activity context, such as a service.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        // FLAG_UPDATE_CURRENT puts this push's extras into the PendingIntent that a later call
        // reuses, so a tap opens the room just pushed.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder : Notification?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel changes nothing but its name, so doing this on every
            // push is allowed; the channel's name is also its ID.
            val notifyChannel = NotificationChannel(CHANNEL_ID_BACK_CONF, CHANNEL_ID_BACK_CONF, NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(notifyChannel)
        }
        // show only the part after the first ':' of the push content
        var statusText = notification.content
        if(statusText.contains(":")) {
            // For example, "room1: hi" becomes " hi" with the leading space kept, and text with no
            // colon is shown whole.
            statusText = statusText.substring(statusText.indexOf(":")+1)
        }
        builder = NotificationCompat.Builder(context, CHANNEL_ID_BACK_CONF)
                .setAutoCancel(true)
                .setSmallIcon(iconID)
                .setContentTitle(notification.title)
                .setContentText(statusText)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .build()
        builder?.contentIntent = pendingIntent
        // This assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
        builder?.flags = Notification.FLAG_AUTO_CANCEL
        manager.notify(ID_ID_BACK_CONF, builder)
    }

    /**
     * Clears only the notification posted under the fixed ID; it does not delete the channel.
     */
    fun cancelBackServiceNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(ID_ID_BACK_CONF)
    }

    companion object {
        const val CHANNEL_ID_BACK_CONF = "notification_back_conf"
        /**
         * The shared ID means at most one such notification is shown at a time.
         */
        const val ID_ID_BACK_CONF = 0x01

        val INSTANCE: KHBNotification by lazy { KHBNotification() }
    }
}
