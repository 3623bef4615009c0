// Stand-in for Minecraft 1.20.1 net.minecraft.util.GsonHelper (not the real product): typed JSON member reads with the game's errors.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Error messages end with the element itself, where the game's helper names the element's type
 * instead.
 */
public class GsonHelper {
    private static JsonElement primitive(JsonObject json, String key, String type) {
        JsonElement e = json.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a " + type + ", was " + e);
        return e;
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) { return primitive(json, key, "string").getAsString(); }

    /** getAsInt */
    public static int m_13927_(JsonObject json, String key) {
        JsonElement e = primitive(json, key, "Int");
        if (!e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be a Int, was " + e);
        return e.getAsInt();
    }
}
