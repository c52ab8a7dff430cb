/*
 * Turns a string into a Parse result carrying a value of type V.
 */
package ru.lorrenia.util;

import ru.lorrenia.io.model.Parse;

public interface JSONParser<V> {

    Parse<V> parse(String code);

}
