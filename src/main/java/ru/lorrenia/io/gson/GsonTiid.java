/*
 * Generic id/title pair that other holders reuse for references such as company, city, currency or
 * rubric.
 */
package ru.lorrenia.io.gson;

import java.io.Serializable;

/**
 * Класс Title/ID
 */
public class GsonTiid implements Serializable {

    public int id;

    public String title;

    /**
     * The no-argument form leaves id at 0 and title null.
     */
    public GsonTiid() {
        super();
    }

    public GsonTiid(int id, String title) {
        super();

        this.id = id;
        this.title = title;
    }

}
