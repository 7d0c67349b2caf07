/*
 * Retrofit endpoint for ChristianPaadalgal_Model songs of one category, read by cat_id and
 * startrow offset.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.christianpaadalcatdetails.ChristianPaadalgal_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChristianPaadalgalApi {
    /**
     * Shares catsong.php with CatSongsPostApi; only the element type differs.
     */
    @GET("catsong.php")
    Call<List<ChristianPaadalgal_Model>> getPage(@Query("cat_id") String cat_id,
                                                 @Query("startrow") int lastRank);
}
