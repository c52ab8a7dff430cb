package ru.lorrenia.io.gson;

/**
 *  Класс для парсинга ответа от сервера по сообщениям
 */

public class GsonMessages {

    public class Message {

        public String text;

        public String type;

    }

    public Message[] messages;

    public GsonMetaData metadata;

}
