// Stand-in for the game's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15195 = sound("ui.toast.challenge_complete");
    public static final class_3414 field_15197 = sound("entity.item.pickup");
    public static final class_3414 field_14641 = sound("ui.toast.out");
    public static final class_3414 field_14833 = sound("block.anvil.land");
    public static final class_6880<class_3414> field_15015 = new class_6880<>(sound("ui.button.click"));

    private class_3417() {
    }

    /**
     * Builds bare sound values; unlike the game's SoundEvents, nothing is registered.
     */
    private static class_3414 sound(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
