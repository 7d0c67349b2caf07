/*
 * Retrofit endpoint reading SongsCat_Model rows from recent.php, starting at the given startrow
 * offset.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.songscat.SongsCat_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SongsPostApi {
    @GET("recent.php")
    Call<List<SongsCat_Model>> getPage(@Query("startrow") int lastRank);
}
