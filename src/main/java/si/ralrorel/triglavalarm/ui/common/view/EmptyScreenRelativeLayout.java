/*
 * Empty-state panel: inflates the empty_screen layout into itself and lets callers fill its two
 * texts and its image from resource ids through setContent.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.ralrorel.triglavalarm.R;

public class EmptyScreenRelativeLayout extends RelativeLayout {

    private Context context;

    // Views
    private TextView favoriteText;
    private ImageView mainImage;
    private TextView descriptionText;

    public EmptyScreenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        bindViews(attrs);
    }

    /**
     * Looks the three views up once after inflating, so setContent can update them directly.
     */
    private void bindViews(AttributeSet attrs) {
        inflate(context, R.layout.empty_screen, this);

        favoriteText    = this.findViewById(R.id.empty_screen_add_favorite_text);
        mainImage       = this.findViewById(R.id.empty_screen_main_image);
        descriptionText = this.findViewById(R.id.empty_screen_description_text);
    }

    /**
     * All three arguments are resource ids, not literal text; setText with an int loads the string
     * from resources.
     */
    public void setContent(int favoriteTextResourceId, int mainImageResourceId, int descriptionResourceId) {
        favoriteText.setText(favoriteTextResourceId);
        mainImage.setImageResource(mainImageResourceId);
        descriptionText.setText(descriptionResourceId);
    }
}
