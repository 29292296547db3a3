/*
 * Looks up the five article views in the source by id and stores them in the fragment, failing if
 * any is missing or of the wrong type. unbind nulls all five, which is why the Glide callbacks in
 * ArticleFragment check loadingProgressBar for null. Clearing the target first makes a second
 * unbind throw IllegalStateException.
 */
package si.ralrorel.triglavalarm.ui.consulting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id stops the binding with an exception, naming the field
    // in the message.
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.article_category_text, "field 'categoryTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.article_title_text, "field 'titleTextView'", TextView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'contentWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleImageView = null;
    target.loadingProgressBar = null;
    target.categoryTextView = null;
    target.titleTextView = null;
    target.contentWebView = null;
  }
}
