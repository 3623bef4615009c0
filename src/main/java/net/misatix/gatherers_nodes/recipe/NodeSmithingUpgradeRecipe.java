/*
 * Defines a smithing-table recipe that raises one node type's item by exactly one tier, plus the
 * serializer that reads it from JSON and sends it over the network. Slot 0 must satisfy template,
 * slot 1 must be this type's node item at fromTier, and slot 2 must satisfy addition. Assembly
 * then passes the real base stack to that node item's withTier. The four private switches route
 * every tier lookup and stack creation to the matching node item class, keyed by nodeType.
 */
package net.misatix.gatherers_nodes.recipe;

import com.google.gson.JsonObject;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;
import net.misatix.gatherers_nodes.item.FarmingNodeItem;
import net.misatix.gatherers_nodes.item.MiningNodeItem;
import net.misatix.gatherers_nodes.item.SlayingNodeItem;
import net.misatix.gatherers_nodes.item.WoodcuttingNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.registry.ModRecipes;

/**
 * One gathering-node tier step: {@code [template] + [node of fromTier] + [addition] = [node of toTier]}.
 * A hand-rolled {@link SmithingRecipe} whose output carries a different tier. The node
 * type is selected via the {@code node} JSON field, so one serializer covers all types.
 */
public class NodeSmithingUpgradeRecipe implements SmithingRecipe {
    private final ResourceLocation id;
    private final NodeType nodeType;
    private final int fromTier;
    private final int toTier;
    private final Ingredient template;
    private final Ingredient addition;

    /**
     * Tier limits are checked by Serializer.m_6729_, not by this constructor.
     */
    public NodeSmithingUpgradeRecipe(ResourceLocation id, NodeType nodeType, int fromTier, int toTier,
                                     Ingredient template, Ingredient addition) {
        this.id = id;
        this.nodeType = nodeType;
        this.fromTier = fromTier;
        this.toTier = toTier;
        this.template = template;
        this.addition = addition;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public int getFromTier() {
        return fromTier;
    }

    public int getToTier() {
        return toTier;
    }

    public Ingredient getTemplate() {
        return template;
    }

    public Ingredient getAddition() {
        return addition;
    }

    /** Base display stack: a node at {@code fromTier}. */
    public ItemStack createBaseStack() {
        // Display stacks for base and result are built fresh from a tier number, not from any
        // player's item.
        return createTiered(fromTier);
    }

    /** Result display stack: a node at {@code toTier}. */
    public ItemStack createResultStack() {
        return createTiered(toTier);
    }

    @Override
    public boolean m_266166_(ItemStack stack) {
        return template.test(stack);
    }

    @Override
    public boolean m_266343_(ItemStack stack) {
        // Both the item and its tier must match, so a tier-2 mining node is accepted only by the
        // mining recipe whose fromTier is 2.
        return isNodeItem(stack) && getTier(stack) == fromTier;
    }

    @Override
    public boolean m_266253_(ItemStack stack) {
        return addition.test(stack);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        // Slot order is fixed: 0 is template, 1 is base and 2 is addition; the checks
        // short-circuit from left to right.
        return m_266166_(container.m_8020_(0))
                && m_266343_(container.m_8020_(1))
                && m_266253_(container.m_8020_(2));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        ItemStack base = container.m_8020_(1);
        // The base is checked again here on its own, so calling this without a prior match still
        // yields ItemStack.f_41583_ for a wrong item or tier.
        if (!m_266343_(base)) {
            return ItemStack.f_41583_;
        }
        // Starts from the player's actual base stack, whereas m_8043_ builds a fresh toTier stack
        // for display.
        return withTier(base, toTier);
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return createTiered(toTier);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Accepts any grid at least 3 wide and 1 high, matching the three slots read by m_5818_.
        return width >= 3 && height >= 1;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        // Points at the serializer registered for this class, so the recipe is written and read
        // with the layout defined below.
        return ModRecipes.NODE_SMITHING_UPGRADE_SERIALIZER.get();
    }

    /** Marked as special, so it is kept out of the recipe book. */
    @Override
    public boolean m_5598_() {
        return true;
    }

    private boolean isNodeItem(ItemStack stack) {
        return stack.m_150930_(nodeItem());
    }

    private Item nodeItem() {
        // These are switch expressions over every NodeType with no default, so adding a NodeType
        // constant fails to compile here and in the three switches below until each gets a case.
        return switch (nodeType) {
            case MINING -> ModItems.MINING_NODE.get();
            case WOODCUTTING -> ModItems.WOODCUTTING_NODE.get();
            case FARMING -> ModItems.FARMING_NODE.get();
            case SLAYING -> ModItems.SLAYING_NODE.get();
        };
    }

    private int getTier(ItemStack stack) {
        return switch (nodeType) {
            case MINING -> MiningNodeItem.getTier(stack);
            case WOODCUTTING -> WoodcuttingNodeItem.getTier(stack);
            case FARMING -> FarmingNodeItem.getTier(stack);
            case SLAYING -> SlayingNodeItem.getTier(stack);
        };
    }

    private ItemStack withTier(ItemStack source, int tier) {
        return switch (nodeType) {
            case MINING -> MiningNodeItem.withTier(source, tier);
            case WOODCUTTING -> WoodcuttingNodeItem.withTier(source, tier);
            case FARMING -> FarmingNodeItem.withTier(source, tier);
            case SLAYING -> SlayingNodeItem.withTier(source, tier);
        };
    }

    private ItemStack createTiered(int tier) {
        return switch (nodeType) {
            case MINING -> MiningNodeItem.createTiered(tier);
            case WOODCUTTING -> WoodcuttingNodeItem.createTiered(tier);
            case FARMING -> FarmingNodeItem.createTiered(tier);
            case SLAYING -> SlayingNodeItem.createTiered(tier);
        };
    }

    public static class Serializer implements RecipeSerializer<NodeSmithingUpgradeRecipe> {
        @Override
        public NodeSmithingUpgradeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NodeType nodeType = parseNodeType(GsonHelper.m_13906_(json, "node"));
            int fromTier = GsonHelper.m_13927_(json, "fromTier");
            int toTier = GsonHelper.m_13927_(json, "toTier");
            // Only single steps from 1 to 2 up to 4 to 5 pass: fromTier 2 with toTier 3 is
            // accepted, fromTier 1 with toTier 3 fails the plus-one rule, and fromTier 5 fails the
            // range.
            if (fromTier < 1 || fromTier > 4 || toTier < 2 || toTier > 5 || toTier != fromTier + 1) {
                throw new IllegalArgumentException(
                        "Invalid node smithing upgrade tiers for " + id
                                + ": fromTier=" + fromTier + ", toTier=" + toTier);
            }
            Ingredient template = Ingredient.m_43917_(json.get("template"));
            Ingredient addition = Ingredient.m_43917_(json.get("addition"));
            return new NodeSmithingUpgradeRecipe(id, nodeType, fromTier, toTier, template, addition);
        }

        @Override
        @Nullable
        public NodeSmithingUpgradeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Reads fields in exactly the order m_6178_ writes them: node type, fromTier, toTier,
            // template, addition. Changing either side alone breaks recipe sync between server and
            // client.
            NodeType nodeType = buffer.m_130066_(NodeType.class);
            int fromTier = buffer.m_130242_();
            int toTier = buffer.m_130242_();
            Ingredient template = Ingredient.m_43940_(buffer);
            Ingredient addition = Ingredient.m_43940_(buffer);
            return new NodeSmithingUpgradeRecipe(id, nodeType, fromTier, toTier, template, addition);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, NodeSmithingUpgradeRecipe recipe) {
            buffer.m_130068_(recipe.nodeType);
            buffer.m_130130_(recipe.fromTier);
            buffer.m_130130_(recipe.toTier);
            recipe.template.m_43923_(buffer);
            recipe.addition.m_43923_(buffer);
        }

        private static NodeType parseNodeType(String raw) {
            try {
                // Trims and upper-cases first, in the root locale, so "mining", "Mining" and
                // " MINING " all resolve to the same constant whatever the default locale.
                return NodeType.valueOf(raw.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                // Rethrows with the offending raw value and the accepted names, so a bad data file
                // is easy to locate; the original exception is not chained.
                throw new IllegalArgumentException(
                        "Unknown node type '" + raw + "' (expected mining/woodcutting/farming/slaying)");
            }
        }
    }
}
