// Stand-in for the game's PlayerManager (class_3324): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_5820().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
