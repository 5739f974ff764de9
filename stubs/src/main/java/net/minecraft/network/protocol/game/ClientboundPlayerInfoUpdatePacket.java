// Stand-in for Minecraft, not its code.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(Action action, GameProfile profile) implements Packet<Object> {
	public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) { this(action, player.getGameProfile()); }
	/**
	 * Only ADD_PLAYER exists here, while the game's packet has several more actions.
	 */
	public enum Action { ADD_PLAYER }
}
