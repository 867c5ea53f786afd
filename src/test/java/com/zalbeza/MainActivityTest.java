package com.zalbeza;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnHomeTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.homeHome.isChecked());
    }

    @Test
    public void opensAgain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.homeHome.isChecked());
    }
}
