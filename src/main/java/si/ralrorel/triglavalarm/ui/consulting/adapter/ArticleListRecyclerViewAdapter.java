/*
 * Feeds a list of articles into a RecyclerView. setArticles replaces the stored list and refreshes
 * the view, and onCreateViewHolder inflates one row layout. onBindViewHolder fills the row's
 * image, category badge, title and author, and makes a tap hand the article's URL to the listener
 * given at construction. The image is loaded asynchronously through Glide, with a placeholder
 * shown until it arrives.
 */
package si.ralrorel.triglavalarm.ui.consulting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionUtils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.consultantPage.Article;

public class ArticleListRecyclerViewAdapter extends RecyclerView.Adapter<ArticleListRecyclerViewAdapter.ArticleListViewHolder> {

  private final Context context;
  /**
   * Stays null until the first setArticles call; from then on the same list instance is cleared
   * and refilled.
   */
  private List<Article> articles;
  private final OnArticleClickListener listener;

  public ArticleListRecyclerViewAdapter(final Context context,
                                        final OnArticleClickListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // Covers the time before setArticles has run, when articles is still null.
    return !CollectionUtils.isEmpty(articles) ? articles.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull final ArticleListViewHolder holder,
                               final int position) {
    final Article article = articles.get(position);

    Glide.with(this.context)
      .load(article.getImg622x522())
      .placeholder(R.drawable.advisory_list_image)
      .centerCrop()
      .into(holder.articleImageView);

    holder.categoryTextView.setText(article.getCategory());
    // The article's color string must be a format Color.parseColor accepts, because it throws on
    // an unrecognised one.
    holder.categoryTextView.setBackgroundColor(Color.parseColor(article.getColor()));
    holder.titleTextView.setText(article.getTitle());
    holder.authorTextView.setText(article.getAuthor());

    // The click listener is replaced on every bind, so a recycled row always reports the URL of
    // the article it currently shows.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        ArticleListRecyclerViewAdapter.this.listener.onArticleClick(article.getUrl());
      }
    });
  }

  @NonNull
  @Override
  public ArticleListViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup,
                                                  final int viewType) {
    final View v = LayoutInflater.from(viewGroup.getContext())
      .inflate(R.layout.consulting_article_recycler_item, viewGroup, false);

    return new ArticleListViewHolder(v);
  }

  public void setArticles(List<Article> articles) {
    if (this.articles == null) {
      this.articles = new ArrayList<>();
    }
    this.articles.clear();
    this.articles.addAll(articles);
    // Redraws every row, since no per-item change information is kept.
    notifyDataSetChanged();
  }

  public interface OnArticleClickListener {
    void onArticleClick(final String url);
  }

  static class ArticleListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.article_image)
    ImageView articleImageView;
    @BindView(R.id.article_category_text)
    TextView categoryTextView;
    @BindView(R.id.article_title_text)
    TextView titleTextView;
    @BindView(R.id.article_author_text)
    TextView authorTextView;

    public ArticleListViewHolder(@NonNull final View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
