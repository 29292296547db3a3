/*
 * Feeds a mountain range's snow-line forecast list into the SnowlineLayout of a RecyclerView item;
 * ButterKnife fills the layout field in the constructor, so bind can pass the list straight to
 * setData.
 */
package si.ralrorel.triglavalarm.ui.mountains.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRange;
import si.ralrorel.triglavalarm.ui.mountains.view.SnowlineLayout;

public class MountainsSnowlineViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.snowline_view_layout)
    SnowlineLayout snowlineLayout;

    public MountainsSnowlineViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(MountainRange range) {
        snowlineLayout.setData(range.getSnowLineForecast());

    }
}
