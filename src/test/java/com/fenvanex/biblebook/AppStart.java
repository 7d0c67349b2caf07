/*
 * Starts MainActivity with Robolectric's full setup, waits for the four list fragments to finish
 * their first load, then prints the language button, each tab's label and the rows each list
 * shows. It reads the fragments' static fields directly, so it relies on their onCreateView having
 * run during setup.
 */
package com.fenvanex.biblebook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvanex.biblebook.christianpaadalgalcat.Fragment_ChristianPaadalCat;
import com.fenvanex.biblebook.songscat.Fragment_SongsCat;
import com.fenvanex.biblebook.tamilnew.Fragment_New;
import com.fenvanex.biblebook.tamilold.Fragment_Old;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's start here (see ./start): launches MainActivity under Robolectric, lets the four
 * lists load from whatever http.proxyHost and http.proxyPort point at, and prints the screen.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // View.GONE is the largest visibility value, so the sum reaches 4 * GONE only when all
        // four bars are GONE; one still VISIBLE (0) leaves 24.
        idleUntil(() -> Fragment_Old.progressBar.getVisibility() + Fragment_New.progressBar.getVisibility()
                + Fragment_SongsCat.progressBar.getVisibility() + Fragment_ChristianPaadalCat.progressBar.getVisibility() == 4 * View.GONE);
        System.out.println("Language button: " + ((TextView) activity.findViewById(R.id.menu_text)).getText());
        List<String> tabs = tabs(activity);
        // Same order as the tab indexes, so lists[i] pairs with tabs.get(i).
        SwipeRefreshLayout[] lists = {Fragment_Old.mSwipeRefreshLayout, Fragment_New.mSwipeRefreshLayout,
                Fragment_SongsCat.mSwipeRefreshLayout, Fragment_ChristianPaadalCat.mSwipeRefreshLayout};
        for (int i = 0; i < lists.length; i++) {
            System.out.println("Tab " + i + ": " + tabs.get(i));
            for (String row : rows(lists[i])) {
                System.out.println("    " + row);
            }
        }
    }

    /** Lets the main looper run the app's callbacks until done holds, for five seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of a 20 ms sleep make the five seconds; on timeout it just returns and the
        // caller goes on with whatever has loaded.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads only the row views the RecyclerView has attached, which is what is on screen rather
     * than every adapter item; each child is cast to TextView as list_row's root.
     */
    static List<String> rows(SwipeRefreshLayout list) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            shown.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    static List<String> tabs(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText().toString());
        }
        return labels;
    }
}
