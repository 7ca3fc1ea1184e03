/*
 * Base list item whose type is the view type ComponentAdapter reports.
 */
package com.syvinor.shake.internal

internal open class ViewItem(val id: Int, val type: Int, val tag: String)
