// Stand-in for Minecraft net.minecraft.world.entity.ai.attributes.Attributes (not the real product): the vanilla attributes used here.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** ATTACK_DAMAGE: default 2.0 as in the game (players set their own base of 1.0). */
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    /** ATTACK_SPEED */
    public static final Attribute f_22283_ = new RangedAttribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0);
    /** LUCK */
    public static final Attribute f_22286_ = new RangedAttribute("attribute.name.generic.luck", 0.0, -1024.0, 1024.0);
}
