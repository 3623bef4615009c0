// Stand-in for Curios top.theillusivec4.curios.api.type.capability.ICuriosItemHandler (not the real product): an entity's curio inventory.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {

    /** Slot handlers of the entity keyed by slot id. */
    Map<String, ICurioStacksHandler> getCurios();
}
