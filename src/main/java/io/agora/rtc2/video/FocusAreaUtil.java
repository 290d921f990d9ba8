package io.agora.rtc2.video;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class FocusAreaUtil {
    /**
     * The result is the bounding box of the mapped corners, so a rotation that is not a multiple
     * of 90 enlarges the rect.
     */
    public static RectF toNormalizedRectF(final Rect rect, final int orientation, boolean mirror){
        final Matrix matrix = new Matrix();
        buildTransformMatrix(matrix, mirror, orientation);

        final RectF rectF = new RectF(rect);
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * Builds a matrix that optionally mirrors horizontally, rotates by the given degrees,
     * scales coordinates in the range -1000..1000 down by 1/2000 and shifts them by 0.5,
     * mapping them into the range 0..1.
     *
     * @param matrix the matrix to be modified
     * @param mirror whether to mirror horizontally
     * @param degrees rotation in degrees
     */
    private static void buildTransformMatrix(Matrix matrix,
                                                    boolean mirror,
                                                    int degrees) {

        // Mirror and rotate about the centre of the -1000..1000 space before scaling and shifting.
        // At 0 degrees, (-1000,-1000) maps to (0,0) and (1000,1000) to (1,1).
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(degrees);
        matrix.postScale(1f/2000f, 1f/2000f);
        matrix.postTranslate(.5f, .5f);
    }

    /**
     * Maps a rectangle given in window coordinates into the -1000..1000 camera area space,
     * taking into account the part of the window covered by a preview of the given size.
     *
     * @param focussedRect the rectangle in window coordinates.
     * @param inX one dimension of the preview size.
     * @param inY the other dimension of the preview size.
     * @param windowRect the window rectangle.
     * @return transformed rectangle in camera area coordinates.
     */
    public static Rect computeFocusRect(Rect focussedRect,
                                       int inX,
                                       int inY,
                                       Rect windowRect) {
        // The preview's long/short ratio is compared with the window's width/height. Both preview
        // sizes must be positive.
        double h = Math.max(inX, inY);
        double w = Math.min(inX, inY);
        double actualRatio =  h / w;
        double targetRatio = (double)windowRect.width()/windowRect.height();
        int outWidth = windowRect.width();
        int outHeight = windowRect.height();

        // Example: a 1280x720 preview (1.78) in a 1920x1200 window (1.6) gives outHeight 1080 and
        // deltaY 120, so the window centre maps to (0,0).
        if(actualRatio > targetRatio){
            outHeight = (int) (outWidth / actualRatio);
        } else {
            outWidth = (int) (outHeight * actualRatio);
        }

        int deltaX  = Math.abs(outWidth - windowRect.width());
        int deltaY  = Math.abs(outHeight - windowRect.height());

        RectF output =  new RectF(focussedRect);
        final Matrix matrixA = new Matrix();
        // move the rect relative to the window origin and the centred preview area
        matrixA.postTranslate(-windowRect.left - deltaX/2, -windowRect.top - deltaY/2);

        // centre on the preview area, then scale to the 2000x2000 camera area space
        matrixA.postTranslate(-outWidth/2, -outHeight/2);
        // The halvings above use integer division, so odd sizes shift by half a pixel.
        matrixA.postScale(2000f/outWidth, 2000f/outHeight);
        matrixA.mapRect(output);
        Rect outputRect = new Rect();
        output.round(outputRect);

        return outputRect;
    }
}
