package com.brivoza.allinoneeditorapp.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's sticker category response, read with Gson; a list absent from the JSON stays empty.
 */
public class Stickercatresponse {

    private List<CategoryWiseStickerList> categoryWiseStickerList = new ArrayList<>();

    public List<CategoryWiseStickerList> getCategoryWiseStickerList() {
        return categoryWiseStickerList;
    }

    public static class CategoryWiseStickerList {
        private String categoryName;
        private List<StickerList> stickerList = new ArrayList<>();

        public String getCategoryName() {
            return categoryName;
        }

        public List<StickerList> getStickerList() {
            return stickerList;
        }

        /**
         * One sticker of a category; nothing here reads its fields.
         */
        public static class StickerList {
        }
    }
}
