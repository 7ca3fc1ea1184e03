/*
 * Inflates and binds the debug-list and chat views under Robolectric to check the text and
 * visibility each component produces. The first test runs every component type through
 * ComponentListAdapter's create and bind path; the second drives one sender bubble through its
 * states and reads the colour and corner radii of its card background.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvinor.shake.LogLevel
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentViewsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(context)

    @Test
    fun adapterCreatesAndBindsEveryViewType() {
        var pressed = false
        val adapter = ComponentListAdapter()
        adapter.items = listOf(
            HeadingComponent("Head"), UserActionComponent(TouchEvent("Tap")),
            NetworkTrafficComponent(NetworkRequest("GET", "/a", 404)), SystemEventsComponent(SystemEvent("Low")),
            ButtonItem("Bell", { pressed = true }), CustomLogsComponent(LogEvent(LogLevel.INFO, "Log")),
            ConsoleLogComponent(ConsoleLogEvent("Out")), UserViewComponent(ActivityEvent("Main"))
        )

        // A holder of the wrong class would fail its cast in bindComponent.
        val views = adapter.items.indices.map {
            // Create then bind, as a list does per row, with the type getItemViewType gives for
            // that position.
            adapter.createViewHolder(parent, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView
        }

        // The network row joins method, path and status, giving GET /a 404.
        val texts = listOf("Head", "Tap", "GET /a 404", "Low", "Bell", "Log", "Out", "Main")
        assertEquals(texts, views.map { (it as TextView).text.toString() })
        // Index 4 is the ButtonItem, so the click must run its lambda.
        views[4].performClick()
        assertTrue(pressed)
        // An unknown view type must throw rather than yield a holder.
        assertThrows(RuntimeException::class.java) { adapter.createViewHolder(parent, 12) }
    }

    @Test
    fun senderBubbleShowsEachStateWithThemedCard() {
        ServiceLocator.init(context)
        val view = LayoutInflater.from(context).inflate(R.layout.shake_sdk_chat_bubble_sender, parent, false)
        val holder = ChatBubbleSenderViewHolder(view)
        // The card background is the GradientDrawable the card view sets on itself, so its radii
        // show how the bubble shaped it.
        val card = view.findViewById<View>(R.id.shake_sdk_chat_bubble_sender_bg).background as GradientDrawable
        val r = context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        val retried = mutableListOf<String>()
        val views = listOf(
            R.id.shake_sdk_chat_bubble_sender_time, R.id.shake_sdk_chat_bubble_sender_status,
            R.id.shake_sdk_chat_bubble_sender_error, R.id.shake_sdk_chat_bubble_sender_error_icon
        ).map { view.findViewById<View>(it) }
        // Binds a fresh component, clicks the bubble and returns the indices of time, status,
        // error and error icon that are visible.
        fun show(status: Int?, error: Boolean, sent: Boolean, last: Boolean): List<Int> {
            holder.component = ChatBubbleComponent("m1", "Hi", 0, sent, error, status, last) { retried += it }
            holder.bind()
            view.performClick()
            return views.indices.filter { views[it].visibility == View.VISIBLE }
        }

        assertEquals(context.getColor(R.color.shake_sdk_accent), card.color!!.defaultColor)
        // A sent, last bubble with a status string shows only the status row, here the text OK.
        assertEquals(listOf(1), show(android.R.string.ok, false, true, true))
        assertEquals("OK", (views[1] as TextView).text)
        // Radii are x,y pairs from top-left clockwise, so a last bubble keeps every corner round
        // except bottom-right.
        assertArrayEquals(floatArrayOf(r, r, r, r, 0f, 0f, r, r), card.cornerRadii, 0f)
        // An error bubble shows the error text and icon instead of the time.
        assertEquals(listOf(2, 3), show(null, true, true, false))
        // A bubble that is not last also flattens top-right, so consecutive sender bubbles meet
        // flush on the right.
        assertArrayEquals(floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r), card.cornerRadii, 0f)
        // Sent with no status and no error shows only the time.
        assertEquals(listOf(0), show(null, false, true, false))
        // Unsent without an error shows none of the four.
        assertEquals(emptyList<Int>(), show(null, false, false, false))
        // All four states were clicked, yet only the error bubble retried, once, with its id m1.
        assertEquals("Hi" to listOf("m1"), view.findViewById<TextView>(R.id.shake_sdk_chat_bubble_sender_text).text to retried)
    }
}
