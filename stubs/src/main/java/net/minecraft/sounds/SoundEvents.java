// Stand-in for Minecraft 1.20.1 net.minecraft.sounds.SoundEvents (not the real product): the vanilla sounds the mod plays.
// Ids are descriptive (named by what the mod plays them for), not the game's exact ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12442_ = of("block.stone.hit");
    public static final SoundEvent f_11708_ = of("block.stone.break");
    public static final SoundEvent f_12630_ = of("block.wood.hit");
    public static final SoundEvent f_271315_ = of("block.wood.break");
    public static final SoundEvent f_11838_ = of("block.crop.hit");
    public static final SoundEvent f_144078_ = of("block.crop.break");
    public static final SoundEvent f_12316_ = of("entity.player.attack");
    public static final SoundEvent f_11915_ = of("entity.hostile.hurt");
    public static final SoundEvent f_12313_ = of("entity.player.attack.strong");
    public static final SoundEvent f_11736_ = of("block.beacon.activate");
    public static final SoundEvent f_11738_ = of("block.beacon.deactivate");

    private static SoundEvent of(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
