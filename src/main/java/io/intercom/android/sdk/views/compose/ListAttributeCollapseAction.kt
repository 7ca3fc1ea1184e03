package io.intercom.android.sdk.views.compose

import androidx.compose.runtime.MutableState

/**
 * Being a () -> Unit, it can be passed directly as a callback; calling it always collapses.
 */
internal class ListAttributeCollapseAction(private val expandedDelegate: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        collapse()
    }

    fun collapse() {
        // Writes through the `expanded` state delegate of ListAttributeCollector
        expandedDelegate.value = false
    }
}
