/*
 * Public data for one chat notification: its ticket id, title and message.
 */
package com.syvinor.shake.chat

data class ChatNotification(val ticketId: String, val title: String, val message: String)
