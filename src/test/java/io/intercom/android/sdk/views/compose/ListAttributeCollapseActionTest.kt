/*
 * Checks that ListAttributeCollapseAction sets its expanded state to false both when invoked and
 * through collapse.
 */
package io.intercom.android.sdk.views.compose

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertFalse
import org.junit.Test

class ListAttributeCollapseActionTest {

    @Test
    fun invokingOrCollapsingWritesFalse() {
        val expanded = mutableStateOf(true)
        ListAttributeCollapseAction(expanded)()
        assertFalse(expanded.value)

        // Reset so the second path's effect can be seen.
        expanded.value = true
        ListAttributeCollapseAction(expanded).collapse()
        assertFalse(expanded.value)
    }
}
