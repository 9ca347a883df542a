/* Stand-in for material-dialogs 0.9.x MaterialDialog (served 0.9.6.0 is support-library based): title, content and a RecyclerView list in a plain Dialog. */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialDialog extends Dialog {
    private final RecyclerView mRecyclerView;

    /**
     * The body is a vertical LinearLayout built in code with only title, content and list, unlike
     * the library, which inflates its own themed layout and also offers buttons.
     */
    private MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, padding, 0, padding);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(padding, 0, padding, padding / 2);
            layout.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(padding, 0, padding, 0);
            layout.addView(content);
        }
        if (builder.adapter != null) {
            mRecyclerView = new RecyclerView(context);
            mRecyclerView.setLayoutManager(builder.layoutManager);
            mRecyclerView.setAdapter(builder.adapter);
            layout.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            mRecyclerView = null;
        }
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView.LayoutManager layoutManager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
