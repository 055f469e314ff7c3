package com.talteren.triumptech.Response;

/**
 * A named category: a restaurant type or a forum category.
 */
public class CategoryList {
    private String id;
    private String category_name;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    /**
     * The name serves as the label wherever a list shows this object through toString, as
     * ArrayAdapter does.
     */
    @Override
    public String toString() {
        return category_name;
    }
}
