// Stand-in for ItemStack.
package net.minecraft;

public record class_1799(class_1792 item) {
    public class_1799 method_7972() { return new class_1799(item); }
    /**
     * Empty only for air; this stub has no count.
     */
    public boolean method_7960() { return item == class_1802.field_8162; }
}
