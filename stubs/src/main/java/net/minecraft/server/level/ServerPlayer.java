// Stand-in for Minecraft, not its code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public Connection connection;

	/**
	 * The server and client information are ignored here, where Minecraft's ServerPlayer keeps
	 * them.
	 */
	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile, ClientInformation clientInformation) {
		super(level, gameProfile);
	}

	@Override
	public ServerLevel level() { return (ServerLevel) super.level(); }
	public ServerLevel m_284548_() { return level(); }
	/**
	 * Prints the message through the server, where Minecraft sends it to the player's client.
	 */
	public void sendSystemMessage(Component message) { level().getServer().print(getName().getString() + " <- " + message.getString()); }
	public void m_213846_(Component message) { sendSystemMessage(message); }
}
