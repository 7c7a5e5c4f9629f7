package com.cyvaza.lib.profile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The credit pages' dashboard: an arc of the score's share of the scale, in as many segments as
 * the page asks for. (Kotlin, so that the own credit page's named arguments reach it.)
 */
class DashboardView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arc = RectF()
    private var max = 1000
    private var segments = 1
    private var progress = 0
    private var arcColor = Color.rgb(0xFF, 0x8A, 0x00)

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 12f
    }

    fun setLevel(max: Int, segments: Int) {
        this.max = Math.max(max, 1)
        this.segments = Math.max(segments, 1)
        invalidate()
    }

    fun setProgress(progress: Int, animate: Boolean, showText: Boolean) {
        this.progress = Math.max(0, Math.min(progress, max))
        invalidate()
    }

    fun getProgress(): Int = progress

    /** The score's arc colour and width (dp). */
    fun setArcStyle(color: Int, strokeWidthDp: Int) {
        arcColor = color
        paint.strokeWidth = strokeWidthDp * resources.displayMetrics.density
        invalidate()
    }

    /** The score on the scale (1000 unless setLevel gave another). */
    fun setScore(score: Int, animation: Boolean, autoScroll: Boolean) {
        setProgress(score, animation, autoScroll)
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        arc.set(inset, inset, width - inset, height * 2 - inset)
        val gap = 4f
        val sweep = (180f - gap * (segments - 1)) / segments
        paint.color = Color.LTGRAY
        for (i in 0 until segments) {
            canvas.drawArc(arc, 180f + i * (sweep + gap), sweep, false, paint)
        }
        paint.color = arcColor
        canvas.drawArc(arc, 180f, 180f * progress / max, false, paint)
    }
}
