/*
 * Wraps a GsonSubwayLines.Line and reads its id, title and color from it. It also holds a list of
 * checked subways, which is set separately.
 */
package ru.lorrenia.io.model;

import java.util.ArrayList;

import ru.lorrenia.io.gson.GsonSubwayLines;

public class SubwayLine {

    private GsonSubwayLines.Line mGsonSubwayLine;

    private ArrayList<Subway> checkedSubways;

    public SubwayLine(GsonSubwayLines.Line gsonSubwayLine) {
        mGsonSubwayLine = gsonSubwayLine;
    }

    public int getId() {
        return mGsonSubwayLine.id;
    }

    public String getTitle() {
        return mGsonSubwayLine.title;
    }

    public String getColor() {
        return mGsonSubwayLine.color;
    }

    /**
     * Copies the elements into a new list, so later changes to the caller's list do not reach this
     * one. The Subway objects themselves are shared.
     */
    public void setCheckedSubways(ArrayList<Subway> subways) {
        checkedSubways = new ArrayList<>();
        checkedSubways.addAll(subways);
    }

    public ArrayList<Subway> getCheckedSubways() {
        return checkedSubways;
    }

    /**
     * Returns 0 until setCheckedSubways has been called.
     */
    public int getCheckedSubwaysCount() {
        return checkedSubways != null ? checkedSubways.size() : 0;
    }
}
