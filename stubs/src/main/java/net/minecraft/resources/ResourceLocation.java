// Stand-in for Minecraft 1.20.1 net.minecraft.resources.ResourceLocation (not the real product): a validated namespace:path id.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
        if (!this.namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) {
            throw new ResourceLocationException("Non [a-z0-9/._-] character in location: " + this.namespace + ":" + path);
        }
    }

    /** "ns:path", or "path" in the minecraft namespace */
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    /** tryParse: null for a malformed id */
    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (ResourceLocationException e) {
            return null;
        }
    }

    /** getNamespace */
    public String m_135827_() { return namespace; }
    /** getPath */
    public String m_135815_() { return path; }

    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    /**
     * The game orders by path first and then by namespace; this stub compares the "namespace:path"
     * strings, so the namespace decides first.
     */
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
    @Override public String toString() { return namespace + ":" + path; }
}
