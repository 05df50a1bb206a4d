/*
 * Retrofit endpoints for emojis, the sticker selection, sticker packs and the stickers within a
 * pack; the map-based calls send every map entry as a query parameter.
 */
package fr.quanevia.ws.backend.services.goodies;

import fr.quanevia.models.DaoEmojis;
import fr.quanevia.models.StickerPacks;
import fr.quanevia.models.Stickers;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface WSGoodiesService {
    @GET("emojis")
    Call<DaoEmojis> emojis(@QueryMap Map<String, String> params);

    @GET("stickers/selection")
    Observable<Stickers> stickerSelection();

    @GET("sticker_packs")
    Call<StickerPacks> stickerPacks(@QueryMap Map<String, String> params);

    /**
     * The pack id fills the path; stickers are paged with page and count.
     */
    @GET("sticker_packs/{pack_id}/stickers")
    Observable<Stickers> stickers(@Path("pack_id") String packId, @Query("page") int page, @Query("count") int count);
}
