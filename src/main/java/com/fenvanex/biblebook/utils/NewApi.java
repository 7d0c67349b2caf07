/*
 * Retrofit endpoint Fragment_New.load calls to fetch New_Model rows from new.php for a language,
 * starting at row startrow.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.tamilnew.New_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewApi {
    @GET("new.php")
    Call<List<New_Model>> getPage(@Query("language") String language,
                                  @Query("startrow") int page_no);
}
