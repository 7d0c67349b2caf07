/*
 * Declares the post-details request: getPage("7", "9", 0) asks
 * postdetails.php?cat_id=7&post_id=9&startrow=0 on the service's base URL, and Gson parses the
 * reply into KuralList_Model rows.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.postdetails.KuralList_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests postdetails.php filtered by both cat_id and post_id, with lastRank sent as startrow.
 */
public interface PostDetailsApi {
    @GET("postdetails.php")
    Call<List<KuralList_Model>> getPage(@Query("cat_id") String cat_id,
                                        @Query("post_id") String post_id,
                                        @Query("startrow") int lastRank);
}
