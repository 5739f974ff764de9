// Stand-in for Minecraft, not its code.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	/**
	 * Unlike Minecraft's ServerLevel, which takes many more arguments, this stub is built from the
	 * server alone.
	 */
	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	public MinecraftServer getServer() { return server; }
	public MinecraftServer m_7654_() { return getServer(); }
	public List<ServerPlayer> players() { return players; }
	public List<ServerPlayer> m_6907_() { return players(); }
	public void addNewPlayer(ServerPlayer player) { players.add(player); }
	public void m_8834_(ServerPlayer player) { addNewPlayer(player); }

	public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
		players.remove(player);
		player.setRemoved(reason);
	}

	public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) { removePlayerImmediately(player, reason); }
}
