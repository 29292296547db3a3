/*
 * Shows one advisory article, picked by the URL passed to newInstance. Each time the screen
 * becomes active, loadArticle fetches the advisory data. It then starts two stylesheet requests
 * and searches the articles for one with a matching URL. Each of these three results calls
 * showArticle, which renders only once the article and both stylesheets are set, so whichever
 * arrives last triggers the render. The render loads the header image with Glide, fills the
 * category and title, and loads an HTML page with both stylesheets embedded into the WebView.
 * Callbacks that return after the fragment is detached are dropped through isAdded.
 */
package si.ralrorel.triglavalarm.ui.consulting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import app.collections.CollectionUtils;
import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;
import app.net.Analytics;

import callbacks.DataCallback;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.consultantPage.Article;
import si.ralrorel.triglavalarm.data.model.consultantPage.ConsultantData;
import si.ralrorel.triglavalarm.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class ArticleFragment extends ScreenFragment {

    /**
     * Hosting activity cast in onAttach and cleared in onDetach; the toolbar back button reports
     * to it.
     */
    private ArticleListener listener;
    private Unbinder unbinder;
    /**
     * Found in the activity's view tree, not in this fragment's layout.
     */
    protected ImageButton backButton;

    @BindView(R.id.article_category_text)
    TextView categoryTextView;

    @BindView(R.id.article_image)
    ImageView articleImageView;

    @BindView(R.id.article_title_text)
    TextView titleTextView;

    @BindView(R.id.article_content)
    WebView contentWebView;

    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    /**
     * Null until its stylesheet request succeeds; showArticle treats null as not ready yet.
     */
    private String articleCss;
    private String bootstrapCss;
    private String cssUrl;
    /**
     * Read from the arguments in onCreate; used both to pick the article and as the WebView base
     * URL.
     */
    private String articleUrl;

    /**
     * Stays null until an article with a URL equal to articleUrl is found.
     */
    private Article article;

    private void loadArticle() {
        // Passes false in the slot where the list screen passes its swipe-to-refresh flag.
        app.getDataProvider().getAdvisoryData(new DataCallback<ConsultantData>() {
            @Override
            public void onSuccess(ConsultantData consultantData) {
                if (!isAdded()) return;
                // With null data or no articles nothing more happens: no stylesheet requests, no
                // render and no error shown.
                if (consultantData != null && !CollectionUtils.isEmpty(consultantData.getArticles())) {

                    cssUrl = consultantData.getCssUrl();
                    // Both stylesheet requests start at once without waiting for each other, so
                    // they may finish in either order.
                    app.getDataProvider().getAdvisoryCssData(cssUrl, new DataCallback<String>() {
                        @Override
                        public void onSuccess(String css) {
                            if (!isAdded()) return;
                            articleCss = css;
                            showArticle();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (!isAdded()) return;
                            handleError(throwable);
                        }
                    });


                    app.getDataProvider().getAdvisoryCssData(getString(R.string.bootstrapCssUrl), new DataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isAdded()) return;
                            bootstrapCss = result;
                            showArticle();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (!isAdded()) return;
                            handleError(throwable);
                        }
                    });


                    // The first article whose URL equals articleUrl wins; if none matches, article
                    // stays null and showArticle never renders.
                    for (Article a : consultantData.getArticles()) {
                        if (a.getUrl().equals(articleUrl)) {
                            article = a;

                            showArticle();

                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!isAdded()) return;
                handleError(throwable);
            }
        }, false);
    }

    /**
     * The URL goes under the key "selectedArticleUrl", which onCreate reads back.
     */
    public static ArticleFragment newInstance(String articleUrl) {
        ArticleFragment fragment = new ArticleFragment();

        Bundle bundle = new Bundle();
        bundle.putString("selectedArticleUrl", articleUrl);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void showArticle() {
        // Gate for the three async results, for example the bootstrap stylesheet arriving first
        // and the article last: only the last call passes the check.
        if (article != null && articleCss != null && bootstrapCss != null) {

            // Shown while the header image loads; both Glide listener branches hide it again.
            loadingProgressBar.setVisibility(View.VISIBLE);

            // Memory and disk caching are both off, so the image is fetched fresh on each render;
            // on failure Glide shows advisory_no_image.
            Glide.with(requireActivity())
                    .load(article.getImg1246x540())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.advisory_no_image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // The bound views are nulled on unbind, so the load may finish after
                            // the view is gone; the null check covers that.
                            if (loadingProgressBar != null) loadingProgressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on and set the error drawable or
                            // the loaded image on the ImageView.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (loadingProgressBar != null) loadingProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(articleImageView);

            categoryTextView.setText(article.getCategory());
            // Color.parseColor throws IllegalArgumentException if the article's color string
            // cannot be parsed.
            categoryTextView.setBackgroundColor(Color.parseColor(article.getColor()));

            titleTextView.setText(article.getTitle());

            // Appended after the article rules, so a zero body margin overrides any margin set
            // earlier for the body.
            articleCss += "body {margin:0;}";

            // Bootstrap comes before the article stylesheet, so article rules win over bootstrap
            // rules of equal specificity.
            final String htmlData = "<!DOCTYPE html>" +
                    "<html><head><meta charset=\"UTF-8\">" +
                    "<style type=\"text/css\">" + bootstrapCss + "</style>" +
                    "<style type=\"text/css\">" + articleCss + "</style>" +
                    "</head>" +
                    "<body>" + article.getMain_txt() + "</body>" +
                    "</html>";

            // Using the article URL as base lets relative links and image paths in the body
            // resolve against the article's address.
            contentWebView.loadDataWithBaseURL(articleUrl, htmlData, "text/html", "UTF-8", "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host activity that does not implement ArticleListener is rejected with
        // ClassCastException at attach time.
        if (!(getActivity() instanceof ArticleListener)) {
            throw new ClassCastException("The underlying activity must implement the ArticleListener interface!");
        }

        listener = (ArticleListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument articleUrl stays null, and no article URL will equal it.
        if (getArguments() != null && getArguments().containsKey("selectedArticleUrl")) {
            articleUrl = getArguments().getString("selectedArticleUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_article);

        // The superclass builds the screen shell; this fragment's layout is added into its
        // contentContainer.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // With attachToRoot true, inflate returns the container, so ButterKnife searches the whole
        // container for the bound views.
        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_article, contentContainer, true));

        return v;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, which the Glide callbacks check for.
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, not only this one; onPause pauses this
        // view itself.
        contentWebView.pauseTimers();
        contentWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentWebView.resumeTimers();
        contentWebView.onResume();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A click hands control back to the activity through listener.onReturnClicked.
        backButton = getActivity().findViewById(R.id.toolbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ARTICLE", "back button clicked");
                listener.onReturnClicked();
            }
        });

        // Swallow move events so the web view itself does not scroll
        contentWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed; down and up events still reach the WebView, so
                // taps on links keep working.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        contentWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.ARTICLE_DETAILS;
    }

    @Override
    public void onScreenActive(boolean isFirstTimeRequest) {
        // The base listener may be absent, so the toolbar and tab setup are skipped in that case;
        // the article still loads.
        BaseFragment.BaseFragmentListener baseFragmentListener = super.listener;
        if (baseFragmentListener != null) {
            baseFragmentListener.setSelectedTab(ContentSource.Advisory);
            baseFragmentListener.onSearchRequested(getString(R.string.advisory_title), getString(R.string.advisory_subtitle), ToolbarTheme.DARK, false, true);
        }

        // Runs on every activation, so each return to the screen fetches the data again.
        loadArticle();
    }

    public interface ArticleListener {
        void onReturnClicked();
    }
}
