// Stand-in for Minecraft net.minecraft.world.entity.EntityType (not the real product): a kind of entity with its size and factory.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Registers itself (item, player and a few vanilla mobs) under "minecraft:" ids on class init. */
public class EntityType<T extends Entity> {
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = register("item", new EntityType<>(ItemEntity::new, 0.25F, 0.25F));
    /** PLAYER: players are made by the server, not by this factory. */
    public static final EntityType<Player> f_20532_ = register("player", new EntityType<>((type, level) -> null, 0.6F, 1.8F));

    static {
        register("zombie", new EntityType<>(Mob::new, 0.6F, 1.95F));
        register("husk", new EntityType<>(Mob::new, 0.6F, 1.95F));
        register("skeleton", new EntityType<>(Mob::new, 0.6F, 1.99F));
        register("spider", new EntityType<>(Mob::new, 1.4F, 0.9F));
        register("creeper", new EntityType<>(Mob::new, 0.6F, 1.7F));
        register("enderman", new EntityType<>(Mob::new, 0.6F, 2.9F));
        register("blaze", new EntityType<>(Mob::new, 0.6F, 1.8F));
        register("cow", new EntityType<>(Mob::new, 0.9F, 1.4F));
        register("pig", new EntityType<>(Mob::new, 0.9F, 0.9F));
        register("sheep", new EntityType<>(Mob::new, 0.9F, 1.3F));
        register("chicken", new EntityType<>(Mob::new, 0.4F, 0.7F));
    }

    private final EntityType.EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(EntityType.EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    /** create: a new, not yet spawned entity of this type (null for types the factory cannot make). */
    @Nullable
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    /** getWidth */
    public float m_20678_() {
        return width;
    }

    /** getHeight */
    public float m_20679_() {
        return height;
    }

    /** getDescription: "entity.<namespace>.<path>" */
    public Component m_20676_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_(id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        @Nullable
        T m_20721_(EntityType<T> type, Level level);
    }
}
