/*
 * Drives MainActivity under Robolectric and checks what its lists, taps and crop view do.
 * startWithStoredResponses writes three JSON responses into the default preferences before
 * building the activity, because onCreate reads them only while starting. row idles the main
 * looper so RecyclerView has laid out rows before a view holder is fetched, and lastLog reads the
 * newest message logged under a tag. openPhoto starts the activity with an ACTION_EDIT image, and
 * draw feeds it a touch path whose result is read through the static FreeCropView.touchPoints and
 * getBooleanValue.
 */
package com.brivoza.allinoneeditorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivoza.allinoneeditorapp.utils.config;
import com.brivoza.allinoneeditorapp.views.FreeCropView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * TemporaryFolder deletes the image files after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A real image file of the given size, as a photo or a category image on the device. */
    File image(int width, int height) throws Exception {
        File file = folder.newFile();
        // ImageIO writes a real PNG of all-black pixels, so each file is a decodable image.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private MainActivity startWithStoredResponses() throws Exception {
        // commit writes synchronously, so the values are stored before onCreate reads them.
        // Category 7 points at a real file and category 9 at a path that doesn't exist. The
        // sub-categories carry 1 and 2 images and the sticker categories 1 and 3 stickers, counts
        // the later tests rely on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(config.MAIN_CAT_RESPONSE, "{\"categoryList\":["
                        + "{\"categoryId\":\"7\",\"categoryName\":\"Frames\",\"categoryImage\":\"" + image(8, 8) + "\"},"
                        + "{\"categoryId\":\"9\",\"categoryName\":\"Collage\",\"categoryImage\":\"/missing.png\"}]}")
                .putString(config.MAIN_SUB_CAT_RESPONSE, "{\"subCategoryList\":["
                        + "{\"subCategoryName\":\"Love\",\"subCategoryImages\":[{}]},"
                        + "{\"subCategoryName\":\"Nature\",\"subCategoryImages\":[{},{}]}]}")
                .putString(config.selectedStickerResponse, "{\"categoryWiseStickerList\":["
                        + "{\"categoryName\":\"Emoji\",\"stickerList\":[{}]},"
                        + "{\"categoryName\":\"Hearts\",\"stickerList\":[{},{},{}]}]}")
                .commit();
        // setup() takes the activity through create, start and resume, so onCreate has already
        // filled the adapters.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View row(MainActivity activity, int listId, int position) {
        // Idling runs pending main-thread work such as layout; findViewHolderForAdapterPosition
        // returns null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // The newest entry is last; with nothing logged, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }

    private static int itemCount(MainActivity activity, int listId) {
        // Counts the adapter's items, which need no layout, unlike row.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void startFillsTheListsFromTheStoredResponsesAndNothingStoredLeavesThemEmpty() throws Exception {
        // Robolectric gives each test fresh preferences, so this activity finds no stored
        // responses.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, itemCount(empty, R.id.main_cat_list));
        assertEquals(0, itemCount(empty, R.id.sticker_cat_list));
        // Four rows even with nothing stored, since story categories come from a resource array.
        assertEquals(4, itemCount(empty, R.id.story_cat_list));

        MainActivity activity = startWithStoredResponses();
        assertEquals(2, itemCount(activity, R.id.main_cat_list));
        // The sub-category list stays empty until a main category is tapped.
        assertEquals(0, itemCount(activity, R.id.sub_cat_list));
        assertEquals(2, itemCount(activity, R.id.sticker_cat_list));
    }

    @Test
    public void mainCategoryShowsThePlaceholderUntilItsImageArrivesAndATapBringsTheSubCategories() throws Exception {
        MainActivity activity = startWithStoredResponses();
        // Row 1 points at /missing.png, so it is expected to keep the placeholder drawable with an
        // animation set on the view.
        ImageView missing = (ImageView) row(activity, R.id.main_cat_list, 1);
        assertEquals(R.drawable.placeholder, shadowOf(missing.getDrawable()).getCreatedFromResId());
        assertNotNull(missing.getAnimation());
        ImageView loaded = (ImageView) row(activity, R.id.main_cat_list, 0);
        // Polls at most 100 times, 20 ms apart, about 2 s in all, and idles the main looper each
        // round, because the real image is expected to replace the placeholder only some time
        // after layout.
        for (int wait = 0; wait < 100 && shadowOf(loaded.getDrawable()).getCreatedFromResId() == R.drawable.placeholder; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(R.drawable.placeholder, shadowOf(loaded.getDrawable()).getCreatedFromResId());

        // Cleared so the next assertions prove the tap filled it.
        config.selectedMainCatArr = null;
        // The expected "7 Frames" log is the id and name from the stored JSON. The sub-category
        // list is asserted right after the click, so the ad close callback must already have run.
        loaded.performClick();
        assertEquals("7 Frames", lastLog("mainCategory"));
        assertEquals("Nature", config.selectedMainCatArr.get(1).getSubCategoryName());
        assertEquals(2, itemCount(activity, R.id.sub_cat_list));
    }

    /**
     * Checks rows 0 and 1: the selected row shows devider_view and has the given colour as its
     * background, and the other hides devider_view and has colour 0.
     */
    private static void assertHighlighted(MainActivity activity, int listId, int selected, int colorId) {
        for (int position = 0; position < 2; position++) {
            View item = row(activity, listId, position);
            boolean isSelected = position == selected;
            assertEquals(isSelected ? View.VISIBLE : View.GONE, item.findViewById(R.id.devider_view).getVisibility());
            assertEquals(isSelected ? activity.getColor(colorId) : 0,
                    ((ColorDrawable) item.findViewById(R.id.main_layout).getBackground()).getColor());
        }
    }

    @Test
    public void subCategoryTapMovesTheHighlightAndHandsItsImagesOn() throws Exception {
        MainActivity activity = startWithStoredResponses();
        // A main-category tap fills the sub-category list, where row 0 starts highlighted.
        row(activity, R.id.main_cat_list, 0).performClick();
        View nature = row(activity, R.id.sub_cat_list, 1);
        assertEquals("Nature", ((TextView) nature.findViewById(R.id.cat_name)).getText().toString());
        assertHighlighted(activity, R.id.sub_cat_list, 0, R.color.white);

        nature.performClick();
        // assertSame requires the very list object held by the Nature entry, not an equal copy.
        assertSame(config.selectedMainCatArr.get(1).getSubCategoryImages(), config.selectedImgArr);
        assertHighlighted(activity, R.id.sub_cat_list, 1, R.color.white);
    }

    @Test
    public void stickerCategoryTapMovesTheHighlightAndHandsItsStickersOn() throws Exception {
        MainActivity activity = startWithStoredResponses();
        View hearts = row(activity, R.id.sticker_cat_list, 1);
        assertEquals("Hearts", ((TextView) hearts.findViewById(R.id.cat_name)).getText().toString());
        // Sticker rows are highlighted with white_selected, sub-category rows with white.
        assertHighlighted(activity, R.id.sticker_cat_list, 0, R.color.white_selected);

        hearts.performClick();
        // "3" is the size of Hearts' sticker list in the stored JSON.
        assertEquals("3", lastLog("stickerList"));
        assertHighlighted(activity, R.id.sticker_cat_list, 1, R.color.white_selected);
    }

    @Test
    public void storyCategorySelectedIsLargerInThePrimaryColourWithItsMarker() throws Exception {
        MainActivity activity = startWithStoredResponses();
        row(activity, R.id.story_cat_list, 1).performClick();
        // The log pairs position 1 with the name at that index of the story_categories resource.
        assertEquals("1 Birthday", lastLog("storyCategory"));
        // scaledDensity converts sp to pixels, so the selected title is expected at 15 sp and the
        // rest at 12 sp; at a scaled density of 1.5 that is 22.5 px against 18 px.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        for (int position = 0; position < 2; position++) {
            View item = row(activity, R.id.story_cat_list, position);
            TextView title = item.findViewById(R.id.title);
            boolean isSelected = position == 1;
            assertEquals((isSelected ? 15 : 12) * sp, title.getTextSize(), 0.01);
            assertEquals(activity.getColor(isSelected ? R.color.colorPrimary : R.color.dark_gray), title.getCurrentTextColor());
            assertEquals(isSelected ? View.VISIBLE : View.GONE, item.findViewById(R.id.round_view).getVisibility());
        }
    }

    /** MainActivity opened with a 200 x 200 photo: its free-crop view. */
    private FreeCropView openPhoto() throws Exception {
        // The file URI lets getContentResolver().openInputStream read the temporary PNG.
        Intent edit = new Intent(Intent.ACTION_EDIT, Uri.fromFile(image(200, 200)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, edit).setup().get();
        // The view passed to setContentView is the first child of android.R.id.content.
        return (FreeCropView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A touch down at (10, 10), then one move a point along the top, then the given action. */
    private static void draw(FreeCropView view, int points, int lastAction, int lastX, int lastY) {
        // Points run along y = 10 at x = 10, 25, 40 and on, 15 apart, so only the final event can
        // come back near the start at (10, 10).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i < points; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + 15 * i, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, lastAction, lastX, lastY, 0));
    }

    @Test
    public void cropOutlineClosesWhenATouchComesBackNearTheStart() throws Exception {
        FreeCropView view = openPhoto();
        // The 9 drawn points plus the move to (11, 11) make 10 and leave the outline open. A
        // second move to (11, 11) is expected to close it with 11 entries, the last being the very
        // start point object.
        draw(view, 9, MotionEvent.ACTION_MOVE, 11, 11);
        assertFalse(view.getBooleanValue());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 11, 11, 0));
        assertTrue(view.getBooleanValue());
        assertEquals(11, FreeCropView.touchPoints.size());
        assertSame(FreeCropView.touchPoints.get(0), FreeCropView.touchPoints.get(10));

        // Once the outline is closed, a further move adds nothing.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 50, 0));
        assertEquals(11, FreeCropView.touchPoints.size());
    }

    @Test
    public void cropOutlineClosesOnALiftOnlyPastTwelvePointsAndDropsPointsOffTheBitmap() throws Exception {
        FreeCropView view = openPhoto();
        // 11 drawn points plus the lift at (100, 100) make 12, and a lift with only 12 points is
        // expected not to close the outline.
        draw(view, 11, MotionEvent.ACTION_UP, 100, 100);
        assertFalse(view.getBooleanValue());
        assertEquals(12, FreeCropView.touchPoints.size());

        // Each of these moves has a coordinate of 201 on the 200 x 200 photo, and both are
        // expected to be dropped.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 201, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 201, 0));
        assertEquals(12, FreeCropView.touchPoints.size());

        // The lift at (200, 200) adds a 13th point and closes the outline, which appends the start
        // point as the 14th.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 200, 0));
        assertTrue(view.getBooleanValue());
        assertEquals(14, FreeCropView.touchPoints.size());
        assertSame(FreeCropView.touchPoints.get(0), FreeCropView.touchPoints.get(13));
    }
}
