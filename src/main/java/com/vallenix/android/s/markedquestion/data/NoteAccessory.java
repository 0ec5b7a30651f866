/*
 * Maps note attachments to and from JSON through Gson's JsonAdapter, so every NoteAccessory that
 * Gson reads or writes goes through JsonForm. ImageAccessory is the only subtype and holds the
 * image id.
 */
package com.vallenix.android.s.markedquestion.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * Something attached to a note, kept as {"type": ..., ...}; type "image" is an ImageAccessory
 * {"type":"image","imageId":...}, other types are read as null.
 */
@JsonAdapter(NoteAccessory.JsonForm.class)
public abstract class NoteAccessory {

    public static class ImageAccessory extends NoteAccessory {
        /**
         * Written out as the "imageId" JSON field by serialize.
         */
        private final String imageId;

        public ImageAccessory(String imageId) {
            this.imageId = imageId;
        }

        public String getImageId() {
            return imageId;
        }
    }

    static final class JsonForm implements JsonDeserializer<NoteAccessory>, JsonSerializer<NoteAccessory> {
        @Override
        public NoteAccessory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            // Needs a JSON object, since getAsJsonObject throws otherwise. An object without
            // "type" "image" and an "imageId" decodes to null, so arrays of accessories may hold
            // nulls.
            return o.has("type") && "image".equals(o.get("type").getAsString()) && o.has("imageId")
                    ? new ImageAccessory(o.get("imageId").getAsString()) : null;
        }

        @Override
        public JsonElement serialize(NoteAccessory src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject o = new JsonObject();
            // Any other subtype is written as {}, which deserialize turns back into null.
            if (src instanceof ImageAccessory) {
                o.addProperty("type", "image");
                o.addProperty("imageId", ((ImageAccessory) src).getImageId());
            }
            return o;
        }
    }
}
