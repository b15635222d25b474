// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Splits on single spaces with no quoting and keeps the first child that parses each word,
        // unlike Brigadier's StringReader parse, which compares branches.
        for (String word : input.split(" ")) {
            ArgumentBuilder<S, ?> parent = node;
            CommandSyntaxException refusal = new CommandSyntaxException("Unknown word: " + word);
            for (ArgumentBuilder<S, ?> child : parent.children) {
                try {
                    arguments.put(child.name, child.type.parse(word));
                    node = child;
                    break;
                } catch (CommandSyntaxException e) {
                    refusal = e;
                }
            }
            if (node == parent) throw refusal;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
