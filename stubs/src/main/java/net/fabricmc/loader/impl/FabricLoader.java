// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path and runs its main, then client entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.locale.Language;

public final class FabricLoader {
    private FabricLoader() {}

    public static List<JsonObject> readAll(String path) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    found.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    public static void initialize() throws ReflectiveOperationException {
        List<JsonObject> mods = readAll("fabric.mod.json");
        for (JsonObject mod : mods) {
            // Fabric Loader loads no lang files; here each mod's are loaded by id before any
            // entrypoint runs.
            Language.load(mod.get("id").getAsString());
        }
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(side)) continue;
                for (JsonElement entrypoint : entrypoints.getAsJsonArray(side)) {
                    // Only plain class-name strings work, unlike Fabric, which also allows adapter
                    // objects and member references.
                    Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                    if (side.equals("main")) ((ModInitializer) instance).onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
    }
}
