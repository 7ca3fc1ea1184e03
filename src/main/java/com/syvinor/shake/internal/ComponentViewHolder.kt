/*
 * Base holder whose subclasses fill their views in bind; themeLoader stays null until
 * ServiceLocator.init runs.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal abstract class ComponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind()

    fun themeLoader(): ShakeThemeLoader? = ServiceLocator.getThemeLoader()
}
