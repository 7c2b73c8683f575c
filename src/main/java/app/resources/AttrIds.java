/*
 * Holds a fixed static table of twelve integer attribute identifiers.
 */
package app.resources;

public abstract class AttrIds {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903706, 2130904036, 2130904102, 2130904117};
}
