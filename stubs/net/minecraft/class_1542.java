// Stand-in for ItemEntity.
package net.minecraft;

public class class_1542 extends class_1297 {
    public final class_1799 stack;
    public double[] velocity;

    /**
     * No initial velocity, unlike ItemEntity's random one.
     */
    public class_1542(class_3218 world, double x, double y, double z, class_1799 stack) { super(x, y, z); this.stack = stack; }

    public void method_18800(double x, double y, double z) { velocity = new double[] {x, y, z}; }
}
