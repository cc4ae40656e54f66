/*
 * Lombok generates getters and an all-arguments constructor, but no setters.
 */
package at.mana.core.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class KeyValuePair<K, V> {
    private K key;
    private V value;
}
