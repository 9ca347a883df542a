package com.torrerio.liuzhou.poisearch.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

/**
 * Connects PoiSearchFragment to its layout: the constructor looks up each required view from the
 * root, stores it in the fragment's fields and routes clicks on the clear, left title and right
 * title buttons to clear, onBackClick and search. Clicks pass through DebouncingOnClickListener,
 * which drops rapid repeated clicks. unbind reverses this, nulling the fragment's view fields and
 * detaching the three listeners; the clicked views are kept in fields so that unbind can reach
 * them.
 */
public class PoiSearchFragment_ViewBinding implements Unbinder {
  private PoiSearchFragment target;

  private View searchbarClearView;

  private View titleBtnLeftView;

  private View titleBtnRightView;

  @UiThread
  public PoiSearchFragment_ViewBinding(final PoiSearchFragment target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and the description string names the field or method
    // in that error.
    target.searchbarEdit = Utils.findRequiredViewAsType(source, R.id.searchbar_edit, "field 'searchbarEdit'", EditText.class);
    // searchbar_clear is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.searchbar_clear, "field 'searchbarClear' and method 'clear'");
    target.searchbarClear = Utils.castView(view, R.id.searchbar_clear, "field 'searchbarClear'", ImageView.class);
    searchbarClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.rvSearchRecord = Utils.findRequiredViewAsType(source, R.id.rv_search_record, "field 'rvSearchRecord'", RecyclerView.class);
    target.tvAroundSearchTip = Utils.findRequiredViewAsType(source, R.id.around_search_tips, "field 'tvAroundSearchTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_btn_left, "method 'f'");
    titleBtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_btn_right, "method 'search'");
    titleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchbarEdit = null;
    target.searchbarClear = null;
    target.rvSearchRecord = null;
    target.tvAroundSearchTip = null;

    searchbarClearView.setOnClickListener(null);
    searchbarClearView = null;
    titleBtnLeftView.setOnClickListener(null);
    titleBtnLeftView = null;
    titleBtnRightView.setOnClickListener(null);
    titleBtnRightView = null;
  }
}
