/*
 * Shows the favourites stored through DBHelper as a list, and on leaving sets
 * Utility.FRAGMENT_REFRESH so that the home screen's Videos tab reloads its hearts. The list is
 * read once in onCreate and handed to FavoriteAdapter. The toolbar's back button and the system
 * back key both go through onBackPressed, so the flag is set either way.
 */
package com.eldelor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelor.R;
import com.eldelor.adapters.FavoriteAdapter;
import com.eldelor.database.DBHelper;
import com.eldelor.utils.Utility;

/**
 * Lists the stored favourites; the heart removes one and a row opens the player.
 */
public class FavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ((TextView) findViewById(R.id.item_title)).setText(R.string.favorites);

        RecyclerView recyclerView = findViewById(R.id.favorite_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The rows are read from the database once, here; the screen does not query it again while
        // it is open.
        recyclerView.setAdapter(new FavoriteAdapter(this, new DBHelper(this).getAllFavoriteVideoList()));

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The Videos tab reloads, so its hearts show the favourites removed here.
        Utility.FRAGMENT_REFRESH = true;
        super.onBackPressed();
    }
}
