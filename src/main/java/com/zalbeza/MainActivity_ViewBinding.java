/*
 * Binds MainActivity's view fields from a root view and routes clicks on the five radio buttons to
 * its onViewClicked; unbind undoes both. Each clickable view is kept in a field so that unbind can
 * detach its listener, and unbind may run only once.
 */
package com.zalbeza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; its null check is what detects a repeated unbind.
   */
  private MainActivity target;

  private View homeHomeClick;
  private View homeSuperbackClick;
  private View homeWalletClick;
  private View homeMyClick;
  private View homeFindClick;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so a layout without center_body stops binding here.
    target.centerBody = Utils.findRequiredViewAsType(source, R.id.center_body, "field 'centerBody'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.home_home, "field 'homeHome' and method 'onViewClicked'");
    target.homeHome = Utils.castView(view, R.id.home_home, "field 'homeHome'", RadioButton.class);
    homeHomeClick = view;
    // DebouncingOnClickListener ignores a further click that arrives before its re-enable is
    // posted to the main thread, so a double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_superback, "field 'homeSuperback' and method 'onViewClicked'");
    target.homeSuperback = Utils.castView(view, R.id.home_superback, "field 'homeSuperback'", RadioButton.class);
    homeSuperbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_wallet, "field 'homeWallet' and method 'onViewClicked'");
    target.homeWallet = Utils.castView(view, R.id.home_wallet, "field 'homeWallet'", RadioButton.class);
    homeWalletClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_my, "field 'homeMy' and method 'onViewClicked'");
    target.homeMy = Utils.castView(view, R.id.home_my, "field 'homeMy'", RadioButton.class);
    homeMyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_find, "field 'homeFind' and method 'onViewClicked'");
    target.homeFind = Utils.castView(view, R.id.home_find, "field 'homeFind'", RadioButton.class);
    homeFindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.centerBody = null;
    target.homeHome = null;
    target.homeSuperback = null;
    target.homeWallet = null;
    target.homeMy = null;
    target.homeFind = null;

    // Removing the listeners breaks the path from each view to its anonymous listener, which
    // captured target, so the views no longer keep the activity reachable.
    homeHomeClick.setOnClickListener(null);
    homeHomeClick = null;
    homeSuperbackClick.setOnClickListener(null);
    homeSuperbackClick = null;
    homeWalletClick.setOnClickListener(null);
    homeWalletClick = null;
    homeMyClick.setOnClickListener(null);
    homeMyClick = null;
    homeFindClick.setOnClickListener(null);
    homeFindClick = null;
  }
}
