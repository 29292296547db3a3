/*
 * Immutable event that pairs a favourite type with its whole list of favourite names and the kind
 * of change.
 */
package events;

import java.util.List;

import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;

/**
 * The favourite names of one type after a change, and what kind of change it was.
 */
public class FavoritesChangedEvent {
    public enum ChangeType {INSERTED, MOVED, REMOVED, STATE}

    private final UserFavoriteTypeEnum favoriteType;
    /**
     * Stored as passed, not copied, so the receiver sees any later change the sender makes to the
     * list.
     */
    private final List<String> favorites;
    private final ChangeType changeType;

    public FavoritesChangedEvent(UserFavoriteTypeEnum favoriteType, List<String> favorites, ChangeType changeType) {
        this.favoriteType = favoriteType;
        this.favorites = favorites;
        this.changeType = changeType;
    }

    public UserFavoriteTypeEnum getFavoriteType() {
        return favoriteType;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public boolean isUndoable() {
        // Every event reports true, whatever its change type.
        return true;
    }
}
