/*
 * onClick drops the View argument; isRuntimeAlive turns false once the activity is finishing or
 * destroyed.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.view.View

internal fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

internal fun Activity.isRuntimeAlive() = !isFinishing && !isDestroyed
