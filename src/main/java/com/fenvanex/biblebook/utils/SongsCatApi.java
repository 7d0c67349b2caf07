/*
 * Retrofit endpoint reading SongsCat_Model categories from songcat.php, starting at the given row
 * offset.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.songscat.SongsCat_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SongsCatApi {
    @GET("songcat.php")
    Call<List<SongsCat_Model>> getPage(@Query("startrow") int lastRank);
}
