/*
 * Wires a DingDanActivity to its inflated layout. The constructor looks up nine views under
 * source, stores them in the target's fields and gives five of them a shared click handler; unbind
 * clears those fields and listeners. The five clickable views are also kept here, because unbind
 * nulls the target's fields first and still needs the views to drop their listeners. A binding can
 * be unbound only once.
 */
package com.zalbeza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalbeza.R;

/**
 * Binds the views of DingDanActivity and sends clicks on its five click views to onViewClicked,
 * in the form of MainActivity_ViewBinding. unbind reverses all of it.
 */
public class DingDanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already gone.
   */
  private DingDanActivity target;

  /**
   * Held only so unbind can detach its listener; the four views without listeners have no such
   * field.
   */
  private View dingdanImgBackClick;
  private View dingdanImgHelpClick;
  private View dingdanRbtTaobaoClick;
  private View dingdanRbtShangchengClick;
  private View dingdanTextNofindClick;

  /**
   * source must already contain every id below: Utils.findRequiredView throws with the given
   * description when an id is absent, and castView throws when a view has another type.
   */
  @UiThread
  public DingDanActivity_ViewBinding(final DingDanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dingdan_img_back, "field 'dingdanImgBack' and method 'onViewClicked'");
    target.dingdanImgBack = Utils.castView(view, R.id.dingdan_img_back, "field 'dingdanImgBack'", ImageView.class);
    dingdanImgBackClick = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // has re-enabled clicks. Each accepted click passes the clicked view to onViewClicked, so one
    // method serves all five.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dingdan_img_help, "field 'dingdanImgHelp' and method 'onViewClicked'");
    target.dingdanImgHelp = Utils.castView(view, R.id.dingdan_img_help, "field 'dingdanImgHelp'", ImageView.class);
    dingdanImgHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dingdan_rbt_taobao, "field 'dingdanRbtTaobao' and method 'onViewClicked'");
    target.dingdanRbtTaobao = Utils.castView(view, R.id.dingdan_rbt_taobao, "field 'dingdanRbtTaobao'", RadioButton.class);
    dingdanRbtTaobaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dingdan_rbt_shangcheng, "field 'dingdanRbtShangcheng' and method 'onViewClicked'");
    target.dingdanRbtShangcheng = Utils.castView(view, R.id.dingdan_rbt_shangcheng, "field 'dingdanRbtShangcheng'", RadioButton.class);
    dingdanRbtShangchengClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dingdan_text_nofind, "field 'dingdanTextNofind' and method 'onViewClicked'");
    target.dingdanTextNofind = Utils.castView(view, R.id.dingdan_text_nofind, "field 'dingdanTextNofind'", TextView.class);
    dingdanTextNofindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four are bound for access only, with no click handling.
    target.dingdanImgNosp = Utils.findRequiredViewAsType(source, R.id.dingdan_img_nosp, "field 'dingdanImgNosp'", ImageView.class);
    target.dingdanRecycleview = Utils.findRequiredViewAsType(source, R.id.dingdan_recycleview, "field 'dingdanRecycleview'", RecyclerView.class);
    target.dingdanSmartRefresh = Utils.findRequiredViewAsType(source, R.id.dingdan_smart_refresh, "field 'dingdanSmartRefresh'", SmartRefreshLayout.class);
    target.dingdanTabLayout = Utils.findRequiredViewAsType(source, R.id.dingdan_tabLayout, "field 'dingdanTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DingDanActivity target = this.target;
    // A second unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the check above holds even if a later step throws.
    this.target = null;

    target.dingdanImgBack = null;
    target.dingdanImgHelp = null;
    target.dingdanRbtTaobao = null;
    target.dingdanRbtShangcheng = null;
    target.dingdanTextNofind = null;
    target.dingdanImgNosp = null;
    target.dingdanRecycleview = null;
    target.dingdanSmartRefresh = null;
    target.dingdanTabLayout = null;

    // Removing the listeners stops the views from calling back into the released activity.
    dingdanImgBackClick.setOnClickListener(null);
    dingdanImgBackClick = null;
    dingdanImgHelpClick.setOnClickListener(null);
    dingdanImgHelpClick = null;
    dingdanRbtTaobaoClick.setOnClickListener(null);
    dingdanRbtTaobaoClick = null;
    dingdanRbtShangchengClick.setOnClickListener(null);
    dingdanRbtShangchengClick = null;
    dingdanTextNofindClick.setOnClickListener(null);
    dingdanTextNofindClick = null;
  }
}
