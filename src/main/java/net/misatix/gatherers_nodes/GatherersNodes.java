/*
 * Entry point that Forge constructs once when it loads the mod. The constructor attaches every
 * deferred registry to the mod event bus, subscribes the common-setup and data-generation
 * listeners, and registers the common config spec. Once the potions exist, common setup adds three
 * brewing recipes that lead from a vanilla base potion to Gathering Speed and its two variants. A
 * data run adds the licence recipe provider.
 */
package net.misatix.gatherers_nodes;

import net.minecraft.data.DataGenerator;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.misatix.gatherers_nodes.recipe.GatheringPotionBrewingRecipe;
import net.misatix.gatherers_nodes.recipe.LicenseRecipeProvider;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModBlocks;
import net.misatix.gatherers_nodes.registry.ModCreativeTabs;
import net.misatix.gatherers_nodes.registry.ModEffects;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.registry.ModMenus;
import net.misatix.gatherers_nodes.registry.ModPotions;
import net.misatix.gatherers_nodes.registry.ModRecipes;

/**
 * The annotation reads MOD_ID itself, so the id Forge loads the mod under and this constant cannot
 * differ.
 */
@Mod(GatherersNodes.MOD_ID)
public class GatherersNodes {
    public static final String MOD_ID = "gatherers_nodes";

    public GatherersNodes() {
        // The setup and data events used below are fired on the mod bus, not on the game event
        // bus, so the listeners must be added here.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Every registry class hands its DeferredRegister to the mod bus; Forge fills them in its own order.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        ModPotions.POTIONS.register(modEventBus);
        ModRecipes.SERIALIZERS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);

        // commonSetup calls get() on potion registry objects, which only works once the POTIONS
        // register above has been filled; common setup runs after registration.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::gatherData);

        // A COMMON config is loaded on both physical sides.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Brewing recipes go in on the main thread, after the potions are registered.
        event.enqueueWork(() -> {
            // Awkward potion + golden pickaxe -> gathering speed, then glowstone for level II and redstone for length.
            BrewingRecipeRegistry.addRecipe(new GatheringPotionBrewingRecipe(
                    Potions.f_43602_, Ingredient.m_43929_(Items.f_42432_), ModPotions.GATHERING_SPEED.get()));
            // Both follow-up recipes take GATHERING_SPEED as input, so with these recipes level II
            // and the long version are separate branches, and neither is brewed from the other.
            BrewingRecipeRegistry.addRecipe(new GatheringPotionBrewingRecipe(
                    ModPotions.GATHERING_SPEED.get(), Ingredient.m_43929_(Items.f_42525_), ModPotions.GATHERING_SPEED_2.get()));
            BrewingRecipeRegistry.addRecipe(new GatheringPotionBrewingRecipe(
                    ModPotions.GATHERING_SPEED.get(), Ingredient.m_43929_(Items.f_42451_), ModPotions.GATHERING_SPEED_LONG.get()));
        });
    }

    private void gatherData(GatherDataEvent event) {
        // Licence recipes are server data.
        DataGenerator generator = event.getGenerator();
        // includeServer() makes the provider run only when the data run asks for server data; the
        // provider writes under the generator's pack output root.
        generator.addProvider(event.includeServer(), new LicenseRecipeProvider(generator.getPackOutput()));
    }
}
