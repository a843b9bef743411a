// Stand-in for the game's Registries (class_7923): an item registry holding the vanilla items that
// the mod names.
package net.minecraft;

public final class class_7923 {
    public static final class_7922 field_41178 = new class_7922((
            "apple bread carrot potato wheat wheat_seeds sugar_cane egg feather string leather bone arrow flint paper "
            + "cobblestone oak_log oak_planks stick torch crafting_table chest furnace glass coal iron_ingot gold_ingot "
            + "copper_ingot redstone lapis_lazuli diamond emerald bucket compass clock painting book shears cactus "
            + "pumpkin melon_slice sweet_berries clay_ball brick golden_apple "
            + "netherrack quartz blaze_rod nether_wart glowstone_dust magma_cream soul_sand ghast_tear "
            + "end_stone chorus_fruit purpur_block shulker_shell end_rod barrier").split(" "));

    private class_7923() {
    }
}
