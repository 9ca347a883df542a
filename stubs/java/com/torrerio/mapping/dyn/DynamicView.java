/* Plain stand-in for the GIS engine's type com.torrerio.mapping.dyn.DynamicView: a plain View over the map that keeps its elements and draws them with android.graphics. */
package com.torrerio.mapping.dyn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Elements are drawn in the order they were added (the last on top), each point converted with
 * Map.mapToPixel. A tap (down and up within the touch slop) clicks the topmost element under it.
 * Animations advance one frame about every 16 ms (on the main looper) while any element is animating.
 */
public class DynamicView extends View {
    private static final DynamicStyle DEFAULT_STYLE = new DynamicStyle();

    private final ArrayList<DynamicElement> elements = new ArrayList<DynamicElement>();
    private final HashSet<Integer> animating = new HashSet<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map map;
    private MapControl mapControl;
    private MapView mapView;
    private boolean animationRunning;
    private float downX = -1;
    private float downY;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (DynamicElement element : snapshot()) {
                boolean isAnimating;
                synchronized (elements) {
                    isAnimating = animating.contains(element.getID());
                }
                if (isAnimating) {
                    element.advanceAnimation();
                }
            }
            invalidate();
            scheduleFrame();
        }
    };

    public DynamicView(Context context) {
        this(context, null);
    }

    public DynamicView(Context context, Map map) {
        super(context);
        this.map = map;
    }

    protected static void addMapControl(DynamicView view, MapControl control) {
        view.mapControl = control;
    }

    protected static void addMapView(DynamicView view, MapView mapView) {
        view.mapView = mapView;
    }

    protected static boolean onMultiTouch(DynamicView view, MotionEvent event) {
        return view.handleTouch(event);
    }

    private Map currentMap() {
        return map != null ? map : mapControl != null ? mapControl.getMap() : null;
    }

    private DynamicElement[] snapshot() {
        synchronized (elements) {
            return elements.toArray(new DynamicElement[0]);
        }
    }

    public void addElement(DynamicElement element) {
        if (element == null) {
            return;
        }
        synchronized (elements) {
            if (!elements.contains(element)) {
                elements.add(element);
            }
        }
        DynamicElement.attachDynamicView(element, this);
        refresh();
    }

    public boolean removeElement(DynamicElement element) {
        boolean removed;
        synchronized (elements) {
            removed = elements.remove(element);
            if (removed) {
                animating.remove(element.getID());
            }
        }
        if (removed) {
            refresh();
        }
        return removed;
    }

    /** Removes every element whose tag equals the given one. */
    public void removeByTag(String tag) {
        for (DynamicElement element : snapshot()) {
            if (tag != null && tag.equals(element.getTag())) {
                removeElement(element);
            }
        }
    }

    public void clear() {
        synchronized (elements) {
            elements.clear();
            animating.clear();
        }
        refresh();
    }

    public void refresh() {
        postInvalidate();
    }

    void updateElementNode(DynamicElement element) {
        postInvalidate();
    }

    void addAnimatingElement(int elementId) {
        synchronized (elements) {
            animating.add(elementId);
        }
    }

    void removeAnimatingElement(int elementId) {
        synchronized (elements) {
            animating.remove(elementId);
        }
    }

    void setAnimationRunning(boolean running) {
        animationRunning = running;
        handler.removeCallbacks(frame);
        scheduleFrame();
    }

    private void scheduleFrame() {
        boolean any;
        synchronized (elements) {
            any = !animating.isEmpty();
        }
        if (animationRunning && any) {
            handler.postDelayed(frame, 16);
        }
    }

    /** Stops the animation of every element. */
    public void stopAnimation() {
        for (DynamicElement element : snapshot()) {
            element.stopAnimation();
        }
        animationRunning = false;
        handler.removeCallbacks(frame);
    }

    /** Nothing to order: this view draws in the window like any other. */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    public void dispose() {
        stopAnimation();
        clear();
        map = null;
        mapControl = null;
        mapView = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint(canvas, true);
    }

    /** Draws every element on the canvas. */
    public void paint(Canvas canvas, boolean redraw) {
        Map m = currentMap();
        if (m == null) {
            return;
        }
        for (DynamicElement element : snapshot()) {
            draw(canvas, m, element);
        }
    }

    /** This view keeps no buffer of its own: paint draws straight on the canvas. */
    public void paintBuf(Canvas canvas, boolean redraw) {
    }

    /** This view keeps no canvas of its own, so there is nothing to clear. */
    public void clearLocalCanvas() {
    }

    /** The element's points in pixels, one list a part. */
    private static ArrayList<ArrayList<Point>> pixels(Map m, DynamicElement element) {
        ArrayList<ArrayList<Point>> parts = new ArrayList<ArrayList<Point>>();
        Point2Ds points = element.getGeoPoints();
        ArrayList<Integer> counts = element.getPart();
        if (points == null || counts == null) {
            return parts;
        }
        int next = 0;
        for (int count : counts) {
            ArrayList<Point> part = new ArrayList<Point>();
            for (int i = 0; i < count && next < points.getCount(); i++) {
                part.add(m.mapToPixel(points.getItem(next++)));
            }
            parts.add(part);
        }
        return parts;
    }

    private static DynamicStyle style(DynamicElement element) {
        return element.getStyle() == null ? DEFAULT_STYLE : element.getStyle();
    }

    private static boolean shown(Map m, DynamicElement element) {
        return element.getType() != null && element.getGeoPoints() != null && element.getGeoPoints().getCount() > 0
                && element.getPart() != null && !element.getPart().isEmpty() && element.getPart().get(0) > 0
                && (element.getMinShowScale() <= 0 || m.getScale() >= element.getMinShowScale());
    }

    private static Path path(ArrayList<Point> part, boolean close) {
        Path path = new Path();
        for (int i = 0; i < part.size(); i++) {
            if (i == 0) {
                path.moveTo(part.get(i).getX(), part.get(i).getY());
            } else {
                path.lineTo(part.get(i).getX(), part.get(i).getY());
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private static float circleRadius(Map m, DynamicCircle circle, Point center) {
        Point2D c = circle.getGeoPoints().getItem(0);
        Point edge = m.mapToPixel(new Point2D(c.getX() + circle.getRadius(), c.getY()));
        return (float) Math.hypot(edge.getX() - center.getX(), edge.getY() - center.getY());
    }

    private void fill(int color, int alpha) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    private void stroke(DynamicStyle style) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.getSize() * style.getScale());
        paint.setPathEffect(style.getPathEffect());
        paint.setColor(style.getLineColor());
    }

    private void draw(Canvas canvas, Map m, DynamicElement element) {
        if (!shown(m, element)) {
            return;
        }
        DynamicStyle style = style(element);
        ArrayList<ArrayList<Point>> parts = pixels(m, element);
        DynamicElement.ElementType type = element.getType();
        if (type == DynamicElement.ElementType.LINE) {
            stroke(style);
            paint.setAlpha(style.getAlpha());
            for (ArrayList<Point> part : parts) {
                canvas.drawPath(path(part, false), paint);
            }
        } else if (type == DynamicElement.ElementType.POLYGON) {
            for (ArrayList<Point> part : parts) {
                Path path = path(part, true);
                fill(style.getBackColor(), style.getAlpha());
                canvas.drawPath(path, paint);
                stroke(style);
                canvas.drawPath(path, paint);
            }
        } else if (type == DynamicElement.ElementType.GEOCIRCLE) {
            Point center = parts.get(0).get(0);
            float radius = circleRadius(m, (DynamicCircle) element, center);
            fill(style.getBackColor(), style.getAlpha());
            canvas.drawCircle(center.getX(), center.getY(), radius, paint);
            stroke(style);
            canvas.drawCircle(center.getX(), center.getY(), radius, paint);
        } else if (type == DynamicElement.ElementType.POINT) {
            Point p = parts.get(0).get(0);
            float dx = element instanceof DynamicPoint ? ((DynamicPoint) element).getOffsetX() : 0;
            float dy = element instanceof DynamicPoint ? ((DynamicPoint) element).getOffsetY() : 0;
            canvas.save();
            canvas.translate(p.getX() + dx, p.getY() + dy);
            canvas.rotate(style.getAngle());
            canvas.scale(style.getScale(), style.getScale());
            Bitmap bitmap = style.getBackground();
            if (bitmap != null) {
                fill(0xFF000000, style.getAlpha());
                canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
            } else {
                fill(style.getPointColor(), style.getAlpha());
                canvas.drawCircle(0, 0, style.getSize() / 2, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return false;
    }

    /** A tap clicks the topmost element under it; true when one was clicked. */
    private boolean handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        if (action != MotionEvent.ACTION_UP || downX < 0) {
            return false;
        }
        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        boolean tap = Math.hypot(event.getX() - downX, event.getY() - downY) <= slop;
        downX = -1;
        Map m = currentMap();
        if (!tap || m == null) {
            return false;
        }
        DynamicElement[] list = snapshot();
        for (int i = list.length - 1; i >= 0; i--) {
            if (hit(m, list[i], new Point((int) event.getX(), (int) event.getY()), slop)) {
                DynamicElement.onClick(list[i], event.getX(), event.getY());
                return true;
            }
        }
        return false;
    }

    private static boolean hit(Map m, DynamicElement element, Point at, float slop) {
        if (!shown(m, element)) {
            return false;
        }
        DynamicStyle style = style(element);
        ArrayList<ArrayList<Point>> parts = pixels(m, element);
        DynamicElement.ElementType type = element.getType();
        float reach = slop + style.getSize() * style.getScale() / 2;
        for (ArrayList<Point> part : parts) {
            if (type == DynamicElement.ElementType.POLYGON && part.size() > 2
                    && GeoCalculator.containsPoint(part, at)) {
                return true;
            }
            if ((type == DynamicElement.ElementType.LINE || type == DynamicElement.ElementType.POLYGON)
                    && part.size() > 1 && GeoCalculator.minDistance(part, at) <= reach) {
                return true;
            }
        }
        if (type == DynamicElement.ElementType.GEOCIRCLE) {
            Point center = parts.get(0).get(0);
            return GeoCalculator.distance(center, at) <= circleRadius(m, (DynamicCircle) element, center) + slop;
        }
        if (type == DynamicElement.ElementType.POINT) {
            Bitmap bitmap = style.getBackground();
            if (bitmap != null) {
                reach = slop + Math.max(bitmap.getWidth(), bitmap.getHeight()) * style.getScale() / 2;
            }
            return GeoCalculator.distance(parts.get(0).get(0), at) <= reach;
        }
        return false;
    }
}
