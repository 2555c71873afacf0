/*
 * Handles Firebase Cloud Messaging events. An incoming message with a notification payload becomes
 * a system notification that opens LoginActivity, and a token refresh is stored and then
 * registered or updated through Function. onMessageReceived chooses a tag and passes title, body
 * and tag to sendNotification. sendNotification creates the channel on API 26 and later, then
 * posts the notification. Data-only messages are logged and show nothing.
 */
package com.belranix.vyrtrack.model.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.ui.activity.LoginActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val function = Function()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "remoteMessage: $remoteMessage")

        // Messages with no notification payload skip the block below entirely.
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Title: ${it.title}")
            Log.d(TAG, "Message Notification Body: ${it.body}")
            Log.d(TAG, "Message Notification Icon: ${it.icon}")
            Log.d(TAG, "Message Notification Tag: ${it.tag}")
            Log.d(TAG, "Message Notification Ticker: ${it.ticker}")

            // ticker wins over tag as the notification tag; with neither, the notification has none.
            val tag: String? = if (it.ticker === null) {
                it.tag
            } else{
                it.ticker!!
            }

            Log.d(TAG, "Message Notification New Tag: $tag")

            // Either of title and body may be missing from the payload; the other still shows.
            val title = it.title
            val body = it.body

            sendNotification(title, body, tag)
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        // A refreshed token is handled only once the "isActive" preference is true. Before that,
        // with the default of false, the token is only logged and never stored.
        val isAppActive = function.getSharedPreferencesObj(applicationContext).getBoolean("isActive", false)

        if(isAppActive){
            // The previous token must be read before the save below overwrites it, or the
            // comparison would see the new token.
            val mToken = function.getSharedPreferences(applicationContext,"KEY_SAVED_TOKEN")
            function.saveSharedPreferences(applicationContext, "string", "KEY_SAVED_TOKEN", token)
            // An empty previous token means first registration. Otherwise the old token is
            // replaced: if "A" was saved and "B" arrives, updateDeviceToken gets "A" and "B".
            if (mToken.isEmpty()) {
                function.saveDeviceToken(applicationContext, token)
            } else {
                function.updateDeviceToken(applicationContext, mToken, token)
            }
        }

    }

    private fun sendNotification(messageTitle: String?, messageBody: String?, tag: String?) {
        val intent = Intent(this, LoginActivity::class.java)
        // If LoginActivity is already in the task, the activities above it are closed rather than
        // a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // API 31 and later require an explicit mutability flag. Request code 0 is shared, so every
        // notification points at the same PendingIntent.
        val pendingIntent = if (Build.VERSION.SDK_INT >= 31){
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }else{
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val channelId = this.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_baseline_notifications_24)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every notification. Repeating the call with the same id
            // does not make a second channel.
            val channel = NotificationChannel(
                channelId,
                "Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The id is always 0, so a notification with the same tag, or with no tag, replaces the
        // earlier one. For example, tickers "t1" and "t2" show two notifications, while two
        // messages with ticker "t1" leave one.
        notificationManager.notify(tag, 0, notificationBuilder.build())
    }

    companion object{
        private const val TAG = "FCMService"
    }
}
