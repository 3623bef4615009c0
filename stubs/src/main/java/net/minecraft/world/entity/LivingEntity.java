// Stand-in for Minecraft net.minecraft.world.entity.LivingEntity (not the real product): hands, equipment, effects, attributes.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    /** swinging */
    public boolean f_20911_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    /** getItemBySlot */
    public abstract ItemStack m_6844_(EquipmentSlot slot);

    /** setItemSlot */
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getUsedItemHand: the hand of an item used over time; none is in the stand-in, so the main hand. */
    public InteractionHand m_7655_() {
        return InteractionHand.MAIN_HAND;
    }

    /** swing */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        f_20911_ = true;
    }

    /** broadcastBreakEvent: the game tells watching clients to show the break; there are none here. */
    public void m_21190_(InteractionHand hand) {
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** getAttributeBaseValue */
    public double m_21172_(Attribute attribute) {
        return attribute.m_22082_();
    }

    /** getAttributeValue: the base with the equipped items' modifiers (additions, base multiples, total multiples). */
    public double m_21133_(Attribute attribute) {
        double base = m_21172_(attribute);
        double value = base;
        double multiplyTotal = 1;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            for (AttributeModifier mod : m_6844_(slot).m_41638_(slot).get(attribute)) {
                switch (mod.m_22217_()) {
                    case ADDITION -> value += mod.m_22218_();
                    case MULTIPLY_BASE -> value += base * mod.m_22218_();
                    case MULTIPLY_TOTAL -> multiplyTotal *= 1 + mod.m_22218_();
                }
            }
        }
        return attribute.m_6740_(value * multiplyTotal);
    }

    /** addEffect: adds it, or updates the running one (stronger or longer wins). */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        if (current == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return current.m_19558_(effect);
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** tick: also runs the effects down, removing those that ran out. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20911_ = false;
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().m_19552_(this, () -> {})) it.remove();
        }
    }
}
