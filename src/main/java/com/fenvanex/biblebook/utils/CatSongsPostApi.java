/*
 * Retrofit endpoint reading CatSongs_Model rows of one category from catsong.php, paged by a
 * startrow offset.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.songscatdetails.CatSongs_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CatSongsPostApi {
    /**
     * Same path as ChristianPaadalgalApi.
     */
    @GET("catsong.php")
    Call<List<CatSongs_Model>> getPage(@Query("cat_id") String id,
                                       @Query("startrow") int lastRank);
}
