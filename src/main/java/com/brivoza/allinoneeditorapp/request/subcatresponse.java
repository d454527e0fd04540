package com.brivoza.allinoneeditorapp.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's sub-category response, read with Gson; a list absent from the JSON stays empty.
 */
public class subcatresponse {

    private List<SubCategoryList> subCategoryList = new ArrayList<>();

    public List<SubCategoryList> getSubCategoryList() {
        return subCategoryList;
    }

    public static class SubCategoryList {
        private String subCategoryName;
        private List<SubCategoryImage> subCategoryImages = new ArrayList<>();

        public String getSubCategoryName() {
            return subCategoryName;
        }

        public List<SubCategoryImage> getSubCategoryImages() {
            return subCategoryImages;
        }
    }

    /**
     * One image of a sub-category; nothing here reads its fields.
     */
    public static class SubCategoryImage {
    }
}
