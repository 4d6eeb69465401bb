// Stand-in for Coil's DecodeResult: the decoded drawable and whether it was sampled down.
package app.bitmap

import android.graphics.drawable.Drawable

class DecodeOutcome(val result: Drawable, val hasDownScaled: Boolean)
