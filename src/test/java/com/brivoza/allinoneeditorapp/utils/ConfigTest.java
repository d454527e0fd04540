/*
 * Checks config's bitmap flip and its long-valued preference stamps.
 */
package com.brivoza.allinoneeditorapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipMirrorsThePixelsAndAnyOtherTypeGivesNull() {
        Bitmap src = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        src.setPixel(0, 0, Color.RED);

        Bitmap vertical = config.flip(src, config.FLIP_VERTICAL);
        // On a 4 x 4 bitmap a vertical flip sends row y to 3 - y, so the red pixel at (0, 0) lands
        // at (0, 3).
        assertEquals(Color.RED, vertical.getPixel(0, 3));
        assertEquals(Color.BLUE, vertical.getPixel(0, 0));

        Bitmap horizontal = config.flip(src, config.FLIP_HORIZONTAL);
        assertEquals(Color.RED, horizontal.getPixel(3, 0));
        assertEquals(Color.BLUE, horizontal.getPixel(0, 0));

        // A type other than the two flip constants is expected to give null.
        assertNull(config.flip(src, 3));
    }

    @Test
    public void stampsAreStoredAsLongsAndAKeyNeverStoredReadsZero() {
        Context context = RuntimeEnvironment.getApplication();
        config.setDefaults(config.SetKey, 1234L, context);
        config.setAdDefaults("sticker", 5678L, context);

        assertEquals(1234L, config.getDefaults(config.SetKey, context));
        assertEquals(5678L, config.getAdDefaults("sticker", context));
        // getAdDefaults reads the value setDefaults stored under SetKey, so both helpers are
        // expected to share one store.
        assertEquals(1234L, config.getAdDefaults(config.SetKey, context));
        // A key never written reads 0.
        assertEquals(0L, config.getDefaults("never stored", context));
    }
}
