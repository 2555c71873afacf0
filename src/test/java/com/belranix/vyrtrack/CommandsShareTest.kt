package com.belranix.vyrtrack

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale

class CommandsShareTest : AppTest() {

    /** From the devices tab: the first row's location map, then its share button. */
    private fun openShare() {
        host.click("rl_device_item_location")
        // A marker on the map shows the location screen has loaded, and only then does the share
        // button open the share screen.
        assertTrue(host.until { host.map()?.markers?.isNotEmpty() == true })
        host.click("rl_device_location_map_share_location")
    }

    private fun text(id: String) = host.find<TextView>(id).text.toString()

    @Test
    fun commandIsConfirmedThenSentAndAnswered() {
        openDevicesTab()
        host.click("rl_device_item_commands")
        assertTrue(host.until { host.count("rl_view_command_item") == 3 })
        assertEquals("Solicitar posicion", host.find<TextView>("tv_view_command_description", 2).text)
        val sent = server.sentCommands().size

        host.click("rl_view_command_item", 2)
        assertEquals("Solicitar posicion", text("tv_confirm_command_command"))
        assertEquals("ABC-123", text("tv_confirm_command_device"))
        // Cancelling must close the dialog without sending anything, which the unchanged count
        // confirms.
        host.click("rl_confirm_command_cancel")
        host.settle(300)
        assertEquals(0, host.count("rl_confirm_command_ok"))
        assertEquals(sent, server.sentCommands().size)

        host.click("rl_view_command_item", 2)
        host.click("rl_confirm_command_ok")
        assertTrue(host.until { host.latestToast() == "Comando enviado: Solicitar posicion" })
        assertEquals(0, host.count("rl_confirm_command_ok"))
        assertEquals(sent + 1, server.sentCommands().size)
        // The recorded command carries the saved login's account and user, the first row's device
        // id and the internal name of the chosen command.
        server.sentCommands().last().run { assertEquals(listOf("demo", "admin", "V001", "locate"), listOf(account, user, device, command)) }
    }

    @Test
    fun shareLocationMakesALinkWithTheChosenExpiryAndOffersIt() {
        openDevicesTab()
        openShare()
        assertEquals("ABC-123", text("tv_share_location_device"))
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().time), text("tv_share_location_date_limit"))
        // The default time limit should be close to now. A difference above 86340 s allows for
        // midnight falling between the two readings: shown 23:59:50 and now 00:00:10 are 86380 s
        // apart.
        val late = Math.abs(Duration.between(LocalTime.parse(text("tv_share_location_time_limit")), LocalTime.now()).seconds)
        assertTrue(late < 60 || late > 86_340)

        val tomorrow = LocalDateTime.now().plusDays(1)
        host.click("tv_share_location_date_limit")
        host.dialogs().filterIsInstance<DatePickerDialog>().last().run {
            // Java time months start at 1 and DatePicker months at 0, hence the minus one.
            updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        host.click("tv_share_location_time_limit")
        host.dialogs().filterIsInstance<TimePickerDialog>().last().run {
            updateTime(9, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the pickers' callbacks update the fields before they are read.
        host.idle()
        val date = "%02d/%02d/%d".format(tomorrow.dayOfMonth, tomorrow.monthValue, tomorrow.year)
        assertEquals(date, text("tv_share_location_date_limit"))
        assertEquals("09:05:00", text("tv_share_location_time_limit"))

        val links = server.sharedLinks().size
        host.click("rl_share_location_generate")
        assertTrue(host.until { host.externalIntents.isNotEmpty() })
        val link = server.sharedLinks().last()
        assertEquals(links + 1, server.sharedLinks().size)
        assertEquals("V001", link.vehicle())
        // The chosen day and time are read in the device's time zone, so the expiry the server
        // stores has to match that instant.
        assertEquals(tomorrow.toLocalDate().atTime(9, 5).atZone(ZoneId.systemDefault()).toInstant(), link.expiry())
        val chooser = host.externalIntents.single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The app opens a chooser, and the share intent it offers is carried in EXTRA_INTENT.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains(link.url()) && shared.contains("ABC-123") && shared.contains("$date 09:05:00"))
    }

    @Test
    fun serverRefusalsShowItsMessage() {
        // A command the server does not know for the device, listed by a fixed reply.
        openDevicesTab()
        reply = """{"status":"OK","msg":"OK","items":[{"name":"self_destruct","description":"Autodestruir"}]}"""
        host.click("rl_device_item_commands")
        assertTrue(host.until { host.count("rl_view_command_item") == 1 })
        reply = null
        val sent = server.sentCommands().size
        host.click("rl_view_command_item")
        host.click("rl_confirm_command_ok")
        assertTrue(host.until { host.latestToast() == "Comando no disponible" })
        assertEquals(0, host.count("rl_confirm_command_ok"))
        // A refused command is never recorded, so the count stays as it was.
        assertEquals(sent, server.sentCommands().size)

        // A refused link: the server's message is shown and nothing is offered.
        host.click("rl_toolbar_fragment_layout_exit")
        openShare()
        // Set after the share screen is open, so only the generate call gets the ERROR reply, and
        // its msg becomes the toast.
        reply = """{"status":"ERROR","msg":"Vehículo no encontrado"}"""
        host.click("rl_share_location_generate")
        assertTrue(host.until { host.latestToast() == "Vehículo no encontrado" })
        assertTrue(host.externalIntents.isEmpty())
    }
}
