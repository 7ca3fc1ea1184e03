/*
 * A view item holding a button title and its press action; id defaults to -1 and tag to empty.
 */
package com.syvinor.shake.internal

internal class ButtonItem(
    val title: String,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = "",
) : ViewItem(id, 20, tag)
