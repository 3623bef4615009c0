package net.misatix.gatherers_nodes.skill;

/** The four gathering skills a node can belong to. */
public enum SkillType {
	MINING("mining", "mining_license"),
	WOODCUTTING("woodcutting", "woodcutting_license"),
	FARMING("farming", "farming_license"),
	SLAYING("slaying", "slaying_license");

	private final String id;
	/**
	 * Must equal the slot id registered with Curios; SkillLevels looks slots up by it, and an
	 * unknown id makes every licence level 0.
	 */
	private final String curiosSlotId;

	SkillType(String id, String curiosSlotId) {
		this.id = id;
		this.curiosSlotId = curiosSlotId;
	}

	public String id() {
		return id;
	}

	/** The Curios slot identifier registered for this licence skill. */
	public String curiosSlotId() {
		return curiosSlotId;
	}
}
