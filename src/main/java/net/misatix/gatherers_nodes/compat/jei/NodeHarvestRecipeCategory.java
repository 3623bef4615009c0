/*
 * Describes how one node harvest recipe is laid out and painted in the JEI recipe viewer.
 * setRecipe places the node stacks and the upgrade catalyst side by side on one row. It then fills
 * up to 18 output slots in a six-wide grid from the recipe's drops, and each drop that needs
 * enchantments gets a tooltip listing them. draw paints the text labels and then a marker over
 * those same outputs. Both methods walk recipe.outputs() in the same order, with the same cap and
 * the same grid arithmetic, and the markers land on the right slots only while the two loops stay
 * identical.
 */
package net.misatix.gatherers_nodes.compat.jei;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.registry.ModItems;

public class NodeHarvestRecipeCategory implements IRecipeCategory<NodeHarvestRecipe> {

    /**
     * Key that getRecipeType returns to bind this category to NodeHarvestRecipe objects.
     */
    public static final RecipeType<NodeHarvestRecipe> RECIPE_TYPE =
            RecipeType.create("gatherers_nodes", "node_harvest", NodeHarvestRecipe.class);

    /**
     * The output grid runs from x 80 over six 18-pixel columns (6 × 18 = 108), ending exactly at
     * 188, so WIDTH leaves no spare room for a seventh column.
     */
    private static final int WIDTH = 188;
    private static final int HEIGHT = 78;

    // 3 rows x 6 cols = 18 slots max (wide layout)
    private static final int OUTPUT_COLS = 6;
    private static final int OUTPUT_ROWS = 3;

    /**
     * Top-left of the first output slot; slot i sits at (OUTPUT_X + (i % 6) * 18, OUTPUT_Y + (i /
     * 6) * 18), so for example i = 7 lands at (98, 19).
     */
    private static final int OUTPUT_X = 80;
    private static final int OUTPUT_Y = 1;

    // Input slot positions inside the category panel.
    private static final int NODE_SLOT_X = 4;
    /**
     * draw also uses these x values to centre the label under each slot, so moving a slot moves
     * its label.
     */
    private static final int CATALYST_SLOT_X = 42;
    private static final int SLOT_Y = 24;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slot;
    /**
     * One stack kept for the life of the category and reused by draw for every marker on every
     * frame.
     */
    private final ItemStack enchantMarker = new ItemStack(Items.f_42690_);

    /**
     * Builds the drawables once: a blank panel as background, the slaying node item as the tab
     * icon, and the standard slot frame that sits behind every slot.
     */
    public NodeHarvestRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.SLAYING_NODE.get()));
        this.slot = guiHelper.getSlotDrawable();
    }

    @Override
    public RecipeType<NodeHarvestRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.gatherers_nodes.node_harvest");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, NodeHarvestRecipe recipe, IFocusGroup focuses) {
        // Input 1: all eligible node tiers, in the CATALYST role.
        builder.addSlot(RecipeIngredientRole.CATALYST, NODE_SLOT_X, SLOT_Y)
                .addItemStacks(recipe.nodeStacks())
                .setBackground(slot, -1, -1);

        // Input 2: upgrade catalyst.
        builder.addSlot(RecipeIngredientRole.INPUT, CATALYST_SLOT_X, SLOT_Y)
                .addItemStack(recipe.catalyst())
                .setBackground(slot, -1, -1);

        // Output: up to 18 slots in a 3-row x 6-col grid, with enchantment tooltip
        int i = 0;
        // Drops beyond the eighteenth are dropped from the layout; draw applies the same cap, so
        // no marker is drawn for a slot that doesn't exist.
        for (LootDrop drop : recipe.outputs()) {
            if (i >= OUTPUT_COLS * OUTPUT_ROWS) break;
            int col = i % OUTPUT_COLS;
            int row = i / OUTPUT_COLS;
            var slotBuilder = builder.addSlot(RecipeIngredientRole.OUTPUT,
                            OUTPUT_X + col * 18,
                            OUTPUT_Y + row * 18)
                    .addItemStack(drop.stack())
                    .setBackground(slot, -1, -1);
            if (drop.hasEnchantRequirements()) {
                // The callback adds one gold line per required enchantment, in the order
                // requiredEnchantments gives them, with the names resolved by enchantmentName.
                slotBuilder.addRichTooltipCallback((view, tooltip) -> {
                    for (ResourceLocation enchId : drop.requiredEnchantments()) {
                        tooltip.add(
                                Component.m_237110_("jei.gatherers_nodes.requires_enchant", enchantmentName(enchId))
                                        .m_130940_(ChatFormatting.GOLD));
                    }
                });
            }
            i++;
        }
    }

    @Override
    public void draw(NodeHarvestRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        Font font = Minecraft.m_91087_().f_91062_;

        graphics.m_280056_(font, recipe.resourceName(), 1, 1, 0x404040, false);
        graphics.m_280614_(font, recipe.nodeType().displayName(), 1, 12, 0x808080, false);

        // "Tier" label above left column, "Upgrade" above right column
        Component tierText = Component.m_237115_("jei.gatherers_nodes.any_tier");
        Component upgradeText = Component.m_237115_("jei.gatherers_nodes.catalyst");
        int labelY = 44;
        // A label wider than 26 pixels would centre to a negative x under the node slot; for
        // example, width 40 gives 4 + 9 - 20 = -7, which is clamped to 1.
        int tierX = Math.max(1, centeredLabelX(font, tierText, NODE_SLOT_X)); // clamp to avoid negative x
        int upgradeX = centeredLabelX(font, upgradeText, CATALYST_SLOT_X);

        // The upgrade label is first pushed at least 2 pixels past the right edge of the tier
        // label. It is then pulled back left if it would reach the output grid, and the grid cap
        // is applied last, so a very wide label can still overlap the tier label.
        int tierRight = tierX + font.m_92852_(tierText);
        if (upgradeX < tierRight + 2) upgradeX = tierRight + 2;
        // Cap so text doesn't overlap the output grid starting at x=79
        int outputGridLeft = 79;
        int upgradeW = font.m_92852_(upgradeText);
        // Example: with a width of 50 and an x of 40, 90 > 79, so x becomes 79 - 50 = 29.
        if (upgradeX + upgradeW > outputGridLeft) upgradeX = Math.max(1, outputGridLeft - upgradeW);

        graphics.m_280614_(font, tierText,    tierX,    labelY, 0x808080, false);
        graphics.m_280614_(font, upgradeText, upgradeX, labelY, 0x808080, false);

        // A minLevel of zero, which is also the parser's default, hides the level line.
        if (recipe.minLevel() > 0) {
            Component minLevel = Component.m_237110_("jei.gatherers_nodes.min_level", recipe.minLevel());
            graphics.m_280614_(font, minLevel, 1, labelY + 12, 0x404040, false);
        }

        // Draw small enchanted-book markers on outputs that require enchantments.
        int i = 0;
        // Index i walks the outputs exactly as in setRecipe, so each marker lands on its own slot.
        // The +10 and -1 offsets shift the marker toward the slot's upper right. The depth of 200
        // and the 0.5 scale are passed inside a pair of calls on the same object, which bracket
        // the change so it applies only to this item.
        for (LootDrop drop : recipe.outputs()) {
            if (i >= OUTPUT_COLS * OUTPUT_ROWS) break;
            if (drop.hasEnchantRequirements()) {
                int col = i % OUTPUT_COLS;
                int row = i / OUTPUT_COLS;
                int px = OUTPUT_X + col * 18 + 10;
                int py = OUTPUT_Y + row * 18 - 1;
                graphics.m_280168_().m_85836_();
                graphics.m_280168_().m_252880_(px, py, 200.0F);
                graphics.m_280168_().m_85841_(0.5f, 0.5f, 1.0f);
                graphics.m_280480_(enchantMarker, 0, 0);
                graphics.m_280168_().m_85849_();
            }
            i++;
        }
    }

    /**
     * Centres text under an 18-pixel slot: the slot's middle is slotX + 9, minus half the text
     * width with integer division. For example, a 20-pixel label at slot 42 gives 41.
     */
    private static int centeredLabelX(Font font, Component text, int slotX) {
        return slotX + 9 - font.m_92852_(text) / 2;
    }

    /**
     * Looks the id up in the Forge enchantment registry and uses its translatable name. An id not
     * in the registry falls back to a component built from the id string, so the tooltip line
     * still shows something.
     */
    private static Component enchantmentName(ResourceLocation enchId) {
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(enchId);
        if (enchantment != null) {
            return Component.m_237115_(enchantment.m_44704_());
        }
        return Component.m_237113_(enchId.toString());
    }
}
