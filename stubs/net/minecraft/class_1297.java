// Stand-in for Entity.
package net.minecraft;

public class class_1297 {
    /**
     * Public fields here; Minecraft keeps entity position private.
     */
    public double x, y, z;
    public boolean removed;

    public class_1297(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public boolean method_31481() { return removed; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
}
