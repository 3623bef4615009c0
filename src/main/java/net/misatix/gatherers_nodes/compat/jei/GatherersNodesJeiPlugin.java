package net.misatix.gatherers_nodes.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.recipe.category.extensions.vanilla.smithing.ISmithingCategoryExtension;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IVanillaCategoryExtensionRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.misatix.gatherers_nodes.recipe.NodeSmithingUpgradeRecipe;
import net.misatix.gatherers_nodes.registry.ModItems;

/**
 * JEI entry point: the node harvest category with its recipes and the four node items as
 * catalysts, and the node tier upgrades shown in JEI's vanilla smithing category.
 */
@JeiPlugin
public class GatherersNodesJeiPlugin implements IModPlugin {

    private static final ResourceLocation UID = new ResourceLocation("gatherers_nodes", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new NodeHarvestRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerVanillaCategoryExtensions(IVanillaCategoryExtensionRegistration registration) {
        registration.getSmithingCategory().addExtension(NodeSmithingUpgradeRecipe.class, new NodeUpgradeExtension());
    }

    /** The recipes are rebuilt from the resource config files each time JEI reloads. */
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(NodeHarvestRecipeCategory.RECIPE_TYPE, NodeHarvestRecipeMaker.createRecipes());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(ModItems.MINING_NODE.get()), NodeHarvestRecipeCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModItems.WOODCUTTING_NODE.get()), NodeHarvestRecipeCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModItems.FARMING_NODE.get()), NodeHarvestRecipeCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModItems.SLAYING_NODE.get()), NodeHarvestRecipeCategory.RECIPE_TYPE);
    }

    /**
     * Fills the smithing slots from the recipe's display helpers: the node at the lower tier as
     * base, the node at the higher tier as output.
     */
    private static final class NodeUpgradeExtension implements ISmithingCategoryExtension<NodeSmithingUpgradeRecipe> {
        @Override
        public <T extends IIngredientAcceptor<T>> void setTemplate(NodeSmithingUpgradeRecipe recipe, T acceptor) {
            acceptor.addIngredients(recipe.getTemplate());
        }

        @Override
        public <T extends IIngredientAcceptor<T>> void setBase(NodeSmithingUpgradeRecipe recipe, T acceptor) {
            acceptor.addItemStack(recipe.createBaseStack());
        }

        @Override
        public <T extends IIngredientAcceptor<T>> void setAddition(NodeSmithingUpgradeRecipe recipe, T acceptor) {
            acceptor.addIngredients(recipe.getAddition());
        }

        @Override
        public <T extends IIngredientAcceptor<T>> void setOutput(NodeSmithingUpgradeRecipe recipe, T acceptor) {
            acceptor.addItemStack(recipe.createResultStack());
        }
    }
}
