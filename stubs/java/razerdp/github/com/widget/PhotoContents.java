/* Stand-in for PhotoContents (razerdp FriendCircle widget, no artifact): a ViewGroup laying the adapter's images out as a grid of square cells, three to a row (one image alone takes two thirds of the width). */
package razerdp.github.com.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import razerdp.github.com.widget.adapter.PhotoContentsBaseAdapter;

public class PhotoContents extends ViewGroup {
    private static final int COLUMNS = 3;

    private PhotoContentsBaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final int spacing;

    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    public PhotoContents(Context context) {
        this(context, null);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PhotoContentsBaseAdapter photoAdapter) {
        adapter = photoAdapter;
        List<ImageView> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add((ImageView) getChildAt(i));
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final ImageView view = adapter.onCreateView(i < old.size() ? old.get(i) : null, this, i);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
            addView(view);
        }
        requestLayout();
        // Cells are filled once laid out, so the adapter can read their size.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; adapter != null && i < getChildCount() && i < adapter.getCount(); i++) {
                    adapter.onBindData(i, (ImageView) getChildAt(i));
                }
            }
        });
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Each cell's area on screen. */
    public List<Rect> getContentViewsDrawableRects() {
        List<Rect> rects = new ArrayList<>(getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = new Rect();
            getChildAt(i).getGlobalVisibleRect(rect);
            rects.add(rect);
        }
        return rects;
    }

    private int cellSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        if (getChildCount() == 1) {
            return inner * 2 / 3;
        }
        return Math.max(0, (inner - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
