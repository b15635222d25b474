// Stand-in for Registry.
package net.minecraft;

import java.util.stream.Stream;

public interface class_2378<T> {
    Stream<T> method_10220();
}
