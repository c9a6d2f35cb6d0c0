/*
 * Tests the theme round trip. The article's settings button opens Settings with theme 0 checked.
 * Picking the third button must redraw the article in theme 2 once it resumes. Theme 2 must also
 * come back from saved settings after being changed in memory.
 */
package com.calmefen.preach_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void chosenThemeIsSavedAndRedrawsTheArticleOnReturn() {
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class).setup();
        ArticleActivity article = controller.get();
        article.button_setting.performClick();
        // Pausing the article the way leaving it would means the later resume runs its redraw.
        controller.pause();
        Settings settings = Screens.next(article, Settings.class);
        RadioGroup themes = (RadioGroup) settings.findViewById(R.id.radioGroup_theme);
        assertTrue(((RadioButton) themes.getChildAt(0)).isChecked());

        // Clicking the third radio button checks it, and the group listener applies and saves
        // theme 2, its index.
        themes.getChildAt(2).performClick();
        settings.finish();
        controller.resume();
        String page = shadowOf(article.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("background=\"file:///android_asset/wallpaper005_cell.png\""));
        assertTrue(page.contains(".txt_f0{color: #FFFFFF;"));

        GospelApp app = article.app;
        // set_theme(0) changes only the in-memory value, so getting 2 back shows load_settings
        // read the saved choice.
        app.set_theme(0);
        app.load_settings();
        assertEquals(2, app.theme_id);
    }
}
