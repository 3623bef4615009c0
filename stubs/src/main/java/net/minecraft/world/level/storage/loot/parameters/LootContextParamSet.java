// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (not the real product): required and allowed loot parameters.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> all;

    /**
     * Package-private here, whereas the game's constructor is private and used only through its
     * nested Builder.
     */
    LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Set.copyOf(required);
        java.util.HashSet<LootContextParam<?>> a = new java.util.HashSet<>(required);
        a.addAll(optional);
        this.all = Set.copyOf(a);
    }

    /** getRequired */
    public Set<LootContextParam<?>> m_81394_() { return required; }

    /** getAllowed */
    public Set<LootContextParam<?>> m_81398_() { return all; }
}
