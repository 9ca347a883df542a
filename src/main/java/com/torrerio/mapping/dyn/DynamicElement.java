/*
 * Holds the shared state of a map overlay element: its geographic points, a one-entry part list, a
 * bounding rectangle, a style, input listeners and a queue of animators. Subclasses fill the
 * points through fromGeometry or addPoint. addPoint widens mBounds, and updateBounds rebuilds it
 * from all points and passes the element to the attached DynamicView. updatePoint and the start,
 * pause, continue and stop controls need a view set through attachView. After startAnimation
 * registers the element's ID with the view, advanceAnimation plays the queued animators one at a
 * time and unregisters the element once they are used up.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Color;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 表示单个动态元素对象的抽象类。
 */
public abstract class DynamicElement {
	/**
	 * Shared counter behind getID: each constructor call takes its current value and then
	 * increments it, so the first element gets 0, the next 1, and so on.
	 */
	private static int nextElementId = 0;

	protected ElementType mType;
	protected DynamicStyle mStyle;
	/**
	 * Geographic coordinates of the element; updateBounds derives mBounds from this list.
	 */
	protected Point2Ds mPoints;
	/**
	 * Node list of type PixelNodes; it is cleared and dropped on dispose, and the package reaches
	 * it through getPixelNodes and getDrawingPoints.
	 */
	protected PixelNodes mDrawingPoints;
	/**
	 * Holds a single entry that addPoint sets to the current point count; after three addPoint
	 * calls, for example, it is [3].
	 */
	protected ArrayList<Integer> mParts = null;
	/**
	 * Null until the first point is added; addPoint widens it and updateBounds rebuilds it.
	 */
	protected Rectangle2D mBounds;

	/**
	 * ElementType是动态元素的类型，通过该对象可以得到动态元素的具体类型，比如点、文本等。
	 */
	public enum ElementType{
		/**点对象*/
		POINT,
		/**测地圆*/
		GEOCIRCLE,
		/**线对象*/
		LINE,
		/**多边形对象*/
		POLYGON,
		/**文本对象*/
		TEXT,
		/**折线图表*/
		LineChar,
		/**填充图表*/
		BarChart,
		/**饼图图表*/
		PieChart,
		/**聚合点*/
		Polymerizer,
	}

	/**
	 * Keeps its default of -1 until setMinShowScale changes it; this class only stores it.
	 */
	private double minShowScale = -1;
	/**
	 * The constructor replaces this with the counter value, so -1 never survives construction.
	 */
	private int elementId = -1;
	/**
	 * Null until attachView is called; while it is null, updatePoint and the start, pause,
	 * continue and stop controls return early.
	 */
	private DynamicView view;
	/**
	 * Animator currently playing. advanceAnimation sets it from the head of the queue, and it is
	 * null between animators.
	 */
	private Animator animator;
	private Object userData = "";
	private String tag;

	private OnClickListener onClickListener = null;
	private OnDownAndUpListener onDownAndUpListener = null;
	private OnLongPressListener onLongPressListener = null;
	private AnimatorFinishedListener animatorFinishedListener = null;

	/**
	 * Cloned animators waiting to play; advanceAnimation takes them in insertion order.
	 */
	private Queue<Animator> animatorQueue = new LinkedBlockingQueue<Animator>();

	/**
	 * startAnimation sets this and stopAnimation clears it; advanceAnimation does nothing while it
	 * is false.
	 */
	protected boolean isStarted = false; // 是否开始动画

	/**
	 * 动态元素被单击后产生的事件接口，所有动态元素的被单击后的响应处理均继承于该接口
	 */
	public interface OnClickListener {
		/**
		 * 动态元素被单击后引发的事件，该事件将提供引起事件的 动态元素对象，事件发生时将拥有该动态元素对象的控制权。
		 *
		 * @param element 引起事件的动态元素对象
		 */
		public void onClick(DynamicElement element);
	}

	/**
	 * 动态元素被按下与抬起事件接口
	 */
	public interface OnDownAndUpListener {
		/**
		 * 动态元素被按下后引发的事件
		 *
		 * @param element 引起事件的动态元素
		 */
		public void onDown(DynamicElement element);

		/**
		 * 动态元素被按下后抬起引发的事件
		 *
		 * @param element 引起事件的动态元素
		 */
		public void onUp(DynamicElement element);
	}

	/**
	 * 动态元素长按事件接口
	 */
	public interface OnLongPressListener {

		/**
		 * 动态元素被长按后引发的事件
		 *
		 * @param element 引起事件的动态元素
		 */
		public void onLongPress(DynamicElement element);
	}

	/**
	 * 动态元素的动画结束事件接口
	 */
	public interface AnimatorFinishedListener {
		/**
		 * 动画结束后引发的事件
		 *
		 * @param startPos          动画的起始位置
		 * @param stoppedPos        动画停止时的位置
		 * @param stoppedPointIndex 动画停止时的点索引
		 */
		public void AnimatorFinished(Point2D startPos, Point2D stoppedPos, int stoppedPointIndex);
	}

	/**
	 * A Vector whose set does not throw for an index past the end, because it forwards to
	 * setPointAt, which appends instead.
	 */
	static class PixelNodes extends Vector {

		public PixelNodes() {
			super();
		}

		@Override
		public Object set(int index, Object object) {
			// The cast throws ClassCastException if a caller stores anything but a Point through
			// the Vector API.
			return setPointAt(index, (Point) object);
		}

		/**
		 * Replaces the entry when index is inside the list and otherwise appends at the end,
		 * whatever the index. With size 2, setPointAt(5, p) stores p at index 2.
		 */
		public synchronized Point setPointAt(int index, Point object) {
			if (size() > index) {
				super.set(index, object);
			} else {
				add(object);
			}
			return object;
		}
	}

	/**
	 * Each element starts with no points, a default style, parts [0] and an empty node list; the
	 * subclass constructor sets mType.
	 */
	protected DynamicElement() {
		elementId = nextElementId++;
		mPoints = new Point2Ds();
		mStyle = new DynamicStyle();
		mParts = new ArrayList<Integer>();
		// Seeds the single part entry so that addPoint can set index 0 instead of adding.
		mParts.add(0);
		mDrawingPoints = new PixelNodes();
	}

	/**
	 * 销毁对象，释放资源。
	 */
	public void dispose() {
		this.view = null;
		this.mType = null;
		this.mStyle = null;

		// Each collection is cleared before it is dropped, so any other holder of the same list
		// reference also sees it empty.
		if (this.mPoints != null) {
			this.mPoints.clear();
			this.mPoints = null;
		}

		if (this.mDrawingPoints != null) {
			this.mDrawingPoints.clear();
			this.mDrawingPoints = null;
		}

		if (this.mParts != null) {
			this.mParts.clear();
			this.mParts = null;
		}

		if (this.animatorQueue != null) {
			this.animatorQueue.clear();
			this.animatorQueue = null;
		}

		this.mBounds = null;
		this.userData = null;
		this.onClickListener = null;
		this.onDownAndUpListener = null;
		this.onLongPressListener = null;
		this.animatorFinishedListener = null;

		this.animator = null;
		this.tag = null;
	}

	/**
	 * 判断动态元素是否有动画正在执行。
	 *
	 * @return 如果动态元素有动画正在执行并且没有结束, 返回true, 反之返回false
	 */
	public boolean haveAnimator() {
		// True while an animator is running or animators are still queued.
		return animator != null || !animatorQueue.isEmpty();
	}

	public OnClickListener getOnClickListenner() {
		return onClickListener;
	}

	public OnDownAndUpListener getOnDownAndUpListener() {
		return onDownAndUpListener;
	}

	public OnLongPressListener getOnLongPressListener() {
		return onLongPressListener;
	}

	public AnimatorFinishedListener getAnimatorFinishedListener() {
		return animatorFinishedListener;
	}

	/**
	 * 设置动态元素的样式。
	 *
	 * @param style <p>指定的样式。
	 */
	public void setStyle(DynamicStyle style) {
		this.mStyle = style;
	}

	/**
	 * 设置用户自定义对象数据。
	 *
	 * @param object <p>自定义对象数据。
	 */
	public void setUserData(Object object) {
		this.userData = object;
	}

	/**
	 * 获取用户自定义的对象数据，该对象可任意定义。
	 *
	 * @return 返回一个对象，用于存放用户自定义的任意对象数据。
	 */
	public Object getUserData() {
		return this.userData;
	}

	/**
	 * 获取动态元素的样式。
	 *
	 * @return  <p>返回当前动态元素的样式。
	 */
	public DynamicStyle getStyle() {
		return mStyle;
	}

	/**
	 * 获取动态元素的类型。
	 *
	 * @return 返回当前动态元素的类型。
	 */
	public ElementType getType() {
		return this.mType;
	}

	public Point2Ds getGeoPoints() {
		return mPoints;
	}

	PixelNodes getPixelNodes() {
		return mDrawingPoints;
	}

	public ArrayList<Integer> getPart() {
		return mParts;
	}

	/**
	 * 获取动态元素的唯一标识ID。
	 *
	 * @return 返回当前动态元素的唯一标识ID。
	 */
	public int getID() {
		return this.elementId;
	}

	/**
	 * 获取包含该动态元素的最小外接矩形(2D)。
	 *
	 * @return 包含该动态元素的最小外接矩形。
	 */
	public Rectangle2D getBounds() {
		return mBounds;
	}

	/**
	 * 设置动态元素的单击事件对象。
	 *
	 * @param listener 设置动态元素的单击事件监听器。
	 */
	public void setOnClickListenner(OnClickListener listener) {
		this.onClickListener = listener;
	}

	/**
	 * 设置动态元素被按下抬起事件对象
	 *
	 * @param listener 设置动态元素的按下与抬起事件监听器。
	 */
	public void setOnDownAndUpListener(OnDownAndUpListener listener) {
		this.onDownAndUpListener = listener;
	}

	/**
	 * 设置动态元素被长按事件对象。
	 *
	 * @param listener 设置动态元素的长按事件监听器。
	 */
	public void setOnLongPressListener(OnLongPressListener listener) {
		this.onLongPressListener = listener;
	}

	/**
	 * 设置动态元素的动画结束事件对象。
	 *
	 * @param listener 设置动态元素的动画结束事件监听器。
	 */
	public void setAnimatorFinishedListener(AnimatorFinishedListener listener) {
		this.animatorFinishedListener = listener;
	}

	void attachView(DynamicView view) {
		this.view = view;
	}

	protected static void attachDynamicView(DynamicElement dynamicElement, DynamicView view) {
		dynamicElement.attachView(view);
	}

	/**
	 * 添加点对象。
	 *
	 * @param point <p>点坐标
	 */
	public void addPoint(Point2D point) {
		// 为了统一处理，所有的类型的动态对象都调用 add point
		mPoints.add(point);
		// Keeps the part entry equal to the point count; for example, the third added point makes
		// it 3.
		mParts.set(0, mPoints.getCount());
		// A degenerate rectangle at the point is unioned into the running bounds, and the first
		// point becomes the bounds on its own. Unlike updateBounds, this does not notify the view.
		Rectangle2D ObjectBounds = new Rectangle2D(point, point);
		if (mBounds == null) {
			mBounds = ObjectBounds;
		} else {
			mBounds.union(ObjectBounds);
		}
	}

	/**
	 * 根据索引，修改动态元素的点对象。
	 *
	 * @param index <p>需要修改的点的索引。
	 * @param point <p>需要修改的点的坐标。
	 */
	public void updatePoint(int index, Point2D point) {
		// Without an attached view the point is not changed at all.
		if (view == null) {
			return;
		}
		// setItem replaces the point in place, so the bounds are rebuilt from all points, because
		// the old point may have defined an edge.
		mPoints.setItem(index, point);
		updateBounds();
	}

	/**
	 * Recomputes the bounds from scratch instead of widening them, so the bounds also shrink when
	 * a point moves inward.
	 */
	protected void updateBounds() {
		this.mBounds = null;
		for (int pointIndex = 0, count = mPoints.getCount(); pointIndex < count; pointIndex++) {
			Point2D point = mPoints.getItem(pointIndex);
			Rectangle2D objectBounds = new Rectangle2D(point, point);
			if (mBounds == null) {
				mBounds = objectBounds;
			} else {
				mBounds.union(objectBounds);
			}
		}

		// With no points, mBounds stays null and the view is skipped; otherwise the view is told
		// about the new bounds only when one is attached.
		if (mBounds == null || view == null) {
			return;
		}
		view.updateElementNode(this);
	}

	/**
	 * 从几何对象中加载动态元素的信息，创建动态元素。如果加载成功，返回true，否则加载信息不含未支持的几何对象类型，返回false。
	 *
	 * @param geometry <p>指定的几何对象的路径。
	 * @return <p>加载成功返回 true，否则返回 false。
	 */
	public abstract boolean fromGeometry(Geometry geometry);

	// 更新树形节点
	protected void updateTreeNode() {
		// Unlike updateBounds, this does not check view, so it must be called only after a view is
		// attached.
		view.updateElementNode(this);
	}

	/**
	 * 添加动画。
	 *
	 * @param animator <p>动画对象
	 */
	public void addAnimator(Animator animator) {
		// 克隆一个 Animator, 避免有多个对象共享同一个 Animator
		Animator animatorConnect = animator.clone();
		// 将动画队列attach进动态元素
		animatorConnect.attachElement(this);
		// Queued animators play one after another in the order they were added.
		animatorQueue.offer(animatorConnect);
	}

	/**
	 * 移除所有动画。
	 */
	public void clearAnimator() {
		// Drops the queued and current animators but leaves isStarted and the view's animating set
		// alone, so the next advanceAnimation finds an empty queue and unregisters the element.
		animatorQueue.clear();
		animator = null;
	}

	// 获取当前正在执行的动画
	Animator getAnimator() {
		if (animator == null) {
			return null;
		}
		return animator;
	}

	// 单击事件响应函数
	protected void onClick(float screenX, float screenY) {
		if (onClickListener != null) {
			onClickListener.onClick(this);
		}
	}

	/**
	 * 按下事件响应函数
	 *
	 * @param screenX 屏幕坐标x
	 * @param screenY 屏幕坐标y
	 */
	protected void onDown(float screenX, float screenY) {
		if (onDownAndUpListener != null) {
			onDownAndUpListener.onDown(this);
		}
	}

	/**
	 * 抬起事件响应函数
	 *
	 * @param screenX 屏幕坐标x
	 * @param screenY 屏幕坐标y
	 */
	protected void onUp(float screenX, float screenY) {
		if (onDownAndUpListener != null) {
			onDownAndUpListener.onUp(this);
		}
	}

	/**
	 * A static bridge that lets code holding a DynamicElement reference trigger the protected
	 * click handler.
	 */
	protected static void onClick(DynamicElement element, float screenX, float screenY) {
		element.onClick(screenX, screenY);
	}

	// 长按事件响应函数
	protected void onLongPress(float screenX, float screenY) {
		if (onLongPressListener != null) {
			onLongPressListener.onLongPress(this);
		}
	}

	// 动画结束事件响应函数
	protected void AnimatorFinished(Point2D startPos, Point2D stoppedPos, int stoppedPointIndex) {
		if (animatorFinishedListener != null) {
			animatorFinishedListener.AnimatorFinished(startPos, stoppedPos, stoppedPointIndex);
		}
	}

	protected static Point2Ds getGeoPoints(DynamicElement element) {
		return element.getGeoPoints();
	}

	protected static PixelNodes getDrawingPoints(DynamicElement element) {
		return element.getPixelNodes();
	}

	/**
	 * 开始播放对象的动画。
	 */
	public void startAnimation() {
		// Without a view nothing starts, and the queue is left as it is.
		if (view == null) {
			return;
		}

		// advanceAnimation returns false while this flag is unset, so the registration below would
		// play nothing without it.
		isStarted = true;
		view.addAnimatingElement(elementId);
		view.refresh();
		view.setAnimationRunning(true);
	}

	/**
	 * 暂停播放对象的动画。
	 */
	public void pauseAnimation() {
		// Pause and continue only redraw and change the view's running flag; isStarted, the
		// current animator and the queue stay untouched.
		if (view == null) {
			return;
		}
		view.refresh();
		view.setAnimationRunning(false);
	}

	/**
	 * 继续播放对象的动画。
	 */
	public void continueAnimation() {
		if (view == null) {
			return;
		}
		view.refresh();
		view.setAnimationRunning(true);
	}

	/**
	 * 结束播放对象的动画。
	 */
	public void stopAnimation() {
		// Unlike clearAnimator, this also unregisters the element and resets isStarted. With no
		// view it does nothing, which leaves the queue intact.
		if (view == null) {
			return;
		}
		isStarted = false;
		this.view.removeAnimatingElement(elementId);
		animator = null;
		animatorQueue.clear();
	}

	/**
	 * Returns false when not started. Otherwise it polls and prepares the next animator if none is
	 * current, advances it, and drops it when advance returns false. Example: with A and B queued,
	 * the first call prepares A. When A's advance returns false, the call still returns true
	 * because B is waiting, and the next call prepares and advances B. Once nothing remains, it
	 * unregisters the element. It uses view without a null check.
	 */
	boolean advanceAnimation() {
		if (!isStarted) {
			return false;
		}

		// 如果动画结束，继续执行下一个动画
		if (animator == null) {
			// 无动画执行
			if (animatorQueue.isEmpty()) {
				view.removeAnimatingElement(elementId);
				return false;
			}

			// The queue was just checked as non-empty, so poll returns the next animator here.
			animator = animatorQueue.poll();
			animator.prepare();
		}

		// When an animator finishes but others are still queued, the method returns true with
		// animator null, so the next call starts the next one.
		if (!animator.advance()) {
			animator = null;
			if (animatorQueue.isEmpty()) {
				view.removeAnimatingElement(elementId);
				return false;
			}
		}

		return true;
	}

	/**
	 * 为对象设置最小显示比例。
	 *
	 * @param minShowScale <p>需要设置的最小显示比例。
	 */
	public void setMinShowScale(double minShowScale) {
		this.minShowScale = minShowScale;
	}

	/**
	 * 获取动态元素的最小显示比例。
	 *
	 * @return 返回当前动态元素的最小显示比例。
	 */
	public double getMinShowScale() {
		return this.minShowScale;
	}


	/**
	 * 设置标记。
	 * @param tag 需要标记的字符串。
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 获取标记。
	 * @return 返回当前对象的标记。
	 */
	public String getTag() {
		return this.tag;
	}

	/**
	 * 设置对象的义名字。
	 * @param name 要指定的名字。
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取对象的别名。
	 * @return 当前对象的别名。
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 设置对象的义名字是否显示。
	 * @param isVisible 对象的义名字是否显示，为true表示显示，false表示不显示。
	 */
	public void setNameVisible(boolean isVisible) {
		this.nameVisible = isVisible;
	}

	/**
	 * 返回对象的义名字是否显示。
	 * @return 对象的别名是否显示。
	 */
	public boolean isNameVisible() {
		return this.nameVisible;
	}

	/**
	 * 设置对象的义名字的颜色。
	 * @param color 对象的义名字的颜色。
	 */
	public void setNameColor(int color) {
		this.nameColor = color;
	}

	/**
	 * 设置对象的字符大小。
	 * @param size 对象的字符大小。
	 */
	public void setNameSize(float size) {
		this.nameSize = size;
	}

	/**
	 * 返回对象的义名字的颜色。
	 * @return 对象的义名字的颜色。
	 */
	public int getNameColor() {
		return this.nameColor;
	}

	/**
	 * 返回对象的字符大小。
	 * @return 对象的字符大小。
	 */
	public float getNameSize() {
		return this.nameSize;
	}

	/**
	 * 设置对象的义名字的显示在对象的位置，仅对点对象有效，目前支持左、右、中3个值，默认居中显示。
	 * @param alignment 对齐方式。
	 */
	public void setNameTextAlign(DynamicAlignment alignment) {
		this.nameTextAlign = alignment;
	}

	/**
	 * 获取对象的义名字的显示在对象的位置，仅对点对象有效，目前支持左、右、中3个值，默认居中显示。
	 * @return 对齐方式。
	 */
	public DynamicAlignment getNameTextAlign() {
		return this.nameTextAlign;
	}

	/**
	 * 设置对象的义名字的锚点位置，如果设置，将以该点作为显示义名字的坐标。
	 * @param position 坐标点
	 */
	public void setNamePosition(Point2D position) {
		this.namePosition = position;
	}

	/**
	 * 获取对象的义名字的锚点位置，如果设置，将以该点作为显示义名字的坐标。
	 * @return 坐标点
	 */
	public Point2D getNamePosition() {
		// Computed on the first call from the center of the bounds and then cached, so later point
		// changes do not move it. This needs bounds, so a point must exist before the first call
		// unless setNamePosition was used.
		if (this.namePosition == null) {
			this.namePosition = new Point2D();
			Point2D center = this.getBounds().getCenter();
			this.namePosition.setX(center.getX());
			this.namePosition.setY(center.getY());
		}

		return this.namePosition;
	}

	/**
	 * 设置对象的义名字的偏移位置。
	 * @param offset 偏移位置
	 */
	public void setNameOffsetX(float offset) {
		this.nameOffsetX = offset;
	}

	/**
	 * 获取对象的义名字的偏移位置。
	 * @return 偏移位置
	 */
	public float getNameOffsetX() {
		return this.nameOffsetX;
	}

	/**
	 * 设置对象的义名字的偏移位置。
	 * @param offset 偏移位置
	 */
	public void setNameOffsetY(float offset) {
		this.nameOffsetY = offset;
	}

	/**
	 * 获取对象的义名字的偏移位置。
	 * @return 偏移位置
	 */
	public float getNameOffsetY() {
		return this.nameOffsetY;
	}

	// 对象的义名字
	String name = null;
	// 对象的义名字的是否可见，默认不可见
	boolean nameVisible = false;
	// 对象的义名字的颜色，默认黑色
	int nameColor = Color.BLACK;
	// 对象的义名字的字符大小
	float nameSize = 16;
	// 矩形区域的宽度
	float nameWidth = -1;
	// 矩形区域的高度
	float nameHeight = -1;
	// 对象的义名字的显示在对象的位置
	DynamicAlignment nameTextAlign = DynamicAlignment.CENTER;
	// 对象的义名字的锚点位置
	Point2D namePosition = null;
	// 对象的义名字的偏移位置
	float nameOffsetX = 0;
	// 对象的义名字的偏移位置
	float nameOffsetY = 0;
}
