// Stand-in for Minecraft net.minecraft.client.Minecraft (not the real product): the client singleton, synced in-JVM from the stand-in server.
package net.minecraft.client;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Minecraft {
    private static Minecraft instance;
    /** font */
    public final Font f_91062_ = new Font();
    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** GUI-scaled window size (1280 x 720 at GUI scale 3). */
    public int guiWidth = 427, guiHeight = 240;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers;
    private MinecraftServer server;
    private ServerPlayer serverPlayer;

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    /** setScreen: the screen is laid out for the window. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** Host: a client with font and dispatchers but no world. */
    public static Minecraft startStandInClient() {
        return instance = new Minecraft();
    }

    /**
     * Host: a client logged in as the player: a client level mirroring the server's overworld (full sync now, then
     * each block update copies the state and applies the block entity's update packet) and a local player copy.
     */
    public static Minecraft startStandInClient(MinecraftServer server, ServerPlayer player) {
        Minecraft mc = startStandInClient();
        mc.server = server;
        mc.serverPlayer = player;
        ServerLevel overworld = server.m_129783_();
        mc.f_91073_ = new ClientLevel(overworld);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player);
        mc.f_91074_.followServerPlayer(player);
        overworld.blockPositions().forEach(mc::syncBlock);
        overworld.addUpdateListener(mc::syncBlock);
        return mc;
    }

    private void syncBlock(BlockPos pos) {
        ServerLevel overworld = server.m_129783_();
        BlockState state = overworld.m_8055_(pos);
        if (f_91073_.m_8055_(pos) != state) f_91073_.m_7731_(pos, state, 19);
        BlockEntity serverBe = overworld.m_7702_(pos), clientBe = f_91073_.m_7702_(pos);
        if (serverBe != null && clientBe != null && clientBe.m_58903_() == serverBe.m_58903_()
                && serverBe.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            clientBe.handleUpdateTag(packet.m_131708_());
        }
    }

    /** Host: one client tick: game time catches up with the server, the local player follows, tickers run. */
    public void tickClient() {
        f_91073_.m_104637_(server.m_129783_().m_46467_());
        f_91074_.followServerPlayer(serverPlayer);
        f_91073_.tickBlockEntities();
    }

    /**
     * Host: renders the client block entity at pos with its registered renderer, camera at the local player's eyes;
     * returns the text lines of the normal pass. Blocks/entities drawn: m_91289_().drawn, m_91290_().drawn.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> renderBlockEntity(BlockPos pos) {
        if (blockEntityRenderers == null) {
            blockEntityRenderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context());
        }
        f_91062_.drawn.clear();
        blockRenderer.drawn.clear();
        entityRenderDispatcher.drawn.clear();
        BlockEntity be = f_91073_.m_7702_(pos);
        BlockEntityRenderer renderer = be == null ? null : blockEntityRenderers.get(be.m_58903_());
        if (renderer == null) return List.of();
        PoseStack poseStack = new PoseStack();
        poseStack.m_85837_(pos.m_123341_() - f_91074_.m_20185_(), pos.m_123342_() - f_91074_.m_20188_(),
                pos.m_123343_() - f_91074_.m_20189_());
        renderer.m_6922_(be, 0f, poseStack, new MultiBufferSource() {}, 0xF000F0, 10 << 16);
        if (!poseStack.m_85851_()) throw new IllegalStateException("Pose stack not empty after rendering " + be);
        return f_91062_.drawn.stream().filter(d -> d.mode() == Font.DisplayMode.NORMAL).map(Font.Drawn::text).toList();
    }

    /**
     * Host: the open-screen packet on the client for the menu the server player last opened: a client menu from a
     * copy of the written buffer, the registered factory's screen made current. Null when the type has no screen.
     */
    public Screen openLastMenuScreen() {
        f_91074_.followServerPlayer(serverPlayer);
        return openScreen(serverPlayer.lastOpenedMenuType, serverPlayer.f_36096_.f_38840_,
                serverPlayer.lastOpenedMenuTitle, serverPlayer.lastOpenedMenuData.copy());
    }

    private <T extends AbstractContainerMenu> Screen openScreen(MenuType<T> type, int id, Component title, FriendlyByteBuf data) {
        Optional<MenuScreens.ScreenConstructor<T, ?>> factory = MenuScreens.getScreenFactory(type, this, id, title);
        if (factory.isEmpty()) return null;
        T menu = type.create(id, f_91074_.m_150109_(), data);
        Screen screen = factory.get().m_96214_(menu, f_91074_.m_150109_(), title);
        f_91074_.f_36096_ = menu;
        m_91152_(screen);
        return screen;
    }

    /** Host: renders the current screen once, mouse at (mouseX, mouseY); the graphics hold what was drawn. */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        f_91080_.m_88315_(graphics, mouseX, mouseY, 0f);
        return graphics;
    }
}
