// Stand-in for JEI 15 mezz.jei.api.recipe.IFocusGroup (not the real product): what the player looked up.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
