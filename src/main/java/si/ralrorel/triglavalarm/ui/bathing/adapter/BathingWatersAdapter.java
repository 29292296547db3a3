/*
 * Shows bathing waters with favourites grouped first under their own sticky header, and uses a
 * shared favourite adapter to hold the rows. updateItems takes new data with favourite ids, and
 * sortFavouritesFirst rebuilds the order: favourites in key order, then the rest in input order.
 * Tapping a non-favourite row moves it to the end of the favourite block. removeItems clears the
 * flags of the removed rows and re-sorts with the names the base adapter still reports.
 * getHeaderId maps the two groups to ids 0 and 1, which onBindHeaderViewHolder turns into one of
 * two titles.
 */
package si.ralrorel.triglavalarm.ui.bathing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.simonpercic.collectionhelper.exceptions.InvalidOperationException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import stickyheaders.Favoritable;

import app.net.DateFormatter;

import bathing.BathingWater;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.ui.common.adapter.BaseFavoriteAdapter;

public class BathingWatersAdapter
        extends BaseFavoriteAdapter<BathingWatersAdapter.BathingWatersViewHolder, BathingWater>
        implements Favoritable {

    /**
     * This check and the next two all return the row's favourite flag, so the base adapter gets
     * false for every non-favourite row.
     */
    @Override
    protected boolean isIncluded(int position) {
        return getItem(position).isFavourite();
    }

    @Override
    protected boolean isSwipeable(int position) {
        return getItem(position).isFavourite();
    }

    @Override
    protected boolean canSelect(int position) {
        return getItem(position).isFavourite();
    }

    /**
     * Holds a copy of the last list given to updateItems. removeItems re-sorts from it, and the
     * sorted rows reach the base adapter through replaceItems.
     */
    private List<BathingWater> items = new ArrayList<>();

    public BathingWatersAdapter(AppCompatActivity appCompatActivity, DragStateListener listener) {
        super(appCompatActivity);
        setDragStateListener(listener);
    }

    @Override
    protected void onItemClick(View view, int position) {
        if (!isValidPosition(position)) {
            return;
        }
        if (!getItem(position).isFavourite()) {
            moveToFavourites(position);
        }
    }

    private void moveToFavourites(int positionToMove) {
        BathingWater item = getItem(positionToMove);
        // The removal is settled before the scan, so the search below sees the
        // list without the moved row; it posts no change of its own, only the insert below does.
        unregisterDataObserver();
        removeItem(positionToMove);
        registerDataObserver();
        // Counts the leading favourites, leaving position at the index of the last one, or at -1
        // when row 0 is not a favourite. Example: with rows F,F,N,N and a tap on index 3, the
        // removal leaves F,F,N, the scan gives 1, and the item is inserted at 2.
        int position = -1;
        for (int i = 0; i < size(); i++) {
            if (getItem(i).isFavourite()) {
                position = i;
            } else {
                break;
            }
        }
        //position at the end of the list of favorites = last favorite + 1
        position += 1;
        item.setFavourite(true);
        // If every remaining row is a favourite, or no rows remain, position equals size() and the
        // item is appended.
        if (position < size()) {
            insertItem(position, item);
        } else {
            addItem(item);
        }
    }

    @NonNull
    @Override
    protected String getItemName(@NonNull BathingWater item) {
        // The id in decimal text is the name form that sortFavouritesFirst compares favourite keys
        // against, and removeItems passes getItemNames back as those keys.
        return item.getId() + "";
    }

    @Override
    protected UserFavoriteTypeEnum getFavoriteType() {
        return UserFavoriteTypeEnum.SWIMMING_HYDRO_STATIONS;
    }

    @Override
    public BathingWatersViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bathing_waters_recycler_item, parent, false);
        return new BathingWatersAdapter.BathingWatersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BathingWatersViewHolder holder, int position) {
        super.bindFavoriteViewHolder(holder, position);
        BathingWater item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getSubtitle());
        holder.temperature.setText(DateFormatter.formatTemperature(item.getTemperature()));
        // The add icon appears only on non-favourite rows, which are the rows that onItemClick
        // moves.
        holder.addToFavIcon.setVisibility(item.isFavourite() ? View.GONE : View.VISIBLE);
    }

    public void updateItems(List<BathingWater> bathingWaters, List<String> favouriteKeys) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(bathingWaters);
        // Sorts the list passed in, not the copy in items, and replaceItems receives the sorted
        // result.
        sortFavouritesFirst(bathingWaters, favouriteKeys);
        notifyDataSetChanged();
    }

    /**
     * Favourites follow the order of the keys, not the order of the input, and null keys or null
     * rows are skipped. Example: keys 7, 3 over rows 3, 5, 7 give the order 7, 3, 5.
     */
    private void sortFavouritesFirst(List<BathingWater> bathingWaters, List<String> favorites) {
        if (bathingWaters == null) {
            throw new InvalidOperationException("Unable to sort Bathing Waters if they were not initialized");
        }

        LinkedList<BathingWater> tmp = new LinkedList<>();
        for (String favourite : favorites) {
            if (favourite == null) {
                continue;
            }
            for (BathingWater bathingWater : bathingWaters) {
                if (bathingWater == null) {
                    continue;
                }

                if (favourite.equals(String.valueOf(bathingWater.getId()))) {
                    bathingWater.setFavourite(true);
                    tmp.add(bathingWater);
                }
            }
        }

        // The second pass appends the remaining rows in input order. Rows flagged in the first
        // pass are skipped, so matched rows are not added again here.
        for (BathingWater w : bathingWaters) {
            if (w == null) {
                continue;
            }

            if (!w.isFavourite()) {
                tmp.add(w);
            }
        }

        replaceItems(tmp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View header = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bathing_waters_recycler_header_item, parent, false);
        return new BathingWatersHeaderViewHolder(header);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateHeaderViewHolder creates only this holder type.
        BathingWatersHeaderViewHolder headerViewHolder = (BathingWatersHeaderViewHolder) viewHolder;
        BathingWater item = getItem(position);
        headerViewHolder.headerTextView.setText(item.isFavourite()
                ? R.string.hydro_favourites_bathing_water_fav_header
                : R.string.hydro_favourites_bathing_water_header);
    }

    @Override
    public long getHeaderId(int position) {
        // Only two ids exist, 0 for favourites and 1 for the rest. Because favourites are sorted
        // first, each id covers one contiguous block.
        boolean isFavourite = getItem(position).isFavourite();
        return (isFavourite ? 0 : 1);
    }

    @Override
    public void removeItems(int... positions) {
        if (null == positions || positions.length == 0) {
            return;
        }

        // Flags are cleared before the base removal, while the positions still point at the chosen
        // rows. The re-sort then puts those rows in the non-favourite group.
        for (int position : positions) {
            if (isValidPosition(position)) {
                getItem(position).setFavourite(false);
            }
        }
        super.removeItems(positions);
        sortFavouritesFirst(items, getItemNames());
    }

    /**
     * getContentView and getDragHandle give the base adapter the row's content layer and drag
     * handle.
     */
    static class BathingWatersViewHolder extends BaseFavoriteAdapter.BaseViewHolder {
        @BindView(R.id.content_layer)
        View contentView;

        @BindView(R.id.title_text)
        TextView title;
        @BindView(R.id.subtitle_text)
        TextView subTitle;
        @BindView(R.id.temperature_text)
        TextView temperature;
        @BindView(R.id.favorite_item_drag_handle)
        ImageView dragAndDropImageView;
        @BindView(R.id.add_to_fav_icon)
        ImageView addToFavIcon;

        BathingWatersViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public View getContentView() {
            return contentView;
        }

        @Override
        public View getDragHandle() {
            return dragAndDropImageView;
        }
    }

    static class BathingWatersHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bathing_water_header_text)
        TextView headerTextView;

        BathingWatersHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
