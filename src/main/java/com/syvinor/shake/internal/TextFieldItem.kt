/*
 * Describes a text input view item: empty enabled single-line text and max length 10000 by
 * default; onTextChanged and onFocusChanged are vars, settable after construction.
 */
package com.syvinor.shake.internal

internal class TextFieldItem(
    val key: String = "",
    val inputType: Int? = null,
    val hint: String? = null,
    val text: String = "",
    val isEnabled: Boolean = true,
    val minLength: Int? = null,
    val maxLines: Int? = null,
    val lines: Int = 1,
    val maxLength: Int? = 10000,
    val isPassword: Boolean = false,
    var onTextChanged: ((Any) -> Unit)? = null,
    val onSubmit: ((Any) -> Unit)? = null,
    var onFocusChanged: ((Any) -> Unit)? = null,
    id: Int = -1,
    tag: String = ""
) : ViewItem(id, 1, tag)
