/*
 * Checks animators queued on DynamicPoint elements of a DynamicView added over the map. The main
 * looper's clock is advanced by hand. One point carries a translate, then a zoom, then a rotate,
 * and a second point translates north on the same layer at the same time. The finish listener
 * collects the start and stopped positions, and the final position, scale and angle are checked
 * once the clock has passed the whole queue.
 */
package com.torrerio.liuzhou.gis;

import android.os.Looper;

import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicElement;
import com.torrerio.mapping.dyn.DynamicPoint;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.dyn.RotateAnimator;
import com.torrerio.mapping.dyn.TranslateAnimator;
import com.torrerio.mapping.dyn.ZoomAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Animators on a dynamic layer over the map: a point moves to its target, then grows and turns, on the map's clock. */
@RunWith(RobolectricTestRunner.class)
public class AnimatorTest {

    @Test
    public void queuedAnimatorsMoveZoomAndTurnAPointInTurn() {
        GisMap gis = new GisMap("pois");
        DynamicView layer = new DynamicView(gis.activity, gis.map);
        gis.view.addView(layer);
        DynamicPoint point = new DynamicPoint();
        point.addPoint(new Point2D(109.40, 24.30));
        layer.addElement(point);
        final ArrayList<Point2D> finished = new ArrayList<Point2D>();
        point.setAnimatorFinishedListener(new DynamicElement.AnimatorFinishedListener() {
            // Each call appends two entries, start then stopped, so finished.get(0) is the start
            // position given to the first call.
            public void AnimatorFinished(Point2D startPos, Point2D stoppedPos, int stoppedPointIndex) {
                finished.add(startPos);
                finished.add(stoppedPos);
            }
        });
        point.addAnimator(new TranslateAnimator(new Point2D(109.50, 24.40), 1000));
        point.addAnimator(new ZoomAnimator(2f, 500));
        point.addAnimator(new RotateAnimator(90f, 500));
        point.startAnimation();
        DynamicPoint north = new DynamicPoint();
        north.addPoint(new Point2D(109.40, 24.30));
        layer.addElement(north);
        north.addAnimator(new TranslateAnimator(new Point2D(109.40, 24.40), 1000));
        north.startAnimation();

        // Half of the 1000 ms translate: 109.40 + 0.5 × (109.50 − 109.40) = 109.45. The 0.005
        // tolerance allows for frame steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(109.45, point.getGeoPoints().getItem(0).getX(), 0.005);
        // The queue needs 1000 + 500 + 500 = 2000 ms, so 3 s more is past the end of every
        // animator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(109.50, point.getGeoPoints().getItem(0).getX(), 1e-9);
        assertEquals(24.40, point.getGeoPoints().getItem(0).getY(), 1e-9);
        assertEquals(24.40, north.getGeoPoints().getItem(0).getY(), 1e-9);
        assertEquals(109.40, finished.get(0).getX(), 1e-9);
        assertEquals(2f, point.getStyle().getScale(), 1e-6);
        assertEquals(90f, point.getStyle().getAngle(), 1e-6);
    }
}
