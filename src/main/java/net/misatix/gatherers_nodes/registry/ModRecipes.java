/*
 * Registers the recipe serializer for NodeSmithingUpgradeRecipe under the "gatherers_nodes"
 * namespace. The serializer is created from its constructor reference only when the deferred
 * register fires.
 */
package net.misatix.gatherers_nodes.registry;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.misatix.gatherers_nodes.recipe.NodeSmithingUpgradeRecipe;

public final class ModRecipes {
    private ModRecipes() {}

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "gatherers_nodes");

    /**
     * Recipe JSON files select this serializer by giving gatherers_nodes:node_smithing_upgrade as
     * their type.
     */
    public static final RegistryObject<RecipeSerializer<NodeSmithingUpgradeRecipe>> NODE_SMITHING_UPGRADE_SERIALIZER =
            SERIALIZERS.register("node_smithing_upgrade", NodeSmithingUpgradeRecipe.Serializer::new);
}
