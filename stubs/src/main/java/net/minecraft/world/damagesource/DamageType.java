// Stand-in for Minecraft's DamageType, read from data/<namespace>/damage_type/<path>.json on the class path.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

import java.util.List;

import net.fabricmc.loader.impl.FabricLoader;
import net.minecraft.resources.Identifier;

public record DamageType(String msgId) {
    public static DamageType load(Identifier id) {
        List<JsonObject> found = FabricLoader.readAll("data/" + id.namespace() + "/damage_type/" + id.getPath() + ".json");
        if (found.isEmpty()) return null;
        JsonObject json = found.get(0);
        // Only message_id is read; Minecraft's DamageType also holds scaling, exhaustion and
        // effects.
        return new DamageType(json.get("message_id").getAsString());
    }
}
