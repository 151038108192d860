package com.eldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eldelor.activities.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsItsTitleAndTheBackButtonFinishesIt() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("About", ((TextView) activity.findViewById(R.id.item_title)).getText().toString());
        activity.findViewById(R.id.menu_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
