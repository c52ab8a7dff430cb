package ru.lorrenia.io.gson;

/**
 *  Класс для парсинга общей мета информации с сервера
 */
public class GsonMetaData {

    public static class Resultset {

        public int offset;

        public int limit;

        public int count;

    }

    public Resultset resultset;

}
