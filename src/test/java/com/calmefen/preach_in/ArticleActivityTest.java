/*
 * Robolectric tests of the table of contents and the article reader for magazine 3, driven through
 * the shared GospelApp object whose fields each test sets before building a screen. The helpers
 * open the table, tap a title and follow the intent it started into ArticleActivity, then read
 * back the HTML last loaded into its web view. The tests check the listed titles, the page counter
 * and page HTML, the text shown for an absent article file, the arrow and back buttons, the zoom
 * limits with their toasts, and that place and zoom come back after a pause and resume.
 */
package com.calmefen.preach_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * cur_magazine_num is set before Screens.open, so the table is built for magazine 3 and not
     * for whatever the app last held.
     */
    static TableContentActivity openTableOfMagazine3() {
        ((GospelApp) RuntimeEnvironment.getApplication()).cur_magazine_num = 3;
        return Screens.open(TableContentActivity.class);
    }

    /** Opens the table of magazine 3 and taps the title at this index. */
    static ArticleActivity openArticle(int index) {
        TableContentActivity table = openTableOfMagazine3();
        ((ListView) table.findViewById(R.id.listView1)).performItemClick(null, index, index);
        // Screens.next fails unless the table started ArticleActivity, then builds that activity
        // from the very intent it was given.
        return Screens.next(table, ArticleActivity.class);
    }

    static String page(ArticleActivity article) {
        // The WebView shadow keeps the last loadDataWithBaseURL call, and data is the HTML string
        // passed to it.
        return shadowOf(article.mWebView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tableListsTitlesAndOpensTheTappedArticle() {
        TableContentActivity table = openTableOfMagazine3();
        assertEquals("Edisi April", ((TextView) table.findViewById(R.id.textView1)).getText().toString());
        ListView list = (ListView) table.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Pembaptisan, bagian 2", list.getAdapter().getItem(1));

        // Tapping row 1 must store index 1 on the app, and the reader shows it one-based as 2 of
        // 3.
        list.performItemClick(null, 1, 1);
        assertEquals(1, table.app.article_num);
        ArticleActivity article = Screens.next(table, ArticleActivity.class);
        assertEquals("2/3", article.mTextPage.getText().toString());
        String page = page(article);
        assertTrue(page.contains("<div class=\"txt_title\">Pembaptisan, bagian 2</div>"));
        assertTrue(page.contains("<div class=\"txt_f2\">Ayat pilihan bagian 2.</div>"));
        // These two checks expect theme 0's wallpaper and title colour; SettingsTest expects other
        // values for theme 2.
        assertTrue(page.contains("background=\"file:///android_asset/wallpaper001_cell.jpg\""));
        assertTrue(page.contains(".txt_title{color: #84342F;"));
    }

    @Test
    public void missingArticleNamesItsFile() {
        GospelApp app = (GospelApp) RuntimeEnvironment.getApplication();
        app.cur_magazine_num = 3;
        // Article 7 is past the three articles, so no file exists for it, and the page must name
        // the file it looked for, built as gospel_<magazine>_<article>.txt.
        app.num_article = 3;
        app.article_num = 7;
        ArticleActivity article = Screens.open(ArticleActivity.class);
        assertTrue(page(article).contains("gospel_3_7.txt Not Available !!"));
    }

    @Test
    public void arrowsStopAtTheEndsAndBackCloses() {
        ArticleActivity article = openArticle(0);
        // On the first article the left arrow changes nothing, so the counter stays at 1/3.
        article.button_left.performClick();
        assertEquals("1/3", article.mTextPage.getText().toString());
        // Three right taps from 1/3 go to 2/3, then 3/3, and the third is ignored at the end.
        for (int i = 0; i < 3; i++) article.button_right.performClick();
        assertEquals("3/3", article.mTextPage.getText().toString());
        assertTrue(page(article).contains("bagian 3</div>"));
        article.button_left.performClick();
        assertEquals("2/3", article.mTextPage.getText().toString());

        // The arguments are down time, event time, action, x, y and meta state; a press must show
        // the pressed arrow image and the release must restore the plain one.
        article.button_right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.rightarrow_press, shadowOf(article.button_right.getDrawable()).getCreatedFromResId());
        article.button_right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(R.drawable.rightarrow, shadowOf(article.button_right.getDrawable()).getCreatedFromResId());

        article.button_back.performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void zoomStepsByFiveWithinTenEitherWay() {
        ArticleActivity article = openArticle(0);
        // The counts fix the step: three zoom-ins end at 10 with the maximum toast, and five
        // zoom-outs from 10 pass 5, 0 and -5 and stop at -10 with the minimum toast.
        for (int i = 0; i < 3; i++) article.button_zoom_in.performClick();
        assertEquals(10, article.app.zoom);
        assertEquals("已經放到最大", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) article.button_zoom_out.performClick();
        assertEquals(-10, article.app.zoom);
        assertEquals("已經縮到最小", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseSavesAndResumeReloadsPlaceAndZoom() {
        GospelApp app = (GospelApp) RuntimeEnvironment.getApplication();
        app.cur_magazine_num = 3;
        app.num_article = 3;
        // A controller is kept so the test drives pause, stop, restart and resume itself; setup
        // runs create, start and resume.
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class).setup();
        ArticleActivity article = controller.get();
        article.button_right.performClick();
        article.button_zoom_in.performClick();

        controller.pause().stop();
        // Clearing both fields after stop means the expected 1 and 5 can only come from what the
        // pause saved and the resume reloaded.
        app.article_num = 0;
        app.zoom = 0;
        controller.restart().resume();
        assertEquals(1, app.article_num);
        assertEquals(5, app.zoom);
        assertEquals("2/3", article.mTextPage.getText().toString());
    }
}
