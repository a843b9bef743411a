/*
 * Adds a LootRushPauseIconWidget to the pause screen at the end of its method_25426, after the
 * screen's own widgets exist. The icon is added again each time that method runs.
 */
package org.talmevan.lootrush.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.talmevan.lootrush.client.LootRushPauseIconWidget;

/**
 * 在 ESC 暂停界面追加一个 Loot Rush 图标按钮。
 */
@Mixin(class_433.class)
public abstract class LootRushPauseScreenMixin extends class_437 {
    protected LootRushPauseScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426()V", at = @At("TAIL"))
    private void lootrush$addConfigButton(CallbackInfo ci) {
        // The double cast lets the mixin pass its target instance to the widget, whose constructor
        // takes a class_433.
        class_433 self = (class_433) (Object) this;
        this.method_37063(new LootRushPauseIconWidget(self));
    }
}
