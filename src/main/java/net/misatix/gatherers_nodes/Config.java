/*
 * Defines the mod's Forge configuration spec in four sections (players, nodes, totems, tools) and
 * copies every value into public static fields when the config loads, so game code reads plain
 * fields instead of config handles. All definitions share one builder, and Java runs static
 * initializers and static blocks top to bottom, so the push/pop blocks decide which section each
 * key lands in. SPEC is built after the last pop, and onLoad refreshes the caches only for events
 * about that spec. The tier helpers at the end clamp or bucket tier numbers so callers can pass
 * any int.
 */
package net.misatix.gatherers_nodes;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registered on the mod event bus, which is where Forge posts ModConfigEvent, so onLoad runs
 * without any manual registration.
 */
@Mod.EventBusSubscriber(modid = "gatherers_nodes", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Shared by every field initializer below; moving a definition across one of the static blocks
     * moves its key into a different section.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    static {
        // Everything defined until the next pop gets the "players" section prefix in the config
        // file.
        BUILDER.push("players");
    }

    // ---------------------------------------------------------------- Limits
    private static final ForgeConfigSpec.IntValue MAX_PLAYER_WOODCUTTING_NODES =
            BUILDER.comment("Max woodcutting nodes that can be placed per player")
                    .defineInRange("maxPlayerWoodcuttingNodes", 10, 0, 256);

    private static final ForgeConfigSpec.IntValue MAX_PLAYER_FARMING_NODES =
            BUILDER.comment("Max farming nodes that can be placed per player")
                    .defineInRange("maxPlayerFarmingNodes", 10, 0, 256);

    private static final ForgeConfigSpec.IntValue MAX_PLAYER_MINING_NODES =
            BUILDER.comment("Max mining nodes that can be placed per player")
                    .defineInRange("maxPlayerMiningNodes", 10, 0, 256);

    private static final ForgeConfigSpec.IntValue MAX_PLAYER_SLAYING_NODES =
            BUILDER.comment("Max slaying nodes that can be placed per player")
                    .defineInRange("maxPlayerSlayingNodes", 10, 0, 256);

    /**
     * With the default 0.1, the example in the description gives 1 + 5 * 0.1 = 1.5, well under the
     * default cap of 5.0.
     */
    private static final ForgeConfigSpec.DoubleValue GATHERING_MULTIPLIER_PER_LVL =
            BUILDER.comment("Bonus gathering multiplier per license level above resource minLevel")
                    .comment("E.g: player with mining level 10, that mines a resource of level 5 gets 1 + (10 - 5)*gatheringMultiplierPerLvl multiplier.")
                    .defineInRange("gatheringMultiplierPerLvl", 0.1, 0.0, 10.0);

    /**
     * The lower bound of 1.0 keeps the cap from ever dropping below a neutral multiplier.
     */
    private static final ForgeConfigSpec.DoubleValue MAX_GATHERING_MULTIPLIER =
            BUILDER.comment("Hard cap on total gathering multiplier")
                    .defineInRange("maxGatheringMultiplier", 5.0, 1.0, 100.0);

    /**
     * Example: with the default 0.05, a level 4 license gives DPS * (1 + 4 * 0.05) = DPS * 1.2.
     */
    private static final ForgeConfigSpec.DoubleValue LICENSE_GATHERING_SPEED_PER_LVL =
            BUILDER.comment("Gathering speed bonus per equipped license level (DPS *= 1 + level * this)")
                    .defineInRange("licenseGatheringSpeedPerLvl", 0.05, 0.0, 2.0);

    static {
        // Closes "players" before opening "nodes"; an unmatched push would nest the following
        // sections inside the previous one.
        BUILDER.pop();
        BUILDER.push("nodes");
    }

    /**
     * Although it sits above the "Nodes" divider, this is defined after the push of "nodes", so
     * its key belongs to that section.
     */
    private static final ForgeConfigSpec.BooleanValue CAN_NODES_BREAK_TOOLS =
            BUILDER.comment("Whether gathering can break a tool that is about to shatter")
                    .define("canNodesBreakTools", false);

    // ---------------------------------------------------------------- Nodes
    private static final ForgeConfigSpec.DoubleValue NODE_CD_RED_T1 =
            BUILDER.comment("Cooldown reduction percentage for a tier 1 node.")
                    .defineInRange("nodeCooldownReductionT1", 0.0, 0.0, 1.0);
    /**
     * Values are fractions from 0 to 1, so the default 0.15 means a 15% reduction; the defaults
     * rise with tier from 0.0 up to 0.5.
     */
    private static final ForgeConfigSpec.DoubleValue NODE_CD_RED_T2 =
            BUILDER.comment("Cooldown reduction percentage for a tier 2 node.")
                    .defineInRange("nodeCooldownReductionT2", 0.15, 0.0, 1.0);
    private static final ForgeConfigSpec.DoubleValue NODE_CD_RED_T3 =
            BUILDER.comment("Cooldown reduction percentage for a tier 3 node.")
                    .defineInRange("nodeCooldownReductionT3", 0.3, 0.0, 1.0);
    private static final ForgeConfigSpec.DoubleValue NODE_CD_RED_T4 =
            BUILDER.comment("Cooldown reduction percentage for a tier 4 node.")
                    .defineInRange("nodeCooldownReductionT4", 0.4, 0.0, 1.0);
    private static final ForgeConfigSpec.DoubleValue NODE_CD_RED_T5 =
            BUILDER.comment("Cooldown reduction percentage for a tier 5 node.")
                    .defineInRange("nodeCooldownReductionT5", 0.5, 0.0, 1.0);

    /**
     * Tool damage defaults fall as tier rises, from 5 for tier 1 down to 1 for tier 5; 0 is
     * allowed.
     */
    private static final ForgeConfigSpec.IntValue NODE_TOOL_DMG_T1 =
            BUILDER.comment("Damage dealt to tool after completing a node gathering cycle, for a node tier 1.")
                    .defineInRange("nodeToolDamageT1", 5, 0, 1000);
    private static final ForgeConfigSpec.IntValue NODE_TOOL_DMG_T2 =
            BUILDER.comment("Damage dealt to tool after completing a node gathering cycle, for a node tier 2.")
                    .defineInRange("nodeToolDamageT2", 4, 0, 1000);
    private static final ForgeConfigSpec.IntValue NODE_TOOL_DMG_T3 =
            BUILDER.comment("Damage dealt to tool after completing a node gathering cycle, for a node tier 3.")
                    .defineInRange("nodeToolDamageT3", 3, 0, 1000);
    private static final ForgeConfigSpec.IntValue NODE_TOOL_DMG_T4 =
            BUILDER.comment("Damage dealt to tool after completing a node gathering cycle, for a node tier 4.")
                    .defineInRange("nodeToolDamageT4", 2, 0, 1000);
    private static final ForgeConfigSpec.IntValue NODE_TOOL_DMG_T5 =
            BUILDER.comment("Damage dealt to tool after completing a node gathering cycle, for a node tier 5.")
                    .defineInRange("nodeToolDamageT5", 1, 0, 1000);

    static {
        // Closes "nodes" and opens "totems".
        BUILDER.pop();
        BUILDER.push("totems");
    }

    // ---------------------------------------------------------------- Totems
    private static final ForgeConfigSpec.DoubleValue TOTEM_CD_RED_T1 =
            BUILDER.comment("Cooldown reduction bonus for all nodes in range of the totem tier 1.")
                    .defineInRange("totemCooldownReductionT1", 0.1, 0.0, 1.0);
    /**
     * Totems have only two configured tiers, unlike nodes, which have five.
     */
    private static final ForgeConfigSpec.DoubleValue TOTEM_CD_RED_T2 =
            BUILDER.comment("Cooldown reduction bonus for all nodes in range of the totem tier 2.")
                    .defineInRange("totemCooldownReductionT2", 0.2, 0.0, 1.0);
    private static final ForgeConfigSpec.IntValue TOTEM_RADIUS_T1 =
            BUILDER.comment("Radius of the totem tier 1.")
                    .defineInRange("totemRadiusT1", 5, 0, 128);
    private static final ForgeConfigSpec.IntValue TOTEM_RADIUS_T2 =
            BUILDER.comment("Radius of the totem tier 2.")
                    .defineInRange("totemRadiusT2", 10, 0, 128);
    /**
     * Durations are in game ticks and must be at least 1; at the standard 20 ticks per second, the
     * default 6000 is five minutes and 12000 is ten.
     */
    private static final ForgeConfigSpec.IntValue TOTEM_DURATION_T1 =
            BUILDER.comment("Duration of totem tier 1 in ticks.")
                    .defineInRange("totemDurationT1", 6000, 1, Integer.MAX_VALUE);
    private static final ForgeConfigSpec.IntValue TOTEM_DURATION_T2 =
            BUILDER.comment("Duration of totem tier 2 in ticks.")
                    .defineInRange("totemDurationT2", 12000, 1, Integer.MAX_VALUE);

    static {
        // Closes "totems" and opens "tools". In this section the first value, Unbreaking, gives a
        // damage chance of 1 - 3 * 0.1 = 0.7 for Unbreaking 3.
        BUILDER.pop();
        BUILDER.push("tools");
    }

    // ---------------------------------------------------------------- Node enchants
    private static final ForgeConfigSpec.DoubleValue UNBREAKING_DMG_RED_PER_LVL =
            BUILDER.comment("Chance of item not taking damage from the node, per Unbreaking level.")
                    .comment("Unbreaking N -> damage chance = 1 - N * this value")
                    .defineInRange("unbreakingDamageReductionPerLvl", 0.1, 0.0, 1.0);

    /**
     * Example: Efficiency 3 at the default 0.2 gives dps = base * 1.6.
     */
    private static final ForgeConfigSpec.DoubleValue EFFICIENCY_PER_LVL =
            BUILDER.comment("Percentage of bonus dps dealt by the tool to the resource, per Efficiency level.")
                    .comment("Efficiency N -> dps = base * (1 + N * this)")
                    .defineInRange("efficiencyPerLvl", 0.2, 0.0, 10.0);

    private static final ForgeConfigSpec.DoubleValue SHARPNESS_PER_LVL =
            BUILDER.comment("Percentage of bonus dps dealt by the tool to the resource in the slaying node, per Sharpness level.")
                    .defineInRange("sharpnessPerLvl", 0.2, 0.0, 10.0);

    /**
     * Example: Fortune 3 at 0.2 gives lootMult 1.6, which the description splits into one
     * guaranteed roll plus a 0.6 fractional chance.
     */
    private static final ForgeConfigSpec.DoubleValue FORTUNE_PER_LVL =
            BUILDER.comment("Bonus loot multiplier from the resource loot table, per Fortune level.")
                    .comment("Fortune N -> lootMult = 1 + N * this (guaranteed rolls + fractional chance)")
                    .defineInRange("fortunePerLvl", 0.2, 0.0, 10.0);

    /**
     * Defaults to false, so Silk Touch stays at a single roll unless this is enabled.
     */
    private static final ForgeConfigSpec.BooleanValue CAN_SILK_TOUCH_BE_MULTIPLIED =
            BUILDER.comment("Whether Silk Touch harvests can still be multiplied by skill / Fortune loot roll multipliers.")
                    .comment("When false (default), a tool with Silk Touch always gets exactly one loot-table roll.")
                    .define("canSilkTouchBeMultiplied", false);

    private static final ForgeConfigSpec.DoubleValue LOOTING_PER_LVL =
            BUILDER.comment("Bonus loot multiplier from the slaying node resource loot table, per Looting level.")
                    .defineInRange("lootingPerLvl", 0.2, 0.0, 10.0);

    /**
     * Example: a potion amplifier of 2 at the default 0.2 adds 0.4 to the speed multiplier.
     */
    private static final ForgeConfigSpec.DoubleValue GATHERING_SPEED_POTION_PER_LVL =
            BUILDER.comment("Bonus gathering speed multiplier, per potion amplifier level.")
                    .defineInRange("gatheringSpeedPotionPerLvl", 0.2, 0.0, 2.0);

    static {
        // Returns the builder to the root so the section stack is balanced before build.
        BUILDER.pop();
    }

    /**
     * Built only after the last definition, so every value above belongs to it; onLoad matches
     * events against this exact instance.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    // Cached values.
    public static int maxPlayerWoodcuttingNodes;

    /**
     * These caches hold Java defaults (0 or false) until the first onLoad runs.
     */
    public static int maxPlayerFarmingNodes;
    public static int maxPlayerMiningNodes;
    public static int maxPlayerSlayingNodes;

    public static double gatheringMultiplierPerLvl;
    public static double maxGatheringMultiplier;
    /**
     * The only cache with a starting value, which matches the spec default, so reads before
     * loading still see 0.05 here.
     */
    public static double licenseGatheringSpeedPerLvl = 0.05;
    public static boolean canNodesBreakTools;

    // Indexed by tier (1..5). Index 0 unused.
    // @formatter:off
    public static double[] nodeCooldownReduction = new double[6];
    /**
     * A length of six lets a tier number index the array directly without subtracting one; the
     * helpers clamp before indexing, so no tier value can go out of bounds.
     */
    public static int[]    nodeToolDamage        = new int[6];
    // @formatter:on

    public static double totemCooldownReductionT1;
    /**
     * Totem values are kept as separate fields rather than arrays; the helpers choose between them
     * with a tier >= 2 test.
     */
    public static double totemCooldownReductionT2;
    public static int totemRadiusT1;
    public static int totemRadiusT2;
    public static int totemDurationT1;
    public static int totemDurationT2;

    public static double unbreakingDamageReductionPerLvl;
    public static double efficiencyPerLvl;
    public static double sharpnessPerLvl;
    public static double fortunePerLvl;
    public static boolean canSilkTouchBeMultiplied;
    public static double lootingPerLvl;
    public static double gatheringSpeedPotionPerLvl;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // The comparison is by identity, so events for any other config spec registered by the mod
        // are ignored here.
        if (event.getConfig().getSpec() != SPEC) return;

        // Each load overwrites every cache from the spec, so a value left out of this list would
        // keep its earlier or default value after a reload.
        maxPlayerWoodcuttingNodes     = MAX_PLAYER_WOODCUTTING_NODES.get();
        maxPlayerFarmingNodes         = MAX_PLAYER_FARMING_NODES.get();
        maxPlayerMiningNodes          = MAX_PLAYER_MINING_NODES.get();
        maxPlayerSlayingNodes         = MAX_PLAYER_SLAYING_NODES.get();
        gatheringMultiplierPerLvl   = GATHERING_MULTIPLIER_PER_LVL.get();
        maxGatheringMultiplier      = MAX_GATHERING_MULTIPLIER.get();
        licenseGatheringSpeedPerLvl = LICENSE_GATHERING_SPEED_PER_LVL.get();
        canNodesBreakTools          = CAN_NODES_BREAK_TOOLS.get();

        // Only slots 1 to 5 are filled, matching the clamp range in the helpers.
        nodeCooldownReduction[1] = NODE_CD_RED_T1.get();
        nodeCooldownReduction[2] = NODE_CD_RED_T2.get();
        nodeCooldownReduction[3] = NODE_CD_RED_T3.get();
        nodeCooldownReduction[4] = NODE_CD_RED_T4.get();
        nodeCooldownReduction[5] = NODE_CD_RED_T5.get();

        nodeToolDamage[1] = NODE_TOOL_DMG_T1.get();
        nodeToolDamage[2] = NODE_TOOL_DMG_T2.get();
        nodeToolDamage[3] = NODE_TOOL_DMG_T3.get();
        nodeToolDamage[4] = NODE_TOOL_DMG_T4.get();
        nodeToolDamage[5] = NODE_TOOL_DMG_T5.get();

        totemCooldownReductionT1 = TOTEM_CD_RED_T1.get();
        totemCooldownReductionT2 = TOTEM_CD_RED_T2.get();
        totemRadiusT1            = TOTEM_RADIUS_T1.get();
        totemRadiusT2            = TOTEM_RADIUS_T2.get();
        totemDurationT1          = TOTEM_DURATION_T1.get();
        totemDurationT2          = TOTEM_DURATION_T2.get();

        unbreakingDamageReductionPerLvl = UNBREAKING_DMG_RED_PER_LVL.get();
        efficiencyPerLvl                = EFFICIENCY_PER_LVL.get();
        sharpnessPerLvl                 = SHARPNESS_PER_LVL.get();
        fortunePerLvl                   = FORTUNE_PER_LVL.get();
        canSilkTouchBeMultiplied        = CAN_SILK_TOUCH_BE_MULTIPLIED.get();
        lootingPerLvl                   = LOOTING_PER_LVL.get();
        gatheringSpeedPotionPerLvl      = GATHERING_SPEED_POTION_PER_LVL.get();
    }

    // -- Small helpers ----------------------------------------------------
    public static double nodeCooldownReduction(int tier) {
        // The tier is clamped into 1..5 before indexing: tier 0 or -3 reads tier 1, tier 7 reads
        // tier 5, and tier 3 reads tier 3.
        int t = Math.max(1, Math.min(5, tier));
        return nodeCooldownReduction[t];
    }

    public static int nodeToolDamage(int tier) {
        // Uses the same clamp; for example, tier 9 reads nodeToolDamage[5], which defaults to 1.
        int t = Math.max(1, Math.min(5, tier));
        return nodeToolDamage[t];
    }

    public static double totemCooldownReduction(int tier) {
        // Any tier of 2 or more, including 3 or higher, gets the tier 2 value; tier 1, 0 or a
        // negative tier gets the tier 1 value.
        return tier >= 2 ? totemCooldownReductionT2 : totemCooldownReductionT1;
    }

    public static int totemRadius(int tier) {
        // Uses the same bucketing: tier 1 gets a radius of 5 by default, and any tier from 2 up
        // gets 10.
        return tier >= 2 ? totemRadiusT2 : totemRadiusT1;
    }

    public static int totemDuration(int tier) {
        // Uses the same bucketing: tier 1 lasts 6000 ticks by default, and tier 2 and above last
        // 12000.
        return tier >= 2 ? totemDurationT2 : totemDurationT1;
    }
}
