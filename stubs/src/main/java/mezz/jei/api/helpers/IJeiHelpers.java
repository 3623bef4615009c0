// Stand-in for JEI 15 mezz.jei.api.helpers.IJeiHelpers (not the real product): JEI's helpers for plugins.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
