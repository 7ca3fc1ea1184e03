/*
 * Shows a console log event's message text; component must be assigned before bind, or bind throws
 * UninitializedPropertyAccessException.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class ConsoleLogViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: ConsoleLogComponent

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_console_logs_content)

    override fun bind() {
        contentText.text = component.consoleLogEvent.message
    }
}
