// Stand-in for JEI 15 mezz.jei.api.registration.IVanillaCategoryExtensionRegistration (not the real product): gives access to extendable vanilla categories.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.category.extensions.vanilla.smithing.IExtendableSmithingRecipeCategory;

public interface IVanillaCategoryExtensionRegistration {
    IExtendableSmithingRecipeCategory getSmithingCategory();
}
