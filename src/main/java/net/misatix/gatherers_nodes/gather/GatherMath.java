package net.misatix.gatherers_nodes.gather;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.data.FarmingResource;
import net.misatix.gatherers_nodes.data.MiningResource;
import net.misatix.gatherers_nodes.data.SlayingResource;
import net.misatix.gatherers_nodes.data.WoodcuttingResource;
import net.misatix.gatherers_nodes.registry.ModEffects;
import net.misatix.gatherers_nodes.totem.TotemTracker;

/**
 * The numbers of a gather: damage per second dealt to a node, speed and loot multipliers, tool
 * wear chance and the cooldown. All per-level factors come from {@link Config}.
 */
public final class GatherMath {
    private GatherMath() {
    }

    // ---------------------------------------------------------------- Damage per second

    /** Tool tier speed (wood 2, stone 4, iron 6, diamond 8, netherite 9, gold 12) with Efficiency. */
    public static float miningDps(ItemStack tool, MiningResource resource) {
        return toolDps(tool, resource.canEfficiency());
    }

    public static float woodcuttingDps(ItemStack tool, WoodcuttingResource resource) {
        return toolDps(tool, resource.canEfficiency());
    }

    public static float farmingDps(ItemStack tool, FarmingResource resource) {
        return toolDps(tool, resource.canEfficiency());
    }

    /** The weapon's main-hand attack damage, boosted by Sharpness when the resource allows it. */
    public static float slayingDps(ItemStack tool, SlayingResource resource) {
        double dps = mainHandAttackDamage(tool);
        if (resource.canSharpness()) {
            dps *= 1.0D + level(Enchantments.f_44977_, tool) * Config.sharpnessPerLvl;
        }
        return (float) dps;
    }

    /**
     * Base is the tier speed of a tiered tool and 1 for any other item; with Efficiency allowed,
     * dps = base * (1 + Efficiency level * efficiencyPerLvl).
     */
    private static float toolDps(ItemStack tool, boolean canEfficiency) {
        double dps = tool.m_41720_() instanceof TieredItem tiered ? tiered.m_43314_().m_6624_() : 1.0D;
        if (canEfficiency) {
            dps *= 1.0D + level(Enchantments.f_44984_, tool) * Config.efficiencyPerLvl;
        }
        return (float) dps;
    }

    /**
     * Sums the main-hand attack damage modifiers as the game does, whatever the list order: from
     * the player's base attack damage, 1.0, additions first, then MULTIPLY_BASE on that sum, then
     * MULTIPLY_TOTAL. With ADDITION 3 and MULTIPLY_TOTAL 0.5 that is (1+3)*1.5 = 6.
     * SlayingNodeBlock.isSlayingWeapon uses it too.
     */
    public static double mainHandAttackDamage(ItemStack tool) {
        double total = 1.0D, multiplyBase = 0.0D, multiplyTotal = 1.0D;
        for (var mod : tool.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
            switch (mod.m_22217_()) {
                case ADDITION -> total += mod.m_22218_();
                case MULTIPLY_BASE -> multiplyBase += mod.m_22218_();
                case MULTIPLY_TOTAL -> multiplyTotal *= 1.0D + mod.m_22218_();
            }
        }
        return total * (1.0D + multiplyBase) * multiplyTotal;
    }

    // ---------------------------------------------------------------- Speed multipliers

    /** 1 + (amplifier + 1) * gatheringSpeedPotionPerLvl while Gathering Speed is active, else 1. */
    public static double potionSpeedMultiplier(Player player) {
        MobEffect effect = ModEffects.GATHERING_SPEED.get();
        if (!player.m_21023_(effect)) {
            return 1.0D;
        }
        MobEffectInstance instance = player.m_21124_(effect);
        return instance == null ? 1.0D : 1.0D + (instance.m_19564_() + 1) * Config.gatheringSpeedPotionPerLvl;
    }

    /** 1 + licence level * licenseGatheringSpeedPerLvl; level 0 (no licence) gives 1. */
    public static double licenseSpeedMultiplier(int licenseLevel) {
        return 1.0D + licenseLevel * Config.licenseGatheringSpeedPerLvl;
    }

    // ---------------------------------------------------------------- Loot multipliers

    public static double fortuneMultiplier(ItemStack tool, MiningResource resource) {
        return enchantMultiplier(tool, resource.canFortune(), Enchantments.f_44987_, Config.fortunePerLvl);
    }

    public static double fortuneMultiplier(ItemStack tool, WoodcuttingResource resource) {
        return enchantMultiplier(tool, resource.canFortune(), Enchantments.f_44987_, Config.fortunePerLvl);
    }

    public static double fortuneMultiplier(ItemStack tool, FarmingResource resource) {
        return enchantMultiplier(tool, resource.canFortune(), Enchantments.f_44987_, Config.fortunePerLvl);
    }

    public static double lootingMultiplier(ItemStack tool, SlayingResource resource) {
        return enchantMultiplier(tool, resource.canLooting(), Enchantments.f_44982_, Config.lootingPerLvl);
    }

    /** 1 + enchantment level * perLevel when the resource allows the enchantment, else 1. */
    private static double enchantMultiplier(ItemStack tool, boolean allowed, Enchantment enchantment,
                                            double perLevel) {
        return allowed ? 1.0D + level(enchantment, tool) * perLevel : 1.0D;
    }

    /**
     * Skill times Fortune multiplier, except that a Silk Touch tool gets exactly one roll unless
     * canSilkTouchBeMultiplied is set.
     */
    public static double totalLootMultiplier(double skillMultiplier, double fortuneMultiplier, ItemStack tool) {
        if (!Config.canSilkTouchBeMultiplied && level(Enchantments.f_44985_, tool) > 0) {
            return 1.0D;
        }
        return skillMultiplier * fortuneMultiplier;
    }

    // ---------------------------------------------------------------- Tool wear

    /** Rolls whether a gather damages the tool, with chance 1 - Unbreaking * unbreakingDamageReductionPerLvl. */
    public static boolean shouldDamageTool(ItemStack tool, RandomSource random) {
        double chance = 1.0D - level(Enchantments.f_44986_, tool) * Config.unbreakingDamageReductionPerLvl;
        return random.m_188500_() < chance;
    }

    // ---------------------------------------------------------------- Cooldown

    public static int cooldownTicks(MiningResource resource, int tier, @Nullable Level level,
                                    @Nullable BlockPos pos) {
        return cooldownTicks(resource.cooldown(), tier, level, pos);
    }

    public static int cooldownTicks(WoodcuttingResource resource, int tier, @Nullable Level level,
                                    @Nullable BlockPos pos) {
        return cooldownTicks(resource.cooldown(), tier, level, pos);
    }

    public static int cooldownTicks(FarmingResource resource, int tier, @Nullable Level level,
                                    @Nullable BlockPos pos) {
        return cooldownTicks(resource.cooldown(), tier, level, pos);
    }

    public static int cooldownTicks(SlayingResource resource, int tier, @Nullable Level level,
                                    @Nullable BlockPos pos) {
        return cooldownTicks(resource.cooldown(), tier, level, pos);
    }

    /**
     * The resource cooldown reduced by the node tier's reduction plus the best covering totem's,
     * the sum held to at most 1. Rounded to the nearest tick (half up), never below 0: 1200 ticks
     * on a tier 2 node (0.15) give 1020. A level without tracked totems (the client) adds nothing.
     */
    private static int cooldownTicks(int cooldown, int tier, @Nullable Level level, @Nullable BlockPos pos) {
        double reduction = Math.min(1.0D,
                Config.nodeCooldownReduction(tier) + TotemTracker.bestReduction(level, pos));
        return Math.max(0, (int) Math.round(cooldown * (1.0D - reduction)));
    }

    private static int level(Enchantment enchantment, ItemStack tool) {
        return EnchantmentHelper.m_44843_(enchantment, tool);
    }
}
