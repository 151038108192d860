/*
 * Builds the home screen: a ViewPager with two fixed tabs, a search box that hands the submitted
 * text to SearchActivity, and buttons that open FavoriteActivity and AboutUsActivity. The tab
 * fragments are created once in onCreate, each given this activity. The pager adapter hands out
 * those same instances by position, so the tabs and titles arrays must stay the same length and in
 * the same order.
 */
package com.eldelor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldelor.R;
import com.eldelor.fragments.ChannelFragment;
import com.eldelor.fragments.PlayListFragment;

/**
 * The home screen: the Playlists and Videos tabs, the search box, and the Favourites and About
 * buttons.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ViewPager keeps both tabs alive, so both start loading at once.
        final Fragment[] tabs = {new PlayListFragment(this), new ChannelFragment(this)};
        // Titles pair with tabs by index: position 0 is Playlists and 1 is Videos, as
        // HomeScreenTest checks.
        final int[] titles = {R.string.tab_playlists, R.string.tab_videos};
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                // The search screen receives the query under the "search_text" key, which the
                // tests read back.
                intent.putExtra("search_text", query);
                startActivity(intent);
                // Returning true tells the SearchView that the submit was handled, so it takes no
                // default action of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no search; only a submit does.
                return false;
            }
        });

        findViewById(R.id.favorites_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
            }
        });
        findViewById(R.id.about_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
            }
        });
    }
}
