package com.cyvozo.children.parents.am.db.entity;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The kinds of record an AI lesson plays, under the short names its players use: p a chapter, u a
 * guide, a an answer, and INTERACTION an interaction step. A class of constants rather than an
 * enum, so that callers can branch on some kinds only. A PlayRecorder goes to the socket with its
 * kind as this name and comes back from it the same way.
 */
@JsonAdapter(PlayType.Adapter.class)
public final class PlayType {
    /** 章节 */
    public static final PlayType p = new PlayType("p");
    /** 引导 */
    public static final PlayType u = new PlayType("u");
    /** 答案 */
    public static final PlayType a = new PlayType("a");
    /** 互动 */
    public static final PlayType INTERACTION = new PlayType("INTERACTION");

    private final String name;

    private PlayType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Writes a kind as its name and reads a name back as the same constant (an unknown name reads as null). */
    static final class Adapter extends TypeAdapter<PlayType> {
        @Override
        public void write(JsonWriter out, PlayType value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.name);
            }
        }

        @Override
        public PlayType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String name = in.nextString();
            for (PlayType type : new PlayType[]{p, u, a, INTERACTION}) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }
}
