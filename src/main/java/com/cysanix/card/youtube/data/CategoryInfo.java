package com.cysanix.card.youtube.data;

/**
 * One row of the category settings: the category's index (1 to 5), its name and whether it is on.
 */
public class CategoryInfo {
    private int index;
    private String name = "";
    private boolean enable;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
