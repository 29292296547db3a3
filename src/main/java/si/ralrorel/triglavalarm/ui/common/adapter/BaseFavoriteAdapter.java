package si.ralrorel.triglavalarm.ui.common.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import events.FavoritesChangedEvent;

import dragdrop.DragAwareViewHolder;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;

/**
 * Base for favorite lists. It supports long-press multi-select with a delete action, swipe to
 * remove and drag to reorder. It also posts a FavoritesChangedEvent with the current item names
 * after each structural change.
 */
public abstract class BaseFavoriteAdapter<TViewHolder extends BaseFavoriteAdapter.BaseViewHolder, TFavorite> extends ItemListAdapter<TViewHolder, TFavorite> {

    public interface DragStateListener {
        void onDragStarted();
        void onDragEnded();
    }

    private final AppCompatActivity activity;

    private DragStateListener dragStateListener;

    private final ItemTouchHelper itemTouchHelper;

    private ActionMode actionMode = null;
    /**
     * Adapter positions of the selected rows. The set is emptied whenever the action mode ends.
     */
    private final HashSet<Integer> selectedPositions = new HashSet<>();

    //region Abstract methods

    /**
     * Get display name of favorite
     *
     * @param item Favorite item to get name for
     * @return Full name of the favorite item
     */
    protected abstract String getItemName(@NonNull TFavorite item);

    protected abstract UserFavoriteTypeEnum getFavoriteType();

    protected abstract void onItemClick(View view, int position);

    //endregion

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Inserts, moves and removals each post an event with the full name list. Plain item
        // changes post nothing.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyFavoritesChanged(FavoritesChangedEvent.ChangeType.INSERTED);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyFavoritesChanged(FavoritesChangedEvent.ChangeType.MOVED);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyFavoritesChanged(FavoritesChangedEvent.ChangeType.REMOVED);
        }
    };

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_mode_edit, menu);
            menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Rebinds every row so that drag handles are hidden while selecting. Returning false
            // reports the menu as unchanged.
            notifyDataSetChanged();
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    int i = 0;
                    // The selected positions are copied into an array in HashSet iteration order,
                    // which need not be ascending.
                    int selected[] = new int[selectedPositions.size()];
                    for (int selectedPosition : selectedPositions) {
                        selected[i] = selectedPosition;
                        i++;
                    }
                    removeItems(selected);
                    // Finishing runs onDestroyActionMode, which clears the selection and rebinds
                    // all rows.
                    mode.finish();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // With actionMode null again, clicks go back to onItemClick and swiping is
            // re-enabled.
            actionMode = null;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * Subclass hooks, all true by default. canSelect gates selection and the swipe-to-remove
     * direction. isSwipeable gates dragging and the drag handle. isIncluded decides whether an
     * item's name goes into change events.
     */
    protected boolean canSelect(int position) {
        return true;
    }

    protected boolean isSwipeable(int position) {
        return true;
    }

    protected boolean isIncluded(int position) {
        return true;
    }

    protected boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    protected void setHighlighted(BaseViewHolder holder, boolean highlighted) {
        if (holder.getContentView() == null)
            return;

        // Selected rows get white_three and others plain white. A holder with no foreground view
        // is never highlighted.
        holder.getContentView().setBackgroundColor(highlighted ? ContextCompat.getColor(activity.getBaseContext(), R.color.white_three) : Color.WHITE);
    }

    protected boolean isActionModeActive() {
        return actionMode != null;
    }

    private void setItemSelected(int position, boolean selected) {
        if (selected)
            selectedPositions.add(position);
        else
            selectedPositions.remove(position);

        notifyItemChanged(position);
    }

    private void toggleSelection(int position) {
        setItemSelected(position, !isSelected(position));
    }

    /**
     * actionMode must already be non-null here. The click path checks it, and the long-click path
     * starts the mode first.
     */
    private void onItemSelectionToggled(int position) {
        toggleSelection(position);

        int count = getSelectedCount();

        // With 2 rows selected the title has {COUNT} replaced by "2". Deselecting the last row
        // finishes the mode.
        if (count > 0) {
            String title = activity.getBaseContext().getString(R.string.general_items_selected).replace("{COUNT}", String.valueOf(count));
            actionMode.setTitle(title);
        } else {
            actionMode.finish();
        }

        //Mark as highlighted or not
        notifyItemChanged(position);
    }

    private int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Bind view holder
     * <p>
     * Override in child class, but call first!
     */
    @CallSuper
    public void bindFavoriteViewHolder(final TViewHolder holder, int position) {
        // The highlight is derived from the position set on every bind, so recycled holders never
        // keep a stale highlight.
        setHighlighted(holder, isSelected(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the one passed to bind may be outdated
                // after moves or removals.
                final int position = holder.getAdapterPosition();
                if (!isValidPosition(position)) {
                    Log.w("BaseFavoritesRVAdapter", MessageFormat.format("Clicked favorite item position {0} is invalid. Ignoring click event", position));
                    return;
                }

                if (isActionModeActive()) {
                    if (canSelect(position)) {
                        onItemSelectionToggled(position);
                    }
                } else {
                    onItemClick(v, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int position = holder.getAdapterPosition();
                if (!isValidPosition(position)) {
                    Log.w("BaseFavoritesRVAdapter", MessageFormat.format("Long clicked favorite item position {0} is invalid. Ignoring click event", position));
                    return false;
                }

                if (!canSelect(position))
                    return false;

                // Only the first long press starts the action mode. Later long presses just toggle
                // the row.
                if (actionMode == null)
                    actionMode = activity.startSupportActionMode(actionModeCallback);

                onItemSelectionToggled(position);

                return true;
            }
        });

        final View background = holder.getDragHandle();
        if (background != null) {
            // The drag handle is hidden while selecting, so rows cannot be reordered in action
            // mode. INVISIBLE keeps its layout space.
            final boolean visible = isSwipeable(position) && !isActionModeActive();

            background.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

            if (visible) {
                background.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A drag starts as soon as the background is touched, because long-press
                        // dragging is turned off. Returning false lets other listeners still see
                        // the event.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN
                         || MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_OUTSIDE) {
                            itemTouchHelper.startDrag(holder);
                        }

                        return false;
                    }
                });
            }
        }
    }

    //region Events

    protected void notifyFavoritesChanged(FavoritesChangedEvent.ChangeType changeType) {
        // The event carries names of included items only, in their current list order.
        final List<String> names = getItemNames();
        final FavoritesChangedEvent event = new FavoritesChangedEvent(getFavoriteType(), names, changeType);
        EventBus.getDefault().post(event);
    }

    //endregion

    //region Настройка

    public void registerDataObserver() {
        registerAdapterDataObserver(dataObserver);
    }

    public void setDragStateListener(DragStateListener listener) {
        this.dragStateListener = listener;
    }

    @Override
    @CallSuper
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public BaseFavoriteAdapter(final AppCompatActivity activity) {
        this.activity = activity;

        //Setup item touch helper callback
        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());

        // The observer is active from construction. removeItems and dragging detach it for a
        // while.
        registerDataObserver();
    }

    public void unregisterDataObserver() {
        unregisterAdapterDataObserver(dataObserver);
    }

    //endregion

    //region BaseObservableAdapter

    @Override
    public int getItemCount() {
        return size();
    }

    /**
     * Remove items at given positions
     *
     * @param itemPositions Positions of the items to remove
     */
    @Override
    @CallSuper
    public void removeItems(int... itemPositions) {
        // Null or empty input returns without posting any event.
        if (itemPositions == null || itemPositions.length == 0)
            return;

        //Pause data source change detection - avoid double notification
        unregisterDataObserver();

        // The observer is detached around the removal so that exactly one REMOVED event is posted,
        // from below, not a second one from the observer.
        super.removeItems(itemPositions);

        //Resume data source change detection
        registerDataObserver();

        //Send removal event
        notifyFavoritesChanged(FavoritesChangedEvent.ChangeType.REMOVED);
    }

    /**
     * Replace all items of this adapter with given items
     *
     * @param newItems List of new items
     */
    @Override
    public void replaceItems(List<TFavorite> newItems) {
        super.replaceItems(newItems);
        // A full replacement is reported as STATE rather than as inserts or removals.
        notifyFavoritesChanged(FavoritesChangedEvent.ChangeType.STATE);
    }

    //endregion

    //region Custom adapter classes

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * Get foreground view of the item view
         *
         * @return Foreground view to apply highlight and swipe translation to or null
         */
        public abstract View getContentView();

        /**
         * Get background view of the item view
         *
         * @return Background view to enable touch listener to initiate drag and drop animations or null
         */
        public abstract View getDragHandle();
    }

    //endregion

    //region Item drag callback

    private class ItemDragCallback extends ItemTouchHelper.Callback {

        /**
         * True only between the start of a drag and the next idle state.
         */
        private boolean dragging;

        List<String> namesBeforeDrag;

        /**
         * The comparison is order-sensitive, so [A, B] against [B, A] counts as changed. Two nulls
         * at the same index count as equal.
         */
        private boolean namesChanged(@NonNull List<String> listA, @NonNull List<String> listB) {
            if (listA.size() != listB.size())
                return true;

            for (int i = 0; i < listA.size(); i++) {
                final String favoriteNameA = listA.get(i);
                final String favoriteNameB = listB.get(i);

                //If both are null ignore
                if (favoriteNameA == null && favoriteNameB == null)
                    continue;

                //If one is null but other isn't, then it's changed
                if ((favoriteNameA == null ^ favoriteNameB == null) || !favoriteNameA.equals(favoriteNameB)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Restores full opacity after a drag or swipe ends.
            viewHolder.itemView.setAlpha(1.0f);
            if (viewHolder instanceof DragAwareViewHolder) {
                ((DragAwareViewHolder) viewHolder).onDragReset();
            }
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swiping is off while rows are being selected.
            return !isActionModeActive();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags start only from the background touch listener.
            return false;
        }

        /**
         * Called to get movement flags on the view holder, that determine what actions can be performed for it
         *
         * @param recyclerView     Recycler view its attached to
         * @param viewHolder       View holder to get flags for
         */
        @Override
        public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
            // An item whose position cannot be resolved gets no drag or swipe directions.
            final int position = viewHolder.getAdapterPosition();
            if (!isValidPosition(position)) {
                return makeMovementFlags(0, 0);
            }

            // Drag is up or down where isSwipeable allows it. Swipe is toward start where
            // canSelect allows it.
            return makeMovementFlags(isSwipeable(position) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, canSelect(position) ? ItemTouchHelper.START : 0);
        }

        /**
         * Called when an item has been swiped
         *
         * @param viewHolder View holder that has been swiped
         * @param i          Direction of swipe
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // Swipe removal goes through removeItems, so it posts a single REMOVED event.
            removeItems(viewHolder.getAdapterPosition());
        }

        /**
         * Item has been moved from one position to another
         *
         * @param recyclerView Recycler view move was initiated from
         * @param fromHolder   View holder to get move position from
         * @param toHolder     View holder to get move position to
         * @return True if handled
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
            final int toPosition = toHolder.getAdapterPosition();
            // Returning true without moving keeps the dragged row in place when the target is
            // invalid or not draggable.
            if(!isValidPosition(toPosition))
                return true;

            if (isSwipeable(toPosition)) {
                moveItem(fromHolder.getAdapterPosition(), toPosition);
            }
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //Highlight this view
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragAwareViewHolder) {
                ((DragAwareViewHolder) viewHolder).onDragSelected();
            }

            //Pause data source change detection while dragging to avoid flooding the message bus (once on each drop position change)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The observer stays detached during the drag so that each intermediate move does
                // not post an event. The names are saved for comparison at drop.
                dragging = true;

                //Save current state so we can check if any changes to data resulted from dragging
                unregisterDataObserver();
                namesBeforeDrag = getItemNames();

                if (dragStateListener != null)
                    dragStateListener.onDragStarted();

            } else if (dragging && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                //Resume data source change detection to receive changes resulting from the user dropping the favorite
                dragging = false;
                registerDataObserver();

                //If favorite dragging caused favorite groups to change, notify the change
                if (namesBeforeDrag != null) {
                    // MOVED is posted only if the name order really changed, so dragging a row
                    // back to its start posts nothing.
                    if (namesChanged(namesBeforeDrag, getItemNames())) {
                        //Send move event
                        notifyFavoritesChanged(FavoritesChangedEvent.ChangeType.MOVED);
                    }
                }

                if (dragStateListener != null)
                    dragStateListener.onDragEnded();
            }

            // The base callback runs after the bookkeeping above.
            super.onSelectedChanged(viewHolder, actionState);
        }


        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // During a swipe only the foreground view moves, uncovering the background. This
                // needs a BaseViewHolder.
                if (!(viewHolder instanceof BaseViewHolder)) {
                    throw new IllegalArgumentException("viewHolder is not an instance of " + BaseViewHolder.class.getSimpleName());
                }

                final View itemView = ((BaseViewHolder) viewHolder).getContentView();
                if (itemView == null) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }

                // At a full swipe, where dX equals minus the canvas width (e.g. -1080 on a 1080 px
                // canvas), the foreground is set back to 0 instead of being left off-screen.
                if((c.getWidth() + dX) == 0) {
                    itemView.setTranslationX(0);
                }
                else {
                    itemView.setTranslationX(dX);
                }
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }

    //endregion

    //region Helper methods

    @NonNull
    protected List<String> getItemNames() {
        //Get item names
        final List<String> names = new LinkedList<>();
        for (int i = 0; i < size(); i++) {
            // Invalid and excluded positions are skipped, so the list may be shorter than size().
            if (!isValidPosition(i) || !isIncluded(i))
                continue;

            names.add(getItemName(getItem(i)));
        }
        return names;
    }

    //endregion
}
