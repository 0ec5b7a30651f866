/*
 * Turns a question's accessory JSON array into typed Accessory objects. The integer "type" of each
 * element picks the class JsonMapper maps it to. Elements whose type matches none of the three
 * known classes are skipped, so the result can be shorter than the input but keeps its order.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.uni.data.question.Accessory;
import com.vallenix.android.uni.data.question.OptionAccessory;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.data.question.RichOptionAccessory;

import java.util.ArrayList;
import java.util.List;

/**
 * A question's accessories as typed objects, read from the objects the server sent by their
 * "type"; types this app does not show are left out.
 */
public final class AccessoryUtils {
    private AccessoryUtils() {
    }

    public static Accessory[] getAccessories(Question question) {
        return parse(question.getAccessoryData());
    }

    public static Accessory[] parse(com.google.gson.JsonArray data) {
        List<Accessory> accessories = new ArrayList<Accessory>();
        // A null array gives an empty array, never null.
        if (data != null) {
            for (JsonElement element : data) {
                // An element that is not a JSON object makes getAsJsonObject throw, which ends the
                // whole parse.
                JsonObject object = element.getAsJsonObject();
                // An element without a "type" field is compared as type 0.
                int type = object.has("type") ? object.get("type").getAsInt() : 0;
                if (type == OptionAccessory.TYPE) {
                    accessories.add(JsonMapper.fromJson(object, OptionAccessory.class));
                } else if (type == RichOptionAccessory.TYPE) {
                    accessories.add(JsonMapper.fromJson(object, RichOptionAccessory.class));
                } else if (type == com.vallenix.android.uni.data.question.AudioAccessory.TYPE) {
                    accessories.add(JsonMapper.fromJson(object, com.vallenix.android.uni.data.question.AudioAccessory.class));
                }
            }
        }
        return accessories.toArray(new Accessory[accessories.size()]);
    }
}
