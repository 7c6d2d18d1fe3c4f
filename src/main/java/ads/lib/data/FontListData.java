package ads.lib.data;

import java.util.ArrayList;

/**
 * Lista creciente de cadenas; count es el número de elementos añadidos.
 */
public final class FontListData {
    public int count = 0;
    private final ArrayList<String> items = new ArrayList<String>();

    public void add(String value) {
        items.add(value);
        count++;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0..count-1.
     */
    public String get(int index) {
        return items.get(index);
    }
}
