/*
 * Builds a chat component that draws a bracketed progress bar with the percentage in its middle.
 * The filled prefix is coloured along a low, medium, high gradient and the rest in the empty
 * colour, with the edge brackets in their own colour.
 */
package net.misatix.gatherers_nodes.utils;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;

public class StaticSettings {
	public static final String BAR_CHAR = "\u2588";
	public static final int PROGRESS_LOW_COLOR = 0xCF0E0E;
	public static final int PROGRESS_MED_COLOR = 0xDED418;
	public static final int PROGRESS_HIGH_COLOR = 0x57DE18;
	public static final int PROGRESS_COOLDOWN_COLOR = 0xFF4757;
	public static final int PROGRESS_EDGES_COLOR = 0x292929;
	public static final int PROGRESS_EMPTY_COLOR = 0x828282;

	public static final int NODE_DEFAULT_TEXT_COLOR = 0xFFFFFF;
	public static final int NODE_SECONDARY_TEXT_COLOR = 0xA0A0A0;

	public static final int PROGRESS_BAR_LENGTH = 10;

	public static Component generateGatheringBar(float progressRatio) {
		String pct = String.valueOf(Math.round(progressRatio * 100f));
		MutableComponent label = Component.m_237119_();
		int leftBarLength = 5;
		int rightBarLength = PROGRESS_BAR_LENGTH - leftBarLength;
		String barString = BAR_CHAR.repeat(leftBarLength)
				+ " " + pct + "% " + BAR_CHAR.repeat(rightBarLength);
		// progressRatio should lie between 0 and 1 so this split index stays inside the string; at
		// 0.5 the string is 5 bars, " 50% " and 5 bars, 15 characters, so 8 are coloured.
		int totalColoredLength = Math.round(barString.length() * progressRatio);
		label.m_7220_(coloredStr("[", PROGRESS_EDGES_COLOR));
		label.m_7220_(coloredStr(barString.substring(0, totalColoredLength), barColor(progressRatio)));
		label.m_7220_(coloredStr(barString.substring(totalColoredLength), PROGRESS_EMPTY_COLOR));
		label.m_7220_(coloredStr("]", PROGRESS_EDGES_COLOR));
		return label;
	}

	/** Interpolates low→med→high as the bar fills. */
	private static int barColor(float ratio) {
		// Each half of the range is rescaled to 0-1, so a ratio of 0.25 blends halfway from the
		// low colour to the medium one.
		if (ratio < 0.5f) {
			return mixColor(PROGRESS_LOW_COLOR, PROGRESS_MED_COLOR, ratio / 0.5f);
		}
		return mixColor(PROGRESS_MED_COLOR, PROGRESS_HIGH_COLOR, (ratio - 0.5f) / 0.5f);
	}

	private static int mixColor(int from, int to, float t) {
		// Each RGB channel is taken out by shift and mask, blended linearly, rounded and packed
		// back into 0xRRGGBB.
		int r = Math.round(((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
		int g = Math.round(((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
		int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
		return (r << 16) | (g << 8) | b;
	}

	private static Component coloredStr(String text, int hex) {
		return Component.m_237113_(text).m_130938_(s -> s.m_131148_(TextColor.m_131266_(hex)));
	}
}
