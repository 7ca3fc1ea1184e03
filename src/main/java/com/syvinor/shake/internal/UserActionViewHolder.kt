/*
 * Shows a touch event's description; component must be assigned before bind, or bind throws
 * UninitializedPropertyAccessException.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class UserActionViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: UserActionComponent

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_user_actions_content)

    override fun bind() {
        contentText.text = component.touchEvent.description
    }
}
