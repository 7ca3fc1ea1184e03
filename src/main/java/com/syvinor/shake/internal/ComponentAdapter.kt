/*
 * Base adapter that serves items by position and reports each item's type as its view type, so
 * subclasses choose a holder per type.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.RecyclerView

internal abstract class ComponentAdapter : RecyclerView.Adapter<ComponentViewHolder>() {

    var items: List<ViewItem> = emptyList()

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = getItem(position).type
}
