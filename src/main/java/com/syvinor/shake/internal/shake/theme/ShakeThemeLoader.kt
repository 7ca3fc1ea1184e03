/*
 * Reads the SDK accent colour and corner radius from resources, the radius already in pixels from
 * getDimension.
 */
package com.syvinor.shake.internal.shake.theme

import android.content.Context
import com.syvinor.shake.R

internal class ShakeThemeLoader(private val context: Context) {

    fun getAccentColor(): Int = context.getColor(R.color.shake_sdk_accent)

    fun getBorderRadius(): Float = context.resources.getDimension(R.dimen.shake_sdk_border_radius)
}
