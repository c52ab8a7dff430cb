package ru.lorrenia.io.gson;

import java.io.Serializable;

/**
 *  Класс для парсинга общей мета информации с сервера
 */
public class GsonMetaData implements Serializable {

    public static class Resultset implements Serializable {

        public int offset;

        public int limit;

        public int count;

    }

    public Resultset resultset;

}
