// Stand-in for Registries.
package net.minecraft;

import java.util.List;

public class class_7923 {
    /**
     * Only three items, air included.
     */
    public static final class_2378<class_1792> field_41178 = List.of(class_1802.field_8162, new class_1792("minecraft:diamond"), new class_1792("minecraft:stone"))::stream;
}
