/*
 * Holds a parsed error response with one code and message pair.
 */
package ru.lorrenia.di.model;

public class GsonError {
    public Errors errors;

    public class Errors {
        public String code;
        public String message;
    }
}
