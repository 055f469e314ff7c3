package com.talteren.triumptech.Response;

import java.util.ArrayList;

/**
 * A list of categories from the server.
 */
public class CategoryResponse {
    private boolean status;
    /**
     * Stays empty when the key is missing; an explicit JSON null sets it to null.
     */
    private ArrayList<CategoryList> categoryList = new ArrayList<>();

    public ArrayList<CategoryList> getCategoryList() {
        return categoryList;
    }
}
