// Stand-in for ServerWorld: two players; prints what spawns.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_3218 {
    public final Map<String, class_1297> players = Map.of("Steve", new class_1297(0, 64, 0), "Alex", new class_1297(200, 70, -150));
    public final List<class_1542> entities = new ArrayList<>();

    /**
     * Returns nothing, unlike spawnEntity's boolean result.
     */
    public void method_8649(class_1542 entity) {
        entities.add(entity);
        System.out.printf("%s at %.2f %.2f %.2f%n", entity.stack.item().id(), entity.x, entity.y, entity.z);
    }
}
