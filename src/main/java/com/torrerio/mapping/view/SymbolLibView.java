/*
 * Shows symbols as a scrolling grid of icons with names in a RecyclerView that is created on the
 * first showSymbols call and updated on later calls. The span count is either the fixed rowOrCol
 * or, when that is 0, computed from the view's size, item sizes and screen density. Icons are
 * drawn on demand when a cell is bound and cached by position with soft references, and this cache
 * is reset for every new list. Style fields are read when cells are created, and a single listener
 * receives the symbol of a clicked cell.
 */
package com.torrerio.mapping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.data.Symbol;
import com.torrerio.data.SymbolGroup;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymbolLibView extends LinearLayout {
    private Context context;
    public RecyclerView mRecyclerView;
    public SymAdapter symAdapter;
    /**
     * These values match the Orientation ordinals and the 0/1 orientation constants of
     * GridLayoutManager, so scrollDirection can be passed straight to setOrientation.
     */
    private final int horizontalOrientation = 0;
    private final int verticalOrientation = 1;
    /**
     * 0 means the span count is computed from the view size on each showSymbols call.
     */
    private int rowOrCol = 0;//行数或列数
    private int scrollDirection = verticalOrientation;//滚动方向
    private int textSize = 12;//字体大小，默认为12
    private int textColor = Color.parseColor("#000000");//字体颜色，默认为黑色
    private int imageSize = 50;//图片的大小,默认50*50
    private int innerPadding = 5;//文字和图片间的间距，默认5
    private int itemPadding = 5;//item和rec的边界间距，默认5
    private int backgroundColor;
    private int itemMarginHorizontal = 3;
    private int itemMarginVertical = 3;
    /**
     * 0 means unset, and createBackgroundDrawable then derives the press colour from the
     * background; this field holds RGBA while the other colours hold RGB.
     */
    private int highlightColor;

    private List<Symbol> symbols = null;
    private int maxTextEms = 5;//文本最大行字符数,默认为5
    /**
     * Icons drawn for the current list, keyed by position as a string; soft references let the
     * garbage collector reclaim them, after which they are redrawn on the next bind.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache;
    private OnItemClickListener itemClickListener;
    private String text;

    public SymbolLibView(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SymbolLibView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(context, attrs);
    }

    public SymbolLibView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(context, attrs);
    }

    /**
     * 设置视图大小
     *
     * @param x 宽度
     * @param y 高度
     */
    public void setSize(int x, int y) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Sizes are in scaled pixels: setSize(200, 100) with a scaledDensity of 2 gives 400 by 200
        // pixels.
        lp.width = (int) (x * getResources().getDisplayMetrics().scaledDensity);
        lp.height = (int) (y * getResources().getDisplayMetrics().scaledDensity);
        setLayoutParams(lp);
    }

    /**
     * 重新加载视图
     */
    public void reloadView() {
        // Nothing has been shown yet, so there is nothing to reload.
        if (symbols == null) {
            return;
        }
        showSymbols(symbols);
    }

    /**
     * 计算列数
     *
     * @return 列数或行数，至少为1
     */
    private int calculateSpanCount() {
        // A size set in the layout params (setSize) is used as it is; MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) is no size, so the view's laid-out size is used instead.
        int width = getLayoutParams().width > 0 ? getLayoutParams().width : getWidth();
        int height = getLayoutParams().height > 0 ? getLayoutParams().height : getHeight();
        int count;
        // Width of one text cell is (maxTextEms + 1) * textSize, which is 72 with the defaults;
        // onCreateViewHolder gives the name view the same width.
        float textWidth = maxTextEms * textSize + textSize;
        float density = getResources().getDisplayMetrics().scaledDensity;

        if (scrollDirection == verticalOrientation) {

            // Whichever is wider, the text cell or the image, decides the item width.
            if (imageSize > textWidth) {
                textWidth = imageSize;
            }

            // With the defaults and density 2, the item width is (72 + 3 * 2) * 2 = 156 px, so a
            // 400 px wide view gets 400 / 156 = 2 columns.
            int itemWidth = (int) (((int) textWidth + (itemMarginHorizontal * 2)) * density);

            count = width / itemWidth;
        } else {

            // Horizontal scrolling counts rows from the height: (12 + 5 + 50 + 3 * 2) * 2 = 146 px
            // at density 2, so a height of 200 px gives 1 row.
            float itemHeight = (textSize + innerPadding + imageSize + (itemMarginVertical * 2)) * density;
            count = height / (int) itemHeight;
        }

        // A view that has not been laid out yet has zero size and gives 0 here, so at least one
        // span is always used.
        count = count <= 0 ? 1 : count;

        return count;
    }

    /**
     * 通过一个symbolGroup设置
     *
     * @param symbolGroup 符号组
     */
    public void showSymbolGroup(SymbolGroup symbolGroup) {
        if (symbolGroup == null) {

            return;
        }

        // The group's symbols are copied by index so they can go through showSymbols like any
        // other list.
        List<Symbol> symbols = new ArrayList<>();
        for (int i = 0; i < symbolGroup.getCount(); i++) {
            symbols.add(symbolGroup.get(i));
        }


        showSymbols(symbols);
    }

    /**
     * 通过一个symbol集合设置
     *
     * @param symbols 符号集合
     */
    public void showSymbols(List<Symbol> symbols) {
        // The cache is reset on every call, because its keys are positions and a position may now
        // hold a different symbol.
        bitmapCache = new HashMap<>();
        this.symbols = symbols;
        // On the first call only, the RecyclerView replaces any child views and the adapter takes
        // a copy of the list.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(context);
            removeAllViews();
            addView(mRecyclerView);
            mRecyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            symAdapter = new SymAdapter(context, symbols);
            mRecyclerView.setAdapter(symAdapter);
        } else {
            // The adapter's own copy of the list is cleared and refilled rather than replaced, so
            // the caller's lists are never changed.
            symAdapter.updateSymbols(symbols);

        }

        int spanCount = rowOrCol;
        if (rowOrCol == 0) {
            spanCount = calculateSpanCount();

        }

        // A new layout manager is set on every call, so changes to rowOrCol, the scroll direction
        // or the sizes used by calculateSpanCount take effect here.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        layoutManager.setOrientation(scrollDirection);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollBy(0, 1);
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // The listener is read at click time, so it can be set before or after symbols are shown.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 获取水平间距
     *
     * @return 水平间距
     */
    public int getItemMarginHorizontal() {
        return itemMarginHorizontal;
    }

    /**
     * 设置水平间距
     *
     * @param itemMarginHorizontal 水平间距
     */
    public void setItemMarginHorizontal(int itemMarginHorizontal) {
        this.itemMarginHorizontal = itemMarginHorizontal;
    }

    /**
     * 获取竖直间距
     *
     * @return 竖直间距
     */
    public int getItemMarginVertical() {
        return itemMarginVertical;
    }

    /**
     * 设置竖直间距
     *
     * @param itemMarginVertical 竖直间距
     */
    public void setItemMarginVertical(int itemMarginVertical) {
        this.itemMarginVertical = itemMarginVertical;
    }

    /**
     * 设置行数或列数
     *
     * @param count 行数或列数，为0时自动计算
     * @return 当前视图
     */
    public SymbolLibView setRowOrCol(int count) {
        rowOrCol = count;
        return this;
    }

    /**
     * 设置滚动方向
     *
     * @param direction 滚动方向
     * @return 当前视图
     */
    public SymbolLibView setScrollDirection(Orientation direction) {
        // Stores the ordinal, 0 for HORIZONTAL and 1 for VERTICAL, matching the two constants
        // above.
        scrollDirection = direction.ordinal();
        return this;
    }

    /**
     * 设置字体大小
     *
     * @param size 字体大小
     * @return 当前视图
     */
    public SymbolLibView setTextSize(int size) {
        // This and the other style values are read in onCreateViewHolder and calculateSpanCount,
        // so they apply to cells created after the change.
        textSize = size;
        return this;
    }

    /**
     * 设置字体颜色
     *
     * @param color 字体颜色
     * @return 当前视图
     */
    public SymbolLibView setTextColor(com.torrerio.data.Color color) {
        // Stored without alpha via getRGB, unlike the highlight colour.
        textColor = color.getRGB();
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color 背景颜色
     * @return 当前视图
     */
    public SymbolLibView setBackgroundColor(com.torrerio.data.Color color) {
        backgroundColor = color.getRGB();
        return this;
    }

    /**
     * 设置高亮颜色
     *
     * @param color 高亮颜色
     */
    public void setHighLightColor(com.torrerio.data.Color color) {
        highlightColor = color.getRGBA();
    }

    /**
     * 设置图片大小
     *
     * @param size 图片大小
     * @return 当前视图
     */
    public SymbolLibView setImageSize(int size) {
        imageSize = size;
        return this;
    }

    /**
     * 设置文字
     *
     * @param text 文字
     * @return 当前视图
     */
    public SymbolLibView setText(String text) {
        // Set as the label of each newly created cell; onBindViewHolder then replaces it with the
        // symbol's name.
        this.text = text;

        return this;
    }

    /**
     * 设置内边距
     *
     * @param padding 图片和字体之间的距离
     * @return 当前视图
     */
    public SymbolLibView setInnerPadding(int padding) {
        innerPadding = padding;
        return this;
    }

    /**
     * 外边距
     * 已废弃
     *
     * @param padding 外边距
     * @return 当前视图
     */
    @Deprecated
    public SymbolLibView setItemPadding(int padding) {
        itemPadding = padding;
        return this;
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * 项目的点击事件
     */
    public interface OnItemClickListener {
        void onClick(Symbol symbol);
    }

    /**
     * 滚动方向
     */
    public enum Orientation {

        //水平方向
        HORIZONTAL,

        //竖直方向
        VERTICAL,
    }

    /**
     * Keeps its own copy of the list, so later changes to the caller's list do not show until
     * showSymbols runs again.
     */
    class SymAdapter extends RecyclerView.Adapter<SymAdapter.VH> {
        private List<Symbol> symbols;
        private Context context;

        /**
         * 对应于onCreateViewHolder，生成itemview
         */
        public class VH extends RecyclerView.ViewHolder {
            public TextView tvName;
            public ImageView ivIcon;
            public View backView;

            /**
             * backView is added after the icon-and-name column, so it is drawn above it and its
             * state background tints the whole cell while pressed or selected.
             */
            public VH(Context context, FrameLayout layout) {
                super(layout);
                LinearLayout vContainer = new LinearLayout(context);
                vContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                vContainer.setGravity(Gravity.CENTER);
                vContainer.setOrientation(LinearLayout.VERTICAL);

                ivIcon = new ImageView(context);
                tvName = new TextView(context);
                tvName.setMaxLines(1);
                tvName.setGravity(Gravity.CENTER);
                vContainer.addView(ivIcon);
                vContainer.addView(tvName);

                backView = new View(context);
                backView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                layout.addView(vContainer);
                layout.addView(backView);
            }
        }

        public SymAdapter(Context context, List<Symbol> symbols) {
            this.context = context;
            this.symbols = new ArrayList<>(symbols);


        }

        /**
         * 重新设置symbols，并刷新视图
         *
         * @param symbols 新的符号集合
         */
        public void updateSymbols(List<Symbol> symbols) {
            // The new list is copied before clearing, so passing in the adapter's own list does
            // not leave it empty.
            List<Symbol> newSymbols = new ArrayList<>();
            newSymbols.addAll(symbols);
            this.symbols.clear();
            this.symbols.addAll(newSymbols);
            notifyDataSetChanged();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout itemView = new FrameLayout(context);

            float density = getResources().getDisplayMetrics().scaledDensity;
            // Vertical scrolling pads the top and bottom by itemMarginVertical, and horizontal
            // scrolling pads the left and right by itemMarginHorizontal, both in scaled pixels.
            switch (scrollDirection) {
                case horizontalOrientation:
                    itemView.setPadding((int) (itemMarginHorizontal * density), 0, (int) (itemMarginHorizontal * density), 0);
                    break;
                case verticalOrientation:
                    itemView.setPadding(0, (int) (itemMarginVertical * density), 0, (int) (itemMarginVertical * density));
                    break;
                default:
                    break;
            }

            itemView.setBackgroundColor(backgroundColor);
            VH vh = new VH(context, itemView);
            vh.tvName.setTextSize(textSize);
            vh.tvName.setTextColor(textColor);

            vh.tvName.setText(text);
            // The width is textSize * (maxTextEms + 1) * density, which is 144 px with the
            // defaults at density 2; longer names are cut to one line with an ellipsis.
            vh.tvName.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (textSize * (maxTextEms + 1) * density),
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            vh.tvName.setPadding(0, (int) (innerPadding * density), 0, 0);
            vh.tvName.setMaxEms(maxTextEms);
            vh.tvName.setEllipsize(TextUtils.TruncateAt.END);
            // The icon is a square of imageSize scaled pixels, 100 px with the default 50 at
            // density 2.
            LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(
                    (int) (imageSize * density), (int) (imageSize * density));
            vh.ivIcon.setLayoutParams(ivParam);

            StateListDrawable d = createBackgroundDrawable(backgroundColor, highlightColor);
            vh.backView.setBackground(d);

            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            Symbol symbol = symbols.get(position);

            // A cache miss or a reclaimed bitmap both lead to a fresh draw below.
            SoftReference<Bitmap> softReference = bitmapCache.get(position + "");
            Bitmap bitmap = null;
            if (softReference != null) {
                bitmap = softReference.get();
            }

            if (bitmap == null) {
                // The icon is always drawn at 100 by 100 pixels on the background colour, and the
                // ImageView scales it to imageSize.
                bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                symbol.draw(bitmap, new com.torrerio.data.Color(backgroundColor));
                bitmapCache.put(position + "", new SoftReference<>(bitmap));
            }

            holder.ivIcon.setImageBitmap(bitmap);

            holder.tvName.setText(symbol.getName());
            // The listener captures this position's symbol and is set again on each bind,
            // replacing the one from the cell's previous position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(symbol);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return symbols.size();
        }

        private StateListDrawable createBackgroundDrawable(int backColor, int highlightColor) {
            ColorDrawable pressDrawable;
            // With no highlight colour set, a near-white background gets a grey press colour with
            // alpha 125, and any other background gets white with alpha 125. For example, the
            // background (240, 238, 245) has R over 200 and G and B within 10 of R, so it gets
            // grey, while (240, 200, 240) differs by 40 in G and gets white.
            if (highlightColor == 0) {
                com.torrerio.data.Color color = new com.torrerio.data.Color(backColor);
                // 红色分量大于200且与绿、蓝分量相差均小于10时，认为背景接近白色
                if (color.getR() > 200 &&
                        Math.abs(color.getR() - color.getG()) < 10 &&
                        Math.abs(color.getR() - color.getB()) < 10) {
                    color = new com.torrerio.data.Color(153, 153, 153, 125);
                    pressDrawable = new ColorDrawable(color.getRGBA());
                } else {
                    color = new com.torrerio.data.Color(255, 255, 255, 125);
                    pressDrawable = new ColorDrawable(color.getRGBA());
                }


            } else {
                pressDrawable = new ColorDrawable(highlightColor);

            }
            ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));


            // A StateListDrawable uses the first state set that matches, so selected and pressed
            // must come before enabled, or an enabled pressed cell would show the transparent
            // layer; the empty set is the fallback.
            StateListDrawable drawable = new StateListDrawable();
            // 声明三种状态
            drawable.addState(new int[]{android.R.attr.state_selected}, pressDrawable);
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            drawable.addState(new int[]{android.R.attr.state_enabled}, transparentDrawable);

            // 设置默认背景样式
            drawable.addState(new int[]{}, transparentDrawable);

            return drawable;
        }
    }
}
