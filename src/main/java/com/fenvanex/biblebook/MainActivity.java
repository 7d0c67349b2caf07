/*
 * Hosts the main screen: a navigation drawer, a toolbar and a four-page ViewPager whose tabs show
 * Fragment_Old, Fragment_New, Fragment_SongsCat and Fragment_ChristianPaadalCat. onCreate builds
 * the pager first, then reads the LANGUAGE preferences to choose the tab labels and the language
 * written into the static language fields of Fragment_New and Fragment_Old. The language control
 * and the font dialog write preferences and then reload fragments through their static lists,
 * adapters, refresh layouts and load methods, so those fragments must already have been created.
 * Drawer items share the app, open the store review page, send email, open the font dialog or jump
 * to a song tab.
 */
package com.fenvanex.biblebook;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rey.material.widget.Slider;
import com.fenvanex.biblebook.christianpaadalgalcat.Fragment_ChristianPaadalCat;
import com.fenvanex.biblebook.songscat.Fragment_SongsCat;
import com.fenvanex.biblebook.tamilnew.Fragment_New;
import com.fenvanex.biblebook.tamilold.Fragment_Old;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    private PendingIntent pendingIntent;
    private AlarmManager manager;
    private int timefinal;
    private TextView note_timer;
    private ProgressBar progressBar;
    /**
     * Push setting decided in onCreate: it holds the stored PUSH value, or "on" when that value is
     * absent, empty or the literal "null".
     */
    private String switchonoffvalue;
    private TextView menu_text;
    private ImageView menu_image;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Font size kept as a string and shared by the font dialog's slider listener and its set
     * button; the slider overwrites it on every move, so the set button saves the last position
     * reached.
     */
    private String FontSize = null;
    NavigationView navigationView;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        viewPager = findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager, which creates one tab for each
        // page the adapter reports.
        setupViewPager(viewPager);
        // With four pages, a limit of 3 keeps every page within reach of the current one, so no
        // page is torn down while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The stored "language" value names the language the switch control offers next, the
        // opposite of what the testament fragments show: a stored "Tamil" means the fragments load
        // English, matching what changelanguage writes.
        SharedPreferences pref = getSharedPreferences("LANGUAGE", MODE_PRIVATE);

        String newlanguage = pref.getString("newlanguage", null);
        String oldlanguage = pref.getString("oldlanguage", null);
        String language = pref.getString("language", null);

        // Only newlanguage is tested, since changelanguage always writes all three keys together.
        // With nothing stored, the fragments get Tamil, the tabs get the Tamil labels and the
        // switch label reads "English".
        if (newlanguage != null) {
            if (language.equals("Tamil")) {
                Fragment_New.language = "English";
                Fragment_Old.language = "English";
            } else {
                Fragment_New.language = "Tamil";
                Fragment_Old.language = "Tamil";
            }
        } else {
            newlanguage = "புதிய ஏற்பாடு";
            oldlanguage = "பழைய ஏற்பாடு";
            language = "English";
            Fragment_New.language = "Tamil";
            Fragment_Old.language = "Tamil";
        }

        // Labels are set only after setupWithViewPager, because the tabs exist only from then on
        // and the adapter gives null titles. Indices 0 to 3 follow the addFragment order in
        // setupViewPager, and each pass of the loop writes the same four labels.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(0).setText(oldlanguage);
            tabLayout.getTabAt(1).setText(newlanguage);
            tabLayout.getTabAt(2).setText("Songs Lyrics");
            tabLayout.getTabAt(3).setText("கிறிஸ்துவ பாடல்கள்");
        }

        toolbar.setTitle("ssdsd");
        menu_image = findViewById(R.id.menu_image);
        menu_text = findViewById(R.id.menu_text);
        // The switch label shows the stored value, which is the language a tap will switch to.
        menu_text.setText(language);
        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changelanguage();
            }
        });

        menu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changelanguage();
            }
        });


        SharedPreferences pushPref = getSharedPreferences("PUSH", MODE_PRIVATE);
        String onoroff = pushPref.getString("onoroff", null);

        if (onoroff != null && !onoroff.isEmpty() && !onoroff.equals("null")) {
            switchonoffvalue = onoroff;
        } else {
            switchonoffvalue = "on";
            SharedPreferences.Editor editor = getSharedPreferences("PUSH", MODE_PRIVATE).edit();
            editor.putString("onoroff", "on");
            editor.apply();
        }

        Log.e("switchonoffvalue", switchonoffvalue);
    }


    /**
     * Flips the content language based on the stored switch value. Example: stored "Tamil" gives
     * the fragments "Tamil", shows "English" with the usa image, puts the Tamil labels on tabs 0
     * and 1, and stores "English" plus those Tamil tab names for the next onCreate. Any other
     * stored value goes the other way and stores "Tamil" with "New Testament" and "Old Testament".
     * Both testament fragments are then cleared and reloaded from page 0 so their content matches
     * the new language.
     */
    private void changelanguage() {
        SharedPreferences pref = getSharedPreferences("LANGUAGE", MODE_PRIVATE);
        String language = pref.getString("language", null);

        // An absent, empty or literal "null" value falls through to the same result as the
        // non-Tamil branch, switching content to English.
        if (language != null && !language.isEmpty() && !language.equals("null")) {
            if (language.equals("Tamil")) {
                Fragment_New.language = "Tamil";
                Fragment_Old.language = "Tamil";
                menu_text.setText("English");
                menu_image.setImageDrawable(getResources().getDrawable(R.drawable.usa));

                // Only the first two tabs depend on the language; tabs 2 and 3 keep the fixed
                // labels set in onCreate.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(0).setText("பழைய ஏற்பாடு");
                    tabLayout.getTabAt(1).setText("புதிய ஏற்பாடு");
                }

                SharedPreferences.Editor editor = getSharedPreferences("LANGUAGE", MODE_PRIVATE).edit();
                editor.putString("language", "English");
                editor.putString("newlanguage", "புதிய ஏற்பாடு");
                editor.putString("oldlanguage", "பழைய ஏற்பாடு");
                editor.apply();
            } else {
                Fragment_New.language = "English";
                Fragment_Old.language = "English";
                menu_text.setText("Tamil");
                menu_image.setImageDrawable(getResources().getDrawable(R.drawable.india));

                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(0).setText("Old Testament");
                    tabLayout.getTabAt(1).setText("New Testament");
                }


                SharedPreferences.Editor editor = getSharedPreferences("LANGUAGE", MODE_PRIVATE).edit();
                editor.putString("language", "Tamil");
                editor.putString("newlanguage", "New Testament");
                editor.putString("oldlanguage", "Old Testament");
                editor.apply();
            }
        } else {
            Fragment_New.language = "English";
            Fragment_Old.language = "English";
            menu_text.setText("Tamil");
            menu_image.setImageDrawable(getResources().getDrawable(R.drawable.india));

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(0).setText("Old Testament");
                tabLayout.getTabAt(1).setText("New Testament");
            }

            SharedPreferences.Editor editor = getSharedPreferences("LANGUAGE", MODE_PRIVATE).edit();
            editor.putString("language", "Tamil");
            editor.putString("newlanguage", "New Testament");
            editor.putString("oldlanguage", "Old Testament");
            editor.apply();
        }

        // Reload sequence used here and in the font dialog: clear the shared list, notify the
        // adapter, show the refresh spinner, request page 0, then mark more data as available
        // again for that adapter.
        Fragment_New.latestlist.clear();
        Fragment_New.adapter.notifyDataChanged();
        Fragment_New.mSwipeRefreshLayout.setRefreshing(true);
        Fragment_New.load(0);
        Fragment_New.adapter.setMoreDataAvailable(true);


        Fragment_Old.latestlist.clear();
        Fragment_Old.adapter.notifyDataChanged();
        Fragment_Old.mSwipeRefreshLayout.setRefreshing(true);
        Fragment_Old.load(0);
        Fragment_Old.adapter.setMoreDataAvailable(true);
    }


    private void setupViewPager(ViewPager viewPager) {
        // Titles are passed as null because onCreate and changelanguage write the tab text
        // directly; the add order fixes the tab indices used elsewhere (0 Old, 1 New, 2 songs, 3
        // paadal).
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Fragment_Old(), null);
        adapter.addFragment(new Fragment_New(), null);
        adapter.addFragment(new Fragment_SongsCat(), null);
        adapter.addFragment(new Fragment_ChristianPaadalCat(), null);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so position i in one matches position i in
     * the other; addFragment fills both at once to keep them aligned.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything; onCreateOptionsMenu inflates no
        // menu, so this branch only matters if one is added.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home has no action of its own beyond closing the drawer below.
        if (id == R.id.nav_home) {


        } else if (id == R.id.nav_share) {

            shareapp();

        } else if (id == R.id.nav_review) {

            Reviewnow();

        } else if (id == R.id.nav_contact) {

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email, with
            // the subject and body prefilled.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "contact@bibleapp.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil Bible App");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
            startActivity(Intent.createChooser(emailIntent, "Send email..."));


        } else if (id == R.id.nav_font) {
            // Opens the font size dialog built by the inner ViewDialog class, which reads and
            // writes the FONTSIZE preferences.
            new ViewDialog().fontsizedialog(this,
                    "Error de conexión al servidor");

        } else if (id == R.id.nav_songlyrics) {
            // Tabs 2 and 3 are the two song pages, in the order setupViewPager added them.
            tabLayout.getTabAt(2).select();

        } else if (id == R.id.nav_paadalgal) {
            tabLayout.getTabAt(3).select();
        }


        // Every drawer item, handled or not, closes the drawer and reports the selection as
        // handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void shareapp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Plain-text share intent, so any app that accepts text can receive the store link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, " Check Tamil Bible app at https://play.google.com/store/apps/details?id=com.tamilold.biblebook");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void Reviewnow() {
        try {
            // The market scheme needs a store app to handle it; if startActivity throws, the catch
            // only logs and the tap has no visible effect.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.tamilold.biblebook"));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't show privacy dialog");
        }
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer absorbs the back press; otherwise an exit dialog appears instead of the
        // default back behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("If you like this app please Review Now")
                    .setTitle("Exit App?")
                    .setCancelable(true)
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Log.d("CDA", "onBackPressed Called");
                            MainActivity.this.finish();
                        }
                    })
                    .setNegativeButton("Review Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Action for 'NO' Button
                            MainActivity.this.finish();
                            MainActivity.this.Reviewnow();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // Buttons are fetched only after show(), because AlertDialog creates them when it is
            // shown and getButton returns null before that.
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));

            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));

        }
    }


    public class ViewDialog {


        /**
         * Shows a cancelable, untitled dialog with a slider for the reading font size. It loads
         * the FONTSIZE "size" value, defaulting to "20", into the slider; Cancel dismisses without
         * saving, and Set stores the chosen value and reloads Fragment_New, Fragment_Old and
         * Fragment_SongsCat from page 0.
         */
        public void fontsizedialog(Activity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_fontsize);

            Slider fontseekbar = dialog.findViewById(R.id.seekbar);
            final TextView text_fontsize = dialog.findViewById(R.id.text_fontsize);
            TextView text_cancel = dialog.findViewById(R.id.text_cancel);
            TextView text_setvalue = dialog.findViewById(R.id.text_setvalue);

            SharedPreferences pref = getSharedPreferences("FONTSIZE", MODE_PRIVATE);
            FontSize = pref.getString("size", null);

            if (FontSize != null) {

            } else {
                FontSize = "20";
            }
            // The stored size must parse as an integer, since it is written only from the slider's
            // int values; with nothing stored the slider starts at 20.
            fontseekbar.setValue(Integer.parseInt(FontSize), true);
            fontseekbar.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                    // text_fontsize is only updated here, so it shows a number only once the
                    // slider has been moved.
                    FontSize = String.valueOf(newValue);
                    text_fontsize.setText(FontSize);

                }
            });


            text_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });


            text_setvalue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saved as a string such as "24", the same form read back above, then the
                    // dialog closes before the three fragments run the reload sequence;
                    // Fragment_ChristianPaadalCat is not reloaded here.
                    SharedPreferences.Editor editor = getSharedPreferences("FONTSIZE", MODE_PRIVATE).edit();
                    editor.putString("size", FontSize);
                    editor.apply();
                    dialog.dismiss();
                    Fragment_New.latestlist.clear();
                    Fragment_New.adapter.notifyDataChanged();
                    Fragment_New.mSwipeRefreshLayout.setRefreshing(true);
                    Fragment_New.load(0);
                    Fragment_New.adapter.setMoreDataAvailable(true);

                    Fragment_Old.latestlist.clear();
                    Fragment_Old.adapter.notifyDataChanged();
                    Fragment_Old.mSwipeRefreshLayout.setRefreshing(true);
                    Fragment_Old.load(0);
                    Fragment_Old.adapter.setMoreDataAvailable(true);


                    Fragment_SongsCat.latestlist.clear();
                    Fragment_SongsCat.adapter.notifyDataChanged();
                    Fragment_SongsCat.mSwipeRefreshLayout.setRefreshing(true);
                    Fragment_SongsCat.load(0);
                    Fragment_SongsCat.adapter.setMoreDataAvailable(true);
                }
            });

            dialog.show();

        }
    }


}
