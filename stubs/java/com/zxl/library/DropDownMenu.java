/* Stand-in for the DropDownMenu widget (com.zxl.library, a local module with no artifact): a row of tabs over a content view; a tab opens its list of choices over the content, and a choice renames the tab and is reported. */
package com.zxl.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DropDownMenu extends LinearLayout {
    /** Menu map keys: the menu's type (1 = a list of strings), its String[] values and the initially chosen position. */
    private static final String TYPE_KEY = "type_key";
    private static final String TYPE_VALUE = "type_value";
    private static final String TYPE_POSITION = "type_position";
    private static final int TYPE_LIST = 1;

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final View mask;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> menuViews = new ArrayList<>();
    private final List<OnMenuSelectListener> listeners = new ArrayList<>();
    private int openIndex = -1;

    public interface OnMenuSelectListener {
        /** A tab was tapped. */
        void onTabClick(int index);

        /** Choice position of menu index was picked; name is its text. */
        void onSelected(int index, int position, String name);
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask = new View(context);
        mask.setBackgroundColor(0x88888888);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
    }

    public void setDropDownMenu(List<String> tabTexts, List<HashMap<String, Object>> menus, View contentView) {
        tabBar.removeAllViews();
        container.removeAllViews();
        tabs.clear();
        menuViews.clear();
        openIndex = -1;
        if (contentView != null) {
            container.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnMenuSelectListener l : new ArrayList<>(listeners)) {
                        l.onTabClick(index);
                    }
                    if (openIndex == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
            View menu = i < menus.size() ? buildMenu(index, menus.get(i)) : null;
            if (menu != null) {
                menu.setVisibility(GONE);
                container.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            menuViews.add(menu);
        }
    }

    public void addMenuSelectListener(OnMenuSelectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void closeMenu() {
        for (View menu : menuViews) {
            if (menu != null) {
                menu.setVisibility(GONE);
            }
        }
        mask.setVisibility(GONE);
        openIndex = -1;
    }

    private void openMenu(int index) {
        closeMenu();
        View menu = menuViews.get(index);
        if (menu != null) {
            mask.setVisibility(VISIBLE);
            menu.setVisibility(VISIBLE);
            openIndex = index;
        }
    }

    private View buildMenu(final int index, HashMap<String, Object> spec) {
        Object type = spec.get(TYPE_KEY);
        Object values = spec.get(TYPE_VALUE);
        if (!(type instanceof Integer) || (Integer) type != TYPE_LIST || !(values instanceof String[])) {
            return null;
        }
        final String[] items = (String[]) values;
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        Object position = spec.get(TYPE_POSITION);
        if (position instanceof Integer && (Integer) position >= 0 && (Integer) position < items.length) {
            list.setItemChecked((Integer) position, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tabs.get(index).setText(items[position]);
                closeMenu();
                for (OnMenuSelectListener l : new ArrayList<>(listeners)) {
                    l.onSelected(index, position, items[position]);
                }
            }
        });
        return list;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
