package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteInput;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOrderInput;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;

/**
 * Service for Retrofit methods working with user favorites
 */
public interface FavoritesService {

    /**
     * Method to call the api service and return listing of user favorites
     * @return Retrofit service call
     */
    @GET("v1.1/favorites")
    Call<UserFavoriteOutput> listFavorites(@Query("userId") String userId, @Query("favoriteType") UserFavoriteTypeEnum typeId);

    /**
     * Method to call the api service and remove user favorite
     * @return Retrofit service call
     */
    @DELETE("v1.1/favorites")
    Call<BaseOutputModel> removeFavorite(@Query("userId") String userId, @Query("favoriteType") UserFavoriteTypeEnum favoriteType, @Query("favoriteId") String favoriteId);

    /**
     * Method to call the api service and add new user favorite
     * @return Retrofit service call
     */
    @POST("v1.1/favorites")
    Call<BaseOutputModel> addFavorite(@Body UserFavoriteInput favoriteInput);

    /**
     * Method to call the api service to replace user favorites
     * @return Retrofit service call
     */
    @POST("v1.1/favorites/replace")
    Call<BaseOutputModel> replaceFavorites(@Body UserFavoriteOrderInput userFavoriteOrderInput);

}
