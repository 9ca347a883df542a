/*
 * Turns Android touch input into calls on a native map engine and shows the engine's drawing
 * through EGL buffer swaps. Touch events pass the duplicate filter and, unless the UI state says
 * otherwise, are routed by action and finger count to single- or two-finger handlers. Each handler
 * forwards integer screen coordinates to the native view and usually repaints. Two fixed-rate
 * timers post handler messages for inertia and idle updates; the update timer reads the touch time
 * and flag the handlers maintain. Static callbacks, given this view by the native side, map a
 * layer handle back to a Layer and notify the registered geometry listeners.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrerio.data.Point;
import com.torrerio.data.Workspace;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

class MapSurfaceView extends SurfaceView {
    private SurfaceHolder surfaceHolder;
    private Map map;
    private Workspace workspace;
    private GestureDetector tapGestureDetector;
    private GestureDetector gestureDetector;

    private MotionEvent lastEvent;
    private EglSwapper eglSwapper;
    private GL10 gl;

    private Timer inertiaTimer;
    private Timer updateTimer;
    private int width;
    private int height;
    private Bitmap cacheBitmap;
    private Paint paint;

    private Handler handler;

    /**
     * Native handles for the map and the view; a nativeHandle of 0 means the view is disposed, and
     * every method that reaches native code checks it first and throws IllegalStateException.
     */
    private long mapHandle;
    private long nativeHandle;

    private Point anchorPoint;
    private RefreshListener refreshListener;
    private Vector<MapInertiaListener> inertiaListeners;

    private int displayMode;
    MapController.MapUIState uiState;
    /**
     * Gates repaint: when false, touch handlers still update native state but nothing is drawn or
     * swapped.
     */
    private boolean needsPaint;
    /**
     * Set by the touch handlers and read by onUpdateTimer to tell whether the user has been idle
     * for more than 100 ms.
     */
    private long lastTouchTime;
    private boolean touching;       /*  正在触摸 / 手动移动  */

    /**
     * Untyped vectors; each fire method casts elements to its own listener interface, so only
     * objects of that interface belong in each vector.
     */
    transient Vector geometrySelectedListeners;
    transient Vector geometryDeletingListeners;
    transient Vector geometryDeletedListeners;
    transient Vector geometryModifyingListeners;
    transient Vector geometryModifiedListeners;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consumes the event, so this view receives the rest of the gesture.
        processTouchEvent(event);
        return true;
    }

    /*  双指 点击事件  */
    private  void handlePointerTouchDown(MotionEvent event) {
        // While vertices are being added or edited, a second finger going down is ignored, so the
        // map is not pinched mid-edit.
        if (getUserAction().getValue() == Action.VERTEXADD.getValue()
                || getUserAction().getValue() == Action.VERTEXEDIT.getValue())
            return;

        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("onPointerTouchDown()" , "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        // Only the first two pointers are passed to the engine; a third finger going down is
        // dropped.
        if (event.getPointerCount() > 2)
            return;

        int x0 = (int) event.getX(0);  int y0Down = (int) event.getY(0);
        // ACTION_POINTER_DOWN means at least two pointers are present, so index 1 is valid here.
        int x1Down = (int) event.getX(1);  int y1Down = (int) event.getY(1);

        lastTouchTime = System.currentTimeMillis();

        MapSurfaceNative.jni_onPointerTouchDown(this.nativeHandle,
                this.mapHandle, x0, y0Down, x1Down, y1Down);
    }


    /*  双指 抬起事件  */
    private void handlePointerTouchUp(MotionEvent event) {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("onPointerTouchUp()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        if (event.getPointerCount() > 2)
            return;

        int x0Up = (int) event.getX(0); int y0Up = (int) event.getY(0);
        int x1Up = (int) event.getX(1); int y1Up = (int) event.getY(1);

        // Index of the pointer that lifted, so the native side knows which of the two fingers left
        // the screen.
        int act = event.getActionIndex();

        MapSurfaceNative.jni_onPointerTouchUp(this.nativeHandle, this.mapHandle, x0Up, y0Up, x1Up, y1Up, act);
        repaint();
    }


    /*  双指 触摸移动事件  */
    private void handlePointerTouchMove(MotionEvent event) {
        // Same vertex-edit guard as pointer down, so a two-finger drag does not pan or zoom while
        // editing.
        if (getUserAction().getValue() == Action.VERTEXADD.getValue()
                || getUserAction().getValue() ==  Action.VERTEXEDIT.getValue())
            return;

        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("onPointerTouchMove()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        int x0 = (int) event.getX(0);   int y0Move = (int) event.getY(0);
        int x1Move =  (int) event.getX(1);  int y1Move = (int) event.getY(1);

        // The time is stamped both before and after the native move and repaint, so the idle
        // window in onUpdateTimer starts from when drawing finished.
        lastTouchTime = System.currentTimeMillis();
        MapSurfaceNative.jni_onPointerTouchMove(nativeHandle, mapHandle, x0, y0Move, x1Move, y1Move);

        repaint();
        lastTouchTime = System.currentTimeMillis();
    }

    // 判断是否重复的MotionEvent事件
    private boolean isDuplicateEvent(MotionEvent event) {
        if (lastEvent == null) {
            // A copy is kept because the framework may reuse the MotionEvent object it passes in.
            lastEvent = MotionEvent.obtain(event);
            return false;
        }

        if (lastEvent.getEventTime() == event.getEventTime()
                && lastEvent.getActionIndex() == event.getActionIndex()
                && lastEvent.getPointerCount() == event.getPointerCount()) {
                lastEvent = MotionEvent.obtain(event);
                return true;
        }

        lastEvent = MotionEvent.obtain(event);
        return false;
    }

    boolean processTouchEvent(MotionEvent event) {
        // Repeated events are reported as handled without reaching the engine or the gesture
        // detectors.
        if (isDuplicateEvent(event))
            return true;

        // When flags equals 12288, the native touch handlers are skipped but the gesture detectors
        // still see the event.
        if (uiState.flags != 12288)
            dispatchMotionAction(event);

        tapGestureDetector.onTouchEvent(event);
        // The tap detector always runs; the general gesture detector is optional and may be null.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);

        return true;
    }

    private  void handleTouchDown(MotionEvent event) {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("onTouchDown()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        int x = (int) event.getX();   int y = (int) event.getY();
        // A single finger going down only updates native state; there is no repaint until a move
        // or an up.
        MapSurfaceNative.jni_onTouchDown(nativeHandle, mapHandle, x, y);
        lastTouchTime = System.currentTimeMillis();
    }

    private void handleTouchUp(MotionEvent event) {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("onTouchUp()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        int x = (int) event.getX();    int y = (int) event.getY();
        MapSurfaceNative.jni_onTouchUp(nativeHandle, mapHandle, x, y);
        repaint();
    }


    private void handleTouchMove(MotionEvent event) {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("reset()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        // touching stays true only while the native move and repaint run, so an update tick firing
        // in between skips its message.
        touching = true;
        lastTouchTime = System.currentTimeMillis();

        int x = (int) event.getX();  int y = (int) event.getY();
        MapSurfaceNative.jni_onTouchMove(nativeHandle, mapHandle, x, y);
        repaint();

        touching = false;
        lastTouchTime = System.currentTimeMillis();
    }


    /*  多点触摸汇总事件处理函数  */
    private boolean dispatchMotionAction(MotionEvent event) {
        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match no matter which finger changed.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;

            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves with three or more pointers fall through both branches and are ignored.
                int pointerCount = event.getPointerCount();
                if (pointerCount == 1)
                    handleTouchMove(event);
                else if (pointerCount == 2)
                    handlePointerTouchMove(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerTouchDown(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerTouchUp(event);
                break;
        }
        return true;
    }


    /**
     * Synchronized so touch handlers and other callers do not render into cacheBitmap or swap
     * buffers at the same time.
     */
    private synchronized void repaint() {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("reset()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        if (needsPaint) {
            MapSurfaceNative.jni_Paint(nativeHandle, mapHandle, cacheBitmap, height, width, paint);
            // The swap presents what jni_Paint drew; its context-lost result is not checked here.
            eglSwapper.swapBuffers();
        }
    }



    protected void onTimerStart() {
        // No inertia timer starts when flags equals 16384 or the map turns inertia off, and
        // onTimerEnd returns for the same conditions.
        if (uiState.flags == 16384
                || map.inertiaDisabled) {
            return;
        }

        System.out.println("MapSurfaceNative.jni_OnTimer");
        inertiaTimer = new Timer();
        // Ticks every 50 ms starting at once; each tick runs on the Timer thread and only posts a
        // message through onTimer.
        inertiaTimer.schedule(new TimerTask() {
            public void run() {
                MapSurfaceView.this.onTimer();
            }
        }, 0, 50);

        // Listeners hear inertiaStart after the timer is scheduled, so the first tick may come
        // before they are notified.
        for (MapInertiaListener listener : inertiaListeners) {
            listener.inertiaStart();
        }
    }

    protected MapSurfaceView() {
        super(null);
    }


    protected void onTimerEnd() {
        if (uiState.flags == 16384
                || map.inertiaDisabled) {
            return;
        }

        // The field is not cleared after cancel, so after an inertia run any later call still
        // cancels and notifies inertiaFinish again.
        if (inertiaTimer != null) {
            inertiaTimer.cancel();

            for (MapInertiaListener listener : inertiaListeners)
                listener.inertiaFinish();
        }
    }


    protected void onTimer() {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }
        // Posts message code 0xFF02 to the handler instead of touching the view from the timer
        // thread.
        handler.obtainMessage(0xFF02).sendToTarget();
    }


    protected void startTimer() {
        // Each call makes a new Timer and stopTimer cancels only the latest, so stopTimer must run
        // before startTimer is called again.
        updateTimer = new Timer();
        updateTimer.schedule( new TimerTask() {
            public void run() {
                MapSurfaceView.this.onUpdateTimer();
            }
        }, 0, 50);
    }


    protected void stopTimer() {
        if (updateTimer != null)
            updateTimer.cancel();
    }


    protected void onUpdateTimer() {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        // Example: last touch stamped at t=1000 ms; a tick at 1080 ms posts nothing, and a tick at
        // 1120 ms with no finger moving posts 0xFF03.
        if ((!touching) && (System.currentTimeMillis() - lastTouchTime > 100L))
            handler.obtainMessage(0xFF03).sendToTarget();
    }

    /*  ******************   涉及 监听器的 函数     ******************/

    public boolean setRefreshListener(RefreshListener listener) {
        // A null listener is refused with false and the current listener is kept.
        if (listener != null)
            refreshListener = listener;
        else
            return false;

        return true;
    }


    /**
     * Each fire method reads the size once and walks by index, so a listener added during dispatch
     * is not called this round.
     */
    protected void fireGeometrySelected(GeometrySelectedEvent event) {
        if (geometrySelectedListeners != null) {
            Vector targets = geometrySelectedListeners;
            int size = targets.size();

            for (int i = 0; i < size; i++)
                ((GeometrySelectedListener)targets.elementAt(i)).geometrySelected(event);
        }
    }


    protected void fireGeometryDeleting(GeometryEvent event) {
        if (geometryDeletingListeners != null) {
            Vector targets = geometryDeletingListeners;
            int  size = targets.size();

            for (int i = 0; i < size; i++)
                ((GeometryDeletingListener)targets.elementAt(i)).geometryDeleting(event);
        }
    }


    static void geometrySelectedCallBack(MapSurfaceView surfaceView, int geometryID) {

    }

    static void geometryDeletingCallBack(MapSurfaceView surfaceView, long cancel, int geometryID, long layerHandle) {
        if (surfaceView != null) {
            Layer layer = null;

            // Finds the Layer whose native handle equals layerHandle; if none matches, the event
            // carries a null layer.
            for (int i = 0, count = surfaceView.getMap2().getLayers().getCount(); i < count; i++) {
                Layer tmp = surfaceView.getMap2().getLayers().get(i);
                if (NativeHandles.getHandle(tmp) == layerHandle) {
                    layer = tmp;
                    break;
                }
            }

            // cancel is a handle to a native boolean: its value seeds the event, listeners may
            // change it, and the final value is written back so the native side sees a veto.
            boolean flag = NativeBooleans.getBooleanHandle(cancel);
            GeometryEvent event = new GeometryEvent(surfaceView, geometryID, flag, layer);
            surfaceView.fireGeometryDeleting( event );
            // Written back after all listeners run, so the last listener to set cancel decides the
            // result.
            NativeBooleans.setBooleanHandle(cancel, event.getCancel());
        }
    }


    protected void fireGeometryDeleted(GeometryEvent event) {
        if (this.geometryDeletedListeners != null) {
            Vector targets = geometryDeletedListeners;
            int size = targets.size();

            for (int i = 0; i < size; i++)
                ((GeometryDeletedListener)targets.elementAt(i)).geometryDeleted(event);
        }
    }



    static void geometryDeletedCallBack(MapSurfaceView surfaceView , long cancel, int geometryID, long layerHandle) {
        if (surfaceView != null) {
            Layer layer = null;
            Layer tmp;

            // Same layer lookup as the deleting callback; the deleted event also reads and writes
            // back the native cancel flag.
            for (int i = 0, count = surfaceView.getMap2().getLayers().getCount();  i < count; i++) {
                tmp = surfaceView.getMap2().getLayers().get(i);
                if (NativeHandles.getHandle(tmp) == layerHandle) {
                    layer = tmp;
                    break;
                }
            }

            boolean flag = NativeBooleans.getBooleanHandle(cancel);
            GeometryEvent event = new GeometryEvent(surfaceView, geometryID, flag, layer);
            surfaceView.fireGeometryDeleted(event);
            NativeBooleans.setBooleanHandle(cancel, event.getCancel());
        }
    }


    /**
     * Looks up the Layer for layerHandle the same way as the other callbacks.
     */
    static void geometryAddedCallBack(MapSurfaceView surfaceView, int geometryID, long layerHandle) {
        if (surfaceView != null) {
            Layer layer = null;
            Layer tmp;

            for (int i = 0, count = surfaceView.getMap2().getLayers().getCount(); i < count; i++) {
                tmp = surfaceView.getMap2().getLayers().get(i);
                if (NativeHandles.getHandle(tmp) == layerHandle) {
                    layer = tmp;
                    break;
                }
            }
        }
    }


    protected void fireGeometryModifying(GeometryEvent event) {
        if (geometryModifyingListeners != null) {
            Vector targets = geometryModifyingListeners;
            int size = targets.size();

            for (int i = 0; i < size; i++)
                ((GeometryModifyingListener)targets.elementAt(i)).geometryModifying(event);
        }
    }


    static void geometryModifyingCallBack(MapSurfaceView surfaceView, long cancel, int geometryID, long layerHandle) {
        if (surfaceView != null) {
            Layer layer = null;
            for (int i = 0, count = surfaceView.getMap2().getLayers().getCount(); i < count; i++) {
                Layer tmp = surfaceView.getMap2().getLayers().get(i);
                if (NativeHandles.getHandle(tmp) == layerHandle) {
                    layer = tmp;
                    break;
                }

                // Unlike the delete callbacks, an unknown layer handle ends the call here without
                // notifying listeners. Example: with three layers and no match, i reaches 2 and
                // the method returns; with zero layers the loop never runs and listeners get a
                // null layer.
                if (i == count - 1) {
                    return;
                }
            }

            boolean flag = NativeBooleans.getBooleanHandle(cancel);
            GeometryEvent event = new GeometryEvent(surfaceView, geometryID, flag, layer);
            surfaceView.fireGeometryModifying(event);
            NativeBooleans.setBooleanHandle(cancel, event.getCancel());
        }
    }


    protected void fireGeometryModified(GeometryEvent event) {
        if (this.geometryModifiedListeners != null) {
            Vector targets = geometryModifiedListeners;
            int size = targets.size();

            for (int i = 0; i < size; i++)
                ((GeometryModifiedListener)targets.elementAt(i)).geometryModified(event);
        }
    }


    /**
     * layerID is compared with native layer handles, and the event is built with cancel fixed to
     * false because there is nothing left to veto.
     */
    static void geometryModifiedCallBack(MapSurfaceView surfaceView, int geometryID, long layerID) {
        if (surfaceView != null) {
            Layer layer = null;

            for (int i = 0, count = surfaceView.getMap2().getLayers().getCount();  i < count; i++) {
                Layer tmp = surfaceView.getMap2().getLayers().get(i);
                if (NativeHandles.getHandle(tmp) == layerID) {
                    layer = tmp;
                    break;
                }

                if (i == count - 1) {
                    return;
                }
            }

            GeometryEvent event = new GeometryEvent(surfaceView, geometryID, false, layer);
            surfaceView.fireGeometryModified(event);
        }
    }


    class EglSwapper {
        private EGL10 egl;
        private EGLDisplay eglDisplay;
        private EGLSurface eglSurface;

        /**
         * Returns false only when the error after the swap is EGL_CONTEXT_LOST; any other error
         * still counts as success.
         */
        public boolean swapBuffers() {
            egl.eglSwapBuffers(eglDisplay, eglSurface);
            return egl.eglGetError() != javax.microedition.khronos.egl.EGL11.EGL_CONTEXT_LOST;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

    }

    Map getMap2() {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("getMap()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        // The Map wrapper is made once and cached; later calls return the cached object without
        // asking the native side again.
        if (map == null) {
            long handle = MapSurfaceNative.jni_GetMap(nativeHandle);
            // A zero handle means the engine has no map yet, so null is returned and nothing is
            // cached, and the next call tries again.
            if (handle == 0L)
                return null;

            map = Map.createInstance(handle, this);
            // The workspace is attached only when the map is first created, so one set later must
            // be given to the map directly.
            if ((map != null) && (workspace != null))
                map.setWorkspace(workspace);
        }

        return map;
    }

    Action getUserAction() {
        if (nativeHandle == 0L) {
            String msg = StringResources.loadBundleString("getAction()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(msg);
        }

        // The engine reports no action as -1, which becomes Action.NULL; any other code builds a
        // new Action with that code as both arguments.
        int action = MapSurfaceNative.jni_GetUserAction(nativeHandle);
        Object obj = Action.NULL;

        if (action != -1)
            obj = new Action(action, action);

        return (Action)obj;
    }

    static {
        // Loads the native library when the class initializes, before any jni_ method can be
        // called.
        NativeLibraryLoader.load();
    }
}
