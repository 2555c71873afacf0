/*
 * Keeps started activities in a list whose last entry is the current one. Every screen action ends
 * in idle, which drains the activities the app has started and retires finished ones. Time moves
 * in two ways: advance steps the looper's fake clock, while until and settle also wait in real
 * time so that work on other threads can post back. Views are found by ID name across window
 * roots, searched from the top dialog down, and screen renders the same trees as text.
 */
package com.belranix.vyrtrack.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Does the host's part of running the app under Robolectric, for the start and the tests: sets up
 * Firebase as its init provider would, launches the manifest's launcher activity, starts the
 * activities the app asks for, lets the main looper's clock run while network replies arrive, and
 * reads and works the screen (the top dialog first, then the activity).
 */
class AppHost {

    val app: android.app.Application = RuntimeEnvironment.getApplication()
    /**
     * Holds controllers in start order. idle drops an entry once its activity is destroyed.
     * activity reads the last entry, so it throws NoSuchElementException before launch.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Intents for other apps (web page, share chooser), in the order the app started them. */
    val externalIntents = mutableListOf<Intent>()

    val activity: Activity get() = controllers.last().get()

    fun launch(): AppHost {
        // Initializing the default FirebaseApp a second time throws, so this check lets launch run
        // more than once per application.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, which
        // fails here on the !!.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        controllers.add(Robolectric.buildActivity(activityClass, intent).setup())
        idle()
    }

    /** Runs what is due on the main looper and starts the activities the app asked for. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            // nextStartedActivity removes the intent it returns, so the loop ends once the queue
            // is empty. start calls idle again, so activities started during setup are drained by
            // that nested call.
            val intent = shadowOf(app).nextStartedActivity ?: break
            val target = intent.component?.className
            if (target != null && target.startsWith(app.packageName)) {
                // Finishing activities are destroyed before the new one starts, so the new
                // controller becomes the last entry.
                controllers.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
                controllers.removeAll { it.get().isDestroyed }
                start(intent)
            } else {
                externalIntents.add(intent)
            }
        }
        // A sole remaining activity is kept even when it is finishing, so activity still has
        // something to return.
        controllers.filter { it.get().isFinishing && controllers.size > 1 }.forEach { it.pause().stop().destroy() }
        controllers.removeAll { it.get().isDestroyed }
    }

    /** Moves the clock on by [millis] while letting network replies come in. */
    fun advance(millis: Long) {
        var left = millis
        while (left > 0) {
            // Steps of at most 100 ms: advance(250) idles for 100, 100 and then 50 ms, and runs
            // idle after each step so that posted work and new activities are handled in between.
            val step = minOf(left, 100L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            idle()
            left -= step
        }
    }

    /** Waits, in real time, up to [timeoutMillis] for [done], running the main looper meanwhile. */
    fun until(timeoutMillis: Long = 5000, done: () -> Boolean): Boolean {
        // The deadline is on the wall clock, not the looper's. Each pass moves the looper 10 ms
        // and sleeps 10 ms; done is checked only after a pass, and the method returns false on
        // timeout.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Lets the app work for [realMillis] of real time, as a person waiting would. */
    fun settle(realMillis: Long = 1000) {
        // The condition is never true, so this always waits the full time.
        until(realMillis) { false }
    }

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** Window roots, top first: the shown dialogs, then the activity. */
    fun windows(): List<View> = dialogs().reversed().mapNotNull { it.window?.decorView } + activity.window.decorView

    fun idOf(name: String): Int {
        val own = app.resources.getIdentifier(name, "id", app.packageName)
        // getIdentifier returns 0 when the name is absent, so framework IDs such as button1 on an
        // AlertDialog are tried next.
        return if (own != 0) own else app.resources.getIdentifier(name, "id", "android")
    }

    /** The [index]th shown view with that id name, looking in the top window that has one. */
    fun <T : View> find(idName: String, index: Int = 0): T {
        val id = idOf(idName)
        for (root in windows()) {
            val found = mutableListOf<View>()
            collect(root) { it.id == id && it.isShown }.let { found.addAll(it) }
            // The first window with any match decides, and index counts only within it, so
            // find(name, 1) fails there rather than moving on to a lower window.
            if (found.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                return found.getOrNull(index) as T? ?: error("no view $idName #$index (${found.size} shown)")
            }
        }
        error("no view $idName on screen")
    }

    fun count(idName: String): Int {
        val id = idOf(idName)
        return windows().firstNotNullOfOrNull { root -> collect(root) { it.id == id && it.isShown }.size.takeIf { it > 0 } } ?: 0
    }

    fun click(idName: String, index: Int = 0) {
        find<View>(idName, index).performClick()
        idle()
    }

    fun type(idName: String, text: String) {
        val view = find<View>(idName)
        val edit = if (view is SimpleSearchView) view.editText else view as EditText
        edit.setText(text)
        idle()
    }

    /**
     * Gathers texts from every window, top first and each tree in depth-first order; find and
     * count, by contrast, stop at one window.
     */
    fun texts(): List<String> = windows().flatMap { root -> collect(root) { it is TextView && it.isShown } }
        .map { (it as TextView).text.toString() }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The map of the top dialog that shows one. */
    fun map(): GoogleMap? = mapFragments((activity as FragmentActivity).supportFragmentManager.fragments)
        .lastOrNull { it.view?.isShown == true }?.map

    /**
     * Recurses through child fragment managers, listing a parent before its children. map() takes
     * the last shown fragment in that order and requires the activity to be a FragmentActivity.
     */
    private fun mapFragments(fragments: List<Fragment>): List<SupportMapFragment> = fragments.flatMap {
        (if (it is SupportMapFragment) listOf(it) else emptyList()) + mapFragments(it.childFragmentManager.fragments)
    }

    private fun collect(view: View, keep: (View) -> Boolean): List<View> {
        val result = mutableListOf<View>()
        if (keep(view)) result.add(view)
        // Pre-order walk: a group is tested before its children, and the children of a group that
        // fails keep are still visited.
        if (view is ViewGroup) for (i in 0 until view.childCount) result.addAll(collect(view.getChildAt(i), keep))
        return result
    }

    /** What a person sees: the activity, each shown dialog and its texts, and the map. */
    fun screen(): String {
        val out = StringBuilder("== ${activity.javaClass.simpleName}\n")
        val roots = listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView }
        for ((i, root) in roots.withIndex()) {
            if (i > 0) out.append("-- dialog\n")
            for (view in collect(root) { it.isShown && it is TextView }) {
                val text = view as TextView
                // Only positive IDs are named, and runCatching covers IDs with no resource entry,
                // which print as -.
                val name = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
                val state = if (view is CompoundButton) (if (view.isChecked) "[x] " else "[ ] ") else ""
                val hint = if (text.text.isEmpty() && text.hint != null) "(${text.hint})" else ""
                // A view with no text, hint or check state adds no line, while a checked
                // CompoundButton with ID x and text On prints x: [x] On.
                if (text.text.isNotEmpty() || hint.isNotEmpty() || state.isNotEmpty()) {
                    out.append("  ${name ?: "-"}: $state${text.text}$hint\n")
                }
            }
        }
        map()?.let { map ->
            out.append("-- map: ${map.markers.size} markers, ${map.polylines.size} lines, camera ${map.cameraPosition.target} zoom ${map.cameraPosition.zoom}, type ${map.mapType}, traffic ${map.isTrafficEnabled}\n")
        }
        return out.toString()
    }
}
