package net.misatix.gatherers_nodes.data;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public record FarmingResource(
    ResourceLocation itemId,      // catalyst item (used to match player hand)
    ResourceLocation modelId,     // default node model
    String name,
    ResourceLocation lootTable,
    float hp,
    int cooldown,
    boolean canEfficiency,
    boolean canFortune,
    boolean canSilkTouch,
    int minLevel,
    float exp
) {
    /**
     * Returns null when the ID is unregistered or resolves to air. Callers
     * must handle null.
     */
    @Nullable
    public Item item() {
        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        return item == null || item == Items.f_41852_ ? null : item;
    }

    /**
     * Returns false whenever item() is null, so an entry with an unresolvable item never matches
     * anything.
     */
    public boolean matches(Item item) {
        Item expected = item();
        return expected != null && expected == item;
    }
}
