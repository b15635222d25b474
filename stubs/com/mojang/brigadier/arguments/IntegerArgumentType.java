// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    public static ArgumentType<Integer> integer(int min, int max) {
        return word -> {
            // Nine digits at most, and the error text differs from Brigadier's.
            if (word.matches("-?\\d{1,9}") && Integer.parseInt(word) >= min && Integer.parseInt(word) <= max) return Integer.valueOf(word);
            throw new CommandSyntaxException("Expected an integer from " + min + " to " + max + ": " + word);
        };
    }
}
