// Stand-in for Minecraft's Component: literal or translatable text, translated through the loaded lang files.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final String fallback;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, String fallback, Object[] args, boolean translatable) {
        this.text = text;
        this.fallback = fallback;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args, true);
    }

    public static Component translatableWithFallback(String key, String fallback, Object... args) {
        return new Component(key, fallback, args, true);
    }

    public String getString() {
        if (!translatable) return text;
        String pattern = Language.get(text);
        if (pattern == null) pattern = fallback != null ? fallback : text;
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        try {
            // Uses Java's String.format, so %d and other conversions work here, though Minecraft's
            // translations accept only %s, %n$s and %%.
            return String.format(Locale.ROOT, pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
