package ru.lorrenia.io.gson;

import java.util.List;

/**
 *  Класс для парсинга ответа от сервера полученных линий метро
 */
public class GsonSubwayLines {

    public GsonMetaData metadata;

    public List<Line> subway_lines;

    public GsonMetaData getMetadata() {
        return metadata;
    }

    public List<Line> getSubwayLines() {
        return subway_lines;
    }

    public class Line {
        public int id;

        public String title;

        public String color;

    }

}
