// Stand-in for androidx.recyclerview's RecyclerView (not served): only the adapter and view holder
// members this module uses.
package androidx.recyclerview.widget

import android.view.View
import android.view.ViewGroup

class RecyclerView {

    abstract class ViewHolder(val itemView: View) {
        var itemViewType = -1
            internal set
    }

    abstract class Adapter<VH : ViewHolder> {
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        abstract fun getItemCount(): Int

        open fun getItemViewType(position: Int) = 0

        fun createViewHolder(parent: ViewGroup, viewType: Int): VH =
            onCreateViewHolder(parent, viewType).also { it.itemViewType = viewType }

        /**
         * Only calls onBindViewHolder; RecyclerView's version also records the holder's position
         * and flags.
         */
        fun bindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position)
    }
}
