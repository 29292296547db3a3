/*
 * Fills SearchFragment's search field, result list and back button from views found by ID under
 * the given root, and clears them on unbind.
 */
package si.ralrorel.triglavalarm.ui.common.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class SearchFragment_ViewBinding implements Unbinder
{
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw with the field's name in
        // the message.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
        target.searchBackButton = Utils.findRequiredViewAsType(source, R.id.search_back_button, "field 'searchBackButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment keeps no views after onDestroyView.
        target.searchEditText = null;
        target.searchRecyclerView = null;
        target.searchBackButton = null;
    }
}
