/*
 * Renders one outgoing chat message as a rounded card whose footer and corners follow the bound
 * ChatBubbleComponent. The accent background is set once per holder in init, while bind(), called
 * again for each recycled use, reapplies the click handler, text, footer visibility and corner
 * shape. The holder's `component` must be assigned before bind() runs.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.syvinor.shake.R

internal class ChatBubbleSenderViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: ChatBubbleComponent

    private val cardView: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_bg)
    private val messageText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_text)
    private val timeText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_time)
    private val statusText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_status)
    private val errorText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error)
    private val errorIcon: ImageView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error_icon)

    init {
        // Runs once per holder, so a later change to the theme accent reaches only holders created
        // after it. Without a theme loader the colour int 0 is used.
        cardView.setCardBackgroundColor(themeLoader()?.getAccentColor() ?: 0)
    }

    override fun bind() {
        // Replaced on every bind, so taps act on the component bound most recently. A tap does
        // nothing unless the message is in error, and then passes its messageId to onRetry if that
        // callback is set.
        itemView.onClick {
            if (component.isError) {
                component.onRetry?.invoke(component.messageId)
            }
        }

        messageText.text = component.text
        // Status text is updated only when a status resource exists. Otherwise the previous text
        // stays, but every other branch below hides the view.
        component.statusResId?.let {
            statusText.text = itemView.context.getString(it)
        }

        timeText.text = DateFormatter.format(component.timestamp)

        // Checks run in this order: status, then error, then sent. A component with both a
        // statusResId and isError shows only the status. Each branch sets all four views so that a
        // recycled holder keeps no stale visibility.
        when {
            component.statusResId != null -> {
                timeText.visibility = View.GONE
                statusText.visibility = View.VISIBLE
                errorText.visibility = View.GONE
                errorIcon.visibility = View.GONE
            }
            component.isError -> {
                timeText.visibility = View.GONE
                statusText.visibility = View.GONE
                errorText.visibility = View.VISIBLE
                errorIcon.visibility = View.VISIBLE
            }
            component.isSent -> {
                timeText.visibility = View.VISIBLE
                statusText.visibility = View.GONE
                errorText.visibility = View.GONE
                errorIcon.visibility = View.GONE
            }
            else -> {
                timeText.visibility = View.GONE
                statusText.visibility = View.GONE
                errorText.visibility = View.GONE
                errorIcon.visibility = View.GONE
            }
        }

        // Falls back to 0f when there is no theme loader, which leaves every corner square.
        val cornerRadius = themeLoader()?.getBorderRadius() ?: 0f

        // The bottom-right corner is always square. Only the last bubble in a group also rounds
        // its top-right corner. With a radius of 12f, the last bubble gets 12, 12, 0, 12 and
        // earlier bubbles get 12, 0, 0, 12, in the order top-left, top-right, bottom-right,
        // bottom-left.
        if (component.isLastInGroup) {
            // Built from the card's current model, so shape settings other than these four corners
            // are kept.
            cardView.shapeAppearanceModel = cardView.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                .setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                .build()
        } else {
            cardView.shapeAppearanceModel = cardView.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, 0f)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                .setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                .build()
        }
    }
}
