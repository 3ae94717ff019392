/*
 * Finds the RecyclerView, edit button and selection bar by id and stores them in the activity's
 * package-visible fields. Clicks on btn_edit, iv_back, select_all and to_delete are all routed to
 * the activity's one onClick. The four clicked views are kept so unbind can detach their listeners
 * and null the activity's fields. A second unbind throws IllegalStateException.
 */
package com.wellano.RubikCube.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellano.RubikCube.R;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  private View btnEditView;

  private View ivBackView;

  private View selectAllView;

  private View toDeleteView;

  public HistoryListActivity_ViewBinding(HistoryListActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryListActivity_ViewBinding(final HistoryListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is not found in the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hist_coll_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClick'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", TextView.class);
    btnEditView = view;
    // Each listener wraps onClick in a debouncing listener, so a quick second tap is dropped
    // instead of running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.select_container = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'select_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_delete, "method 'onClick'");
    toDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryListActivity target = this.target;
    // Guards against a second unbind once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call to unbind hits the guard
    // above.
    this.target = null;

    target.recyclerView = null;
    target.btn_edit = null;
    target.select_container = null;

    // Detaching the listeners drops their references to the activity as well as to the views.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    toDeleteView.setOnClickListener(null);
    toDeleteView = null;
  }
}
