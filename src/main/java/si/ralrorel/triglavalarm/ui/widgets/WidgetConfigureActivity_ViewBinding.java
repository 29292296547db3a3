/*
 * Wires WidgetConfigureActivity's views: it finds the location field, result list, hint and add
 * button in the layout, failing on a missing id or wrong type, and forwards focus changes to
 * inputFocusChanged and add-button clicks to addWidget. The field and button views are kept here
 * so unbind can detach their listeners as well as null the activity's fields.
 */
package si.ralrorel.triglavalarm.ui.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class WidgetConfigureActivity_ViewBinding implements Unbinder {
  private WidgetConfigureActivity target;

  /**
   * Held only so unbind can remove the focus listener attached below.
   */
  private View appWidgetTextView;

  private View addButton;

  @UiThread
  public WidgetConfigureActivity_ViewBinding(WidgetConfigureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.widget_location_text, "field 'appWidgetText' and method 'inputFocusChanged'");
    target.appWidgetText = Utils.castView(view, R.id.widget_location_text, "field 'appWidgetText'", EditText.class);
    appWidgetTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.inputFocusChanged(hasFocus);
      }
    });
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    target.widgetHintText = Utils.findRequiredViewAsType(source, R.id.widget_location_hint, "field 'widgetHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "method 'addWidget'");
    addButton = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // addWidget twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addWidget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetConfigureActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appWidgetText = null;
    target.searchRecyclerView = null;
    target.widgetHintText = null;

    // Detaching the listeners stops the views from keeping a reference to the unbound activity.
    appWidgetTextView.setOnFocusChangeListener(null);
    appWidgetTextView = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
