/*
 * Checks that ActivityHistoryFactory copies every tracker's events into one history, trims each
 * list to the newest entries, keeps the total under a size budget, and that ShakeLogger writes to
 * the tracker and to logcat. JUnit builds a fresh instance per test, so every tracker starts
 * empty, and the factory reads them only when buildHistory runs.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.LogLevel.DEBUG
import com.syvinor.shake.LogLevel.INFO
import com.syvinor.shake.LogLevel.WARN
import com.syvinor.shake.internal.data.api.models.FetchAppResponse
import com.syvinor.shake.internal.domain.models.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityHistoryFactoryTest {

    private val system = SystemEventsManager()
    private val touches = TouchTracker()
    private val network = NetworkTracker()
    private val activities = ActivityEventsManager()
    private val logs = LogTracker()
    private val notifications = NotificationTracker()
    private val flags = FeatureFlagProvider()
    private val factory = ActivityHistoryFactory(
        system, touches, network, activities, logs, ConsoleLogsManager(), notifications, flags
    )

    @Test
    fun gathersEveryKindAndConsoleLogsOnlyWhenEnabled() {
        // Console logs come from the file named by LOGCAT_BUFFER; the header line must be skipped
        // and the seconds-with-fraction stamp 1700000000.250 turned into 1700000000250
        // milliseconds.
        File(System.getenv("LOGCAT_BUFFER")).writeText("--------- beginning of main\n  1700000000.250  12 I A: up\n")
        system.systemEvents += SystemEvent("Low memory")
        touches.touchEvents += TouchEvent("Tap")
        network.networkRequests += NetworkRequest("GET", "/a", 200)
        activities.activityEvents += ActivityEvent("Main")
        logs.logEvents += LogEvent(INFO, "Custom")
        notifications.notificationEvents += NotificationEventResource("Title", "Body")
        // Console logs stay off until app settings enable them, so the same buffer yields nothing
        // here.
        assertEquals(0, factory.buildHistory().consoleLogEvents.size)

        // Only the first flag is on, and it is the one that enables console logs.
        flags.appSettings = FetchAppResponse(true, false, false, false)
        val history = factory.buildHistory()

        val kinds = with(history) {
            listOf(systemEvents, touchEvents, networkRequests, activityEvents, logEvents, notificationEvents)
        }
        assertEquals(List(6) { 1 }, kinds.map { it.size })
        val console = history.consoleLogEvents.single()
        assertEquals(1700000000250L to "12 I A: up", console.timestamp to console.message)
    }

    @Test
    fun keepsOnlyTheNewest999() {
        (0 until 1200).shuffled().forEach { system.systemEvents += SystemEvent("e", it.toLong()) }
        val kept = factory.buildHistory().systemEvents
        // Of timestamps 0 to 1199 the newest 999 are 201 to 1199, listed newest first, so first is
        // 1199 and last is 201.
        assertEquals(listOf(999L, 1199L, 201L), listOf(kept.size.toLong(), kept.first().timestamp, kept.last().timestamp))
    }

    @Test
    fun sizeBudgetStaysBelow5MbAndDropsEmptyEvents() {
        // 2,621,440 characters is 2.5 MiB, so two of these together reach 5 MiB.
        val half = "x".repeat(2621440)
        logs.logEvents += listOf(LogEvent(INFO, "small", 1), LogEvent(INFO, half, 2), LogEvent(INFO, half, 3))
        logs.logEvents += LogEvent(INFO, "", 4)
        // Newest first, the empty event at 4 is dropped, 3 fits, adding 2 would reach the budget,
        // and the small event at 1 is not added after that, so only 3 is left.
        assertEquals(listOf(3L), factory.buildHistory().logEvents.map { it.timestamp })
    }

    @Test
    fun shakeLoggerReachesTrackerAndLogcatButDebugOnlyTheTracker() {
        // ShakeLogger writes to the tracker that ServiceLocator holds, so init must come first.
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        ShakeLogger.logWarn("careful")
        ShakeLogger.logDebug("quiet")
        val events = ServiceLocator.getLogger()!!.logEvents.map { it.level to it.message }
        assertEquals(listOf(WARN to "careful", DEBUG to "quiet"), events)
        // Only the warning reaches logcat under tag Shake; the debug message goes to the tracker
        // alone.
        assertEquals(listOf("careful"), ShadowLog.getLogsForTag("Shake").map { it.msg })
    }
}
