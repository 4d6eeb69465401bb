/*
 * Paints a vertical gradient from the background_top to the background_bottom color across the
 * shape's current size.
 */
package shapes

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.shapes.Shape
import androidx.core.content.ContextCompat
import com.selvatro.pwdreminder.R

/**
 * The screens' background: a vertical gradient over the whole area.
 */
class GradientBackgroundShape(context: Context) : Shape() {
    private val topColor = ContextCompat.getColor(context, R.color.background_top)
    private val bottomColor = ContextCompat.getColor(context, R.color.background_bottom)

    override fun draw(canvas: Canvas, paint: Paint) {
        // Built on each draw from the current height, so the gradient follows resizes; CLAMP fills
        // any area past its ends with the end colors.
        paint.shader = LinearGradient(0f, 0f, 0f, height, topColor, bottomColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width, height, paint)
    }
}
