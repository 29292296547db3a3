package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

import si.ralrorel.triglavalarm.data.model.widget.WidgetLocationList;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Service for Retrofit methods working with widget locations
 */
public interface WidgetService {

    /**
     * Method to call the api service and return the widget location
     * @return Retrofit service call
     */
    @GET("widgetLocation")
    Call<WidgetLocationList> getWidgetLocation(@Query("userId") String userId, @Query("locationId") Integer userLocationId, @Query("widgetTypeEnum") WidgetType widgetTypeEnum);

}
