/*
 * Holds what one chat bubble shows; onRetry, when not null, receives a message id string.
 */
package com.syvinor.shake.internal

internal class ChatBubbleComponent(
    val messageId: String,
    val text: String,
    val timestamp: Long,
    val isSent: Boolean,
    val isError: Boolean,
    val statusResId: Int?,
    val isLastInGroup: Boolean,
    val onRetry: ((String) -> Unit)?
)
