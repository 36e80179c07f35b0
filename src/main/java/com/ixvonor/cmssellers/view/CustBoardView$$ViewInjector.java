/*
 * Binds a CustBoardView to its keyboard layout through ButterKnife's Finder. It stores the grid
 * from R.id.grid_layout in target.gridLayout and attaches a click listener to each of fourteen
 * keys: the digits fl_0 to fl_9 and the dot, back, sure and clean keys. Each listener calls the
 * matching package-private handler on target, which is why those handlers and the gridLayout field
 * cannot be private. reset clears only the field; the listeners stay on the views.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;
import android.widget.GridLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CustBoardView$$ViewInjector<T extends CustBoardView>  implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is not under source, and castView fails when the view is
    // not an android.widget.GridLayout. The quoted text is only used in those error messages.
    target.gridLayout = (GridLayout) finder.castView((View) finder.findRequiredView(source, R.id.grid_layout, "field 'mGridView'"), R.id.grid_layout, "field 'mGridView'");
    View view;
    // One view variable is reused for each key, because each listener keeps target rather than the
    // view.
    view = finder.findRequiredView(source, R.id.fl_0, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All ten digit keys share onItemClick and pass the clicked view, so target tells the
        // digits apart by the view's tag.
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_1, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_2, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_3, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_4, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_5, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_6, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_7, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_8, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_9, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    // The remaining four keys each have their own handler, which takes no view.
    view = finder.findRequiredView(source, R.id.fl_dot, "method 'onDot'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDot();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_sure, "method 'onSure'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSure();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_clean, "method 'onClean'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClean();
      }
    });
  }

  /**
   * Only the field reference is cleared. The listeners still hold target until the views
   * themselves are dropped.
   */
  @Override public void reset(
    T target) {
    target.gridLayout = null;
  }
}
