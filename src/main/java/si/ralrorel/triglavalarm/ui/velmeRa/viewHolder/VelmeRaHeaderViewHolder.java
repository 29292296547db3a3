/*
 * Holds the section header row of the ski resort list. Its text view is public, so code outside
 * the class can set the header text directly; ButterKnife fills it in the constructor.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

public class VelmeRaHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ski_resort_list_header_text)
    public TextView headerTextView;

    public VelmeRaHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
