/*
 * One vacancy phone: the raw number, its display-formatted form, and an optional comment.
 */
package ru.lorrenia.io.gson;

/**
 *  Класс телефона вакансии
 */
public class GsonPhone {

    public String formatted;
    public String phone;
    public String comment;

}
