// Stand-in for Minecraft, not its code.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;

public record CommonListenerCookie(GameProfile gameProfile) {
	public static CommonListenerCookie createInitial(GameProfile gameProfile, boolean transferred) {
		return new CommonListenerCookie(gameProfile);
	}
}
