// Stand-in for Forge net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (not the real product): common setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
