// Stand-in for Minecraft, not its code.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

// Who runs a command: a player, or the console when the entity is null.
public class CommandSourceStack {
	private final Entity entity;

	public CommandSourceStack(Entity entity) { this.entity = entity; }
	public Entity getEntity() { return entity; }
	public Entity m_81373_() { return getEntity(); }

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player) {
			return player;
		}
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException { return getPlayerOrException(); }
}
