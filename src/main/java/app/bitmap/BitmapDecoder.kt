package app.bitmap

import O3.G_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import app.size.AlgorithmMode
import app.size.ScaleMode
import app.util.Bitmaps
import app.util.Utils
import kotlin.math.max
import kotlin.math.min
import m7.C_2
import m7.`F_2$a`

/**
 * Runs a single decode per invoke(): bounds first, then EXIF, then pixels, all from one buffered
 * source, returning the drawable and whether it was shrunk.
 */
internal class BitmapDecoder(val request: ImageRequest) : (() -> DecodeOutcome) {

    override fun invoke(): DecodeOutcome {
        val options = BitmapFactory.Options()

        val safeSource = ImageRequest.ErrorCapturingSource(request.source.source())
        val safeBuffer = G_2.f(safeSource)

        // Read only the bounds from a peeked copy of the data.
        options.inJustDecodeBounds = true
        // The bounds pass reads from a separate view of the buffer, so safeBuffer still holds the
        // full data for the pixel pass.
        BitmapFactory.decodeStream(`F_2$a`(G_2.f(C_2(safeBuffer))), null, options)
        // Read failures are recorded on safeSource rather than thrown through BitmapFactory, so
        // they must be rethrown here or a broken stream would look like an image without bounds.
        safeSource.exception?.let { throw it }
        // Reset so the final decode allocates pixels instead of only filling in bounds.
        options.inJustDecodeBounds = false

        val paint = PaintHolder.paint

        // In the performance mode EXIF data is only read for the supported MIME types; it is never read when ignored.
        val decodeResult =
            when {
                (request.mode == ResizeMode.RESPECT_PERFORMANCE && options.outMimeType != null &&
                        options.outMimeType in MimeTypes.set) ||
                        (request.mode == ResizeMode.RESPECT_ALL) -> {
                    m0.a_2.m
                    // EXIF is also read from its own view of the buffer, leaving the stream for
                    // the pixel decode untouched.
                    val exifInterface = m0.a_2(ExifInputStream(`F_2$a`(G_2.f(C_2(safeBuffer)))))
                    val orientation = exifInterface.c()
                    // EXIF orientations 2, 4, 5 and 7 are mirrored.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    // Each mirrored value shares its rotation with its unmirrored pair (4 with 3,
                    // 5 with 8, 7 with 6); the mirror is applied first, then the rotation.
                    val rotationDegrees =
                        when (exifInterface.c()) {
                            3, 4 -> 180

                            5, 8 -> 270

                            6, 7 -> 90

                            else -> 0
                        }

                    DecodeResult(rotationDegrees, isFlipped)
                }

                else -> {
                    DecodeResult.NONE
                }
            }
        // The EXIF read can also hit a source failure.
        safeSource.exception?.let { throw it }

        options.inMutable = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            request.params.colorSpace?.let { options.inPreferredColorSpace = it }
        }

        options.inPremultiplied = request.params.premultiplied

        // A transformed image is redrawn into a new bitmap created with the decoded config and
        // drawn on a Canvas, which needs a software config.
        var safeConfig = request.params.config
        // Transformed images fall back to ARGB_8888 instead of a missing or hardware config.
        if ((decodeResult.isFlipped || decodeResult.rotationDegrees > 0) &&
            (safeConfig == null || Bitmaps.isHardware(safeConfig))
        ) {
            safeConfig = Bitmap.Config.ARGB_8888
        }

        // Only JPEG gets RGB_565, since it carries no alpha; this halves the memory per pixel
        // compared with ARGB_8888.
        if (request.params.preferJpegRgb && safeConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
            safeConfig = Bitmap.Config.RGB_565
        }

        // A wide-gamut RGBA_F16 source keeps its depth unless a hardware bitmap was requested.
        options.inPreferredConfig =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && options.outConfig == Bitmap.Config.RGBA_F16 &&
                safeConfig != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                safeConfig
            }

        val metadata = request.source.getMetadata()
        val isResourceOrApplicationIcon = metadata is ResourceMetadata

        // Resources at ORIGINAL scale are density-scaled instead of sampled, e.g. a 160 dpi
        // drawable on a 480 dpi display decodes at three times its size.
        val scaleCropIgnoreAspectBitmap = request.params.scale == ScaleMode.ORIGINAL && isResourceOrApplicationIcon
        val didApplyScaling = if (scaleCropIgnoreAspectBitmap) {
            options.inSampleSize = 1
            options.inScaled = true
            options.inDensity = (metadata as ResourceMetadata).density
            options.inTargetDensity = request.params.context.resources.displayMetrics.densityDpi
            false
        } else {
            val rotationDegrees = decodeResult.rotationDegrees
            // When auto rotating we inspect the encoded dimensions and swap them based how the image should be rotated.
            val encodedImageWidth = options.outWidth.let { if (rotationDegrees == 90 || rotationDegrees == 270) options.outHeight else it }
            val encodedImageHeight = options.outHeight.let { if (rotationDegrees == 90 || rotationDegrees == 270) options.outWidth else it }

            // BitmapFactory reports -1 for both dimensions when the bounds could not be read.
            if (encodedImageWidth > 0 && encodedImageHeight > 0) {
                val targetWidth =
                    if (request.params.scale == ScaleMode.ORIGINAL) {
                        encodedImageWidth
                    } else {
                        Utils.toPx(request.params.scale.width, request.params.algorithm)
                    }

                val targetHeight =
                    if (request.params.scale == ScaleMode.ORIGINAL) {
                        encodedImageHeight
                    } else {
                        Utils.toPx(request.params.scale.height, request.params.algorithm)
                    }

                val wInSampleSize = encodedImageWidth / targetWidth
                val hInSampleSize = encodedImageHeight / targetHeight

                // The decoder only samples by powers of two, so the ratios are rounded down here
                // first. E.g. 4000x3000 to 1000x1000 gives 4 and 3, then 4 and 2.
                val wDecodePow2 = Integer.highestOneBit(wInSampleSize)
                val hDecodePow2 = Integer.highestOneBit(hInSampleSize)

                // After determining the preference of scaling use the scale algorithm to determine which scale to choose
                options.inSampleSize =
                    when (request.params.algorithm) {
                        AlgorithmMode.MIN -> min(wDecodePow2, hDecodePow2)
                        AlgorithmMode.MAX -> max(wDecodePow2, hDecodePow2)
                    }.let { sampleSize -> if (sampleSize < 1) 1 else sampleSize }

                val sampleSizeDivisor = options.inSampleSize.toDouble()

                // For scaling in BitmapFactory we need to specify how much of the source image goes into the dimenson
                // To this end we're removing the remaining leftover scaling components by taking our target dimensions...
                // Then dividing that by the sampleSize to get the target dimensions relative to the sample and then
                // re-dividing that by the original image dimensions to determine what percentage of the original image
                // would be within this range of dimensions...
                val scaledWidth = (targetWidth / (encodedImageWidth / sampleSizeDivisor))
                // E.g. with MAX, sample 4 turns 4000x3000 into 1000x750, giving 1.0 and about
                // 1.33. With MIN, sample 2 gives 0.5 and about 0.67.
                val scaledHeight = (targetHeight / (encodedImageHeight / sampleSizeDivisor))

                // Now that we have the two scale dimensions we take one of them based on the scale algorithm
                val effectiveScale =
                    when (request.params.algorithm) {
                        // MIN keeps the larger scale so the result covers the target (1333x1000 in
                        // the example above). MAX keeps the smaller so it fits inside it
                        // (1000x750).
                        AlgorithmMode.MIN -> scaledWidth.coerceAtLeast(scaledHeight)
                        AlgorithmMode.MAX -> scaledWidth.coerceAtMost(scaledHeight)
                    }.let { scale ->
                        if (!request.params.allowUpscale && scale > 1.0) 1.0 else scale
                    }

                // Exactly 1.0 means the sampled size is already right, so density scaling is
                // turned off.
                val hasUpScaled = (effectiveScale == 1.0)
                options.inScaled = (!hasUpScaled)
                if (!hasUpScaled) {
                    // BitmapFactory only accepts multipliers to scale to the specified dpi
                    if (effectiveScale > 1.0) {
                        // We want to scale to something bigger
                        options.inDensity = C4.p_2.D(Int.MAX_VALUE / effectiveScale)
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        // We want to scale to something smaller
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = C4.p_2.D(Int.MAX_VALUE * effectiveScale)
                    }
                }

                false
            } else {
                // Fall back to no sampling or scaling when the bounds are unknown.
                options.inSampleSize = 1
                options.inScaled = false
                false
            }
        }

        // use closes the buffer after the pixel decode, even when it throws.
        val bitmap =
            safeBuffer.use { BitmapFactory.decodeStream(`F_2$a`(it), null, options) }.also {
                safeSource.exception?.let { exception -> throw exception }
            } ?: throw IllegalStateException(
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
            )

        // Match the bitmap density to the display.
        bitmap.density = request.params.context.resources.displayMetrics.densityDpi

        val shouldApplyTransformations = decodeResult.isFlipped || decodeResult.rotationDegrees > 0
        if (!shouldApplyTransformations) {
            return DecodeOutcome(
                result = BitmapDrawable(request.params.context.resources, bitmap),
                hasDownScaled = (options.inSampleSize > 1) || options.inScaled || didApplyScaling,
            )
        } else {
            val matrix = Matrix()
            // Mirroring and rotation pivot on the centre; the resulting offset is removed
            // afterwards.
            val pivotX = (bitmap.width / 2.0f)
            val pivotY = (bitmap.height / 2.0f)

            if (decodeResult.isFlipped) {
                matrix.postScale(-1f, 1f, pivotX, pivotY)
            }

            if (decodeResult.rotationDegrees > 0) {
                matrix.postRotate(decodeResult.rotationDegrees.toFloat(), pivotX, pivotY)
            }

            val outputRect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            // mapRect gives the transformed bounds. E.g. 100x50 rotated 90 about (50, 25) spans x
            // 25..75 and y -25..75, so it is translated by (-25, 25).
            matrix.mapRect(outputRect)

            if (outputRect.left != 0f || outputRect.top != 0f) {
                matrix.postTranslate(-outputRect.left, -outputRect.top)
            }

            // Swap the image dimensions if we've applied a rotation
            val bitmapOutput: Bitmap =
                when {
                    decodeResult.rotationDegrees == 90 || decodeResult.rotationDegrees == 270 -> {
                        // A quarter turn swaps width and height; a missing config falls back to
                        // ARGB_8888.
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    else -> {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                }

            Canvas(bitmapOutput).drawBitmap(bitmap, matrix, paint)
            // Only the transformed copy is returned, so the decoded bitmap is released at once.
            bitmap.recycle()
            return DecodeOutcome(
                result = BitmapDrawable(request.params.context.resources, bitmapOutput),
                hasDownScaled = (options.inSampleSize > 1) || options.inScaled || didApplyScaling,
            )
        }
    }
}
