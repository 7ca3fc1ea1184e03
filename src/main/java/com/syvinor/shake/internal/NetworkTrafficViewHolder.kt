/*
 * Shows one network request as a formatted line of text; component must be assigned before bind is
 * called.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class NetworkTrafficViewHolder(
    itemView: View,
    private val context: Context
) : ComponentViewHolder(itemView) {

    lateinit var component: NetworkTrafficComponent

    private val contentText: TextView = itemView.findViewById(R.id.shake_sdk_network_traffic_content)

    override fun bind() {
        val request = component.networkRequest
        // The resource's placeholders receive method, url and statusCode in that order, with
        // statusCode as an integer.
        contentText.text = context.getString(
            R.string.shake_sdk_network_traffic_row, request.method, request.url, request.statusCode
        )
    }
}
