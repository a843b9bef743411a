/*
 * Injects at the tail of the targeted class_329 method, which takes a class_332 and a class_9779.
 * As a result, LootRushClient draws its result overlay after everything that method has already
 * drawn, each time it runs.
 */
package org.talmevan.lootrush.mixin;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.talmevan.lootrush.client.LootRushClient;

@Mixin(class_329.class)
public abstract class LootRushGuiMixin {
    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("TAIL"))
    private void lootrush$renderResultOverlay(class_332 graphics, class_9779 deltaTracker, CallbackInfo ci) {
        LootRushClient.renderResultOverlay(graphics);
    }
}
