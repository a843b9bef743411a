// Stand-in for the game's item registry (class_7922): the items by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class class_7922 {
    private final Map<class_2960, class_1792> items = new HashMap<>();

    /**
     * Holds just these ids, not the game's full list.
     */
    class_7922(String... vanillaIds) {
        for (String path : vanillaIds) {
            class_2960 id = class_2960.method_60655("minecraft", path);
            items.put(id, new class_1792(id));
        }
    }

    public Optional<class_1792> method_17966(class_2960 id) {
        return Optional.ofNullable(items.get(id));
    }
}
