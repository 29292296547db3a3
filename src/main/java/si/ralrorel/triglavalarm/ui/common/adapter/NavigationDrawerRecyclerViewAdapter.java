/*
 * Renders navigation drawer entries, one row per item with a title and an icon. setItems replaces
 * the held list in place but does not notify, so the caller must refresh the adapter afterward for
 * the change to show. Items whose target is ContentSource.Ralrorel get padding around their icon.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.net.DimensionUtils;

import app.navigation.ContentSource;

import drawer.DrawerItem;

import si.ralrorel.triglavalarm.R;

public class NavigationDrawerRecyclerViewAdapter extends RecyclerView.Adapter<NavigationDrawerRecyclerViewAdapter.NavigationDrawerViewHolder> {

    private final Context context;

    public NavigationDrawerRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * This list is always non-null, since setItems clears and refills the same list rather than
     * replacing it.
     */
    private List<DrawerItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(NavigationDrawerViewHolder holder, int position) {
        // position is below getItemCount, which reads the same list.
        DrawerItem item = items.get(position);
        holder.textView.setText(item.getTitle());
        holder.imageView.setImageResource(item.getIconRes());

        // Pad the icon of items from this content source so it appears smaller
        if(item.getTarget() == ContentSource.Ralrorel) {
            // 6 dp is converted to pixels for this context and applied equally on all four sides.
            int pad = DimensionUtils.dpToPx(context, 6);
            holder.imageView.setPadding(pad, pad, pad, pad);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NavigationDrawerViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_drawer_item, parent, false);
        return new NavigationDrawerViewHolder(v);
    }

    /**
     * A null argument throws in addAll after the old items have already been cleared.
     */
    public void setItems(List<DrawerItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    static class NavigationDrawerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nav_drawer_item_text)
        TextView textView;
        @BindView(R.id.nav_drawer_item_icon)
        ImageView imageView;

        public NavigationDrawerViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
