// Stand-in for NeoForge, not its code.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
	public static FakePlayer get(ServerLevel level, GameProfile username) { return new FakePlayer(level, username); }
}
