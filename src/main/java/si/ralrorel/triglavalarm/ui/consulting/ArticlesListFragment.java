/*
 * Lists advisory articles and reports taps to the hosting activity. onCreateView binds the layout
 * and sets up the recycler and swipe refresh, then loads once without refresh. A swipe reloads
 * with the refresh flag set. A successful load fills the adapter, or shows the no-data text when
 * there are no articles. It also requests the stylesheet, stops the spinner and tells the base
 * listener loading has finished. A tap logs an analytics event and forwards the article URL to the
 * activity.
 */
package si.ralrorel.triglavalarm.ui.consulting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import app.collections.CollectionUtils;
import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;
import app.net.Analytics;

import callbacks.DataCallback;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.consultantPage.Article;
import si.ralrorel.triglavalarm.data.model.consultantPage.ConsultantData;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.consulting.adapter.ArticleListRecyclerViewAdapter;

public class ArticlesListFragment extends ScreenFragment implements ArticleListRecyclerViewAdapter.OnArticleClickListener {

    @BindView(R.id.articles_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.article_list_no_data)
    TextView noDataTextView;

    private ArticlesListListener listener;
    private ArticleListRecyclerViewAdapter articleAdapter;
    /**
     * Holds the last non-empty list; an empty result leaves it and the adapter's items unchanged.
     */
    private List<Article> articles;

    private Unbinder unbinder;

    public static ArticlesListFragment newInstance() {
        return new ArticlesListFragment();
    }

    /**
     * Must run before loadArticles, because the load callback writes into articleAdapter.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        articleAdapter = new ArticleListRecyclerViewAdapter(getContext(), this);
        recyclerView.setAdapter(articleAdapter);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadArticles(true);
            }
        });
    }

    /**
     * Only turns the spinner off if it is running, so loads started without a swipe leave it
     * untouched.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * swipeToRefresh is passed straight to the data provider: false for the first load, true from
     * a swipe.
     */
    protected void loadArticles(boolean swipeToRefresh) {
        app.getDataProvider().getAdvisoryData(new DataCallback<ConsultantData>() {
            @Override
            public void onSuccess(ConsultantData consultantData) {
                if (!isAdded()) return;

                // Null data or an empty article list both show the no-data text but leave the
                // adapter's items as they were.
                if (consultantData != null && !CollectionUtils.isEmpty(consultantData.getArticles())) {
                    noDataTextView.setVisibility(View.GONE);
                    articles = consultantData.getArticles();
                    articleAdapter.setArticles(articles);
                } else {
                    noDataTextView.setVisibility(View.VISIBLE);
                }

                // The stylesheet is requested whenever data exists, even with no articles; its
                // result is ignored and only a failure is reported.
                if (consultantData != null) {
                    app.getDataProvider().getAdvisoryCssData(consultantData.getCssUrl(), new DataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (!isAdded()) return;
                            handleError(throwable);
                        }
                    });
                }

                stopRefreshing();
                // Called only on success; the failure path stops the spinner and reports the error
                // but does not call it.
                ArticlesListFragment.super.listener.onLoadingFinished();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!isAdded()) return;
                stopRefreshing();
                handleError(throwable);
            }
        }, swipeToRefresh);
    }

    /**
     * Logs the selection with its URL before handing it to the activity.
     */
    @Override
    public void onArticleClick(String url) {
        Analytics.logItemWithType(R.string.event_article_selection, url);
        listener.onArticleSelected(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Host activities that do not implement ArticlesListListener are rejected at attach time.
        if (!(getActivity() instanceof ArticlesListListener)) {
            throw new ClassCastException("The underlying activity must implement the ArticlesListListener interface!");
        }

        listener = (ArticlesListListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_svetovalnica);

        View v = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_consulting_list, contentContainer, true));
        setupRecyclerView();
        setupSwipeRefresh();
        // The first load runs here, not in onScreenActive, so it happens once per created view.
        loadArticles(false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; callbacks that arrive later are guarded only by
        // isAdded.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.ARTICLES_LIST;
    }

    /**
     * Only sets the tab and toolbar; it does not reload, unlike the article screen.
     */
    @Override
    public void onScreenActive(boolean isFirstTimeRequest) {
        super.listener.setSelectedTab(ContentSource.Advisory);
        super.listener.onSearchRequested(getString(R.string.advisory_title), getString(R.string.advisory_subtitle), ToolbarTheme.DARK, false, true);
    }

    public interface ArticlesListListener {
        void onArticleSelected(String articleUrl);
    }
}
