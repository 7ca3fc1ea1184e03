// Stand-in for Material Components' ShapeAppearanceModel (not served): four rounded corner radii.
package com.google.android.material.shape

class ShapeAppearanceModel internal constructor(internal val radii: FloatArray) {

    fun toBuilder() = Builder(radii.copyOf())

    class Builder internal constructor(private val radii: FloatArray) {
        // Ignores family; Material's builder makes a cut or rounded corner from it.
        fun setTopLeftCorner(family: Int, size: Float) = apply { radii[0] = size }

        fun setTopRightCorner(family: Int, size: Float) = apply { radii[1] = size }

        fun setBottomRightCorner(family: Int, size: Float) = apply { radii[2] = size }

        fun setBottomLeftCorner(family: Int, size: Float) = apply { radii[3] = size }

        fun build() = ShapeAppearanceModel(radii.copyOf())
    }
}
