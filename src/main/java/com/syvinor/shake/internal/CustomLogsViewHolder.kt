/*
 * Shows a custom log event's message; component must be assigned before bind, or bind throws
 * UninitializedPropertyAccessException.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class CustomLogsViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: CustomLogsComponent

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_custom_logs_content)

    override fun bind() {
        contentText.text = component.logEvent.message
    }
}
