// Stand-in for Minecraft's Language: the en_us strings of each loaded namespace.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.FabricLoader;

public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    private Language() {}

    public static void load(String namespace) {
        FabricLoader.readAll("assets/" + namespace + "/lang/en_us.json")
            .forEach(json -> json.entrySet().forEach(entry -> STRINGS.put(entry.getKey(), entry.getValue().getAsString())));
    }

    /**
     * A key that no file defines gives null, where Minecraft's Language.getOrDefault returns the
     * key.
     */
    public static String get(String key) {
        return STRINGS.get(key);
    }
}
