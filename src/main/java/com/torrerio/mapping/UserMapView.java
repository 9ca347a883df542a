/*
 * A transparent SurfaceView, placed above other media surfaces, that redraws through a pluggable
 * UserMapRender. The surface callbacks track whether drawing is possible, and each creation or
 * size change triggers a redraw.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class UserMapView extends SurfaceView {
	SurfaceHolder holder;
	boolean surfaceReady = false;
	UserMapRender render = null;

	public UserMapView(Context context) {
		super(context);
		init(context);
	}

	public UserMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setZOrderMediaOverlay(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				refresh();

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				surfaceReady = true;
				refresh();
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceReady = false;
			}
		});
	}

	public void setUserMapRender(UserMapRender render) {
		this.render = render;
	}

	/**
	 * Does nothing before the surface exists or when no canvas can be locked. Otherwise it locks
	 * the canvas, lets the renderer draw if one is set, and posts the canvas either way, so a
	 * locked canvas is always released.
	 */
	public void refresh() {
		if (!surfaceReady) {
			return;
		}
		 Canvas canvas =holder.lockCanvas();
		 if(canvas==null){
		 return;
		 }
		 if(render!=null){
		render.onDraw(canvas);
		}
		holder.unlockCanvasAndPost(canvas);
	}

}
