// Stand-in for Minecraft, not its code.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.entity.Entity;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) { this.server = server; }

	/**
	 * Only logs the login, attaches the connection and adds the player to both lists; Minecraft
	 * also loads the player's data and sends join packets.
	 */
	public void placeNewPlayer(Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
		server.print(cookie.gameProfile().name() + "[" + connection.getRemoteAddress() + "] logged in");
		player.connection = connection;
		players.add(player);
		player.level().addNewPlayer(player);
	}

	public void remove(ServerPlayer player) {
		player.level().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
		players.remove(player);
	}

	public List<ServerPlayer> getPlayers() { return players; }

	public ServerPlayer getPlayer(String name) {
		return players.stream().filter(player -> player.getName().getString().equals(name)).findFirst().orElse(null);
	}

	public ServerPlayer getPlayer(UUID id) { return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null); }
	public void broadcastAll(Packet<?> packet) { players.forEach(player -> player.connection.send(packet)); }
	public void m_11268_(Packet<?> packet) { broadcastAll(packet); }
}
