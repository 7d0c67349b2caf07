/*
 * Builds the Songs Lyrics category list: onCreateView inflates the layout, binds an adapter to
 * latestlist, makes the service on API_SONG and starts load(0). The callback of load adds the
 * reply's rows to latestlist, rebinds, and stops both the refresh spinner and the progress bar.
 * Because load is static and reads only static fields, onCreateView has to run first, and a newer
 * view overwrites the references the older one set.
 */
package com.fenvanex.biblebook.songscat;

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

import com.fenvanex.biblebook.BuildConfig;
import com.fenvanex.biblebook.R;
import com.fenvanex.biblebook.utils.SongsCatApi;
import com.fenvanex.biblebook.utils.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Songs Lyrics tab: lists songcat.php under API_SONG and reloads from start row 0 on pull-to-refresh.
 */
public class Fragment_SongsCat extends Fragment {
    public static String TAG = "ThreadDetails - ";

    Context context;

    RecyclerView recyclerView;
    /**
     * Static so the static load and the tests can reach them; each is null until onCreateView has
     * run once.
     */
    public static SongsCatApi api;
    public static SongsCat_ListAdapter adapter;
    public static SwipeRefreshLayout mSwipeRefreshLayout;
    public static List<SongsCat_Model> latestlist;
    public static ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View Fragview = inflater.inflate(R.layout.fragment_fenvanex, null);

        recyclerView = Fragview.findViewById(R.id.recycler_view);

        mSwipeRefreshLayout = Fragview.findViewById(R.id.swipeRefreshLayout);
        progressBar = Fragview.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Shared by reference with the adapter: changes here appear once notifyDataChanged
        // rebinds.
        latestlist = new ArrayList<>();
        adapter = new SongsCat_ListAdapter(getActivity(), latestlist);
        recyclerView.setHasFixedSize(true);

        final GridLayoutManager layoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // songcat.php and the other relative paths of SongsCatApi resolve against API_SONG.
        api = ServiceGenerator.createService(SongsCatApi.class, BuildConfig.API_SONG);
        load(0);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list before reloading hides stale rows during the request; the
                // reply for row 0 clears it again anyway.
                latestlist.clear();
                adapter.notifyDataChanged();
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
                adapter.setMoreDataAvailable(true);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        return Fragview;
    }

    public static void load(int page_no) {
        Call<List<SongsCat_Model>> call = api.getPage(page_no);

        call.enqueue(new Callback<List<SongsCat_Model>>() {
            @Override
            public void onResponse(Call<List<SongsCat_Model>> call, Response<List<SongsCat_Model>> response) {
                if (response.isSuccessful()) {
                    // Row 0 starts the list over, so overlapping load(0) replies each clear before
                    // adding and only the latest reply's rows are kept.
                    if (page_no == 0)
                        latestlist.clear();
                    latestlist.addAll(response.body());
                    adapter.notifyDataChanged();
                } else {
                    // An error status leaves the current rows untouched and logs the code.
                    Log.e(TAG, " Response Error " + response.code());
                }
                // Done for every reply, and again in onFailure, so the refresh spinner always
                // stops.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                // The first-load bar is hidden whatever the outcome; the tests wait on it.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<SongsCat_Model>> call, Throwable t) {
                Log.e(TAG, " Response Error " + t.getMessage());
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
