/*
 * Dictionary entry on top of DialogData: it keeps the inherited identifier and value and adds a
 * parent id, a dictionary name, a value name and an alias, each with a plain getter and setter.
 */
package ru.lorrenia.io.model;

public class Dictionary extends DialogData {
    protected int mIdentifierParent;
    protected String mDictionary;
    protected String mValueName;
    protected String mAlias;

    public Dictionary() {
    }

    /**
     * Sets only the inherited identifier and value plus the alias. The parent id stays 0, and the
     * dictionary and value name stay null.
     */
    public Dictionary(int identifier, String value, String alias) {
        mIdentifier = identifier;
        mValue = value;
        mAlias = alias;
    }

    public int getIdentifierParent() {
        return mIdentifierParent;
    }

    public void setIdentifierParent(int identifierParent) {
        mIdentifierParent = identifierParent;
    }

    public String getDictionary() {
        return mDictionary;
    }

    public void setDictionary(String dictionary) {
        mDictionary = dictionary;
    }

    public String getValueName() {
        return mValueName;
    }

    public void setValueName(String value) {
        mValueName = value;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }


}
