/*
 * Binds MainActivity's views and click handlers from a root view, and later undoes that binding.
 * The constructor finds each required view by id and stores it in the activity's fields or in a
 * private field here. It then attaches a debounced click listener that calls the matching activity
 * method. The private view fields exist so unbind can detach those listeners. unbind must come
 * after construction and only once, and it nulls every activity field and listener the constructor
 * set.
 */
package com.torrerio.liuzhou.main.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  private View coverageView;
  private View signInView;
  private View routeView;
  private View searchEditView;
  private View iconHeadView;
  private View catalogHeadView;
  private View searchBarReturnView;
  private View searchBarClearView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Each lookup below throws if the id is absent from source, and the quoted text names the
    // field or method in that error, so a layout missing any id fails here at binding time.
    this.target = target;

    target.layoutSearchbar = Utils.findRequiredView(source, R.id.layout_searchbar, "field 'layoutSearchbar'");
    target.dlLayout = Utils.findRequiredViewAsType(source, R.id.dl_layout, "field 'dlLayout'", DrawerLayout.class);
    View view;
    // This view both fills the coverage field and gets a click listener, so it is looked up once
    // and kept in coverageView for unbind.
    view = Utils.findRequiredView(source, R.id.cv_coverage, "field 'coverage' and method 'flTitleMenu'");
    target.coverage = Utils.castView(view, R.id.cv_coverage, "field 'coverage'", CardView.class);
    coverageView = view;
    // Debounced so a burst of taps does not run flTitleMenu several times; the listener captures
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flTitleMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_sign_in, "field 'cvSignIn' and method 'signInActivity'");
    target.cvSignIn = Utils.castView(view, R.id.cv_sign_in, "field 'cvSignIn'", CardView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInActivity();
      }
    });
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    // This view gets no activity field, only a listener, so routeView is kept solely to detach it
    // later.
    view = Utils.findRequiredView(source, R.id.btn_route, "method 'route'");
    routeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.route();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchbar_edit, "method 'goPoiSearch'");
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPoiSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_head, "method 'personalCenter'");
    iconHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_head, "method 'catalogTheme'");
    catalogHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, catalogTheme receives the clicked view.
        target.catalogTheme(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_searchbar_return, "method 'searchBarReturn'");
    searchBarReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBarReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchbar_clear, "method 'clear'");
    searchBarClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    // Four of these five views are the same objects that got click listeners above.
    // listFilteringNull drops nulls, but since every lookup is required, the list holds all five
    // in this order.
    target.searchBarViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.iv_searchbar_return, "field 'searchBarViews'"), Utils.findRequiredView(source, R.id.iv_searchbar_line, "field 'searchBarViews'"), Utils.findRequiredView(source, R.id.searchbar_edit, "field 'searchBarViews'"), Utils.findRequiredView(source, R.id.searchbar_clear, "field 'searchBarViews'"), Utils.findRequiredView(source, R.id.icon_head, "field 'searchBarViews'"));
    // Holds tv_weather, then tv_cloud.
    target.tvWeathers = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeathers'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'tvWeathers'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled before anything else, so a second unbind reaches this check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearchbar = null;
    target.dlLayout = null;
    target.coverage = null;
    target.cvSignIn = null;
    target.llService = null;
    target.searchBarViews = null;
    target.tvWeathers = null;

    // Removing each listener breaks the view-to-activity link that the listener's captured target
    // creates, so views that outlive this binding do not keep the activity reachable.
    coverageView.setOnClickListener(null);
    coverageView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    routeView.setOnClickListener(null);
    routeView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    iconHeadView.setOnClickListener(null);
    iconHeadView = null;
    catalogHeadView.setOnClickListener(null);
    catalogHeadView = null;
    searchBarReturnView.setOnClickListener(null);
    searchBarReturnView = null;
    searchBarClearView.setOnClickListener(null);
    searchBarClearView = null;
  }
}
