/*
 * Shows radar picture type options as icon-and-label rows, colouring the row at selectedIndex red
 * and the others greyish brown. A tap moves the highlight to the tapped row by refreshing the old
 * and new rows, then reports the position and option to the OptionSelectionListener given at
 * construction.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.RadarPictureTypeEnum;

public class PopupOptionsRecyclerViewAdapter extends RecyclerView.Adapter<PopupOptionsRecyclerViewAdapter.OptionViewHolder> {

    /**
     * Index of the highlighted row; the constructor takes it as given without checking it against
     * the size of options.
     */
    private int selectedIndex = 0;
    private List<RadarPictureTypeEnum> options = null;
    private OptionSelectionListener listener;
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_icon)
        ImageView iconView;
        @BindView(R.id.option_text)
        TextView textView;

        public OptionViewHolder(View recyclerViewItem) {
            super(recyclerViewItem);
            ButterKnife.bind(this, recyclerViewItem);
        }
    }

    public PopupOptionsRecyclerViewAdapter(List<RadarPictureTypeEnum> options, int selectedIndex, OptionSelectionListener listener) {
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null options list counts as empty.
        return options != null ? options.size() : 0;
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, int adapter_position) {
        final int position = adapter_position;
        final Context context = holder.textView.getContext();
        final RadarPictureTypeEnum option = options.get(adapter_position);
        holder.textView.setText(option.getShortResourceId());
        holder.iconView.setImageResource(option.getIcon());

        // One colour tints both the label and the icon, so each row reads as wholly selected or
        // wholly unselected.
        int textColor = ContextCompat.getColor(context, selectedIndex == adapter_position ? R.color.red : R.color.greyish_brown);
        holder.textView.setTextColor(textColor);
        holder.iconView.setColorFilter(textColor);

        // The click handler uses the position captured at this bind, not a position looked up at
        // tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh the old row while selectedIndex still names it, then move the index and
                // refresh the new row; going from 0 to 2 rebinds rows 0 and 2, and only row 2
                // comes out red.
                notifyItemChanged(selectedIndex);
                selectedIndex = position;
                notifyItemChanged(selectedIndex);
                listener.onOptionSelected(position, option);
            }
        });
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_option_item, parent, false);
        return new OptionViewHolder(v);
    }

    public interface OptionSelectionListener {
        void onOptionSelected(int position, RadarPictureTypeEnum option);
    }
}
