/*
 * Retrofit endpoint listing ChristianPaadalCat_Model categories from songcat.php, starting at the
 * startrow offset.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.christianpaadalgalcat.ChristianPaadalCat_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChristianPaadalCatApi {
    /**
     * Same path as SongsCatApi.
     */
    @GET("songcat.php")
    Call<List<ChristianPaadalCat_Model>> getPage(@Query("startrow") int lastRank);
}
