/*
 * Shows the heading title; component must be assigned before bind, or bind throws
 * UninitializedPropertyAccessException.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class HeadingViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: HeadingComponent

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_heading_content)

    override fun bind() {
        contentText.text = component.title
    }
}
