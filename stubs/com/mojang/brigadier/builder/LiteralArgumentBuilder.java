// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier, constructed directly, not via literal().
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal, word -> {
            if (!word.equals(literal)) throw new CommandSyntaxException("Unknown word: " + word);
            return word;
        });
    }
}
