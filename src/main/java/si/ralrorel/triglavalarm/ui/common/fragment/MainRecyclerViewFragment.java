/*
 * Base for pages built around a pull-to-refresh list over a background image. It adds its own
 * layout into the content container that BaseFragment creates, then binds the list, the swipe
 * layout and the image. It shares the host activity's recycled view pool when the activity offers
 * one. A swipe calls the subclass's onRefreshRequested, and loadBackground lets subclasses show a
 * background drawable. scrollToTop and the view getters need the view to exist, since the bound
 * fields are cleared in onDestroyView.
 */
package si.ralrorel.triglavalarm.ui.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import background.BackgroundImageKey;

import recycler.RecycledPoolHost;

import java.util.Date;

import app.net.DateFormatter;

import si.ralrorel.triglavalarm.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public abstract class MainRecyclerViewFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.normal_background_image)
    ImageView backgroundImageView;

    private Unbinder unbinder;

    /**
     * Set only when the host activity implements RecycledPoolHost; cleared in onDetach.
     */
    private RecycledPoolHost recycledPoolHost;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeView;

    /**
     * Runs when the user pulls the list down; subclasses reach the spinner through getSwipeView.
     */
    protected abstract void onRefreshRequested();

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof RecycledPoolHost) {
            this.recycledPoolHost = (RecycledPoolHost) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call must come first, because it sets contentContainer, which the next
        // inflation uses.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Attached to the content container, so the container itself is returned and bound
        View recyclerContainer = inflater.inflate(R.layout.main_recycler_view, contentContainer, true);

        unbinder = ButterKnife.bind(this, recyclerContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Sharing the host's pool lets lists on different pages reuse each other's row views.
        if (recycledPoolHost != null) {
            recyclerView.setRecycledViewPool(recycledPoolHost.getRecycledViewPool());
        }

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The spinner starts at the toolbar height and can be pulled to 50 dp below it. At a
        // density of 2.0 that is the toolbar height plus 100 pixels.
        swipeView.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.toolbar_height_page_indicator),
                getResources().getDimensionPixelSize(R.dimen.toolbar_height_page_indicator) + (int) (50 * displayMetrics.density));
        swipeView.setColorSchemeResources(R.color.red);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.recycledPoolHost = null;
    }

    protected SwipeRefreshLayout getSwipeView() {
        return swipeView;
    }

    public void scrollToTop() {
        // Jumps to the first row without animation.
        recyclerView.scrollToPosition(0);
    }

    protected void loadBackground(@DrawableRes int currentBackgroundResId) {
        // Disk caching is turned off for every background. The transform key is built from today's
        // formatted date and the selected tab.
        DrawableRequestBuilder<Integer> glideRequest = Glide.with(requireActivity())
                .load(currentBackgroundResId)
                .centerCrop();

        // The night background and a missing listener skip the transformations
        if (currentBackgroundResId != R.drawable.dashboard_nocna && listener != null)
            glideRequest = glideRequest.transform(new CenterCrop(getContext()), new BackgroundImageKey(getContext(), DateFormatter.formatDate(new Date()), listener.getSelectedTab()));
        else
            glideRequest = glideRequest.dontTransform();

        glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(backgroundImageView);
    }

}
