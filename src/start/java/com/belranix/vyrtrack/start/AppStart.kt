package com.belranix.vyrtrack.start

import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.belranix.vyrtrack.model.service.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pushtoken.ShadowFirebaseMessaging
import trackingapi.TrackingApiServer
import java.nio.file.Path

/**
 * The app's start: runs it as Android would, under Robolectric, against the tracking API stand-in
 * (stubs/server), started here on a free port (or -Dvyrtrack.port) with its data file. Prints the
 * screen, then reads commands from standard input, one a line, printing the screen after each:
 *   show | wait SECONDS | type ID TEXT | click ID [N] | back | marker N | mapclick
 *   date YYYY MM DD | time HH MM | push TITLE|BODY|TAG | token TOKEN | quit
 * IDs are the layouts' id names (android ones too, e.g. button1 for a dialog's positive button).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun run() {
        // Port 0 lets the system choose a free port unless -Dvyrtrack.port is given, so baseUrl()
        // is the only way to learn the address.
        val server = TrackingApiServer.start(Integer.getInteger("vyrtrack.port", 0), Path.of("stubs/server/trackingapi/data.txt"))
        System.setProperty("vyrtrack.webservice", server.baseUrl())
        println("Tracking API stand-in at ${server.baseUrl()}")
        // Launching has to come after the property is set, because the app takes its web service
        // address from it.
        val host = AppHost().launch()
        println(host.screen())
        // Lets the clock run past the splash's 2 s, as a person watching the start would wait.
        host.advance(2500)
        host.settle(300)
        println(host.screen())
        // These hold how many intents, toasts and notifications were already printed, so that
        // after each command only those beyond these counts are reported.
        var shownIntents = 0
        var shownToasts = 0
        var shownNotifications = 0
        val input = System.`in`.bufferedReader()
        while (true) {
            // A null from readLine means the end of input, which leaves the loop the same way
            // "quit" does.
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            println("> $line")
            // The limit of 3 keeps spaces inside the last argument. For example, "type et_note two
            // words" becomes ["type", "et_note", "two words"].
            val words = line.split(Regex("\\s+"), limit = 3)
            try {
                when (words[0]) {
                    "quit" -> break
                    "show" -> {}
                    "wait" -> host.advance((words[1].toDouble() * 1000).toLong())
                    "type" -> host.type(words[1], words.getOrElse(2) { "" })
                    "click" -> host.click(words[1], words.getOrNull(2)?.toInt() ?: 0)
                    "back" -> host.dialogs().lastOrNull()?.onBackPressed() ?: host.activity.onBackPressed()
                    "marker" -> host.map()!!.let { it.clickMarker(it.markers[words[1].toInt()]) }
                    "mapclick" -> host.map()!!.let { it.clickMap(it.cameraPosition.target) }
                    "date" -> host.dialogs().filterIsInstance<DatePickerDialog>().last().run {
                        // The line is split again without a limit, because "date 2026 03 05" would
                        // give "03 05" as a single third word. DatePicker months start at zero, so
                        // the month is lowered by one.
                        val (year, month, day) = line.split(Regex("\\s+")).drop(1).map { it.toInt() }
                        updateDate(year, month - 1, day)
                        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                    }
                    "time" -> host.dialogs().filterIsInstance<TimePickerDialog>().last().run {
                        updateTime(words[1].toInt(), words[2].toInt())
                        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                    }
                    "push" -> {
                        // Everything after the first space is split on '|'. Appending "||" makes
                        // sure there are at least three parts: "push Hola" becomes "Hola||", which
                        // gives "Hola", "" and "". Any parts after the third are ignored.
                        val (title, body, tag) = (line.substringAfter(' ') + "||").split('|')
                        val data = Bundle().apply {
                            putString("gcm.n.e", "1")
                            // An empty part is left out of the payload, as Firebase leaves out an unset field.
                            if (title.isNotEmpty()) putString("gcm.n.title", title)
                            if (body.isNotEmpty()) putString("gcm.n.body", body)
                            if (tag.isNotEmpty()) putString("gcm.n.tag", tag)
                        }
                        // A fresh service is built and created for every push, so no state carries
                        // over from an earlier message.
                        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
                            .onMessageReceived(RemoteMessage(data))
                    }
                    "token" -> {
                        // A new token from the host: Firebase answers it from now on, too.
                        ShadowFirebaseMessaging.issued = words[1]
                        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
                            .onNewToken(words[1])
                    }
                    else -> println("unknown command")
                }
            } catch (e: Exception) {
                // A bad command is reported and the loop goes on. Examples are "wait x", a missing
                // argument, an unknown id or a marker index out of range.
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            host.settle()
            println(host.screen())
            // Only a rise in the shown-toast count is reported, and only the latest toast is
            // printed, even if several appeared.
            if (ShadowToast.shownToastCount() > shownToasts) println("-- toast: ${host.latestToast()}")
            shownToasts = ShadowToast.shownToastCount()
            host.externalIntents.drop(shownIntents).forEach {
                @Suppress("DEPRECATION")
                val inner = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it
                println("-- opens another app: ${it.action} ${inner.dataString ?: ""} ${inner.getStringExtra(Intent.EXTRA_TEXT) ?: ""}")
            }
            shownIntents = host.externalIntents.size
            // Robolectric's shadow lists every notification posted so far, and those already
            // printed are dropped by count.
            val notifications = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            notifications.drop(shownNotifications).forEach {
                println("-- notification: ${it.extras.getString("android.title")} / ${it.extras.getCharSequence("android.text")}")
            }
            shownNotifications = notifications.size
        }
        server.stop()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Running through JUnitCore lets the Robolectric runner set up the Android environment
            // before run() starts. Any failure's trace is printed, and the exit code is 1.
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
