/*
 * Cancels this app's active notifications whose tag equals CHAT_NOTIFICATION_TAG and leaves all
 * others alone. activeNotifications lists only notifications this app posted, and the params are
 * ignored.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context

internal class ClearChatNotificationsUseCase(private val context: Context) : UseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.activeNotifications
            .filter { it.tag == CHAT_NOTIFICATION_TAG }
            .forEach { manager.cancel(it.tag, it.id) }
    }

    companion object {
        const val CHAT_NOTIFICATION_TAG = "shake_chat"
    }
}
