// Stand-in for ItemStackArgumentType.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2287 {
    public static ArgumentType<class_2290> method_9776(class_7157 registryAccess) {
        // Needs the full namespaced id, unlike the real parser.
        return word -> class_7923.field_41178.method_10220().filter(item -> item.id().equals(word)).findFirst()
                .map(class_2290::new).orElseThrow(() -> new CommandSyntaxException("Unknown item: " + word));
    }

    public static class_2290 method_9777(CommandContext<class_2168> context, String name) { return context.getArgument(name, class_2290.class); }
}
