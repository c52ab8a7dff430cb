/*
 * Holds the placeholder message that the no-argument CompanyError constructor uses.
 */
package ru.lorrenia.company.app;

public class CompanyConstants {
    public static final String EMPTY = "empty";
}
