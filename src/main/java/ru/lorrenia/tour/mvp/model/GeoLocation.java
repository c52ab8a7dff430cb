package ru.lorrenia.tour.mvp.model;

/**
 * A country, region or city of the geo list (level "country", "region" or "city"), with its parent
 * and whether it has a metro.
 */
public class GeoLocation {
    private int mId;
    private String mName;
    /**
     * A plain string, so comparisons must match its exact spelling.
     */
    private String mLevel;
    /**
     * The parent id makes sense only together with the parent level, because the parent may be a
     * country or a region.
     */
    private int mParentId;
    private String mParentLevel;
    /**
     * false until set.
     */
    private boolean mHasSubways;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public void setParentId(int parentId) {
        mParentId = parentId;
    }

    public void setParentLevel(String parentLevel) {
        mParentLevel = parentLevel;
    }

    public void setHasSubways(boolean hasSubways) {
        mHasSubways = hasSubways;
    }
}
