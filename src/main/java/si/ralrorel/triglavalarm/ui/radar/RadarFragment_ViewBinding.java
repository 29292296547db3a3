/*
 * Fills the radar fragment's nine view fields from the given source view and wires clicks on the
 * locate button to the fragment's locateMe(). unbind() undoes both: it nulls every field, removes
 * the click listener and clears its own references. It can run only once, because a second call
 * finds target null and throws IllegalStateException.
 */
package si.ralrorel.triglavalarm.ui.radar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.radar.view.PlaybackSeekBar;

public class RadarFragment_ViewBinding implements Unbinder {
  private RadarFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after that field
   * has been nulled.
   */
  private View locateButtonView;

  @UiThread
  public RadarFragment_ViewBinding(final RadarFragment target, View source) {
    this.target = target;

    target.lastRefreshedTextView = Utils.findRequiredViewAsType(source, R.id.last_refreshed_text, "field 'lastRefreshedTextView'", TextView.class);
    target.mapLegendLayout = Utils.findRequiredViewAsType(source, R.id.radar_map_legend_layout, "field 'mapLegendLayout'", RelativeLayout.class);
    target.mapLegendImageView = Utils.findRequiredViewAsType(source, R.id.radar_map_legend_image, "field 'mapLegendImageView'", ImageView.class);
    target.mapLegendUnitTextView = Utils.findRequiredViewAsType(source, R.id.radar_map_legend_unit_text, "field 'mapLegendUnitTextView'", TextView.class);
    target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.radar_map_type_recycler, "field 'typeRecycler'", RecyclerView.class);
    View view;
    // Looked up once as a plain View and then cast for the field, so the same view gets both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.locate_button, "field 'locateButton' and method 'locateMe'");
    target.locateButton = Utils.castView(view, R.id.locate_button, "field 'locateButton'", ImageButton.class);
    locateButtonView = view;
    // The debouncing listener drops a click that follows another before the debounce resets, so a
    // quick double tap calls locateMe once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locateMe();
      }
    });
    target.playbackSeekBar = Utils.findRequiredViewAsType(source, R.id.playback_seek_bar, "field 'playbackSeekBar'", PlaybackSeekBar.class);
    target.playButtonImageButton = Utils.findRequiredViewAsType(source, R.id.radar_play_button, "field 'playButtonImageButton'", ImageButton.class);
    target.playButtonImageView = Utils.findRequiredViewAsType(source, R.id.radar_play_image, "field 'playButtonImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastRefreshedTextView = null;
    target.mapLegendLayout = null;
    target.mapLegendImageView = null;
    target.mapLegendUnitTextView = null;
    target.typeRecycler = null;
    target.locateButton = null;
    target.playbackSeekBar = null;
    target.playButtonImageButton = null;
    target.playButtonImageView = null;

    // The anonymous listener holds the fragment, so it is removed to stop the button from
    // referencing it.
    locateButtonView.setOnClickListener(null);
    locateButtonView = null;
  }
}
