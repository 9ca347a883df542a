/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.Map: the view state (centre, scale, bounds, layers) in Java; nothing is rendered. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scale is the map scale 1:N as 1/N; one pixel covers (0.0254 / dpi) / (scale * metres per map
 * unit) map units, where a degree of longitude counts 2 * PI * 6378137 / 360 metres. The view
 * size is the control's size (the screen's before the control is laid out).
 */
public class Map extends InternalHandleHelper {
    private static final double METRES_PER_DEGREE = 2 * Math.PI * 6378137.0 / 360;

    boolean inertiaDisabled;
    boolean skipDynamicRefresh;
    boolean modified;
    boolean renderable = true;
    /** Status operations queued for a control to replay; this stand-in applies them at once, so it stays empty. */
    Vector<MapStatusOperation> mMapStatusOperation = new Vector<MapStatusOperation>();

    MapControl control;
    private Workspace workspace;
    private final long layersHandle = NativeState.newHandle();
    private final long trackingLayerHandle = NativeState.newHandle();
    private Layers layers;
    private TrackingLayer trackingLayer;
    private final PrjCoordSys prjCoordSys = new PrjCoordSys(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);
    private final Vector<LayersStateListener> stateListeners = new Vector<LayersStateListener>();
    private String name = "";
    private Point2D center = new Point2D(0, 0);
    private double scale = 1.0 / 100000000;
    private double angle;
    private double slantAngle;
    private double minScale;
    private double maxScale;
    private double[] visibleScales = new double[0];
    private boolean visibleScalesEnabled;
    private Rectangle2D lockedViewBounds;
    private boolean viewBoundsLocked;
    private boolean isArmap;
    private boolean alphaOverlay;
    private boolean antialias;
    private boolean dynamicProjection;
    private boolean fullScreenDrawModel;

    enum Operation {
        SETSCALE, SETCENTER, VIEWENTIRE, SETVIEWBOUNDS
    }

    static class MapStatusOperation {
        Operation mOperation;
        double mScale;
        Point2D mCenter;
        Rectangle2D mViewBounds;
    }

    private Map(long handle) {
        setHandle(handle);
    }

    static Map createInstance(long handle, MapSurfaceView view) {
        return new Map(handle);
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Layers getLayers() {
        if (layers == null) {
            layers = Layers.createInstance(layersHandle, this);
        }
        return layers;
    }

    public TrackingLayer getTrackingLayer() {
        if (trackingLayer == null) {
            trackingLayer = TrackingLayer.createInstance(trackingLayerHandle, this);
        }
        return trackingLayer;
    }

    void addStateListener(LayersStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    void removeStateListener(LayersStateListener listener) {
        stateListeners.remove(listener);
    }

    public PrjCoordSys getPrjCoordSys() {
        return prjCoordSys;
    }

    public String getName() {
        return name;
    }

    public MapView getMapView() {
        return control == null ? null : control.getMapView();
    }

    private int[] viewSize() {
        if (control != null && control.getWidth() > 0 && control.getHeight() > 0) {
            return new int[]{control.getWidth(), control.getHeight()};
        }
        android.util.DisplayMetrics dm = control != null ? control.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public int getImageSizeWidth() {
        return viewSize()[0];
    }

    public int getImageSizeHeight() {
        return viewSize()[1];
    }

    private double dpi() {
        return control != null ? control.getResources().getDisplayMetrics().densityDpi : 96;
    }

    private double metresPerUnit() {
        return prjCoordSys.getType() == PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE ? METRES_PER_DEGREE : 1;
    }

    /** Map units per pixel at the current scale. */
    private double resolution() {
        return 0.0254 / dpi() / (scale * metresPerUnit());
    }

    public double pixelLengthToMap(int pixels) {
        return pixels * resolution();
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        if (scale <= 0) {
            return;
        }
        if (visibleScalesEnabled && visibleScales.length > 0) {
            double nearest = visibleScales[0];
            for (double s : visibleScales) {
                nearest = Math.abs(Math.log(s / scale)) < Math.abs(Math.log(nearest / scale)) ? s : nearest;
            }
            scale = nearest;
        }
        if (minScale > 0) {
            scale = Math.max(scale, minScale);
        }
        if (maxScale > 0) {
            scale = Math.min(scale, maxScale);
        }
        this.scale = scale;
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
    }

    public void setVisibleScales(double[] scales) {
        visibleScales = scales == null ? new double[0] : scales.clone();
    }

    public void setVisibleScalesEnabled(boolean enabled) {
        visibleScalesEnabled = enabled;
    }

    public Point2D getCenter() {
        return new Point2D(center);
    }

    /** Moves the centre; with locked view bounds it stays inside them. */
    public void setCenter(Point2D point) {
        double x = point.getX();
        double y = point.getY();
        if (viewBoundsLocked && lockedViewBounds != null && lockedViewBounds.getWidth() > 0) {
            x = Math.max(lockedViewBounds.getLeft(), Math.min(lockedViewBounds.getRight(), x));
            y = Math.max(lockedViewBounds.getBottom(), Math.min(lockedViewBounds.getTop(), y));
        }
        center = new Point2D(x, y);
    }

    public void pan(double dx, double dy) {
        setCenter(new Point2D(center.getX() + dx, center.getY() + dy));
    }

    /** Zooms by the ratio: 2 shows half the extent. */
    public void zoom(double ratio) {
        if (ratio > 0) {
            setScale(scale * ratio);
        }
    }

    public Rectangle2D getViewBounds() {
        int[] size = viewSize();
        double res = resolution();
        return new Rectangle2D(center.getX() - size[0] * res / 2, center.getY() - size[1] * res / 2,
                center.getX() + size[0] * res / 2, center.getY() + size[1] * res / 2);
    }

    /** Centres on the rectangle at the largest scale that shows all of it. */
    public void setViewBounds(Rectangle2D bounds) {
        if (bounds == null || bounds.getWidth() <= 0 && bounds.getHeight() <= 0) {
            return;
        }
        int[] size = viewSize();
        double res = Math.max(bounds.getWidth() / size[0], bounds.getHeight() / size[1]);
        setScale(0.0254 / dpi() / (res * metresPerUnit()));
        setCenter(bounds.getCenter());
    }

    /** The union of the bounds of the layers' datasets. */
    public Rectangle2D getBounds() {
        Rectangle2D bounds = new Rectangle2D();
        for (int i = 0; i < getLayers().getCount(); i++) {
            Layer layer = getLayers().get(i);
            if (layer.getDataset() != null) {
                bounds.union(layer.getDataset().getBounds());
            }
        }
        return bounds;
    }

    public void viewEntire() {
        setViewBounds(getBounds());
    }

    public void setLockedViewBounds(Rectangle2D bounds) {
        lockedViewBounds = bounds == null ? null : bounds.clone();
    }

    public void setViewBoundsLocked(boolean locked) {
        viewBoundsLocked = locked;
    }

    public Point2D pixelToMap(Point point) {
        Rectangle2D view = getViewBounds();
        double res = resolution();
        return new Point2D(view.getLeft() + point.getX() * res, view.getTop() - point.getY() * res);
    }

    public Point mapToPixel(Point2D point) {
        Rectangle2D view = getViewBounds();
        double res = resolution();
        return new Point((int) Math.round((point.getX() - view.getLeft()) / res),
                (int) Math.round((view.getTop() - point.getY()) / res));
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void SetSlantAngle(double angle) {
        slantAngle = angle;
    }

    public boolean IsArmap() {
        return isArmap;
    }

    public void setIsArmap(boolean isArmap) {
        this.isArmap = isArmap;
    }

    public void setAlphaOverlay(boolean alphaOverlay) {
        this.alphaOverlay = alphaOverlay;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
    }

    public boolean isDynamicProjection() {
        return dynamicProjection;
    }

    public void setDynamicProjection(boolean dynamicProjection) {
        this.dynamicProjection = dynamicProjection;
    }

    public boolean isFullScreenDrawModel() {
        return fullScreenDrawModel;
    }

    public void setFullScreenDrawModel(boolean fullScreenDrawModel) {
        this.fullScreenDrawModel = fullScreenDrawModel;
    }

    /** Redraws the control (a plain background) and tells its refresh listener. */
    public void refresh() {
        if (control != null) {
            control.mapRefreshed();
        }
    }

    /** The workspace of this stand-in holds no stored maps, so none opens. */
    public boolean open(String mapName) {
        return false;
    }

    public void close() {
        getLayers().clear();
        name = "";
    }

    public String toXML() {
        return "<Map name=\"" + name + "\" centerX=\"" + center.getX() + "\" centerY=\"" + center.getY()
                + "\" scale=\"" + scale + "\" angle=\"" + angle + "\"/>";
    }

    /** Reads back what toXML wrote. */
    public boolean fromXML(String xml) {
        Matcher m = Pattern.compile("<Map name=\"(.*)\" centerX=\"(.*)\" centerY=\"(.*)\" scale=\"(.*)\" angle=\"(.*)\"/>")
                .matcher(xml == null ? "" : xml);
        if (!m.matches()) {
            return false;
        }
        name = m.group(1);
        center = new Point2D(Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3)));
        scale = Double.parseDouble(m.group(4));
        angle = Double.parseDouble(m.group(5));
        return true;
    }
}
