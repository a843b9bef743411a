// Stand-in for the game's DefaultSkinHelper (class_1068): picks a default skin from a player's id.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_1068 {
    private static final String[] SKINS = {"steve", "alex"};

    private class_1068() {
    }

    public static class_8685 method_52854(GameProfile profile) {
        // Only two skins; the game picks among more.
        String skin = SKINS[Math.floorMod(profile.id().hashCode(), SKINS.length)];
        return new class_8685(new class_8685.Asset(class_2960.method_60655("minecraft", "entity/player/wide/" + skin)));
    }
}
