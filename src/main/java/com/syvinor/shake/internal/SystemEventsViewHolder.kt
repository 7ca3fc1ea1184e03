/*
 * Shows a system event's description in its text view; component must be assigned before bind, or
 * bind throws UninitializedPropertyAccessException.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class SystemEventsViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: SystemEventsComponent

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_system_events_content)

    override fun bind() {
        contentText.text = component.systemEvent.description
    }
}
