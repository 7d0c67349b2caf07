/*
 * Retrofit endpoint behind Fragment_Old.load, returning Old_Model rows from old.php for one
 * language from row startrow onward.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.tamilold.Old_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OldApi {
    @GET("old.php")
    Call<List<Old_Model>> getPage(@Query("language") String language,
                                  @Query("startrow") int page_no);
}
