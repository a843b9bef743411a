// Stand-in for the game's PositionedSoundInstance (class_1109): a sound heard everywhere alike.
package net.minecraft;

public record class_1109(class_3414 sound, float pitch, float volume) {
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, pitch, volume);
    }

    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound.value(), pitch, 0.25F);
    }
}
