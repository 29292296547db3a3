/*
 * Draws one row of the ski resort list: name, status with snow depth, today's forecast, and the
 * favourite and edit-mode controls. It extends the favourite adapter's base holder and hands over
 * its drag handle and content layer through the two overrides, so the shared adapter code can
 * reach them. bind sets every piece from one SkiCenter and the edit-mode flag it is given.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;

import app.navigation.ImageTheme;

import app.net.DateFormatter;
import app.net.WeatherIconResolver;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.SkiCenterStatusEnum;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.utils.VisualForecastHelper;
import si.ralrorel.triglavalarm.ui.common.adapter.BaseFavoriteAdapter;

public class SkiResortViewHolder extends BaseFavoriteAdapter.BaseViewHolder {

    @BindView(R.id.ski_resort_list_layout)
    RelativeLayout skiResortLayout;

    @BindView(R.id.favorite_item_drag_handle)
    ImageView dragAndDropImageView;

    @BindView(R.id.ski_resort_name_text)
    TextView skiResortNameTextView;

    @BindView(R.id.ski_resort_status_text)
    TextView statusTextView;

    @BindView(R.id.temperature_text)
    TextView currentTemperatureTextView;

    @BindView(R.id.weather_type_image)
    ImageView currentWeatherTypeImageView;

    @BindView(R.id.min_temperature_text)
    TextView minTemperatureTextView;

    @BindView(R.id.max_temperature_text)
    TextView maxTemperatureTextView;

    @BindView(R.id.favorite_button)
    ImageView favoriteImageButton;

    @BindView(R.id.content_layer)
    View contentView;

    public SkiResortViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public View getDragHandle() {
        return dragAndDropImageView;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public void bind(Context context, SkiCenter skiCenter, boolean isEditMode) {

        skiResortNameTextView.setText(skiCenter.getSkiCenterTitle());

        String status;
        int statusTextColor;
        // Only an open resort shows the snow depth, as "<label>, <depth>" in the neutral colour.
        // Every other status shows its label alone in red.
        if (skiCenter.getSkiCenterStatus() == SkiCenterStatusEnum.OPEN) {
            status = MessageFormat.format("{0}, {1}", context.getString(skiCenter.getSkiCenterStatus().getResourceId()), DateFormatter.formatCentimetersInt(skiCenter.getSnowHeight()));
            statusTextColor = ContextCompat.getColor(context, R.color.greyish_brown);
        } else {
            status = context.getString(skiCenter.getSkiCenterStatus().getResourceId());
            statusTextColor = ContextCompat.getColor(context, R.color.red);
        }

        statusTextView.setText(status);
        statusTextView.setTextColor(statusTextColor);

        // Picks today's entry from the daily forecast list. When none is found, the temperature,
        // icon and min/max views are left as they are.
        VisualForecast skiResortForecast = VisualForecastHelper.findTodayVisualForecast(skiCenter.getDailyForecastList());
        if (skiResortForecast != null) {

            currentTemperatureTextView.setText(DateFormatter.formatTemperature(skiResortForecast.getTemperature()));
            currentWeatherTypeImageView.setImageResource(WeatherIconResolver.getWeatherIconSmall(SkiResortViewHolder.class.getSimpleName(), context, skiResortForecast.getWeatherTypeId(), ImageTheme.DARK));

            minTemperatureTextView.setText(DateFormatter.formatTemperature(skiResortForecast.getLowTemperature()));
            maxTemperatureTextView.setText(DateFormatter.formatTemperature(skiResortForecast.getHighTemperature()));
        }

        // Outside edit mode, non-favourites are dimmed to 60% opacity. In edit mode every row is
        // fully opaque, and a favourite is always fully opaque.
        if (!skiCenter.isFavorite() && !isEditMode) {
            skiResortLayout.setAlpha(0.6f);
        } else {
            skiResortLayout.setAlpha(1f);
        }

        // Edit mode hides both the favourite button and the drag handle. Outside it, the button is
        // INVISIBLE for favourites, which keeps its space so the row layout does not shift, and
        // VISIBLE for the rest.
        if (isEditMode) {
            favoriteImageButton.setVisibility(View.GONE);
            dragAndDropImageView.setVisibility(View.GONE);
        } else {
            favoriteImageButton.setVisibility(skiCenter.isFavorite() ? View.INVISIBLE : View.VISIBLE);
        }


    }

}
