/*
 * Row holder for a section heading: it binds one TextView and setTitle writes the given string
 * into it.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

public class SectionTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.section_title)
    TextView titleTextView;

    public SectionTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
