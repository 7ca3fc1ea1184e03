/*
 * Maps numeric view types to component view holders, both when holders are created and when they
 * are bound. onCreateViewHolder inflates a layout for each type code, and bindComponent uses the
 * same codes to cast the holder and the item at that position before calling bind(). Both `when`
 * blocks must list the same codes paired with the same holder classes.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentListAdapter : ComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        // Each layout is inflated with the parent for layout params but not attached, as
        // RecyclerView requires.
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            11 -> {
                HeadingViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_heading,
                        parent,
                        false
                    )
                )
            }
            17 -> {
                UserActionViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_user_actions,
                        parent,
                        false
                    )
                )
            }
            18 -> {
                // Only this holder also receives the parent's context alongside its view.
                NetworkTrafficViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_network_traffic,
                        parent,
                        false
                    ),
                    parent.context
                )
            }
            19 -> {
                SystemEventsViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_system_events,
                        parent,
                        false
                    )
                )
            }
            20 -> {
                NotificationViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_notifications,
                        parent,
                        false
                    )
                )
            }
            21 -> {
                CustomLogsViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_custom_logs,
                        parent,
                        false
                    )
                )
            }
            22 -> {
                ConsoleLogViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_console_logs,
                        parent,
                        false
                    )
                )
            }
            23 -> {
                UserViewViewHolder(
                    inflater.inflate(R.layout.shake_sdk_component_user_view, parent, false)
                )
            }
            else -> {
                // Any type code not listed above fails here when the holder is created, so binding
                // never meets an unlisted type.
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        bindComponent(holder, position)
    }

    /**
     * Public, so callers can rebind a holder directly instead of going through onBindViewHolder.
     * The holder's itemViewType picks the branch, and each branch sets the holder's lateinit
     * component before bind() reads it. If the item at the position is not the expected class, the
     * cast throws ClassCastException. A type code missing from this `when` leaves the holder
     * unbound.
     */
    fun bindComponent(holder: ComponentViewHolder, position: Int) {
        when (holder.itemViewType) {
            11 -> {
                (holder as HeadingViewHolder).component = getItem(position) as HeadingComponent
                holder.bind()
            }
            17 -> {
                (holder as UserActionViewHolder).component = getItem(position) as UserActionComponent
                holder.bind()
            }
            18 -> {
                (holder as NetworkTrafficViewHolder).component = getItem(position) as NetworkTrafficComponent
                holder.bind()
            }
            19 -> {
                (holder as SystemEventsViewHolder).component = getItem(position) as SystemEventsComponent
                holder.bind()
            }
            // Type 20 pairs NotificationViewHolder with a ButtonItem rather than a dedicated
            // component class.
            20 -> {
                (holder as NotificationViewHolder).component = getItem(position) as ButtonItem
                holder.bind()
            }
            21 -> {
                (holder as CustomLogsViewHolder).component = getItem(position) as CustomLogsComponent
                holder.bind()
            }
            22 -> {
                (holder as ConsoleLogViewHolder).component = getItem(position) as ConsoleLogComponent
                holder.bind()
            }
            23 -> {
                (holder as UserViewViewHolder).component = getItem(position) as UserViewComponent
                holder.bind()
            }
        }
    }
}
