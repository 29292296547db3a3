/*
 * Added to a RecyclerView, it switches Glide's requests for the fragment's context on and off as
 * the list's scroll state changes.
 */
package webcams;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Pauses the webcam image loads while a list is flung and resumes them when it is dragged or
 * comes to rest.
 */
public class WebcamsScrollListener extends RecyclerView.OnScrollListener {

    private final Fragment fragment;

    public WebcamsScrollListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only SETTLING pauses the loads; IDLE and DRAGGING both resume them, so loading restarts
        // once a fling ends or as soon as a finger holds the list.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(fragment.getContext()).pauseRequests();
        } else {
            Glide.with(fragment.getContext()).resumeRequests();
        }
    }
}
