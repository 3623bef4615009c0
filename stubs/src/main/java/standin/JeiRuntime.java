// Stand-in host glue for the JEI runtime, not JEI itself: loads the mod's @JeiPlugin classes, keeps what they register, lays out and draws one recipe.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.category.extensions.vanilla.smithing.IExtendableSmithingRecipeCategory;
import mezz.jei.api.recipe.category.extensions.vanilla.smithing.ISmithingCategoryExtension;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SmithingRecipe;

public final class JeiRuntime {
    private static final ResourceLocation SLOT_TEXTURE = new ResourceLocation("jei", "textures/jei/gui/slot.png");
    private static final GuiHelper GUI_HELPER = new GuiHelper();

    private final SmithingCategory smithing = new SmithingCategory();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();

    /**
     * Creates the mod's @JeiPlugin classes and runs their registration in JEI's order. JEI's own smithing
     * category takes the game's smithing recipes (as JEI reads them from the level's recipe manager) that an
     * extension handles.
     */
    public static JeiRuntime load(RecipeManager recipeManager) {
        JeiRuntime jei = new JeiRuntime();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : Host.modClasses()) {
            if (!c.isAnnotationPresent(JeiPlugin.class)) continue;
            try {
                plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create JEI plugin " + c.getName(), e);
            }
        }
        jei.categories.put(RecipeTypes.SMITHING, jei.smithing);
        IRecipeCategoryRegistration categoryRegistration = new IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... added) {
                for (IRecipeCategory<?> category : added) jei.categories.put(category.getRecipeType(), category);
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return GUI_HELPER;
            }
        };
        // Only the category, vanilla category extension, recipe and catalyst hooks run here, in
        // that order. JEI's other plugin hooks, such as item subtypes, GUI handlers and
        // onRuntimeAvailable, are never called.
        plugins.forEach(p -> p.registerCategories(categoryRegistration));
        plugins.forEach(p -> p.registerVanillaCategoryExtensions(() -> jei.smithing));
        List<Object> smithingRecipes = jei.recipes.computeIfAbsent(RecipeTypes.SMITHING, k -> new ArrayList<>());
        // Only smithing recipes that a mod's extension claims are kept. JEI registers its own
        // extensions for the vanilla transform and trim recipes, but none exist here, so those
        // recipes are left out.
        for (SmithingRecipe r : recipeManager.m_44013_(net.minecraft.world.item.crafting.RecipeType.f_44113_)) {
            if (jei.smithing.extension(r) != null) smithingRecipes.add(r);
        }
        IRecipeRegistration recipeRegistration = new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> added) {
                jei.category(type);
                jei.recipes.computeIfAbsent(type, k -> new ArrayList<>()).addAll(added);
            }
        };
        plugins.forEach(p -> p.registerRecipes(recipeRegistration));
        IRecipeCatalystRegistration catalystRegistration = (stack, types) -> {
            for (RecipeType<?> type : types) {
                jei.category(type);
                jei.catalysts.computeIfAbsent(type, k -> new ArrayList<>()).add(stack);
            }
        };
        plugins.forEach(p -> p.registerRecipeCatalysts(catalystRegistration));
        return jei;
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> type) {
        IRecipeCategory<?> category = categories.get(type);
        if (category == null) throw new IllegalArgumentException("No recipe category " + type.getUid());
        return (IRecipeCategory<T>) category;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> recipes(RecipeType<T> type) {
        return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of()));
    }

    public List<ItemStack> catalysts(RecipeType<?> type) {
        return List.copyOf(catalysts.getOrDefault(type, List.of()));
    }

    /** Lays out one recipe through its category's setRecipe. */
    public <T> Layout setRecipe(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = category(type);
        Layout layout = new Layout(category, recipe);
        // An empty focus group is always passed, while JEI passes whatever focus the player looked
        // up.
        category.setRecipe(layout, recipe, new IFocusGroup() {});
        return layout;
    }

    /** As JEI draws a recipe: background, each slot's background and first stack, then the category's draw. */
    public static void draw(Layout layout, GuiGraphics graphics) {
        layout.category.getBackground().draw(graphics, 0, 0);
        for (Slot slot : layout.slots) {
            if (slot.background != null) slot.background.draw(graphics, slot.x + slot.backgroundX, slot.y + slot.backgroundY);
            // Always the first stack, where JEI cycles through a slot's stacks over time.
            if (!slot.stacks.isEmpty()) graphics.m_280480_(slot.stacks.get(0), slot.x, slot.y);
        }
        // The mouse position is always -1, -1 here, while JEI passes the cursor position relative
        // to the recipe.
        layout.drawCategory(graphics);
    }

    /** A laid-out recipe: its slots in the order they were added. */
    public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        private final IRecipeCategory<?> category;
        private final Object recipe;
        public final List<Slot> slots = new ArrayList<>();

        Layout(IRecipeCategory<?> category, Object recipe) {
            this.category = category;
            this.recipe = recipe;
        }

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        public List<Slot> slots(RecipeIngredientRole role) {
            return slots.stream().filter(s -> s.role == role).toList();
        }

        @SuppressWarnings("unchecked")
        private <T> void drawCategory(GuiGraphics graphics) {
            ((IRecipeCategory<T>) category).draw((T) recipe, this, graphics, -1, -1);
        }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public final List<ItemStack> stacks = new ArrayList<>();
        public final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();
        public IDrawable background;
        public int backgroundX;
        public int backgroundY;

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
            stacks.addAll(itemStacks);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            stacks.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            return addItemStacks(List.of(ingredient.m_43908_()));
        }

        @Override
        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
            tooltipCallbacks.add(callback);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setBackground(IDrawable drawable, int xOffset, int yOffset) {
            background = drawable;
            backgroundX = xOffset;
            backgroundY = yOffset;
            return this;
        }

        /** The lines the rich tooltip callbacks add (JEI shows them under the ingredient's own tooltip). */
        public List<Component> tooltip() {
            List<Component> lines = new ArrayList<>();
            tooltipCallbacks.forEach(callback -> callback.onRichTooltip(this, lines::add));
            return lines;
        }
    }

    private static final class GuiHelper implements IGuiHelper, IJeiHelpers {
        @Override
        public IDrawable createBlankDrawable(int width, int height) {
            return (graphics, x, y) -> { };
        }

        @Override
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
            // Every ingredient is cast to ItemStack, so only item ingredients work in this stub,
            // while JEI draws any registered ingredient type.
            return (graphics, x, y) -> graphics.m_280480_((ItemStack) ingredient, x, y);
        }

        @Override
        public IDrawable getSlotDrawable() {
            return (graphics, x, y) -> graphics.m_280218_(SLOT_TEXTURE, x, y, 0, 0, 18, 18);
        }

        @Override
        public IGuiHelper getGuiHelper() {
            return this;
        }
    }

    /** JEI's vanilla smithing category (108 x 28): template, base, addition and output filled by an extension. */
    private static final class SmithingCategory implements IRecipeCategory<SmithingRecipe>, IExtendableSmithingRecipeCategory {
        private final Map<Class<?>, ISmithingCategoryExtension<?>> extensions = new LinkedHashMap<>();
        private final IDrawable slot = GUI_HELPER.getSlotDrawable();

        @Override
        public <R extends SmithingRecipe> void addExtension(Class<? extends R> recipeClass, ISmithingCategoryExtension<R> extension) {
            extensions.put(recipeClass, extension);
        }

        @SuppressWarnings("unchecked")
        ISmithingCategoryExtension<SmithingRecipe> extension(SmithingRecipe recipe) {
            for (Map.Entry<Class<?>, ISmithingCategoryExtension<?>> e : extensions.entrySet()) {
                if (e.getKey().isInstance(recipe)) return (ISmithingCategoryExtension<SmithingRecipe>) e.getValue();
            }
            return null;
        }

        @Override
        public RecipeType<SmithingRecipe> getRecipeType() {
            return RecipeTypes.SMITHING;
        }

        @Override
        public Component getTitle() {
            return Component.m_237115_("block.minecraft.smithing_table");
        }

        @Override
        public IDrawable getBackground() {
            return GUI_HELPER.createBlankDrawable(108, 28);
        }

        @Override
        public IDrawable getIcon() {
            // No icon in this stub, while JEI's smithing category shows a smithing table.
            return null;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, SmithingRecipe recipe, IFocusGroup focuses) {
            ISmithingCategoryExtension<SmithingRecipe> extension = extension(recipe);
            if (extension == null) return;
            extension.setTemplate(recipe, builder.addSlot(RecipeIngredientRole.INPUT, 1, 6).setBackground(slot, -1, -1));
            extension.setBase(recipe, builder.addSlot(RecipeIngredientRole.INPUT, 19, 6).setBackground(slot, -1, -1));
            extension.setAddition(recipe, builder.addSlot(RecipeIngredientRole.INPUT, 37, 6).setBackground(slot, -1, -1));
            extension.setOutput(recipe, builder.addSlot(RecipeIngredientRole.OUTPUT, 91, 6).setBackground(slot, -1, -1));
        }
    }
}
