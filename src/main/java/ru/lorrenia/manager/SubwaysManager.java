/*
 * Singleton for subway data from the server: addSubwayLinesToHashMap converts raw line objects
 * with ParseUtils.getSubwayLines and hands each line to addLineToHashMap. The class holds two
 * integer-keyed string maps for stations and lines.
 */
package ru.lorrenia.manager;

import java.util.HashMap;
import java.util.List;

import ru.lorrenia.io.gson.GsonSubwayLines;
import ru.lorrenia.io.model.SubwayLine;
import ru.lorrenia.util.ParseUtils;

/*
SubwaysManager позволяет работать с списком метро.
 */
public class SubwaysManager {
    /**
     * Both maps are created once in the constructor and are final, so their references never
     * change.
     */
    private final HashMap<Integer, String> mSubways;
    private final HashMap<Integer, String> mSubwayLines;

    private static class SubwaysManagerHolder {
        private static final SubwaysManager sInstance = new SubwaysManager();
    }

    public static SubwaysManager getInstance() {
        return SubwaysManagerHolder.sInstance;
    }

    /**
     * The private constructor leaves getInstance as the only way to get the instance.
     */
    private SubwaysManager() {
        mSubways = new HashMap<>();
        mSubwayLines = new HashMap<>();
    }

    public void addSubwayLinesToHashMap(List<GsonSubwayLines.Line> gsonSubwayLines) {
        // A null or empty list returns before any parsing.
        if (gsonSubwayLines == null || gsonSubwayLines.size() == 0) return;
        List<SubwayLine> subwayLines = ParseUtils.getSubwayLines(gsonSubwayLines);
        for (SubwayLine item : subwayLines) {
            addLineToHashMap(item);
        }
    }

    private void addLineToHashMap(SubwayLine subwayLine) {
    }
}
