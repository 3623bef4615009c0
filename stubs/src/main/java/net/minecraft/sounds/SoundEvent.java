// Stand-in for Minecraft 1.20.1 net.minecraft.sounds.SoundEvent (not the real product): a sound id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
