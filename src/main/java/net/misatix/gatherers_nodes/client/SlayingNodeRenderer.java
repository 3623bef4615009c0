/*
 * Draws a slaying node's client-side display: an entity of the resource's model type, spun and
 * bobbed above the block, then a nameplate of one or two lines. Each frame the main method hands
 * off to renderCageEntity, which gets its entity through getOrCreateDisplayEntity. Entities live
 * in displayCache, keyed by block position, and are rebuilt when the model id or the level
 * changes. The nameplate text and colour come from the block entity's label, its minimum-level
 * label, and its gathering and cooldown state.
 */
package net.misatix.gatherers_nodes.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.blockentity.SlayingNodeBlockEntity;
import net.misatix.gatherers_nodes.data.SlayingResource;
import net.misatix.gatherers_nodes.utils.StaticSettings;

import org.joml.Matrix4f;

public class SlayingNodeRenderer implements BlockEntityRenderer<SlayingNodeBlockEntity> {
    /**
     * Entity size before hitbox correction; an entity wider or taller than 1 is shrunk by its
     * largest dimension.
     */
    private static final float BASE_ENTITY_SCALE = 0.53125f;
    /**
     * At 1.5 degrees per tick the entity completes one full turn every 240 ticks.
     */
    private static final float YAW_DEGREES_PER_TICK = 1.5f;
    private static final double ENTITY_CENTER_Y = 1.25;

    /**
     * Holds one display entity per block position, reused across frames. Entries are dropped when
     * the resource is cleared or the entity can't be built, and are bulk-pruned by
     * pruneStaleEntries.
     */
    private final Map<BlockPos, CachedDisplay> displayCache = new HashMap<>();

    public SlayingNodeRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(SlayingNodeBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Without a level there are no labels or time to read, so neither the entity nor the
        // nameplate is drawn.
        if (be.m_58904_() == null) return;

        renderCageEntity(be, partialTick, poseStack, buffer, packedLight);

        Component label = be.getDisplayLabel(be.m_58904_());
        Component minLevelLabel = be.getMinLevelLabel();
        // Everything up to the matching call at the end works in a nameplate frame 2.15 above the
        // block centre. The negative scale on the first two axes flips the text so it reads
        // upright.
        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 2.15, 0.5);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);
        Font font = Minecraft.m_91087_().f_91062_;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Only a node that is on cooldown and not gathering gets the cooldown colour; gathering
        // keeps the default colour even during a cooldown.
        int textColor = be.isGathering() ? StaticSettings.NODE_DEFAULT_TEXT_COLOR
                : be.isOnCooldown(be.m_58904_()) ? StaticSettings.PROGRESS_COOLDOWN_COLOR : StaticSettings.NODE_DEFAULT_TEXT_COLOR;
        float plateWidth = font.m_92852_(label);
        float lineHeight = font.f_92710_;
        // With a second line, the name moves up one line height so the minimum-level line sits
        // beneath it at y 0; with one line, the name sits at 0.
        float nameY = minLevelLabel != null ? -lineHeight : 0.0f;
        drawNameplateLine(font, label, -plateWidth / 2, nameY, textColor, matrix, buffer, packedLight);

        if (minLevelLabel != null) {
            float levelWidth = font.m_92852_(minLevelLabel);
            drawNameplateLine(font, minLevelLabel, -levelWidth / 2, 0.0f, StaticSettings.NODE_SECONDARY_TEXT_COLOR, matrix, buffer, packedLight);
        }

        poseStack.m_85849_();
    }

    /**
     * Draws the text twice at the same spot. The first pass uses SEE_THROUGH mode with a
     * 0x40000000 backdrop, so the text shows through blocks; the second uses NORMAL mode with no
     * backdrop and draws on top of it.
     */
    private static void drawNameplateLine(Font font, Component text, float x, float y,
                                          int color, Matrix4f matrix, MultiBufferSource buffer, int packedLight) {
        font.m_272077_(text, x, y, color, false, matrix, buffer, Font.DisplayMode.SEE_THROUGH, 0x40000000, packedLight);
        font.m_272077_(text, x, y, color, false, matrix, buffer, Font.DisplayMode.NORMAL, 0, packedLight);
    }

    private void renderCageEntity(SlayingNodeBlockEntity be, float partialTick, PoseStack poseStack,
                                  MultiBufferSource buffer, int packedLight) {
        SlayingResource resource = be.getResource();
        BlockPos pos = be.m_58899_();

        // A node with no resource shows no entity, and its cache entry is dropped so a later
        // resource builds a fresh entity.
        if (resource == null) {
            displayCache.remove(pos);
            return;
        }

        Entity entity = getOrCreateDisplayEntity(be.m_58904_(), pos, resource.modelId());
        if (entity == null) return;

        // Follows the level's game time, so anything driven by this counter moves once per tick
        // whatever the frame rate.
        entity.f_19797_ = (int) be.m_58904_().m_46467_();

        // Adds partialTick to the game time so the spin and the bob advance every frame, not only
        // once per tick.
        float time = be.m_58904_().m_46467_() + partialTick;
        float rotation = time * YAW_DEGREES_PER_TICK;
        float bob = 0.10f * Mth.m_14031_(time * 0.1f) + 0.05f;
        float scale = BASE_ENTITY_SCALE;
        // Hitboxes of 1 or less keep the base scale. For example, width 0.6 and height 1.8 give a
        // maximum of 1.8 and a scale of about 0.295.
        float maxHitbox = Math.max(entity.m_20205_(), entity.m_20206_());
        if (maxHitbox > 1.0f) {
            scale /= maxHitbox;
        }

        // The order matters: lift to the centre height plus bob, spin by rotation, tilt by -20
        // degrees, then scale. The tilt and scale therefore act in the spun frame, and the final
        // -0.2 shift is in scaled units.
        poseStack.m_85836_();
        poseStack.m_85837_(0.5, ENTITY_CENTER_Y + bob, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-20.0f));
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85837_(0, -0.2, 0);

        Minecraft.m_91087_().m_91290_().m_114384_(
                entity, 0, 0, 0, 0, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    @Nullable
    private Entity getOrCreateDisplayEntity(Level level, BlockPos pos, ResourceLocation modelId) {
        // The cached entity is reused only if it was built for the same model id and still belongs
        // to this level; otherwise a new one replaces it.
        CachedDisplay cached = displayCache.get(pos);
        if (cached != null && cached.modelId.equals(modelId) && cached.entity.m_9236_() == level) {
            return cached.entity;
        }

        // The registry answers an unknown id with its default type, so the id is checked first.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(modelId)
                ? ForgeRegistries.ENTITY_TYPES.getValue(modelId) : null;
        if (type == null) {
            displayCache.remove(pos);
            return null;
        }

        // Creation can yield null; the old entry is dropped so nothing outdated is drawn, and the
        // next frame tries again.
        Entity created = type.m_20615_(level);
        if (created == null) {
            displayCache.remove(pos);
            return null;
        }

        displayCache.put(pos, new CachedDisplay(modelId, created));
        // Pruning runs only after a new entity has been stored, never on a cache hit.
        pruneStaleEntries(level);
        return created;
    }

    /**
     * Does nothing below 64 entries. At 64 or more, it removes every entry whose position fails
     * level.m_46749_, judged against the level passed in.
     */
    private void pruneStaleEntries(Level level) {
        if (displayCache.size() < 64) return;
        var iterator = displayCache.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            if (!level.m_46749_(entry.getKey())) {
                iterator.remove();
            }
        }
    }

    @Override
    public boolean m_5932_(SlayingNodeBlockEntity blockEntity) {
        return true;
    }

    /**
     * Pairs an entity with the model id it was built from, so a changed id is caught at lookup.
     */
    private record CachedDisplay(ResourceLocation modelId, Entity entity) {}
}
