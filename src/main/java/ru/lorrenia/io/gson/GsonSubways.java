/*
 * Response holder for subway stations with metadata. The class is Serializable together with its
 * nested station, GsonMetaData and GsonTiid, so the whole graph can be serialized.
 */
package ru.lorrenia.io.gson;

import java.io.Serializable;
import java.util.List;

/**
 *  Класс для парсинга ответа от сервера полученных станций метро
 */
public class GsonSubways implements Serializable {

    public static class GsonSubway implements Serializable {

        public int id;

        /**
         * The line is only an id/title pair, without the colour carried by GsonSubwayLines.Line.
         */
        public GsonTiid line;

        public String name;

    }

    public GsonMetaData metadata;

    public List<GsonSubway> subways;

    public GsonMetaData getMetadata() {
        return metadata;
    }

}
