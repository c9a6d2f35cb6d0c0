/*
 * Tests of the options menus and the screens they lead to. Settings and About must be reachable
 * from the main, table and article screens. About shows the version lines and starts a mailto
 * intent, with a toast when nothing can take it. Share from an article or from the table sends a
 * URL through a chooser, carrying the magazine number and, for an article, the article index.
 */
package com.calmefen.preach_in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void menusOfMainTableAndArticleOpenSettingsAndAbout() {
        // Each screen is opened fresh, and the two menu items are picked one after the other on
        // it.
        for (Class<? extends Activity> screen : List.of(
                GospelMainActivity.class, TableContentActivity.class, ArticleActivity.class)) {
            Activity activity = Screens.open(screen);
            Screens.choose(activity, "Settings");
            // Screens.next takes the started intents in order, so the Settings intent has to be
            // taken before About is chosen.
            Screens.next(activity, Settings.class);
            Screens.choose(activity, "About");
            Screens.next(activity, About.class);
        }
    }

    @Test
    public void aboutShowsVersionsAndMailsTheAuthor() {
        About about = Screens.open(About.class);
        assertEquals("Application version : 130", ((TextView) about.findViewById(R.id.textView_app_ver)).getText().toString());
        assertEquals("Database version : 0", ((TextView) about.findViewById(R.id.textView_idx_ver)).getText().toString());
        about.findViewById(R.id.button_mail_to_author).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // With checkActivities on, Robolectric fails to start an intent no installed activity
        // resolves, and the test then expects the no-mail toast instead.
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.button_mail_to_author).performClick();
        assertEquals("No mail application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsMagazineAndArticleUrlsThroughAChooser() {
        // Opening article 1 of magazine 3 sets both numbers on the app, and the shared URL carries
        // them as hs=3 and article=1.
        ArticleActivity article = ArticleActivityTest.openArticle(1);
        Screens.choose(article, "Share");
        assertEquals("http://share.example/HolySpiritWeb/holy_spirit_article.php?hs=3&article=1", shared(article));

        // The table is opened without setting the magazine again; cur_magazine_num still holds 3
        // from openArticle on the same app object.
        TableContentActivity table = Screens.open(TableContentActivity.class);
        Screens.choose(table, "Share");
        assertEquals("http://gospelapp.example/HolySpiritWeb/holy_spirit_month.php?hs=3", shared(table));
    }

    /**
     * The chooser wraps the real intent in EXTRA_INTENT, and that ACTION_SEND intent holds the
     * shared URL in EXTRA_TEXT.
     */
    static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
