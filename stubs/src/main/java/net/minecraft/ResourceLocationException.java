// Stand-in for Minecraft 1.20.1 net.minecraft.ResourceLocationException (not the real product): thrown for a malformed id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
