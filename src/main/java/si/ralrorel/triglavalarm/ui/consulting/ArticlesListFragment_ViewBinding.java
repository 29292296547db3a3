/*
 * Wires the article list fragment's recycler view, empty-state text and pull-to-refresh layout
 * from an inflated view into the fragment's fields, and clears them again on unbind.
 */
package si.ralrorel.triglavalarm.ui.consulting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class ArticlesListFragment_ViewBinding implements Unbinder {
  private ArticlesListFragment target;

  @UiThread
  public ArticlesListFragment_ViewBinding(ArticlesListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type;
    // the quoted field name is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.articles_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.article_list_no_data, "field 'noDataTextView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlesListFragment target = this.target;
    // A second unbind is rejected with this exception rather than silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataTextView = null;
    target.swipeRefreshLayout = null;
  }
}
