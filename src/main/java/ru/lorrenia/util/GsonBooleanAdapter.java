/*
 * Reads a Boolean leniently, so that a non-boolean JSON value where a Boolean is expected does not
 * abort deserialization.
 */
package ru.lorrenia.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonBooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        // A real JSON boolean is returned as is, and null is consumed and becomes false. Any other
        // token is passed over with skipValue so the reader moves on, and it counts as true; for
        // example 0, "no", [] and {} all read as true.
        switch (in.peek()) {
            case BEGIN_ARRAY:
                in.skipValue();
                return true;
            case END_ARRAY:
                in.skipValue();
                return true;
            case BEGIN_OBJECT:
                in.skipValue();
                return true;
            case END_OBJECT:
                in.skipValue();
                return true;
            case NAME:
                in.skipValue();
                return true;
            case STRING:
                in.skipValue();
                return true;
            case NUMBER:
                in.skipValue();
                return true;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return false;
            default:
                return false;
        }
    }
}
