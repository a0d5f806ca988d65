// Stand-in for Brigadier's bounded number arguments: parses a number and checks it against its bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

abstract class NumberArgumentType<T extends Comparable<T>> implements ArgumentType<T> {
    private final String kind;
    private final T minimum;
    private final T maximum;

    NumberArgumentType(String kind, T minimum, T maximum) {
        this.kind = kind;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    abstract T read(String token);

    @Override
    public T parse(String token) throws CommandSyntaxException {
        T value;
        // An empty word gives "Invalid integer ''" here, where Brigadier reports an expected
        // integer.
        try {
            value = read(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind.toLowerCase() + " '" + token + "'");
        }
        if (value.compareTo(minimum) < 0) throw new CommandSyntaxException(kind + " must not be less than " + minimum + ", found " + value);
        if (value.compareTo(maximum) > 0) throw new CommandSyntaxException(kind + " must not be more than " + maximum + ", found " + value);
        return value;
    }
}
