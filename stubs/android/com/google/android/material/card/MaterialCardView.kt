// Stand-in for Material Components' MaterialCardView (not served): a FrameLayout drawing the card
// colour with its shape's corners.
package com.google.android.material.card

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.shape.ShapeAppearanceModel

class MaterialCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Only a flat fill; MaterialCardView also draws elevation, stroke, ripple and checked state.
     */
    private val card = GradientDrawable().also { background = it }

    var shapeAppearanceModel = ShapeAppearanceModel(FloatArray(4))
        set(value) {
            field = value
            card.cornerRadii = value.radii.flatMap { listOf(it, it) }.toFloatArray()
        }

    fun setCardBackgroundColor(color: Int) = card.setColor(color)
}
