package si.ralrorel.triglavalarm.ui.common.fragment;

import org.greenrobot.eventbus.EventBus;
import app.navigation.ScreenType;
import events.MainFragmentChangeEvent;

/**
 * Base fragment for screens. Posts its location to {@link EventBus}.
 */
public abstract class ScreenFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();

        // Posting happens before onScreenActive so that anything reacting to activation already
        // sees this screen's location.
        postLocationIfChanged();
        onScreenActive(true);
    }

    /**
     * Posts the location and notifies fragment that it is about to leave screen.
     */
    public void onScreenLeft() {
        // The fragment sets its tab first, so a refresh that the posted location starts reloads
        // this screen's tab and not the one left.
        onScreenActive(false);
        postLocationIfChanged();
    }

    /**
     * Gets location of this fragment.
     */
    public abstract ScreenType getLocation();

    /**
     * Called when fragment is active or not
     */
    protected abstract void onScreenActive(boolean active);

    /**
     * Posts a sticky event to {@link EventBus} when the screen type has changed.
     */
    private void postLocationIfChanged() {
        MainFragmentChangeEvent stickyEvent = EventBus.getDefault().getStickyEvent(MainFragmentChangeEvent.class);
        ScreenType screenType = getLocation();

        // Posts only when the screen type differs from the current sticky event, so resuming on
        // the same screen does not re-notify sticky subscribers; a null sticky means nothing was
        // posted yet.
        if (stickyEvent == null || screenType != stickyEvent.getScreenType()) {
            EventBus.getDefault().postSticky(new MainFragmentChangeEvent(screenType));
        }
    }
}
