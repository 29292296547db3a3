/*
 * Lists every mountain range in a RecyclerView and passes a tapped range's index to the host
 * activity through MountainsListListener. The host activity must implement that interface, or
 * attaching fails. Each time the screen becomes active, it sets the dark toolbar title, reports
 * loading started and reloads the ordered ranges into the adapter. onCreateView must run before
 * that, because the callback writes into the adapter it creates.
 */
package si.ralrorel.triglavalarm.ui.mountains;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.collections.CollectionUtils;
import app.net.Analytics;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import callbacks.DataCallback;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRangeList;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.mountains.adapter.MountainsListRecyclerViewAdapter;

public class MountainsListFragment extends ScreenFragment implements MountainsListRecyclerViewAdapter.OnMountainClickListener {
    public interface MountainsListListener {
        void onMountainRangeSelected(final int i);
    }

    private MountainsListListener mountainsListListener;

    private Unbinder unbinder;
    @BindView(R.id.options_recycler_view)
    RecyclerView recyclerView;

    private MountainsListRecyclerViewAdapter adapter;

    public static MountainsListFragment newInstance(final int selectedMountainsIndex) {
        MountainsListFragment fragment = new MountainsListFragment();
        Bundle args = new Bundle();
        args.putInt("selectedMountainsIndex", selectedMountainsIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMountainSelected(int i) {
        // Passes the adapter's index through unchanged. The field is null after onDetach.
        this.mountainsListListener.onMountainRangeSelected(i);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        if (!(getActivity() instanceof MountainsListListener)) {
            throw new ClassCastException("The underlying activity must implement the MountainsListListener interface!");
        }

        mountainsListListener = (MountainsListListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("selectedMountainsIndex")) {
            getArguments().getInt("selectedMountainsIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_mountains_list);

        // Inflate the layout for this fragment
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is attached into the container created by the superclass. Binding must happen
        // before recyclerView is used on the following lines.
        final View baseView = inflater.inflate(R.layout.fragment_mountains_list, contentContainer, true);
        unbinder = ButterKnife.bind(this, baseView);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        this.adapter = new MountainsListRecyclerViewAdapter((AppCompatActivity) getActivity(), this);
        recyclerView.setAdapter(this.adapter);

        return view;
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
        mountainsListListener = null;
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.MOUNTAINS_LIST;
    }

    @Override
    public void onScreenActive(boolean forcedUpdate) {
        if (this.listener != null) {
            this.listener.setSelectedTab(ContentSource.Mountains);
            this.listener.onSearchRequested(getString(R.string.mountains_favorites_title),
                    null, ToolbarTheme.DARK, true, true);
        }

        // Reloads on every activation, not only the first one, so the list follows the current
        // order from the data provider.
        loadMountains();
    }


    private void loadMountains() {
        if (listener != null) {
            listener.onLoadingStarted();
        }

        app.getDataProvider().getMountainsDataOrdered(new DataCallback<MountainRangeList>() {
            @Override
            public void onSuccess(MountainRangeList mountainRangeList) {
                if (!MountainsListFragment.this.isAdded()) {
                    return;
                }
                // A null or empty result leaves the adapter's current items in place, but loading
                // is still reported finished.
                if (mountainRangeList != null && !CollectionUtils.isEmpty(mountainRangeList.getMountainRangeList())) {
                    MountainsListFragment.this.adapter.replaceItems(mountainRangeList.getMountainRangeList());
                }

                if (listener != null) {
                    listener.onLoadingFinished();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!MountainsListFragment.this.isAdded()) {
                    return;
                }
                // onLoadingFinished is not called on this path, so whatever handleError does is
                // what ends the loading started above.
                handleError(t);
            }
        });
    }
}
