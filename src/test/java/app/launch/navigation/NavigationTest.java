/*
 * Writes a ParcelItem with its fields set into a Parcel, reads it back through CREATOR and checks
 * each field, with tag expected to stay null. Process state is reset after the test.
 */
package app.launch.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.os.Parcel;

import app.core.startup.LifecycleBridgeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Jobs of this package that nothing in the program calls, tested through their own methods.
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @After
    public void endProcess() {
        // Runs after each test so static state set up here doesn't carry over into the next test
        // class.
        LifecycleBridgeTest.resetProcess();
    }

    @Test
    public void itemComesBackWholeFromAParcel() {
        ParcelItem item = new ParcelItem();
        item.title = "Game";
        item.kind = ParcelItem.LAYOUT_PAIR;
        item.spacing = ParcelItem.SIZE_LARGE;
        item.description = "update.apk";
        item.url = "http://127.0.0.1/update.apk";
        item.source = "shop";
        // A 4 by 2 bitmap, so reading back a width of 4 shows the icon survived the round trip.
        item.icon = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        item.count = 7;

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, reading would begin after the last value written.
        parcel.setDataPosition(0);
        ParcelItem read = ParcelItem.CREATOR.createFromParcel(parcel);
        assertEquals("Game", read.title);
        assertEquals(ParcelItem.LAYOUT_PAIR, read.kind);
        assertEquals(ParcelItem.SIZE_LARGE, read.spacing);
        assertEquals("update.apk", read.description);
        assertEquals("http://127.0.0.1/update.apk", read.url);
        assertEquals("shop", read.source);
        // tag was never set, so null is expected back.
        assertNull(read.tag);
        assertEquals(4, read.icon.getWidth());
        assertEquals(7, read.count);
    }
}
