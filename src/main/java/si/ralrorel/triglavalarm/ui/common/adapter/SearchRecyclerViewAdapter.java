/*
 * Lists locations for search, narrowing them with a Filter that lower-cases the typed text, strips
 * its accents and matches it against each location's normalized name or its text. setLocations
 * fills both the full list and the shown list. A published filter result replaces the shown list,
 * clears the remembered selection and tells the SearchResultListener before the view refreshes. A
 * tapped row records its position and passes its Location to the listener. In compact mode rows
 * are shorter, the first row gets a location icon and the last row hides its separator.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.utils.StringHelper;
import si.ralrorel.triglavalarm.ui.common.view.ListSeparator;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.LocationViewHolder> implements Filterable {
    static class LocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_item_title)
        TextView locationName;

        @BindView(R.id.separator)
        ListSeparator separator;

        public LocationViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    private final Context context;
    private List<Location> allLocations;
    /**
     * Rows actually shown; after an empty-text filter this is the same list object as
     * allLocations, which setLocations has to undo.
     */
    private List<Location> filteredLocations;
    /**
     * Position of the last tapped row, or NO_POSITION; a tap does not notify a change, so the
     * selected state only shows at the next bind.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private boolean compactMode = false;
    private final SearchResultListener listener;

    public SearchRecyclerViewAdapter(Context context, SearchResultListener listener) {
        this(context, false, listener);
    }

    public SearchRecyclerViewAdapter(Context context, boolean compactMode, SearchResultListener listener) {
        super();

        this.context = context;
        this.listener = listener;
        this.compactMode = compactMode;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                final ArrayList<Location> filteredArrList = new ArrayList<>();

                if (constraint != null && constraint.length() > 0) {

                    // NFD splits an accented letter into a base letter plus combining marks, which
                    // the regex removes; typed "Črna" becomes "crna" before matching.
                    String normalizedText = Normalizer.normalize(constraint, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                    if (allLocations != null && !allLocations.isEmpty()) {
                        for (Location location : allLocations) {
                            // The normalized name is searched when it is non-empty; only otherwise
                            // is the plain toString text used.
                            if(!StringHelper.isEmpty(location.getNormalizedName())) {
                                if (location.getNormalizedName().contains(normalizedText))
                                    filteredArrList.add(location);
                            }
                            else{
                                if (location.toString().contains(normalizedText))
                                    filteredArrList.add(location);
                            }
                        }
                    }

                    results.values = filteredArrList;
                    results.count = filteredArrList.size();
                } else {
                    // Null or empty text restores the full list by handing out allLocations itself
                    // rather than a copy.
                    results.values = allLocations;
                    results.count = allLocations.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A zero count shows an empty list even when values holds a list.
                if (results == null || results.count == 0) {
                    filteredLocations = new ArrayList<>();
                    selectedPosition = RecyclerView.NO_POSITION;
                    listener.onResultsPublished();
                    SearchRecyclerViewAdapter.this.notifyDataSetChanged();
                } else {
                    // The cast holds because values is either the ArrayList built above or
                    // allLocations, which setLocations creates as an ArrayList.
                    filteredLocations = (ArrayList<Location>) results.values;
                    selectedPosition = RecyclerView.NO_POSITION;
                    listener.onResultsPublished();
                    SearchRecyclerViewAdapter.this.notifyDataSetChanged();
                }
            }
        };
        return filter;
    }

    @Override
    public int getItemCount() {
        return filteredLocations != null ? filteredLocations.size() : 0;
    }

    @Override
    public void onBindViewHolder(final LocationViewHolder holder, final int position) {
        final Location location = filteredLocations.get(position);

        holder.itemView.setTag(location.getLocationId());
        holder.locationName.setText(location.toString());

        if (compactMode) {
            // Clear any icon left on a recycled first row before deciding whether this row gets
            // one.
            holder.locationName.setCompoundDrawables(null, null, null, null);
            // With three rows, row 0 gets the icon and a separator, row 1 only a separator and row
            // 2 neither; a single row counts as last, so it gets no icon.
            if (position == filteredLocations.size() - 1)
                holder.separator.setVisibility(View.GONE);
            else {
                holder.separator.setVisibility(View.VISIBLE);
                if (position == 0) {
                    final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gps_location_icon);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.locationName.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                listener.onLocationSelected(location);
            }
        });

        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            Log.d("SearchRecyclerViewAdapt", MessageFormat.format("Item selected: {0}", location.getLocationName()));
        } else {
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_recycler_item, parent, false);

        // The row height comes from one of two dimension resources, chosen by mode, and replaces
        // the inflated layout's height at full width.
        int height = compactMode ? (int) this.context.getResources().getDimension(R.dimen.widget_search_recycler_view_item_height) : (int) this.context.getResources().getDimension(R.dimen.search_recycler_view_item_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        v.setLayoutParams(params);

        return new LocationViewHolder(v);
    }

    public void setLocations(List<Location> locations) {
        if (allLocations == null) {
            allLocations = new ArrayList<Location>();
        }

        allLocations.clear();

        // Give filteredLocations its own list again if an unfiltered publish left it sharing
        // allLocations; otherwise the clear below would also empty allLocations, and the two
        // addAll calls would put each location into it twice.
        if (filteredLocations == null || filteredLocations == allLocations)
            filteredLocations = new ArrayList<Location>();

        // Both lists start as copies of the given locations, and a null argument leaves both
        // empty; the RecyclerView is not notified here.
        filteredLocations.clear();
        if (locations != null) {
            allLocations.addAll(locations);
            filteredLocations.addAll(locations);
        }
    }

    public interface SearchResultListener {
        void onResultsPublished();

        void onLocationSelected(Location location);
    }
}
