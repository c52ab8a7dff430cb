package ru.lorrenia.io.gson;

import java.util.List;

/**
 *  Класс для парсинга ответа от сервера со списком файлов
 */
public class GsonFiles {

    public GsonMetaData metadata;

    public List<Files> files;


    /**
     * id is a string, not a number.
     */
    public class Files {
        public String id;

        public String title;

        public String url;

        public String download_url;
    }

    public GsonErrors errors;

}
