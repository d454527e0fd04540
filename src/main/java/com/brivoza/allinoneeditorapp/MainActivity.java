/*
 * Builds the launcher screen from server responses kept as JSON strings in the default shared
 * preferences, or, when started with ACTION_EDIT, shows the intent's image in a FreeCropView and
 * skips the lists. The read helper turns each stored string into its response class, and four
 * adapters are filled from those results and from a string array resource. A main-category tap
 * goes through the interstitial ad, and only its close callback fills the sub-category list.
 * Selections leave the activity through static fields on config.
 */
package com.brivoza.allinoneeditorapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivoza.allinoneeditorapp.adaptar.StickersCatAdaptor;
import com.brivoza.allinoneeditorapp.adaptar.StoryCatAdaptor;
import com.brivoza.allinoneeditorapp.adaptar.listCatAdaptar;
import com.brivoza.allinoneeditorapp.adaptar.mainCatAdaptar;
import com.brivoza.allinoneeditorapp.ads.InterstrialUtils;
import com.brivoza.allinoneeditorapp.request.Stickercatresponse;
import com.brivoza.allinoneeditorapp.request.mainresponse;
import com.brivoza.allinoneeditorapp.request.subcatresponse;
import com.brivoza.allinoneeditorapp.utils.config;
import com.brivoza.allinoneeditorapp.views.FreeCropView;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

/**
 * Launcher: shows the category lists filled from the server responses stored in the default
 * preferences, and sets up the interstitial ads. Opened with an image (ACTION_EDIT), it shows the
 * image in the free-crop view instead.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad helper is set up before the ACTION_EDIT check, so it runs in both modes.
        InterstrialUtils.getSharedInstance().init(this);
        if (Intent.ACTION_EDIT.equals(getIntent().getAction())) {
            try {
                // openInputStream throws FileNotFoundException when the data URI can't be opened;
                // on success the return skips the category layout entirely.
                setContentView(new FreeCropView(this, BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData()))));
                return;
            } catch (FileNotFoundException e) {
                // Prefixing "" logs the text "null" when the exception carries no message.
                Log.e("freeCrop", "" + e.getMessage());
            }
        }
        // Reached for a normal launch, or when the edit image couldn't be opened.
        setContentView(R.layout.activity_main);

        // Final because the main-category close callback below adds to it; it stays empty until a
        // main category is tapped.
        final listCatAdaptar listAdaptar = new listCatAdaptar(this, new listCatAdaptar.OnClickListerner() {
            @Override
            public void onItemClick(List<subcatresponse.SubCategoryImage> subCategoryImages) {
                // Keeps the reference the adapter hands over in config's static field.
                config.selectedImgArr = subCategoryImages;
            }
        });
        ((RecyclerView) findViewById(R.id.sub_cat_list)).setAdapter(listAdaptar);

        mainCatAdaptar mainAdaptar = new mainCatAdaptar(this, new mainCatAdaptar.OnClickListerner() {
            @Override
            public void onItemClick(String id, String categoryName) {
                Log.e("mainCategory", id + " " + categoryName);
                // The sub-category list is filled only inside onAdClosed, so it changes only once
                // the ad helper calls back.
                InterstrialUtils.getSharedInstance().showInterstrialAd(MainActivity.this, true, new InterstrialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // Every tap reads the same stored response, whichever id was tapped; the
                        // id and name are only logged.
                        config.selectedMainCatArr = read(config.MAIN_SUB_CAT_RESPONSE, subcatresponse.class).getSubCategoryList();
                        listAdaptar.addAll(config.selectedMainCatArr);
                    }
                });
            }
        });
        // With nothing stored, "{}" gives a response whose categoryList is still its initial empty
        // ArrayList, so the adapter gets zero rows rather than null.
        mainAdaptar.addAll(read(config.MAIN_CAT_RESPONSE, mainresponse.class).getCategoryList());
        ((RecyclerView) findViewById(R.id.main_cat_list)).setAdapter(mainAdaptar);

        StickersCatAdaptor stickersAdaptor = new StickersCatAdaptor(this, new StickersCatAdaptor.OnClickListerner() {
            @Override
            public void onItemClick(List<Stickercatresponse.CategoryWiseStickerList.StickerList> stickerList) {
                Log.e("stickerList", "" + stickerList.size());
            }
        });
        stickersAdaptor.addAll(read(config.selectedStickerResponse, Stickercatresponse.class).getCategoryWiseStickerList());
        ((RecyclerView) findViewById(R.id.sticker_cat_list)).setAdapter(stickersAdaptor);

        StoryCatAdaptor storyAdaptor = new StoryCatAdaptor(this, new StoryCatAdaptor.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, String categoryName) {
                Log.e("storyCategory", position + " " + categoryName);
            }
        });
        // Story categories come from a string resource and not from preferences, so this list is
        // filled even when nothing is stored.
        storyAdaptor.addAll(Arrays.asList(getResources().getStringArray(R.array.story_categories)));
        ((RecyclerView) findViewById(R.id.story_cat_list)).setAdapter(storyAdaptor);
    }

    /**
     * A response never stored reads as an empty one.
     */
    private <T> T read(String key, Class<T> type) {
        // Gson sets only the fields present in the JSON, so the default "{}" leaves each response
        // class with its initialized lists; the type argument lets one helper read all three
        // response classes.
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString(key, "{}"), type);
    }
}
