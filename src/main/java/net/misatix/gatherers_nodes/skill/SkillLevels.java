package net.misatix.gatherers_nodes.skill;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.item.GatheringLicenseItem;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** Reads gathering licence levels to drive gathering multipliers. */
public final class SkillLevels {
	private SkillLevels() {
	}

	/** The player's mining licence level (0 if none). */
	public static int mining(Player player) {
		return licenseLevel(player, SkillType.MINING);
	}

	/** The player's woodcutting licence level (0 if none). */
	public static int woodcutting(Player player) {
		return licenseLevel(player, SkillType.WOODCUTTING);
	}

	/** The player's farming licence level (0 if none). */
	public static int farming(Player player) {
		return licenseLevel(player, SkillType.FARMING);
	}

	/** The player's slaying licence level (0 if none). */
	public static int slaying(Player player) {
		return licenseLevel(player, SkillType.SLAYING);
	}

	/**
	 * Highest licence level of the given skill the entity is wearing in its Curios
	 * slots. Entities without a Curios inventory yield 0.
	 */
	public static int licenseLevel(LivingEntity entity, SkillType type) {
		return CuriosApi.getCuriosInventory(entity)
				.map(handler -> maxLicenseInSlot(handler, type))
				.orElse(0);
	}

	private static int maxLicenseInSlot(ICuriosItemHandler handler, SkillType type) {
		// Null when the entity has no Curios slot registered under this skill's id; such entities
		// count as level 0.
		ICurioStacksHandler stacksHandler = handler.getCurios().get(type.curiosSlotId());
		if (stacksHandler == null) {
			return 0;
		}
		IDynamicStackHandler stacks = stacksHandler.getStacks();
		// Starting at 0 means an empty or unmatched slot gives level 0, and several licences yield
		// the highest, not a sum.
		int max = 0;
		for (int i = 0; i < stacks.getSlots(); i++) {
			ItemStack stack = stacks.getStackInSlot(i);
			// Only licences of this exact skill count, so a licence of another skill in this slot
			// is ignored, as are non-licence items.
			if (stack.m_41720_() instanceof GatheringLicenseItem license && license.skillType() == type) {
				max = Math.max(max, license.licenseLevel());
			}
		}
		return max;
	}

	/**
	 * Adds a configured bonus per licence level above the node minimum (or a penalty below it).
	 * The result is clamped between 0 and the configured maximum multiplier.
	 */
	public static double gatheringMultiplier(int playerLevel, int minLevel) {
		// With a per-level bonus of 0.1, level 5 on a minimum-3 node gives 1.2 and level 1 gives
		// 0.8; far below the minimum the raw value goes negative before clamping.
		double raw = 1.0D + ((playerLevel - minLevel) * Config.gatheringMultiplierPerLvl);
		return Math.min(Config.maxGatheringMultiplier, Math.max(0.0D, raw));
	}
}
