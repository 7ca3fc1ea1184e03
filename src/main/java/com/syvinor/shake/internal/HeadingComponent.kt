/*
 * Wraps a heading title as a list row of view type 11.
 */
package com.syvinor.shake.internal

internal class HeadingComponent(val title: String) : ViewItem(-1, 11, "")
