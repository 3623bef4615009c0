// Stand-in for Minecraft net.minecraft.data.PackOutput (not the real product): the folder data generation writes a pack into.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** createPathProvider: files at <output>/<data|assets>/<namespace>/<kind>/<path>.json */
    public PackOutput.PathProvider m_245269_(PackOutput.Target target, String kind) {
        Path root = outputFolder.resolve(target == Target.DATA_PACK ? "data" : "assets");
        return id -> root.resolve(id.m_135827_()).resolve(kind).resolve(id.m_135815_() + ".json");
    }

    public enum Target {
        DATA_PACK,
        RESOURCE_PACK
    }

    public interface PathProvider {
        /** json */
        Path m_245731_(ResourceLocation id);
    }
}
