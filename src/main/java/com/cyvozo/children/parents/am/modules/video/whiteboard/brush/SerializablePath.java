/*
 * Keeps a path's raw point arrays in a list so they can pass through Java serialization, then
 * rebuilds the drawn path from them as quadratic curves.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializablePath extends Path implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<float[]> pathPoints;

    public SerializablePath() {
        pathPoints = new ArrayList<>();
    }

    public void addPathPoints(float[] ps) {
        pathPoints.add(ps);
    }

    public void loadPathPointsAsQuadTo() {
        // The first array, holding at least x and y, is removed as the start point. Each call
        // therefore shrinks the list, an empty list throws, and each later array needs four
        // floats.
        float[] ps = pathPoints.remove(0);
        moveTo(ps[0], ps[1]);
        for (float[] p : pathPoints) {
            quadTo(p[0], p[1], p[2], p[3]);
        }
    }

    public SerializablePath(SerializablePath p) {
        super(p);
        // The copy shares this list, so the removal in loadPathPointsAsQuadTo affects both
        // objects.
        pathPoints = p.pathPoints;
    }
}
