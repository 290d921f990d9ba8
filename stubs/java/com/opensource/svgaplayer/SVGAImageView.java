// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android, JitPack only): called members only. The SVGA
// renderer itself is not reproduced: a parsed file keeps its bytes, the drawable paints nothing.
// The view keeps the play state (start, pause, stop, step) and tells its SVGACallback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private boolean animating;
    private int loops;
    private int currentFrame;
    private SVGACallback callback;
    private boolean clearsAfterStop;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return animating;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        animating = getDrawable() instanceof SVGADrawable;
    }

    public void pauseAnimation() {
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        currentFrame = 0;
        if (clear) {
            setImageDrawable(null);
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        currentFrame = frame;
        if (callback != null) {
            callback.onStep(frame, 0.0);
        }
        if (andPlay) {
            startAnimation();
        } else {
            animating = false;
        }
    }

    public int getCurrentFrame() {
        return currentFrame;
    }
}
