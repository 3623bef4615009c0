package net.misatix.gatherers_nodes.player;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.misatix.gatherers_nodes.Config;

/**
 * The four gathering-node categories. Each has its own per-player cap plus an
 * NBT/persistence key and translation key.
 */
public enum NodeType {
    /**
     * Constant names are the node values accepted in smithing recipe JSON, matched regardless of
     * case.
     */
    MINING("Mining"),
    WOODCUTTING("Woodcutting"),
    FARMING("Farming"),
    SLAYING("Slaying");

    private final String nbtKey;

    /**
     * These keys name the saved lists, so changing one loses existing players' data of that type.
     */
    NodeType(String nbtKey) {
        this.nbtKey = nbtKey;
    }

    /** Key used for this type's persisted location list inside {@link PlayerNodeData}. */
    public String nbtKey() {
        return nbtKey;
    }

    /** Absolute translation key, e.g. {@code command.gatherers_nodes.nodetype.mining}. */
    public String translationKey() {
        return "command.gatherers_nodes.nodetype." + name().toLowerCase(Locale.ROOT);
    }

    public Component displayName() {
        return Component.m_237115_(translationKey());
    }

    /** This type's per-player placement cap, read from the config. */
    public int maxNodes() {
        // Read on every call rather than cached, so the current config value always applies.
        return switch (this) {
            case MINING -> Config.maxPlayerMiningNodes;
            case WOODCUTTING -> Config.maxPlayerWoodcuttingNodes;
            case FARMING -> Config.maxPlayerFarmingNodes;
            case SLAYING -> Config.maxPlayerSlayingNodes;
        };
    }
}
