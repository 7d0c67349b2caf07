/*
 * Shows a single-column, pull-to-refresh list of New_Model rows fetched through NewApi for the
 * language held in the static language field. onCreateView builds the views and keeps them, the
 * list, the adapter and the API client in static fields, then requests row zero. The static load
 * sends the asynchronous call, and its callbacks update those shared statics, so load needs
 * onCreateView to have run first and always acts on the newest view. Swiping empties the list and
 * reloads from row zero.
 */
package com.fenvanex.biblebook.tamilnew;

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
import com.fenvanex.biblebook.utils.NewApi;
import com.fenvanex.biblebook.utils.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_New extends Fragment {
    public static String TAG = "ThreadDetails - ";
    private String FontSize = null;

    Context context;

    RecyclerView recyclerView;
    /**
     * Shared with the static load and its callbacks; each onCreateView overwrites these, so they
     * point at the latest view.
     */
    public static NewApi api;
    public static String language;
    public static New_ListAdapter adapter;
    public static SwipeRefreshLayout mSwipeRefreshLayout;
    public static List<New_Model> latestlist;
    static boolean scroll_down;
    public static ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View Fragview = inflater.inflate(R.layout.fragment_fenvanex, null);

        recyclerView = Fragview.findViewById(R.id.recycler_view);

        mSwipeRefreshLayout = Fragview.findViewById(R.id.swipeRefreshLayout);
        progressBar = Fragview.findViewById(R.id.progressBar);
        // Stays visible until the first answer or failure hides it.
        progressBar.setVisibility(View.VISIBLE);

        latestlist = new ArrayList<>();
        adapter = new New_ListAdapter(getActivity(), latestlist);
        recyclerView.setHasFixedSize(true);

        // One span in vertical orientation makes every item take the full width, so the grid acts
        // as a plain list.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Created before load(0), which calls getPage on it.
        api = ServiceGenerator.createService(NewApi.class);
        load(0);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empty the list at once so stale rows vanish while the reload is pending;
                // onResponse also clears on row zero, so new rows never stack on old ones.
                latestlist.clear();
                adapter.notifyDataChanged();
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
                // Runs right after load(0) is queued, not after it completes, since enqueue
                // returns without waiting.
                adapter.setMoreDataAvailable(true);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        return Fragview;
    }

    /**
     * page_no is sent as the startrow query value, so it is a row offset: 0 replaces the list, any
     * other value appends the rows returned.
     */
    public static void load(int page_no) {
        Log.e("Fragment_New", language);

        Call<List<New_Model>> call = api.getPage(language, page_no);

        call.enqueue(new Callback<List<New_Model>>() {
            @Override
            public void onResponse(Call<List<New_Model>> call, Response<List<New_Model>> response) {
                // A row-zero page replaces the list. Any answer stops the refresh spinner and hides
                // the progress bar; errors and failures are logged.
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
            public void onFailure(Call<List<New_Model>> call, Throwable t) {
                Log.e(TAG, " Response Error " + t.getMessage());
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
