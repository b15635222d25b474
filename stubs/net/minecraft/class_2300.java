// Stand-in for EntitySelector.
package net.minecraft;

public record class_2300(String selector) {
}
