// Stand-in for EntityArgumentType.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public class class_2186 {
    public static ArgumentType<class_2300> method_9306() { return class_2300::new; }

    public static List<class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, class_2300.class).selector();
        // Only "@a" or an exact player name matches, unlike Minecraft's full selector syntax.
        List<class_1297> found = context.getSource().method_9225().players.entrySet().stream()
                .filter(player -> selector.equals("@a") || selector.equals(player.getKey())).map(player -> player.getValue()).toList();
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found: " + selector);
        return found;
    }
}
