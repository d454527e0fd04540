package com.brivoza.allinoneeditorapp.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's main category response, read with Gson; a list absent from the JSON stays empty.
 */
public class mainresponse {

    private List<CategoryList> categoryList = new ArrayList<>();

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public static class CategoryList {
        private String categoryId;
        private String categoryName;
        private String categoryImage;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }
    }
}
