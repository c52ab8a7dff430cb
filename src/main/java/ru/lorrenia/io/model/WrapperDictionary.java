/*
 * Wraps one Dictionary, fixed at construction, together with a mutable count and a list of further
 * Dictionary entries; the list stays null until setSpecialities is called.
 */
package ru.lorrenia.io.model;

import java.util.List;

public class WrapperDictionary {

    private final Dictionary dictionary;

    private int count;

    private List<Dictionary> specialities;

    public WrapperDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Dictionary> getSpecialities() {
        return specialities;
    }

    public void setSpecialities(List<Dictionary> specialities) {
        this.specialities = specialities;
    }
}
