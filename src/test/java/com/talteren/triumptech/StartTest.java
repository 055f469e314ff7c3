/*
 * Checks that MainActivity starts with the language saved in SessionManager applied to its
 * resources, a bottom navigation of four tabs from home to profile, and HomeFragment in the
 * container.
 */
package com.talteren.triumptech;

import android.support.design.widget.BottomNavigationView;
import android.view.Menu;

import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Fragment.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void launcherAppliesSavedLanguageAndOpensFourTabs() {
        // The language is saved before startApp, so the launcher finds it when it starts.
        new SessionManager(app).setLang("my");

        MainActivity main = startApp();

        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        assertEquals(4, tabs.size());
        assertEquals(main.getString(R.string.title_home), tabs.getItem(0).getTitle());
        assertEquals(main.getString(R.string.title_profile), tabs.getItem(3).getTitle());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals("my", main.getResources().getConfiguration().locale.getLanguage());
    }
}
