/*
 * Registers block items for the four node blocks and the two totem tiers, plus ten license items
 * for every SkillType, under the "gatherers_nodes" namespace. Each block item's supplier reads its
 * block from ModBlocks, so block registration must come before these suppliers run. The static
 * initializer fills LICENSES during class initialization, and license() is the checked way to look
 * up an entry.
 */
package net.misatix.gatherers_nodes.registry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.misatix.gatherers_nodes.item.FarmingNodeItem;
import net.misatix.gatherers_nodes.item.GatheringLicenseItem;
import net.misatix.gatherers_nodes.item.GatheringTotemItem;
import net.misatix.gatherers_nodes.item.MiningNodeItem;
import net.misatix.gatherers_nodes.item.SlayingNodeItem;
import net.misatix.gatherers_nodes.item.WoodcuttingNodeItem;
import net.misatix.gatherers_nodes.skill.SkillType;

/**
 * All gatherer items: one per resource node block, the licenses (one per {@link SkillType}
 * per level 1..10), and the gathering totems.
 */
public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "gatherers_nodes");

    public static final RegistryObject<Item> MINING_NODE =
            ITEMS.register("mining_node", () -> new MiningNodeItem(ModBlocks.MINING_NODE.get(), new Item.Properties()));

    public static final RegistryObject<Item> WOODCUTTING_NODE =
            ITEMS.register("woodcutting_node",
                    () -> new WoodcuttingNodeItem(ModBlocks.WOODCUTTING_NODE.get(), new Item.Properties()));

    public static final RegistryObject<Item> FARMING_NODE =
            ITEMS.register("farming_node", () -> new FarmingNodeItem(ModBlocks.FARMING_NODE.get(), new Item.Properties()));

    public static final RegistryObject<Item> SLAYING_NODE =
            ITEMS.register("slaying_node", () -> new SlayingNodeItem(ModBlocks.SLAYING_NODE.get(), new Item.Properties()));

    public static final RegistryObject<Item> GATHERING_TOTEM_1 =
            ITEMS.register("gathering_totem_1", () -> new GatheringTotemItem(ModBlocks.GATHERING_TOTEM_1.get(), new Item.Properties()));

    public static final RegistryObject<Item> GATHERING_TOTEM_2 =
            ITEMS.register("gathering_totem_2", () -> new GatheringTotemItem(ModBlocks.GATHERING_TOTEM_2.get(), new Item.Properties()));

    /** One license per skill per level (1..10), indexed by level; index 0 is unused. */
    public static final Map<SkillType, RegistryObject<Item>[]> LICENSES = new EnumMap<>(SkillType.class);

    static {
        // LICENSES is declared above this block, so it is already initialized when the loop puts
        // entries into it.
        for (SkillType type : SkillType.values()) {
            // The array has eleven slots so it can be indexed directly by level, and slot 0 stays
            // null.
            @SuppressWarnings("unchecked") RegistryObject<Item>[] byLevel = new RegistryObject[11];
            for (int level = 1; level <= 10; level++) {
                // The lambda below can only capture an effectively final variable, so the loop
                // counter is copied first. Each supplier then builds its license with its own
                // level.
                final int lvl = level;
                // For example, level 3 yields "<id>_license_3", where <id> is the skill type's
                // id().
                String name = type.id() + "_license_" + level;
                byLevel[level] = ITEMS.register(name,
                        () -> new GatheringLicenseItem(type, lvl, new Item.Properties()));
            }
            LICENSES.put(type, byLevel);
        }
    }

    public static RegistryObject<Item> license(SkillType type, int level) {
        // Rejecting levels outside 1..10 keeps callers away from the null slot 0 and from index
        // 11, which would throw ArrayIndexOutOfBoundsException.
        if (level < 1 || level > 10) throw new IllegalArgumentException("License level must be 1–10");
        return LICENSES.get(type)[level];
    }
}
