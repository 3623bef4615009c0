// Stand-in host glue (not a product class): the stand-in host's own loader and run helpers, in place of FML's mod loading.
package standin;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the mod once per JVM (registries are static); later boots switch the run folder and reload its configs. */
public final class Host {
    public static final String MOD_PACKAGE = "net.misatix.gatherers_nodes";
    private static Object mod;
    private static List<Class<?>> clientSubscribers = List.of();
    private static boolean clientReady;
    private static Path runDir;
    private static MinecraftServer server;

    private Host() {
    }

    public static synchronized void boot(Path dir, boolean client) {
        runDir = dir.toAbsolutePath();
        FMLPaths.setGameDir(runDir);
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        if (mod == null) {
            Bootstrap.m_135870_();
            loadMod();
        } else {
            loadConfigs();
        }
        if (client && !clientReady) {
            clientReady = true;
            for (Class<?> c : clientSubscribers) modBus().register(c);
            dispatch(new FMLClientSetupEvent());
            modBus().post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    private static void loadMod() {
        List<Class<?>> classes = modClasses();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class in " + MOD_PACKAGE));
        String modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().activeModId = modId;
        try {
            mod = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct mod " + modId, e);
        }
        // Subscribers are injected after construction, as FML does; CLIENT-only ones wait for a client boot.
        List<Class<?>> client = new ArrayList<>();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            // The split checks only whether DEDICATED_SERVER is listed, not the running side, so a
            // server-only subscriber is registered even on a client boot; FML registers a
            // subscriber only when its list holds FMLEnvironment.dist.
            if (!Arrays.asList(sub.value()).contains(Dist.DEDICATED_SERVER)) client.add(c);
            else (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus() : MinecraftForge.EVENT_BUS).register(c);
        }
        clientSubscribers = client;
        // RegisterEvent goes out only for these eight registries, in this order; FML fires it for
        // every registry. A DeferredRegister for entity types, enchantments or any other registry
        // left out here is never filled, and its RegistryObjects throw on get.
        List<IForgeRegistry<?>> order = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, ForgeRegistries.MOB_EFFECTS,
                ForgeRegistries.POTIONS, ForgeRegistries.RECIPE_SERIALIZERS, ForgeRegistries.byKey(Registries.f_279569_));
        for (IForgeRegistry<?> registry : order) modBus().post(new RegisterEvent(registry));
        loadConfigs();
        dispatch(new FMLCommonSetupEvent());
    }

    private static void dispatch(ParallelDispatchEvent event) {
        modBus().post(event);
        event.runEnqueuedWork();
    }

    /** Reads the COMMON/CLIENT configs from {@code <run>/config} (written/corrected as needed), posts Loading. */
    public static synchronized void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // SERVER configs are never given a file by this host; FML loads them for each world
            // from that world's serverconfig folder.
            if (config.getType() == ModConfig.Type.SERVER) continue;
            config.loadFrom(FMLPaths.CONFIGDIR.get());
            modBus().post(new ModConfigEvent.Loading(config));
        }
    }

    public static IEventBus modBus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    public static Path runDir() {
        return runDir;
    }

    /** Posts GatherDataEvent (server data) and runs the added providers into outDir. */
    public static void runDataGen(Path outDir) throws IOException {
        if (mod == null) throw new IllegalStateException("Host.boot was not called");
        DataGenerator generator = new DataGenerator(outDir.toAbsolutePath());
        modBus().post(new GatherDataEvent(generator, true));
        generator.m_123917_();
    }

    /** New server on the run folder: RegisterCommandsEvent, then ServerStartingEvent. */
    public static synchronized MinecraftServer startServer() {
        if (mod == null) throw new IllegalStateException("Host.boot was not called");
        if (server != null) throw new IllegalStateException("A server is running; call Host.reset() first");
        server = new MinecraftServer(runDir);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    public static MinecraftServer server() {
        return server;
    }

    /** A survival player (offline-mode UUID) placed in the overworld at (0.5, 64, 0.5). */
    public static ServerPlayer login(String name) {
        if (server == null) throw new IllegalStateException("No server; call Host.startServer() first");
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), id, name);
        player.m_6034_(0.5, 64.0, 0.5);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** Stops the running server (saving its world) so a test can boot and start again in a fresh run folder. */
    public static synchronized void reset() {
        MinecraftServer s = server;
        server = null;
        if (s != null) s.stop();
    }

    /** Classes of the mod package on the class path (a directory or a jar). */
    public static List<Class<?>> modClasses() {
        ClassLoader loader = Host.class.getClassLoader();
        String path = MOD_PACKAGE.replace('.', '/');
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URI uri : Collections.list(loader.getResources(path)).stream().map(u -> URI.create(u.toString())).toList()) {
                Path root = uri.getScheme().equals("jar")
                        ? FileSystems.newFileSystem(uri, Map.of()).getPath(path) : Path.of(uri);
                List<String> names;
                try (Stream<Path> files = Files.walk(root)) {
                    names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class")).sorted().toList();
                }
                for (String n : names) {
                    String cls = (path + "/" + n.substring(0, n.length() - 6)).replace('/', '.').replace('\\', '.');
                    classes.add(Class.forName(cls, false, loader));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not scan " + MOD_PACKAGE, e);
        }
        return classes;
    }

    /** {@code datagen <outDir>}: loads the mod in a temporary run folder and runs data generation. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2 || !args[0].equals("datagen")) throw new IllegalArgumentException("usage: datagen <outDir>");
        boot(Files.createTempDirectory("gatherers_nodes-datagen"), false);
        runDataGen(Path.of(args[1]));
    }
}
