/*
 * Adapts a GsonDistricts.District to DialogData, so the id, name and toString text all come
 * straight from the wrapped object.
 */
package ru.lorrenia.io.model;

import ru.lorrenia.io.gson.GsonDistricts;

public class District extends DialogData {

    private GsonDistricts.District gsonDistrict;

    public District(GsonDistricts.District gsonDistrict) {
        this.gsonDistrict = gsonDistrict;
        // Passes the wrapped id and name to the inherited setters. gsonDistrict must be set first,
        // because the overridden getters read it.
        setIdentifier(getIdentifier());
        setValue(getValue());
    }

    @Override
    public int getIdentifier() {
        return this.gsonDistrict.id;
    }

    @Override
    public String getValue() {
        return this.gsonDistrict.name;
    }

    @Override
    public String toString() {
        return this.gsonDistrict.name;
    }
}
