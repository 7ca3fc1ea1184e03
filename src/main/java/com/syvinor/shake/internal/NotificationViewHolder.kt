/*
 * Shows a ButtonItem's title as a tappable row that runs its onPressed callback. `component` must
 * be set before bind().
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class NotificationViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: ButtonItem

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_notification_content)

    override fun bind() {
        itemView.onClick { component.onPressed.invoke() }
        contentText.text = component.title
    }
}
