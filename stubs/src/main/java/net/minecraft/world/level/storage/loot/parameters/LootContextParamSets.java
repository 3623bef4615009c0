// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (not the real product): the vanilla parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.Set;

public class LootContextParamSets {
    /** ENTITY */
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(
            Set.of(f_81455_, f_81460_, f_81457_), Set.of(f_81458_, f_81459_, f_81456_));
    /** BLOCK */
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(
            Set.of(f_81461_, f_81460_, f_81463_), Set.of(f_81455_, f_81462_, f_81464_));
}
