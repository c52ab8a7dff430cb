/*
 * Pairs a parsed value with a count: ListData uses both, taking the count as its total, while
 * DetailsData reads only the value.
 */
package ru.lorrenia.io.model;

public class Parse<V> {
    private int mCount;
    private V mValue;

    public void setCount(int count) {
        mCount = count;
    }

    public void setValue(V value) {
        mValue = value;
    }

    public int getCount() {
        return mCount;
    }

    public V getValue() {
        return mValue;
    }
}
