/*
 * Binds the four views of one article row (image, category, title and author) into an adapter view
 * holder's fields by id, and nulls them on unbind; it is reached through ButterKnife.bind in the
 * holder's constructor.
 */
package si.ralrorel.triglavalarm.ui.consulting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class ArticleListRecyclerViewAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private ArticleListRecyclerViewAdapter.ArticleListViewHolder target;

  @UiThread
  public ArticleListRecyclerViewAdapter$ArticleListViewHolder_ViewBinding(ArticleListRecyclerViewAdapter.ArticleListViewHolder target,
                                                                          View source) {
    // The target is kept so that unbind can reach the same holder later.
    this.target = target;

    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.article_category_text, "field 'categoryTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.article_title_text, "field 'titleTextView'", TextView.class);
    target.authorTextView = Utils.findRequiredViewAsType(source, R.id.article_author_text, "field 'authorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListRecyclerViewAdapter.ArticleListViewHolder target = this.target;
    // Clearing this.target before the fields means a repeated unbind hits this exception instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so binding article data into it would fail.
    target.articleImageView = null;
    target.categoryTextView = null;
    target.titleTextView = null;
    target.authorTextView = null;
  }
}
