/*
 * Shows an activity event's name in its text view; component must be assigned before bind, or bind
 * throws UninitializedPropertyAccessException.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class UserViewViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: UserViewComponent

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_user_view_content)

    override fun bind() {
        contentText.text = component.activityEvent.name
    }
}
