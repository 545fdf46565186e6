/*
 * Draws a horizontal track with two round thumbs, the span between them and each thumb's formatted
 * value, and lets a drag move one thumb at a time. xOf and valueOf map values to pixels and back
 * over the padded track. onTouchEvent picks a thumb on ACTION_DOWN and keeps it in dragging until
 * the gesture ends. Every change calls invalidate, so onDraw repaints from the two progress
 * values.
 */
package ir.telsano.tmk.utils.RangeSeekBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ir.telsano.tmk.R
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * A two-thumb range bar between min and max (attributes rsb_min / rsb_max); each thumb's value is
 * its [SeekBar.progress]. The thumb nearer to a touch follows it; a thumb never passes the other.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * A plain holder with no equals override, so moveTo compares thumbs by identity and the two
     * stay distinct even when their values are equal.
     */
    class SeekBar(var progress: Float)

    var minProgress: Float = 0f
        private set
    var maxProgress: Float = 100f
        private set
    val leftSeekBar: SeekBar
    val rightSeekBar: SeekBar
    private var indicatorFormat = DecimalFormat("0.##")
    /**
     * The thumb picked at ACTION_DOWN; it is null between gestures, so moveTo then changes no
     * value.
     */
    private var dragging: SeekBar? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF555555.toInt() }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE50914.toInt() }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.scaledDensity
    }
    /**
     * 10dp in pixels; it sets the thumb size, the track inset, the track thickness and the label
     * height.
     */
    private val thumbRadius = 10f * resources.displayMetrics.density

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyleAttr, 0)
        minProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f)
        maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f)
        a.recycle()
        // Runs after the attributes are read, so the thumbs start at the two ends of the XML
        // range, e.g. 0 and 100 by default.
        leftSeekBar = SeekBar(minProgress)
        rightSeekBar = SeekBar(maxProgress)
    }

    /** Sets both thumbs, clamped to the range and ordered. */
    fun setProgress(left: Float, right: Float) {
        val l = left.coerceIn(minProgress, maxProgress)
        val r = right.coerceIn(minProgress, maxProgress)
        // Swapped inputs are put in order: setProgress(80f, 20f) gives left 20 and right 80.
        leftSeekBar.progress = minOf(l, r)
        rightSeekBar.progress = maxOf(l, r)
        invalidate()
    }

    fun setIndicatorTextDecimalFormat(pattern: String) {
        indicatorFormat = DecimalFormat(pattern)
        invalidate()
    }

    /**
     * Both track ends are inset by one thumb radius, so a thumb at min or max is drawn fully
     * inside the padding.
     */
    private val trackStart get() = paddingLeft + thumbRadius
    private val trackEnd get() = width - paddingRight - thumbRadius

    private fun xOf(value: Float): Float {
        val span = maxProgress - minProgress
        // Example: min 0, max 100, trackStart 20, trackEnd 220; value 25 gives 20 + 0.25 * 200 =
        // 70. A zero span puts both thumbs at trackStart instead of dividing by zero.
        val fraction = if (span == 0f) 0f else (value - minProgress) / span
        return trackStart + fraction * (trackEnd - trackStart)
    }

    private fun valueOf(x: Float): Float {
        val length = trackEnd - trackStart
        // The clamp pins touches past either end to min or max. A track of zero or negative
        // length, as before layout, yields minProgress.
        val fraction = if (length <= 0f) 0f else ((x - trackStart) / length).coerceIn(0f, 1f)
        return minProgress + fraction * (maxProgress - minProgress)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Thumb diameter plus two text heights, e.g. density 2 and scaledDensity 2 give 40 + 48 =
        // 88px plus vertical padding.
        val wanted = (thumbRadius * 2 + textPaint.textSize * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The thumb centers sit one radius above the bottom padding, which leaves room above for
        // the labels.
        val cy = height - paddingBottom - thumbRadius
        // Half the track's thickness, so the bar is half a thumb radius tall.
        val track = thumbRadius / 4
        canvas.drawRect(trackStart, cy - track, trackEnd, cy + track, trackPaint)
        val lx = xOf(leftSeekBar.progress)
        val rx = xOf(rightSeekBar.progress)
        canvas.drawRect(lx, cy - track, rx, cy + track, rangePaint)
        for ((x, bar) in listOf(lx to leftSeekBar, rx to rightSeekBar)) {
            canvas.drawCircle(x, cy, thumbRadius, thumbPaint)
            // The label baseline is 1.5 radii above the center, just over the top of the thumb.
            canvas.drawText(indicatorFormat.format(bar.progress), x, cy - thumbRadius * 1.5f, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val lx = xOf(leftSeekBar.progress)
                val rx = xOf(rightSeekBar.progress)
                // When the thumbs overlap, a touch to their right takes the right thumb. A touch
                // exactly on them also takes the right thumb unless it is already at max; then the
                // left thumb is taken, so the pair can still be pulled apart downward. Otherwise
                // the nearer thumb wins, and a tie goes to the left thumb.
                dragging = if (lx == rx) {
                    if (event.x > lx || (event.x == lx && rightSeekBar.progress < maxProgress)) rightSeekBar else leftSeekBar
                } else if (abs(event.x - lx) <= abs(event.x - rx)) leftSeekBar else rightSeekBar
                // Keeps a scrolling parent from taking the gesture mid-drag; ACTION_UP or
                // ACTION_CANCEL gives it back.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveTo(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = null
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun moveTo(x: Float) {
        val value = valueOf(x)
        when (dragging) {
            // Each thumb is capped by the other, so they can meet but never cross.
            leftSeekBar -> leftSeekBar.progress = minOf(value, rightSeekBar.progress)
            rightSeekBar -> rightSeekBar.progress = maxOf(value, leftSeekBar.progress)
        }
        invalidate()
    }
}
