// Stand-in for ItemStackArgument.
package net.minecraft;

public record class_2290(class_1792 item) {
    /**
     * Ignores the amount and the overstack check; the stack has no count.
     */
    public class_1799 method_9781(int amount, boolean checkOverstack) { return new class_1799(item); }
}
