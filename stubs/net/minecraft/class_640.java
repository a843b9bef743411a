// Stand-in for the game's PlayerListEntry (class_640): a listed player's skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_640(GameProfile profile) {
    public class_8685 method_52810() {
        // Offline players wear the default skin of their id.
        return class_1068.method_52854(profile);
    }
}
