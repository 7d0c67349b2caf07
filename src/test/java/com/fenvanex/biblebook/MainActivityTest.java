/*
 * Checks MainActivity end to end: every request, whatever its base URL, goes through the JVM's
 * HTTP proxy settings to a local MockWebServer, whose dispatcher answers with one row whose
 * cat_name echoes the requested URL and a per-URL count. Tests then compare the rows each list
 * shows, the tab labels, saved preferences and started intents; a count of 2 proves a list was
 * fetched again. Fragments are reached through their static fields, and idleUntil drives the main
 * looper so the Retrofit callbacks run.
 */
package com.fenvanex.biblebook;

import static com.fenvanex.biblebook.AppStart.idleUntil;
import static com.fenvanex.biblebook.AppStart.rows;
import static com.fenvanex.biblebook.AppStart.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvanex.biblebook.christianpaadalgalcat.Fragment_ChristianPaadalCat;
import com.fenvanex.biblebook.songscat.Fragment_SongsCat;
import com.fenvanex.biblebook.tamilnew.Fragment_New;
import com.fenvanex.biblebook.tamilold.Fragment_Old;
import com.fenvanex.biblebook.utils.CatSongsPostApi;
import com.fenvanex.biblebook.utils.ChristianPaadalgalApi;
import com.fenvanex.biblebook.utils.PostDetailsApi;
import com.fenvanex.biblebook.utils.ServiceGenerator;
import com.fenvanex.biblebook.utils.SongsPostApi;
import com.google.gson.Gson;
import com.rey.material.widget.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;

/**
 * Runs MainActivity against a MockWebServer that the app reaches as its HTTP proxy. Each
 * answer is one row whose cat_name is the asked URL and how many times it was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Full URLs as the server sees them, because a request sent through a proxy carries the
     * absolute URL in its request line.
     */
    private static final String OLD_TAMIL = BuildConfig.API_URL + "old.php?language=Tamil&startrow=0";
    private static final String NEW_TAMIL = BuildConfig.API_URL + "new.php?language=Tamil&startrow=0";
    private static final String MARKET = "market://details?id=com.tamilold.biblebook";

    private final MockWebServer server = new MockWebServer();
    /**
     * Request count per URL; concurrent because the dispatcher is called from the server's
     * threads, several at once while the lists load together.
     */
    private final Map<String, Integer> asked = new ConcurrentHashMap<>();
    /**
     * When set, every request gets HTTP 500, so the apps' error branch runs instead of adding
     * rows.
     */
    private boolean failing;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (failing) return new MockResponse().setResponseCode(500);
                // The request line reads "GET <url> HTTP/1.1", so element 1 is the absolute URL.
                String url = request.getRequestLine().split(" ")[1];
                // merge returns the new count, so the first request for a URL yields "... 1" and
                // the next "... 2"; the body is a one-element JSON array with only cat_name set.
                return new MockResponse().setBody("[{\"cat_name\":\"" + url + " " + asked.merge(url, 1, Integer::sum) + "\"}]");
            }
        });
        server.start();
        // OkHttp's default proxy selector honours these properties, so requests to API_URL,
        // API_SONG and API_PAADAL all reach the mock server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts MainActivity and lets all four lists load. */
    private static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each reply adds one row to its list, so a sum of 4 means every list has shown its first
        // load; a timeout leaves the later assertions to fail.
        idleUntil(() -> rows(Fragment_Old.mSwipeRefreshLayout).size() + rows(Fragment_New.mSwipeRefreshLayout).size()
                + rows(Fragment_SongsCat.mSwipeRefreshLayout).size() + rows(Fragment_ChristianPaadalCat.mSwipeRefreshLayout).size() == 4);
        return activity;
    }

    private static void assertRows(SwipeRefreshLayout list, String... expected) throws InterruptedException {
        // Waits first, since rows arrive on later looper turns, then asserts so that a mismatch
        // reports the rows actually shown.
        idleUntil(() -> rows(list).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(list));
    }

    private static float rowSize(SwipeRefreshLayout list) {
        // Text size in pixels of the first row; the comparisons with 20f and 30f rely on one sp
        // being one pixel on the test's default display.
        return ((TextView) ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0)).getTextSize();
    }

    private static String button(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.menu_text)).getText().toString();
    }

    private static int flag(MainActivity activity) {
        ImageView image = activity.findViewById(R.id.menu_image);
        // The drawable resource the flag image was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void drawer(MainActivity activity, int item) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Runs the item's action as a tap would, which reaches the activity's navigation listener.
        navigationView.getMenu().performIdentifierAction(item, 0);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    private static void settle(DrawerLayout drawerLayout) {
        // Twenty 100 ms steps give two seconds of looper time for the close animation to finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawerLayout.computeScroll();
        }
    }

    /**
     * A fresh install shows the Tamil tab labels, offers English on the button and stores push as
     * "on".
     */
    @Test
    public void firstRunOpensInTamilAndSavesPushOn() throws Exception {
        MainActivity activity = launch();
        assertEquals(List.of("பழைய ஏற்பாடு", "புதிய ஏற்பாடு", "Songs Lyrics", "கிறிஸ்துவ பாடல்கள்"), tabs(activity));
        assertEquals("English", button(activity));
        assertEquals("on", activity.getSharedPreferences("PUSH", 0).getString("onoroff", null));
    }

    /**
     * A saved language of "Tamil" means the app runs in English: the stored value is what the
     * button offers next, the saved labels name the tabs, and the old-testament list asks with
     * language=English.
     */
    @Test
    public void savedLanguageOpensInEnglish() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("LANGUAGE", 0).edit()
                .putString("language", "Tamil")
                .putString("newlanguage", "New Testament")
                .putString("oldlanguage", "Old Testament")
                .apply();
        MainActivity activity = launch();
        assertEquals(List.of("Old Testament", "New Testament", "Songs Lyrics", "கிறிஸ்துவ பாடல்கள்"), tabs(activity));
        assertEquals("Tamil", button(activity));
        assertRows(Fragment_Old.mSwipeRefreshLayout, BuildConfig.API_URL + "old.php?language=English&startrow=0 1");
    }

    @Test
    public void oldTestamentTabListsOldPhp() throws Exception {
        launch();
        assertRows(Fragment_Old.mSwipeRefreshLayout, OLD_TAMIL + " 1");
        // The first-load bar is hidden once the reply has been handled.
        assertEquals(View.GONE, Fragment_Old.progressBar.getVisibility());
    }

    @Test
    public void newTestamentTabListsNewPhp() throws Exception {
        launch();
        assertRows(Fragment_New.mSwipeRefreshLayout, NEW_TAMIL + " 1");
    }

    @Test
    public void songsLyricsTabListsSongCategories() throws Exception {
        launch();
        assertRows(Fragment_SongsCat.mSwipeRefreshLayout, BuildConfig.API_SONG + "songcat.php?startrow=0 1");
    }

    @Test
    public void christianSongsTabListsPaadalCategories() throws Exception {
        launch();
        // The Christian songs tab asks the same songcat.php path, but on API_PAADAL.
        assertRows(Fragment_ChristianPaadalCat.mSwipeRefreshLayout, BuildConfig.API_PAADAL + "songcat.php?startrow=0 1");
    }

    @Test
    public void pullToRefreshReplacesTheRows() throws Exception {
        launch();
        // The listener that SwipeRefreshLayout calls when a pull is let go.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(Fragment_Old.mSwipeRefreshLayout, "mListener");
        refresh.onRefresh();
        // Count 2 shows the refresh sent a new request, and a single row shows the old row was
        // replaced rather than appended.
        assertRows(Fragment_Old.mSwipeRefreshLayout, OLD_TAMIL + " 2");
    }

    @Test
    public void detailServicesSendTheirQueryAndParseRows() throws Exception {
        // Each call is run synchronously through the proxy; for example
        // ChristianPaadalgalApi.getPage("7", 10) must ask catsong.php?cat_id=7&startrow=10 on
        // API_PAADAL.
        assertParsed(ServiceGenerator.createService(CatSongsPostApi.class, BuildConfig.API_SONG).getPage("7", 0),
                BuildConfig.API_SONG + "catsong.php?cat_id=7&startrow=0");
        assertParsed(ServiceGenerator.createService(ChristianPaadalgalApi.class, BuildConfig.API_PAADAL).getPage("7", 10),
                BuildConfig.API_PAADAL + "catsong.php?cat_id=7&startrow=10");
        assertParsed(ServiceGenerator.createService(PostDetailsApi.class).getPage("7", "9", 0),
                BuildConfig.API_URL + "postdetails.php?cat_id=7&post_id=9&startrow=0");
        assertParsed(ServiceGenerator.createService(SongsPostApi.class, BuildConfig.API_SONG).getPage(0),
                BuildConfig.API_SONG + "recent.php?startrow=0");
    }

    private static void assertParsed(Call<?> call, String url) throws Exception {
        Gson gson = new Gson();
        // Comparing Gson output drops the model's null fields, leaving only cat_name, and " 1"
        // shows this was the first request for that URL.
        assertEquals(gson.toJson(List.of(Map.of("cat_name", url + " 1"))), gson.toJson(call.execute().body()));
    }

    @Test
    public void errorResponseOrNoConnectionLeavesListEmptyAndStopsLoading() throws Exception {
        // Every request now gets 500, so the lists stay empty but each reply still hides its
        // progress bar.
        failing = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> Fragment_Old.progressBar.getVisibility() == View.GONE
                && Fragment_SongsCat.progressBar.getVisibility() == View.GONE);
        assertEquals(List.of(), rows(Fragment_Old.mSwipeRefreshLayout));
        assertEquals(View.GONE, Fragment_Old.progressBar.getVisibility());
        assertEquals(View.GONE, Fragment_SongsCat.progressBar.getVisibility());

        // With the server gone the connection fails, which takes the onFailure path; the refresh
        // spinner must still stop.
        server.shutdown();
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(Fragment_New.mSwipeRefreshLayout, "mListener");
        refresh.onRefresh();
        idleUntil(() -> !Fragment_New.mSwipeRefreshLayout.isRefreshing());
        assertFalse(Fragment_New.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void languageButtonSwitchesToEnglishAndBack() throws Exception {
        MainActivity activity = launch();
        // Tapping the label switches to English: tab labels, button text, flag and saved language
        // change, and both testament lists reload with language=English, a first request and so
        // count 1.
        activity.findViewById(R.id.menu_text).performClick();
        assertEquals(List.of("Old Testament", "New Testament"), tabs(activity).subList(0, 2));
        assertEquals("Tamil", button(activity));
        assertEquals(R.drawable.india, flag(activity));
        assertEquals("Tamil", activity.getSharedPreferences("LANGUAGE", 0).getString("language", null));
        assertRows(Fragment_Old.mSwipeRefreshLayout, BuildConfig.API_URL + "old.php?language=English&startrow=0 1");
        assertRows(Fragment_New.mSwipeRefreshLayout, BuildConfig.API_URL + "new.php?language=English&startrow=0 1");

        // The flag image switches back as well; the Tamil old-testament URL now reads " 2" because
        // it was already fetched once at launch.
        activity.findViewById(R.id.menu_image).performClick();
        assertEquals(List.of("பழைய ஏற்பாடு", "புதிய ஏற்பாடு"), tabs(activity).subList(0, 2));
        assertEquals("English", button(activity));
        assertEquals(R.drawable.usa, flag(activity));
        assertRows(Fragment_Old.mSwipeRefreshLayout, OLD_TAMIL + " 2");
    }

    @Test
    public void languageSavedAsTextNullCountsAsUnset() throws Exception {
        // The text "null" is treated like no saved language, so the app starts as on a first run,
        // and a click then stores the English tab labels.
        RuntimeEnvironment.getApplication().getSharedPreferences("LANGUAGE", 0).edit().putString("language", "null").apply();
        MainActivity activity = launch();
        assertEquals("English", button(activity));
        activity.findViewById(R.id.menu_text).performClick();
        assertEquals("Tamil", button(activity));
        assertEquals("New Testament", activity.getSharedPreferences("LANGUAGE", 0).getString("newlanguage", null));
    }

    @Test
    public void fontSizeDialogSavesAndReloadsListsAtThatSize() throws Exception {
        MainActivity activity = launch();
        assertEquals(20f, rowSize(Fragment_Old.mSwipeRefreshLayout), 0f);
        drawer(activity, R.id.nav_font);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Slider slider = dialog.findViewById(R.id.seekbar);
        assertEquals(20f, slider.getValue(), 0f);
        slider.setValue(30, false);
        assertEquals("30", ((TextView) dialog.findViewById(R.id.text_fontsize)).getText().toString());
        // Confirming saves "30" and reloads the songs list and both testament lists, whose second
        // requests show " 2"; rebinding applies the new size.
        dialog.findViewById(R.id.text_setvalue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("30", activity.getSharedPreferences("FONTSIZE", 0).getString("size", null));
        assertRows(Fragment_SongsCat.mSwipeRefreshLayout, BuildConfig.API_SONG + "songcat.php?startrow=0 2");
        assertRows(Fragment_Old.mSwipeRefreshLayout, OLD_TAMIL + " 2");
        assertRows(Fragment_New.mSwipeRefreshLayout, NEW_TAMIL + " 2");
        assertEquals(30f, rowSize(Fragment_Old.mSwipeRefreshLayout), 0f);
        assertEquals(30f, rowSize(Fragment_New.mSwipeRefreshLayout), 0f);
        assertEquals(30f, rowSize(Fragment_SongsCat.mSwipeRefreshLayout), 0f);

        // Reopening shows the saved 30; cancel closes the dialog and leaves the preference
        // unchanged even after the slider was moved to 15.
        drawer(activity, R.id.nav_font);
        dialog = ShadowDialog.getLatestDialog();
        slider = dialog.findViewById(R.id.seekbar);
        assertEquals(30f, slider.getValue(), 0f);
        slider.setValue(15, false);
        dialog.findViewById(R.id.text_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("30", activity.getSharedPreferences("FONTSIZE", 0).getString("size", null));
    }

    @Test
    public void drawerItems() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);

        // Share, review and contact each start one activity, taken in order from the shadow's
        // queue of started intents.
        drawer(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.tamilold.biblebook"));

        drawer(activity, R.id.nav_review);
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());

        drawer(activity, R.id.nav_contact);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The contact item starts a chooser that wraps the mailto intent, so the mail intent is
        // read from EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@bibleapp.example", mail.getData().getSchemeSpecificPart());

        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        // These items move the ViewPager to the song tabs at indexes 2 and 3.
        drawer(activity, R.id.nav_songlyrics);
        assertEquals(2, viewPager.getCurrentItem());
        drawer(activity, R.id.nav_paadalgal);
        assertEquals(3, viewPager.getCurrentItem());

        // Home only closes the drawer: the page stays at 3 and no activity starts.
        drawerLayout.openDrawer(GravityCompat.START, false);
        drawer(activity, R.id.nav_home);
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(3, viewPager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the first back has an open drawer to close; that back must
        // not show the exit dialog.
        drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit App?", ((TextView) exit.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Positive finishes the activity without starting anything else.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        MainActivity second = launch();
        // On a second instance the Negative button also finishes, but first opens the MARKET page.
        second.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertEquals(MARKET, shadowOf(second).getNextStartedActivity().getDataString());
    }
}
