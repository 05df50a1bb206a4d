/*
 * Declares Retrofit endpoints for listing, creating, updating and deleting relatives, and for
 * fetching maternity stage data from one pregnancy_data path using any of four alternative inputs.
 * Results arrive through each call's continuation. RelativeApiDefaults fills in default paging for
 * getRelatives.
 */
package app.api;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import fr.quanevia.common.data.model.response.MaternityStageDataListResponse;
import fr.quanevia.models.Relative;
import fr.quanevia.models.Relatives;

import java.util.Map;

public interface RelativeApi {

    @GET("relatives")
    Object getRelatives(@Query("page") int page, @Query("count") int count, @Query("other_user_id") String otherUserId, Continuation<? super Relatives> continuation);

    /**
     * The four pregnancy_data calls share one path and differ only in which query parameters they
     * send, so each request carries only its own variant's inputs.
     */
    @GET("pregnancy_data")
    Object getPregnancyDataByLastPeriod(@Query("last_period_date") String date, Continuation<? super MaternityStageDataListResponse> continuation);

    @GET("pregnancy_data")
    Object getPregnancyDataByConception(@Query("conception_date") String date, Continuation<? super MaternityStageDataListResponse> continuation);

    @GET("pregnancy_data")
    Object getPregnancyDataByBirthDate(@Query("birth_date") String date, Continuation<? super MaternityStageDataListResponse> continuation);

    @GET("pregnancy_data")
    Object getPregnancyDataByWeeks(@Query("completed_weeks") int completedWeeks, @Query("completed_days_of_week") int completedDaysOfWeek, Continuation<? super MaternityStageDataListResponse> continuation);

    /**
     * Field values go into the URL query string rather than a request body, as they do in
     * updateRelative.
     */
    @POST("relatives")
    Object createRelative(@QueryMap Map<String, String> fields, Continuation<? super Relative> continuation);

    @PUT("relatives/{id}")
    Object updateRelative(@Path("id") String childId, @QueryMap Map<String, String> fields, Continuation<? super Relative> continuation);

    @DELETE("relatives/{id}")
    Object deleteRelative(@Path("id") String childId, Continuation<? super Unit> continuation);

    public abstract class RelativeApiDefaults {

        // Applies the default page and count when their mask bits are set.
        public static Object getRelatives(RelativeApi relativeApi, int page, int count, String otherUserId, Continuation continuation, int mask, Object marker) {
            // A non-null marker is refused with an exception, so this helper only serves direct
            // calls.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRelatives");
            }
            // Bit 1 replaces page with 1 and bit 2 replaces count with 100. For example, mask 3
            // with page 5 and count 20 requests page 1 with count 100, while mask 0 passes both
            // values through unchanged.
            int resolvedPage = (mask & 1) != 0 ? 1 : page;
            if ((mask & 2) != 0) {
                count = 100;
            }
            return relativeApi.getRelatives(resolvedPage, count, otherUserId, continuation);
        }
    }
}
