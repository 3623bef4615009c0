// Stand-in for Minecraft net.minecraft.advancements.CriterionTriggerInstance (not the real product): a condition of an advancement criterion.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    /** getCriterion: the trigger's id. */
    ResourceLocation m_7294_();
}
