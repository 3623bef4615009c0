package net.misatix.gatherers_nodes.item;

import net.minecraft.world.item.Item;
import net.misatix.gatherers_nodes.skill.SkillType;

/**
 * A licence of one skill at one level (1..10). Worn in that skill's Curios slot it sets the
 * wearer's skill level (see SkillLevels). Stacks to 1.
 */
public class GatheringLicenseItem extends Item {
    private final SkillType skillType;
    private final int licenseLevel;

    public GatheringLicenseItem(SkillType skillType, int licenseLevel, Item.Properties properties) {
        super(properties.m_41487_(1));
        this.skillType = skillType;
        this.licenseLevel = licenseLevel;
    }

    public SkillType skillType() {
        return skillType;
    }

    public int licenseLevel() {
        return licenseLevel;
    }
}
