// Stand-in for the game's SoundManager (class_1144): prints each sound it plays.
package net.minecraft;

public final class class_1144 {
    public void method_4873(class_1109 sound) {
        System.out.printf("sound %s pitch %.2f volume %.2f%n", sound.sound().id(), sound.pitch(), sound.volume());
    }
}
