/*
 * Checks GatherMath's formulas against one test world shared by every test in the class. It covers
 * damage per hit from tools, enchantments and attack modifiers; the potion and licence speed
 * multipliers; loot multipliers from Fortune, Looting and Silk Touch; Unbreaking's damage roll;
 * and node cooldowns by tier and nearby totem. Tests that change Config or TotemTracker put the
 * old values back in finally blocks, because that state outlives a single test.
 */
package net.misatix.gatherers_nodes;

import static net.misatix.gatherers_nodes.GatherTest.stack;
import static net.misatix.gatherers_nodes.gather.GatherMath.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.misatix.gatherers_nodes.block.SlayingNodeBlock;
import net.misatix.gatherers_nodes.data.FarmingResourceManager;
import net.misatix.gatherers_nodes.data.MiningResource;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.data.SlayingResource;
import net.misatix.gatherers_nodes.data.SlayingResourceManager;
import net.misatix.gatherers_nodes.data.WoodcuttingResourceManager;
import net.misatix.gatherers_nodes.registry.ModEffects;
import net.misatix.gatherers_nodes.totem.TotemTracker;

/** GatherMath's rules with the default config (coal: 600 ticks; zombie). */
class GatherMathTest {
    @TempDir
    static Path dir;
    static TestWorld w;
    static MiningResource coal;
    static MiningResource plainCoal;
    static SlayingResource zombie;

    @BeforeAll
    static void start() {
        w = TestWorld.start(dir);
        coal = MiningResourceManager.all().get(0);
        // Same item, model, name, loot table, hp and cooldown as coal, but with the three flags
        // false and both trailing numbers 0; the tests below show that Efficiency and Fortune then
        // stop raising its values.
        plainCoal = new MiningResource(coal.itemId(), coal.modelId(), coal.name(), coal.lootTable(), coal.hp(),
                coal.cooldown(), false, false, false, 0, 0);
        zombie = SlayingResourceManager.all().get(0);
    }

    @AfterAll
    static void stop() {
        w.close();
    }

    static ItemStack ench(String id, Enchantment enchantment, int level) {
        ItemStack stack = stack("minecraft:" + id);
        stack.m_41663_(enchantment, level);
        return stack;
    }

    /**
     * A random source whose float and double rolls all return value and whose bounded int rolls
     * return 0, so a chance check lands on a chosen side of its cut-off.
     */
    static RandomSource rolling(double value) {
        return new RandomSource() {
            public int m_188503_(int bound) { return 0; }
            public float m_188501_() { return (float) value; }
            public double m_188500_() { return value; }
        };
    }

    @Test
    void efficiencyAndSharpness() {
        assertEquals(6f, miningDps(stack("minecraft:iron_pickaxe"), coal));
        assertEquals(2f, woodcuttingDps(stack("minecraft:wooden_axe"), WoodcuttingResourceManager.all().get(0)));
        assertEquals(1f, farmingDps(stack("minecraft:stick"), FarmingResourceManager.all().get(0)));
        ItemStack efficient = ench("iron_pickaxe", Enchantments.f_44984_, 5);
        // Efficiency V doubles the pickaxe's 6 a hit on coal but leaves plainCoal at 6, so whether
        // the bonus applies depends on the resource.
        assertEquals(12f, miningDps(efficient, coal), 1e-5);
        assertEquals(6f, miningDps(efficient, plainCoal));
        assertEquals(6f, slayingDps(stack("minecraft:iron_sword"), zombie));
        assertEquals(11.2f, slayingDps(ench("netherite_sword", Enchantments.f_44977_, 2), zombie), 1e-5);
    }

    /** Additions, then MULTIPLY_BASE on their sum, then MULTIPLY_TOTAL, whatever the list order: 1.5 * 1.2 * 0.4. */
    @Test
    void attackModifiersApplyInTheGameOrder() {
        ItemStack charm = new ItemStack(new Item(new Item.Properties()) {
            @Override
            public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
                return ImmutableListMultimap.of(Attributes.f_22281_, modifier(-0.6, AttributeModifier.Operation.MULTIPLY_TOTAL),
                        Attributes.f_22281_, modifier(0.5, AttributeModifier.Operation.ADDITION),
                        Attributes.f_22281_, modifier(0.2, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        });
        // From the base of 1.0, adding 0.5 gives 1.5; MULTIPLY_BASE adds 0.2 of that for 1.8;
        // MULTIPLY_TOTAL then scales by 1 - 0.6 to give 0.72, even though the list puts
        // MULTIPLY_TOTAL first.
        assertEquals(0.72f, slayingDps(charm, zombie), 1e-5);
        // The charm still gets a rate without counting as a slaying weapon, so slayingDps does not
        // itself check for a weapon.
        assertFalse(SlayingNodeBlock.isSlayingWeapon(charm));
    }

    static AttributeModifier modifier(double amount, AttributeModifier.Operation operation) {
        // Each modifier gets its own random UUID.
        return new AttributeModifier(UUID.randomUUID(), "Charm", amount, operation);
    }

    @Test
    void potionAndLicenceSpeed() {
        ServerPlayer p = w.login("Steve");
        assertEquals(1.0, potionSpeedMultiplier(p));
        p.m_7292_(new MobEffectInstance(ModEffects.GATHERING_SPEED.get(), 200, 1));
        // Amplifier 1 of the effect, for 200 ticks, gives 1.4.
        assertEquals(1.4, potionSpeedMultiplier(p), 1e-9);
        assertEquals(1.0, licenseSpeedMultiplier(0));
        // Level 3 gives 1.15, which is 0.05 a level; the level 10 licence in GatherTest gives the
        // 1.5 used there.
        assertEquals(1.15, licenseSpeedMultiplier(3), 1e-9);
    }

    @Test
    void fortuneLootingAndSilkTouch() {
        ItemStack fortune = ench("iron_pickaxe", Enchantments.f_44987_, 3);
        assertEquals(1.6, fortuneMultiplier(fortune, coal), 1e-9);
        assertEquals(1.0, fortuneMultiplier(fortune, plainCoal));
        assertEquals(1.6, lootingMultiplier(ench("iron_sword", Enchantments.f_44982_, 3), zombie), 1e-9);
        // totalLootMultiplier multiplies the skill factor 2 by the enchantment factor 1.6.
        assertEquals(3.2, totalLootMultiplier(2, 1.6, fortune), 1e-9);
        ItemStack silk = ench("iron_pickaxe", Enchantments.f_44985_, 1);
        // Silk Touch pins the result to 1.0 while canSilkTouchBeMultiplied is false; the finally
        // block restores that value for the shared config.
        assertEquals(1.0, totalLootMultiplier(2, 1.6, silk));
        Config.canSilkTouchBeMultiplied = true;
        try {
            assertEquals(3.2, totalLootMultiplier(2, 1.6, silk), 1e-9);
        } finally {
            Config.canSilkTouchBeMultiplied = false;
        }
    }

    @Test
    void unbreakingChance() {
        assertTrue(shouldDamageTool(stack("minecraft:iron_pickaxe"), rolling(0.999)));
        ItemStack unbreaking = ench("iron_pickaxe", Enchantments.f_44986_, 3);
        assertTrue(shouldDamageTool(unbreaking, rolling(0.69)));
        // Without Unbreaking even a roll of 0.999 damages the tool; with Unbreaking III it is
        // damaged on 0.69 but not on 0.71, so the cut-off lies between them.
        assertFalse(shouldDamageTool(unbreaking, rolling(0.71)));
    }

    @Test
    void cooldownWithTierAndTotem() {
        BlockPos pos = new BlockPos(0, 64, 0);
        assertEquals(600, cooldownTicks(coal, 1, w.level, pos));
        assertEquals(510, cooldownTicks(coal, 2, w.level, pos));
        // Coal's 600 ticks drop to 510 at tier 2 and 300 at tier 5, cuts of 15% and 50%; the
        // zombie's base is 900.
        assertEquals(300, cooldownTicks(coal, 5, w.level, pos));
        assertEquals(900, cooldownTicks(zombie, 1, w.level, pos));
        BlockPos totem = pos.m_7918_(3, 0, 0);
        TotemTracker.add(w.level, totem, 2);
        double tier5 = Config.nodeCooldownReduction[5];
        try {
            // With a tier 2 totem three blocks away, tier 5 gives 180. The numbers fit reductions
            // that add: 600 * (1 - 0.5 - 0.2) = 180. Raised to 0.95, the sum passes 1 and the
            // result stops at 0 instead of going negative.
            assertEquals(180, cooldownTicks(coal, 5, w.level, pos));
            // A null level skips the totem lookup and leaves the plain tier 5 value.
            assertEquals(300, cooldownTicks(coal, 5, null, pos));
            Config.nodeCooldownReduction[5] = 0.95;
            assertEquals(0, cooldownTicks(coal, 5, w.level, pos));
        } finally {
            // Restores the tier 5 value and removes the totem, so other tests see the defaults.
            Config.nodeCooldownReduction[5] = tier5;
            TotemTracker.remove(w.level, totem);
        }
    }
}
