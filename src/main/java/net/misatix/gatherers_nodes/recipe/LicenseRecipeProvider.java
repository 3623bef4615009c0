/*
 * Generates crafting recipes for skill licenses at levels 1 to 10 for every SkillType. Level 1 is
 * shapeless: two of one item, one of another and a per-skill material. Each later level is shaped,
 * with the previous level's license in the centre ringed by eight of that level's upgrade
 * material.
 */
package net.misatix.gatherers_nodes.recipe;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.skill.SkillType;

public class LicenseRecipeProvider extends RecipeProvider {
    public LicenseRecipeProvider(PackOutput output) {
        super(output);
    }

    @Override
    protected void m_245200_(Consumer<FinishedRecipe> output) {
        // Holds the level-1 ingredient for each skill; the loop below looks up every SkillType
        // value in this map.
        Map<SkillType, Item> licenseMaterials = Map.ofEntries(
                Map.entry(SkillType.MINING, Items.f_42416_),
                Map.entry(SkillType.FARMING, Items.f_42436_),
                Map.entry(SkillType.WOODCUTTING, Items.f_42386_),
                Map.entry(SkillType.SLAYING, Items.f_42383_)
        );
        // Keyed by the level being crafted, 2 through 10, matching the range of the inner loop.
        Map<Integer, Item> upgradeMaterials = Map.ofEntries(
                Map.entry(2, Items.f_42647_),
                Map.entry(3, Items.f_41905_),
                Map.entry(4, Items.f_41913_),
                Map.entry(5, Items.f_41912_),
                Map.entry(6, Items.f_41854_),
                Map.entry(7, Items.f_150998_),
                Map.entry(8, Items.f_41959_),
                Map.entry(9, Items.f_42110_),
                Map.entry(10, Items.f_42791_)
        );

        for (SkillType skillType : SkillType.values()) {
            ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.license(skillType, 1).get())
                    .m_126211_(Items.f_42516_, 2)
                    .m_126209_(Items.f_42454_)
                    .m_126209_(licenseMaterials.get(skillType))
                    .m_126132_("has_paper", m_125977_(Items.f_42516_))
                    .m_126140_(output, id(skillType, 1));

            // Level 4, for example, takes the level-3 license as '#' and upgradeMaterials.get(4)
            // as 'X', and unlocks once the player holds a level-3 license.
            for (int level = 2; level <= 10; level++) {
                ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.license(skillType, level).get())
                        .m_126127_('#', ModItems.license(skillType, level - 1).get())
                        .m_126127_('X', upgradeMaterials.get(level))
                        .m_126130_("XXX")
                        .m_126130_("X#X")
                        .m_126130_("XXX")
                        .m_126132_("has_license", m_125977_(ModItems.license(skillType, level - 1).get()))
                        .m_126140_(output, id(skillType, level));
            }
        }
    }

    /**
     * Recipe ids take the form gatherers_nodes:<skillType.id()>_license_<level>, so each skill and
     * level pair gets a distinct id as long as the skill ids differ.
     */
    private static ResourceLocation id(SkillType skillType, int level) {
        return new ResourceLocation("gatherers_nodes", skillType.id() + "_license_" + level);
    }
}
