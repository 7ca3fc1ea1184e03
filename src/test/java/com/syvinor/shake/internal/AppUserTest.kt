/*
 * Drives user sync, user id updates and unregistering against a StubServer over real HTTP,
 * checking both local storage and what the server received. The sync trigger returns before its
 * work is finished, so sync polls a condition for up to ten seconds instead of asserting at once;
 * the other tests call the use cases directly inside runBlocking.
 */
package com.syvinor.shake.internal

import android.app.Notification
import android.app.NotificationManager
import com.syvinor.shake.internal.data.api.models.FetchAppResponse
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.User
import com.syvinor.shake.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppUserTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Its app answer enables console logs and screen recording, which the first test checks were
     * stored.
     */
    private val server = StubServer(FetchAppResponse(true, true, false, false)).start()
    private val api = ApiService.create(server.url)
    private val users = UserRepository(context)
    /**
     * The update wraps a SyncUserUseCase on the same repository and API, so an accepted id is also
     * posted to the server.
     */
    private val updateUserId = UpdateUserIdUseCase(users, SyncUserUseCase(users, api))

    @After
    fun stop() = server.stop()

    private fun sync(api: ApiService, flags: FeatureFlagProvider, done: () -> Boolean) {
        // A stored user must exist before the trigger runs, since u1 is what the server should
        // receive.
        users.updateUserId("u1")
        AppUserSyncTrigger(AppRepository(api, flags), UserUseCaseExecutor(SyncUserUseCase(users, api))).run(Unit)
        // Up to 500 checks 20 ms apart, about ten seconds, stopping early once done is true.
        repeat(500) { if (!done()) Thread.sleep(20) }
        assertTrue(done())
    }

    @Test
    fun syncStoresAppSettingsThenSendsUser() {
        val flags = FeatureFlagProvider()
        // The user reaches the server only after the app settings were fetched and stored in
        // flags.
        sync(api, flags) { server.users == listOf(User("u1")) }
        assertTrue(flags.isConsoleLogsEnabled() && flags.isScreenRecordingEnabled())
    }

    @Test
    fun failedAppSyncSendsNoUserAndIsLogged() {
        ServiceLocator.init(context)
        // With no app answer the stub replies 404 to /app, so the app sync fails, the failure is
        // logged and no user is sent.
        val noApp = StubServer().start()
        sync(ApiService.create(noApp.url), FeatureFlagProvider()) {
            ServiceLocator.getLogger()!!.logEvents.any { "Use case failed." in it.message }
        }
        assertEquals(emptyList<User>(), noApp.users)
        noApp.stop()
    }

    @Test
    fun updateUserIdSyncsOnlyAValidIdOfARegisteredUser() = runBlocking {
        // No stored user yet, so the update neither creates one nor syncs.
        updateUserId.execute(UpdateUserIdUseCase.Params("new"))
        assertNull(users.getUser())

        users.updateUserId("old")
        // The empty id and the 257-character id are rejected; 256 characters is accepted, and only
        // that id is stored and posted, once.
        for (id in listOf("", "n".repeat(257), "n".repeat(256))) updateUserId.execute(UpdateUserIdUseCase.Params(id))
        val user = User("n".repeat(256))
        assertEquals(user to listOf(user), users.getUser() to server.users)
    }

    @Test
    fun unregisterClearsUserDataAndOnlyChatNotifications() = runBlocking {
        val db = ChatDatabase(context)
        val timestamps = context.getSharedPreferences("shake_fetch_timestamps", 0)
        val notifications = context.getSystemService(NotificationManager::class.java)
        val unregister = UnregisterUserUseCase(
            users, TicketRepositoryImpl(db, api, ResponseMapper()), FetchTimestampStorage(context),
            DisconnectChatUseCase(users, api), ClearChatNotificationsUseCase(context)
        )
        db.saveTickets(listOf(DbTicket("t1", "Help", null, null, 1)))
        // A fetch time in the preferences file the timestamp storage uses, so its clearing can be
        // seen.
        timestamps.edit().putLong("tickets", 5).commit()
        val note = Notification.Builder(context, "c").setSmallIcon(1).build()
        notifications.notify(ClearChatNotificationsUseCase.CHAT_NOTIFICATION_TAG, 1, note)
        notifications.notify("other", 2, note)

        unregister.execute()
        // With no registered user, unregister leaves the ticket and both notifications in place.
        assertEquals(1 to 2, db.getTickets().size to notifications.activeNotifications.size)

        users.updateUserId("u1")
        unregister.execute()
        assertEquals(listOf(User("u1")) to null, server.disconnects to users.getUser())
        // Once u1 unregisters, tickets and all stored fetch times are gone and the server has one
        // disconnect for u1.
        assertEquals(0, db.getTickets().size + timestamps.all.size)
        // Only the notification with the chat tag is cancelled.
        assertEquals(listOf("other"), notifications.activeNotifications.map { it.tag })
    }
}
