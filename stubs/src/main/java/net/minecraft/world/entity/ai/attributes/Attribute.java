// Stand-in for Minecraft net.minecraft.world.entity.ai.attributes.Attribute (not the real product): a value with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue */
    public double m_22082_() {
        return defaultValue;
    }

    /** sanitizeValue */
    public double m_6740_(double value) {
        return value;
    }
}
