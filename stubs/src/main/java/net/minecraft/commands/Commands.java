// Stand-in for Minecraft, not its code.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return literal(name); }
	/**
	 * Only DEDICATED exists here, while the game also has ALL and INTEGRATED.
	 */
	public enum CommandSelection { DEDICATED }
}
