// Stand-in for Forge net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (not the real product): client-only setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
