package ru.lorrenia.io.gson;

/**
 * Phone number with a comment; it has no formatted field, unlike GsonPhone.
 */
public class Phone {
    public String phone;
    public String comment;
}
