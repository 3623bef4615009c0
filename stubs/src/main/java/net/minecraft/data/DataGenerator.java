// Stand-in for Minecraft net.minecraft.data.DataGenerator (not the real product): runs the added providers into one output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

public class DataGenerator {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    /** The stand-in takes only the output folder. */
    public DataGenerator(Path rootOutput) {
        this.packOutput = new PackOutput(rootOutput);
    }

    /** Forge: the output the providers write to. */
    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Forge: adds the provider when run is true; a second provider of the same name is an error. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providersToRun.putIfAbsent(provider.m_6055_(), provider) != null) {
            throw new IllegalStateException("Duplicate provider: " + provider.m_6055_());
        }
        return provider;
    }

    /** run: runs every provider and waits for its files. */
    public void m_123917_() throws IOException {
        for (DataProvider provider : providersToRun.values()) {
            long start = System.nanoTime();
            try {
                provider.m_213708_(CachedOutput.f_236016_).join();
            } catch (RuntimeException e) {
                throw new IOException("Data provider " + provider.m_6055_() + " failed", e);
            }
            LOGGER.info("{} finished after {} ms", provider.m_6055_(), (System.nanoTime() - start) / 1_000_000);
        }
    }
}
