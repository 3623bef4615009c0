// Stand-in for Curios top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler (not the real product): the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {

    IDynamicStackHandler getStacks();
}
