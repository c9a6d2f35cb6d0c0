/*
 * Tests of the cover screen and the magazine gallery, in both orientations. A tap on the
 * first-page cover must start GospelMainActivity, whose gallery holds ten covers and whose caption
 * follows the selected one. The Read button, a tap on a gallery item, or a tap on the large
 * landscape cover each store the chosen index as cur_magazine_num on the app and open the table of
 * contents.
 */
package com.calmefen.preach_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GospelMainActivityTest {

    @Test
    public void tapOnCoverOpensGallery() {
        FirstPageActivity first = Screens.open(FirstPageActivity.class);
        first.findViewById(R.id.imageView_first_page).performClick();
        assertNotNull(Screens.next(first, GospelMainActivity.class).myGallery);
    }

    @Test
    public void portraitShowsSelectedTitleAndOpensItsTable() {
        GospelMainActivity main = Screens.open(GospelMainActivity.class);
        Gallery gallery = main.myGallery;
        assertEquals(10, gallery.getAdapter().getCount());
        // The selected gallery child is an ImageView that must already hold a cover image.
        assertNotNull(((ImageView) gallery.getSelectedView()).getDrawable());
        assertEquals("Yesus Kristus", main.mySelection.getText().toString());

        gallery.setSelection(4);
        // Any work posted to the main looper by the selection change is run here, before the
        // caption is read.
        Screens.idle();
        assertEquals("Roh Kudus", main.mySelection.getText().toString());
        main.button_read.performClick();
        Screens.next(main, TableContentActivity.class);
        assertEquals(4, main.app.cur_magazine_num);

        // A tap on item 6 opens that magazine directly, whatever the gallery had selected.
        gallery.performItemClick(gallery.getSelectedView(), 6, 6);
        Screens.next(main, TableContentActivity.class);
        assertEquals(6, main.app.cur_magazine_num);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsSelectedCoverLargeAndOpensItsTable() {
        GospelMainActivity main = Screens.open(GospelMainActivity.class);
        main.myGallery.setSelection(2);
        Screens.idle();
        ImageView large = (ImageView) main.findViewById(R.id.imageView_cur_magazine);
        assertNotNull(large.getDrawable());
        assertEquals("Jemaat", main.mySelection.getText().toString());

        large.performClick();
        Screens.next(main, TableContentActivity.class);
        assertEquals(2, main.app.cur_magazine_num);
    }
}
