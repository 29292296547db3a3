/*
 * Base for the app's fragments. While attached, it holds the hosting activity as a listener, and
 * it inflates a shared layout whose content container subclasses fill. It reads the stored API
 * user id each time the view is created. Errors passed to handleError end the loading state and
 * are forwarded only when they are IOExceptions.
 */
package si.ralrorel.triglavalarm.ui.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import app.navigation.ContentSource;
import app.navigation.ToolbarTheme;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public abstract class BaseFragment extends Fragment {

    /**
     * Callbacks the host activity provides; a fragment gets them only when its activity implements
     * this interface.
     */
    public interface BaseFragmentListener {
        void onError(Throwable t);

        void onLoadingStarted();

        void onLoadingFinished();

        void setSelectedTab(ContentSource selectedTab);

        ContentSource getSelectedTab();

        DayData getDayData();

        void onSearchRequested(String hint, String query, ToolbarTheme toolbarTheme, boolean resetAdapters, boolean forceShowActions);
    }

    protected App app;

    protected ViewGroup contentContainer;

    protected String apiUserId;

    protected BaseFragmentListener listener;

    /**
     * Always holds the same reference as listener; both are set in onAttach and cleared in
     * onDetach.
     */
    protected BaseFragmentListener fragmentListener;

    /**
     * Does nothing once the fragment is no longer added. Throwables other than IOException only
     * stop the loading state.
     */
    protected void handleError(Throwable t) {
        if (!isAdded()) {
            return;
        }

        if (listener != null) {
            listener.onLoadingFinished();
        }

        if (t instanceof IOException && listener != null) {
            listener.onError(t);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.app = (App) getActivity().getApplication();
        if (getActivity() instanceof BaseFragmentListener) {
            listener = (BaseFragmentListener) getActivity();
        } else {
            listener = null;
        }
        fragmentListener = listener;
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_base, container, false);
        // Falls back to an empty string when no id is stored.
        apiUserId = app.getPreferences().getString(ReusableConsts.API_USER_ID_KEY, "");
        contentContainer = rootView.findViewById(R.id.main_content);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        fragmentListener = null;
    }

}
