package com.cyvozo.children.parents.am.modules.videosquare.danmaku

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

/**
 * Draws a bullet comment: its text with the shadow colour, and a rounded frame around the ones the user sent
 * (those carry a border colour). getProxy() hands the view a proxy that needs no per-item resources.
 */
class DanmakuCacheStuffer : BaseCacheStuffer() {

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f }

    private val proxy = object : Proxy() {
        override fun prepareDrawing(danmaku: BaseDanmaku?, fromWorkerThread: Boolean) {}

        override fun releaseResource(danmaku: BaseDanmaku?) {}
    }

    fun getProxy(): Proxy = proxy

    override fun drawDanmaku(danmaku: BaseDanmaku, canvas: Canvas, left: Float, top: Float, paint: TextPaint) {
        val text = danmaku.text?.toString() ?: return
        if (danmaku.textShadowColor != 0) {
            paint.setShadowLayer(2f, 0f, 0f, danmaku.textShadowColor)
        }
        canvas.drawText(text, left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint)
        paint.clearShadowLayer()
        if (danmaku.borderColor != 0) {
            framePaint.color = paint.color
            val rect = RectF(left, top, left + danmaku.paintWidth, top + paint.textSize + 2 * danmaku.padding)
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, framePaint)
        }
    }
}
