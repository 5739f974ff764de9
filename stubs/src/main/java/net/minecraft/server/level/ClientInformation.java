// Stand-in for Minecraft, not its code.
package net.minecraft.server.level;

public record ClientInformation() {
	public static ClientInformation createDefault() { return new ClientInformation(); }
}
