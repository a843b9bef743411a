// Stand-in for the game's Text (class_2561): a translatable text, resolved through the language
// files of the mods on the class path; a missing item key falls back to the item's id.
package net.minecraft;

import com.google.gson.Gson;
import com.mojang.brigadier.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class class_2561 implements Message {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    protected class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0]);
    }

    public static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }

    @Override
    public String getString() {
        String template = language().get(key);
        if (template == null) {
            // As in the game, an unknown key reads as itself, but only item keys get a made-up
            // name here.
            if (!key.startsWith("item.")) {
                return key;
            }
            // "item.minecraft.golden_apple" reads as "Golden Apple".
            StringBuilder name = new StringBuilder();
            for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) {
                name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return name.toString();
        }
        return String.format(template, Arrays.stream(args).map(a -> a instanceof class_2561 text ? text.getString() : a).toArray());
    }

    /**
     * Gives the resolved string, where the game's toString shows the text's structure.
     */
    @Override
    public String toString() {
        return getString();
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            Gson gson = new Gson();
            ClassLoader loader = class_2561.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                        String id = (String) gson.fromJson(reader, Map.class).get("id");
                        InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
                        if (lang != null) {
                            try (Reader langReader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                                language.putAll(gson.fromJson(langReader, Map.class));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return language;
    }
}
