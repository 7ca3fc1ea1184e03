/*
 * A view item for a list of arbitrary values with optional clear, click, long-click, text and
 * submit callbacks; items can be replaced.
 */
package com.syvinor.shake.internal

internal class SelectableListItem(
    items: List<Any>,
    val onClear: (() -> Unit)?,
    val onItemClick: ((Any) -> Unit)?,
    val onItemLongClick: ((Any) -> Unit)?,
    val onTextChanged: ((Any) -> Unit)?,
    val onSubmit: ((Any) -> Unit)?,
    id: Int,
    tag: String
) : ViewItem(id, 4, tag) {
    var items = items
}
