/*
 * Runs one of several small jobs on the captured input, chosen by kind, and returns its result.
 * Kind 1 is the main path. It reads the image bounds, then reads the EXIF orientation when the
 * policy asks for it. It then picks the bitmap config and sample size and sets density scaling
 * from the target size. Next it decodes the stream and redraws the bitmap flipped or rotated if
 * needed, then wraps it in a BitmapDrawable. The other kinds cast the input and make one call or
 * build one value. Kinds 7 and 8 return Unit.
 */
package app.dispatch

import M5.L_2
import M5.M_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.T_2
import androidx.lifecycle.f0_2
import app.dashboard.HomeAction
import app.dashboard.NavigateToWorkout
import app.dashboard.StartWorkout
import app.host.HostObserver
import app.host.LifecycleHost
import app.workout.edit.WorkoutNavigationEffect
import app.workout.mode.WorkoutUiMode
import app.workout.mode.WorkoutUiModeState
import app.workout.ui.BaseViewModel

class DecodeTask(
    private val kind: Int,
    private val input: Any?,
): () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kind 0 reads the current value of the request state and casts it to K2.i. The cast
        // throws if the value has any other type.
        0 -> (input as ImagePainter).requestState.value as K2.i
        1 -> {
        val request = input as B2.e_2
        val bitmapFactoryOptions = BitmapFactory.Options()
        val config = request.b
        val fetcher = request.a_3

        // Records read errors so they can be rethrown after BitmapFactory swallows them.
        val catchingSource = B2.b_2(fetcher.c())
        val source = R5.b_2.c(catchingSource)

        // Read only the bounds first.
        bitmapFactoryOptions.inJustDecodeBounds = true
        // The bounds pass reads through source.peek(), which leaves source itself for the full
        // decode at 159. With inJustDecodeBounds set, decodeStream fills outWidth, outHeight,
        // outMimeType and outConfig but returns no pixels.
        BitmapFactory.decodeStream(R5.j(source.peek(), 1), null, bitmapFactoryOptions)
        // Checked after each read, so a stream failure is thrown as itself rather than showing up
        // later as missing bounds or as the null bitmap at 164.
        catchingSource.d?.let { throw it }
        bitmapFactoryOptions.inJustDecodeBounds = false

        val outMimeType = bitmapFactoryOptions.outMimeType
        // Ordinal 0 skips EXIF. Ordinal 1 reads it only when the MIME type is known and is in
        // B2.l_2.a. Ordinal 2 always reads it, and any other ordinal throws.
        val policyOrdinal = request.d.ordinal
        val exifData = when {
            policyOrdinal == 0 -> B2.h_2.c
            policyOrdinal == 1 && (outMimeType == null || !B2.l_2.a.contains(outMimeType)) -> B2.h_2.c
            policyOrdinal != 1 && policyOrdinal != 2 -> throw b5.n_2(0)
            else -> {
                val exif = S1.g_2(B2.i(R5.j(source.peek(), 1)))
                val orientation = readOrientation(exif)
                // Orientations 2, 4, 5 and 7 need a mirror. For example, 7 gives a flip plus 90
                // degrees, 3 gives 180 degrees with no flip, and a missing tag reads as 1, which
                // gives neither.
                val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val degrees = when (readOrientation(exif)) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                B2.h_2(flipped, degrees)
            }
        }
        val mirroredImg = exifData.a
        val rotationDegrees = exifData.b

        catchingSource.d?.let { throw it }

        bitmapFactoryOptions.inMutable = false
        val requestColorSpace = config.c
        val context = config.a
        val dstSize = config.d

        if (requestColorSpace != null) {
            bitmapFactoryOptions.inPreferredColorSpace = requestColorSpace
        }

        bitmapFactoryOptions.inPremultiplied = config.h

        var preferredConfig: Bitmap.Config? = config.b

        // Flipping or rotating needs a software bitmap.
        if ((mirroredImg || rotationDegrees > 0) && (preferredConfig == null || preferredConfig == Bitmap.Config.HARDWARE)) {
            preferredConfig = Bitmap.Config.ARGB_8888
        }

        // Decode JPEGs as RGB_565 when that is allowed.
        if (config.g && preferredConfig == Bitmap.Config.ARGB_8888 && bitmapFactoryOptions.outMimeType == "image/jpeg") {
            preferredConfig = Bitmap.Config.RGB_565
        }

        // Keep RGBA_F16 sources in RGBA_F16 unless a hardware bitmap was requested.
        bitmapFactoryOptions.inPreferredConfig = if (bitmapFactoryOptions.outConfig == Bitmap.Config.RGBA_F16 && preferredConfig != Bitmap.Config.HARDWARE) {
            Bitmap.Config.RGBA_F16
        } else {
            preferredConfig
        }

        val metadata = fetcher.b()
        // This path skips size-based sampling and lets BitmapFactory scale from the density in
        // metadata.c to the display density.
        if (metadata is B2.p_2 && dstSize == L2.g_2.c) {
            // Let BitmapFactory scale the resource by its density.
            bitmapFactoryOptions.inSampleSize = 1
            bitmapFactoryOptions.inScaled = true
            bitmapFactoryOptions.inDensity = metadata.c
            bitmapFactoryOptions.inTargetDensity = context.resources.displayMetrics.densityDpi
        } else if (bitmapFactoryOptions.outWidth > 0 && bitmapFactoryOptions.outHeight > 0) {
            // For 90 or 270 degrees the width and height are swapped, so the sizes are compared
            // against the image as it will look after rotation.
            val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) bitmapFactoryOptions.outWidth else bitmapFactoryOptions.outHeight
            val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) bitmapFactoryOptions.outHeight else bitmapFactoryOptions.outWidth
            val dstScale = config.e

            // Calculate the sample size.
            val dstWidth = if (dstSize == L2.g_2.c) srcWidth else O2.d_2.d(dstSize.a, dstScale)
            val dstHeight = if (dstSize == L2.g_2.c) srcHeight else O2.d_2.d(dstSize.b, dstScale)
            // Example: a 4000x3000 source with a 1000x1000 target gives highestOneBit(4)=4 for the
            // width and highestOneBit(3)=2 for the height. Ordinal 0 takes the smaller value, 2,
            // and ordinal 1 takes the larger, 4. Results below 1 are raised to 1.
            val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
            val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
            val sampleSize = when (dstScale.ordinal) {
                0 -> minOf(widthInSampleSize, heightInSampleSize)
                1 -> maxOf(widthInSampleSize, heightInSampleSize)
                else -> throw b5.n_2(0)
            }.coerceAtLeast(1)
            bitmapFactoryOptions.inSampleSize = sampleSize

            // Calculate the actual sampled image width and height.
            val sampledWidth = srcWidth / sampleSize.toDouble()
            val sampledHeight = srcHeight / sampleSize.toDouble()

            // Calculate the scale to render the sampled image at for best fit.
            val exactScaleX = dstWidth / sampledWidth
            val exactScaleY = dstHeight / sampledHeight
            // Continuing the example: with sample 2 the sampled image is 2000x1500, so the scales
            // are 0.5 and about 0.667. Ordinal 0 takes the larger, 0.667. With sample 4 it is
            // 1000x750, the scales are 1.0 and about 1.333, and ordinal 1 takes 1.0, so no scaling
            // is set.
            var scale = when (dstScale.ordinal) {
                0 -> maxOf(exactScaleX, exactScaleY)
                1 -> minOf(exactScaleX, exactScaleY)
                else -> throw b5.n_2(0)
            }
            // When config.f is set the image is never scaled past its sampled size.
            if (config.f && scale > 1.0) {
                scale = 1.0
            }
            val inexactScale = scale != 1.0
            bitmapFactoryOptions.inScaled = inexactScale
            if (inexactScale) {
                if (scale > 1.0) {
                    // Scale up to the target.
                    bitmapFactoryOptions.inDensity = q5.c_2.a(Int.MAX_VALUE / scale)
                    bitmapFactoryOptions.inTargetDensity = Int.MAX_VALUE
                } else {
                    // Scale down to the target. If inSampleSize > 1 this may mean
                    // we're calculating the density to scale the sampled image to.
                    bitmapFactoryOptions.inDensity = Int.MAX_VALUE
                    bitmapFactoryOptions.inTargetDensity = q5.c_2.a(Int.MAX_VALUE * scale)
                }
            }
        } else {
            // The image's size is unknown, so don't sample it.
            bitmapFactoryOptions.inSampleSize = 1
            bitmapFactoryOptions.inScaled = false
        }

        // use closes source after the full decode, so no read may come after this point.
        var newFrameHolder = source.use {
            BitmapFactory.decodeStream(R5.j(it, 1), null, bitmapFactoryOptions)
        }

        catchingSource.d?.let { throw it }
        if (newFrameHolder == null) {
            error("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
        }

        // Tags the bitmap with the display density so the drawable built at 198 draws it at its
        // pixel size on this screen.
        newFrameHolder.setDensity(context.resources.displayMetrics.densityDpi)

        // Apply the EXIF flip and rotation.
        if (mirroredImg || rotationDegrees > 0) {
            val matrix = Matrix()
            val pivotX: Float = newFrameHolder.width / 2f
            val pivotY: Float = newFrameHolder.height / 2f

            // The flip is added before the rotation, so mirrored orientations are mirrored first
            // and then turned, with both done around the center.
            if (mirroredImg) matrix.postScale(-1f, 1f, pivotX, pivotY)

            if (rotationDegrees > 0) matrix.postRotate(rotationDegrees.toFloat(), pivotX, pivotY)

            val rect = RectF(0f, 0f, newFrameHolder.width.toFloat(), newFrameHolder.height.toFloat())
            // offset to top-left
            matrix.mapRect(rect)
            if (rect.left != 0f || rect.top != 0f) {
                matrix.postTranslate(-rect.left, -rect.top)
            }

            // The new bitmap keeps the decoded config, or uses ARGB_8888 when that is null. Its
            // width and height are swapped for quarter turns.
            val newFrameHolder_new = if (rotationDegrees != 90 && rotationDegrees != 270) {
                Bitmap.createBitmap(newFrameHolder.width, newFrameHolder.height, newFrameHolder.config ?: Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(newFrameHolder.height, newFrameHolder.width, newFrameHolder.config ?: Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(newFrameHolder_new)
            canvas.drawBitmap(newFrameHolder, matrix, B2.k_2.a)
            // The original is recycled only after it has been drawn into the new bitmap, which
            // then replaces it.
            newFrameHolder.recycle()
            newFrameHolder = newFrameHolder_new
        }

        // The flag is true when the decode sampled or scaled the image rather than keeping its
        // full size.
        B2.g_2(
            BitmapDrawable(context.resources, newFrameHolder),
            bitmapFactoryOptions.inSampleSize > 1 || bitmapFactoryOptions.inScaled,
        )
    }
        2 -> {
        val descriptor = input as K5.g_2
        M_2.d(descriptor, descriptor.k)
    }
        3 -> {
        val serializer = input as L_2
        a.a_2.h("kotlin.Unit", K5.j.g, arrayOf<K5.f_2>(), C2.a_2(4, serializer))
    }
        // Kind 4 returns the view model's initial state.
        4 -> (input as BaseViewModel).createInitialState()
        5 -> T_2.h(input as f0_2)
        6 -> {
        // The cast to StartWorkout throws if the action is any other HomeAction. Otherwise its
        // workout arguments are passed on unchanged.
        val x =  ((input as HomeAction) as StartWorkout).workoutArguments
        NavigateToWorkout(x)
    }
        7 -> {
        val instrumentedLifecycle = input as LifecycleHost
        // Registers a HostObserver built from the same host on that host's lifecycle, each time
        // this kind runs.
        instrumentedLifecycle.lifecycle.a(HostObserver(instrumentedLifecycle))
        Unit
    }
        8 -> {
            (input as WorkoutUiModeState).update(WorkoutUiMode.DEFAULT)
            Unit
        }
        else -> input as WorkoutNavigationEffect?
    }

    // Reads the EXIF orientation, defaulting to 1 when missing or unreadable.
    private fun readOrientation(exif: S1.g_2): Int {
        // A missing Orientation attribute counts as 1, which means no flip and no rotation.
        val attribute = exif.c("Orientation") ?: return 1
        return try {
            // A value that does not parse as a number also falls back to 1 instead of failing the
            // decode.
            attribute.e(exif.e)
        } catch (e: NumberFormatException) {
            1
        }
    }
}
