/*
 * Builds a pull-to-refresh, single-column list of Old_Model rows loaded through OldApi for the
 * language in the static language field. onCreateView inflates the layout, keeps the views, list,
 * adapter and API client in static fields, and starts the first request at row zero. The static
 * load sends the asynchronous call and its callbacks work on those statics, so it needs
 * onCreateView to have run first and always acts on the most recently created view. A swipe clears
 * the rows and fetches from row zero again.
 */
package com.fenvanex.biblebook.tamilold;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenvanex.biblebook.R;
import com.fenvanex.biblebook.utils.OldApi;
import com.fenvanex.biblebook.utils.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Old extends Fragment {
    public static String TAG = "ThreadDetails - ";
    private String FontSize = null;

    Context context;

    RecyclerView recyclerView;
    /**
     * Read by the static load and its callbacks; every onCreateView replaces them, leaving them
     * tied to the newest view.
     */
    public static OldApi api;
    public static String language;
    public static Old_ListAdapter adapter;
    public static SwipeRefreshLayout mSwipeRefreshLayout;
    public static List<Old_Model> latestlist;
    static boolean scroll_down;
    public static ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View Fragview = inflater.inflate(R.layout.fragment_fenvanex, null);

        recyclerView = Fragview.findViewById(R.id.recycler_view);

        mSwipeRefreshLayout = Fragview.findViewById(R.id.swipeRefreshLayout);
        progressBar = Fragview.findViewById(R.id.progressBar);
        // Hidden by either callback once the first call ends.
        progressBar.setVisibility(View.VISIBLE);

        latestlist = new ArrayList<>();
        adapter = new Old_ListAdapter(getActivity(), latestlist);
        recyclerView.setHasFixedSize(true);

        // With a span count of one and vertical orientation, each item fills its row, giving an
        // ordinary vertical list.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Must exist before load(0) below, which calls getPage on it.
        api = ServiceGenerator.createService(OldApi.class);
        load(0);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing here removes old rows at once while the reload runs; the row-zero check
                // in onResponse clears again, so new rows are not added after leftover ones.
                latestlist.clear();
                adapter.notifyDataChanged();
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
                // enqueue returns without waiting, so this runs before the reload's answer
                // arrives.
                adapter.setMoreDataAvailable(true);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        return Fragview;
    }

    /**
     * page_no becomes the startrow query value, a row offset: 0 makes the answer replace the list,
     * other values add it after the current rows.
     */
    public static void load(int page_no) {
        Log.e("Fragment_Old", language);

        Call<List<Old_Model>> call = api.getPage(language, page_no);

        call.enqueue(new Callback<List<Old_Model>>() {
            @Override
            public void onResponse(Call<List<Old_Model>> call, Response<List<Old_Model>> response) {
                // A row-zero page takes the list's place. The spinner and progress bar are cleared
                // on every answer; a failed call or error code is logged.
                if (response.isSuccessful()) {
                    if (page_no == 0)
                        latestlist.clear();
                    latestlist.addAll(response.body());
                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error " + response.code());
                }
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<Old_Model>> call, Throwable t) {
                Log.e(TAG, " Response Error " + t.getMessage());
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
