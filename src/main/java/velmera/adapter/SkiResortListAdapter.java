/*
 * Shows ski centers in a sticky-header list with favorites first under one header and the rest
 * grouped by country code. setSkiCenters stores the source list, and sortByFavorites orders it,
 * favorites first in the order of the given ids and then the others, and hands the result to the
 * base adapter through replaceItems. Tapping a favorite passes it to the listener, while tapping
 * any other center moves it to the end of the favorite block and may log an analytics event.
 * removeItems clears the favorite flag on the removed centers, removes them, and re-sorts from the
 * stored list, using the base adapter's getItemNames as the new favorite ids.
 */
package velmera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.simonpercic.collectionhelper.exceptions.InvalidOperationException;

import java.util.LinkedList;
import java.util.List;

import app.net.Analytics;
import stickyheaders.Favoritable;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.ui.common.adapter.BaseFavoriteAdapter;
import si.ralrorel.triglavalarm.ui.velmeRa.SkiResortIcons;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.SkiResortViewHolder;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.VelmeRaHeaderViewHolder;

public class SkiResortListAdapter extends BaseFavoriteAdapter<SkiResortViewHolder, SkiCenter> implements Favoritable {

    /**
     * Receives a center when a row that is already a favorite is tapped.
     */
    public interface OnFavoriteClickListener {

        void onFavoriteClick(SkiCenter skiCenter);
    }

    private final Context context;
    private final OnFavoriteClickListener listener;

    /**
     * The unsorted list last given to setSkiCenters; removeItems re-sorts from it, so it must be
     * set before any removal or sortByFavorites throws.
     */
    private List<SkiCenter> skiCenters;

    public SkiResortListAdapter(final AppCompatActivity activity, final OnFavoriteClickListener listener) {
        super(activity);

        context = activity.getBaseContext();
        this.listener = listener;
    }

    /**
     * This hook and the next two all answer with the favorite flag, so only favorite rows pass
     * what the base adapter gates on them.
     */
    @Override
    protected boolean isIncluded(int position) {
        return getItem(position).isFavorite();
    }

    @Override
    protected boolean isSwipeable(int position) {
        return getItem(position).isFavorite();
    }

    @Override
    protected boolean canSelect(int position) {
        return getItem(position).isFavorite();
    }

    @Override
    protected void onItemClick(final View view, final int position) {
        // Taps on positions that are not valid are ignored.
        if (isValidPosition(position)) {
            final SkiCenter skiCenter = getItem(position);

            if (skiCenter.isFavorite()) {
                listener.onFavoriteClick(skiCenter);

            } else {
                markFavorite(position);
            }
        }
    }

    @Override
    protected String getItemName(SkiCenter object) {
        // Turns the numeric id into a string, the same form sortByFavorites compares against with
        // String.valueOf.
        return object.getSkiCenterId() + "";
    }

    private void markFavorite(int fromPos) {

        final SkiCenter skiCenter = getItem(fromPos);
        // The removal runs while the data observer is unregistered; the insertion further down
        // runs after it is registered again.
        unregisterDataObserver();
        removeItem(fromPos);
        registerDataObserver();

        // calculate new favorite position
        int newFavPosition = -1;
        // The scan stops at the first non-favorite, so it finds the end of the leading favorite
        // block. For [F, F, N, N] it ends at 1, and the increment gives 2; with no favorites it
        // goes from -1 to 0.
        for (int i = 0; i < size(); i++) {
            if (getItem(i).isFavorite()) {
                newFavPosition = i;
            } else {
                break;
            }
        }
        newFavPosition++;

        // mark as favorite
        skiCenter.setIsFavorite(true);

        // add as favorite to new position
        if (newFavPosition < size()) {
            insertItem(newFavPosition, skiCenter);
        } else {
            addItem(skiCenter);
        }

        // analytics
        int resId = 0;
        // Only the AT and IT country codes log an event; every other code logs nothing.
        if ("AT".equals(skiCenter.getCountryCode())) {
            resId = R.string.event_ski_resorts_select_AT;
        } else if ("IT".equals(skiCenter.getCountryCode())) {
            resId = R.string.event_ski_resorts_select_IT;
        }
        if (resId != 0) {
            Analytics.logEvent(resId, skiCenter.getSkiCenterTitle());
        }
    }

    @Override
    public void onBindViewHolder(final SkiResortViewHolder holder, final int position) {
        // The base adapter binds its favorite state first, then the holder is bound with false as
        // its third argument.
        super.bindFavoriteViewHolder(holder, position);

        final SkiCenter skiCenter = getItem(position);
        holder.bind(context, skiCenter, false);
    }

    @Override
    public SkiResortViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.ski_resort_list_recycler_item, parent, false);
        return new SkiResortViewHolder(view);
    }

    /**
     * favorites must not be null because it is iterated directly; a null skiCenters list makes
     * sortByFavorites throw.
     */
    public void setSkiCenters(final List<SkiCenter> skiCenters, final List<String> favorites) {
        this.skiCenters = skiCenters;
        sortByFavorites(skiCenters, favorites);
    }

    private void sortByFavorites(final List<SkiCenter> skiCenters, final List<String> favorites) {
        if (skiCenters == null) {
            throw new InvalidOperationException("Unable to sort Ski Centers if they were not initialized");
        }

        final LinkedList<SkiCenter> sortedSkiCenters = new LinkedList<>();

        // put favorites first
        for (final String favoriteId : favorites) {
            if (favoriteId == null) {
                continue;
            }

            for (final SkiCenter skiCenter : skiCenters) {
                if (skiCenter != null && favoriteId.equals(String.valueOf(skiCenter.getSkiCenterId()))) {
                    skiCenter.setIsFavorite(true);
                    sortedSkiCenters.add(skiCenter);
                }
            }
        }

        // put other ski centers
        for (final SkiCenter skiCenter : skiCenters) {
            // Flags are never reset to false here, so a center already marked as a favorite whose
            // id is not in favorites goes into neither pass.
            if (skiCenter != null && !skiCenter.isFavorite()) {
                sortedSkiCenters.add(skiCenter);
            }
        }

        replaceItems(sortedSkiCenters);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.ski_resort_list_recycler_header_item, parent, false);

        return new VelmeRaHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VelmeRaHeaderViewHolder vh = (VelmeRaHeaderViewHolder) holder;
        final SkiCenter skiCenter = getItem(position);

        if (skiCenter.isFavorite()) {
            vh.headerTextView.setText(R.string.velmera_favorites);
        } else {
            // Falls back to the general ski resorts title, passed as the second argument.
            int nameRes = SkiResortIcons.getCountryNameRes(skiCenter, R.string.general_ski_resorts_title);
            vh.headerTextView.setText(nameRes);
        }
    }

    /**
     * All favorites share header id 0; the other centers are grouped by the hash of their country
     * code, where a null code becomes the string "null".
     */
    @Override
    public long getHeaderId(int position) {
        final SkiCenter skiCenter = getItem(position);

        if (skiCenter.isFavorite()) {
            return 0; // favorites
        } else {
            return String.valueOf(skiCenter.getCountryCode()).hashCode();
        }
    }

    @Override
    public void removeItems(final int... positions) {
        // A null or empty positions array is a no-op and skips the re-sort.
        if (positions == null || positions.length == 0) {
            return;
        }

        for (final int pos : positions) {
            // Invalid positions skip the flag and the event here, but the full array still goes to
            // super.removeItems.
            if (!isValidPosition(pos)) {
                continue;
            }

            final SkiCenter skiCenter = getItem(pos);
            skiCenter.setIsFavorite(false);

            // analytics
            Analytics.logEvent(R.string.event_remove_ski_resort, skiCenter.getSkiCenterTitle());
        }

        super.removeItems(positions);

        // The names left in the base adapter serve as the new favorite ids, so the centers whose
        // flag was just cleared fall back into their country groups.
        sortByFavorites(skiCenters, getItemNames());
    }

    @Override
    protected UserFavoriteTypeEnum getFavoriteType() {
        // Tells the base adapter which favorites category this list stores.
        return UserFavoriteTypeEnum.SKI_CENTERS;
    }
}
