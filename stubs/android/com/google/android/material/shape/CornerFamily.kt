// Stand-in for Material Components' CornerFamily (not served).
package com.google.android.material.shape

/**
 * Has no CUT constant, unlike Material's CornerFamily.
 */
object CornerFamily {
    const val ROUNDED = 0
}
