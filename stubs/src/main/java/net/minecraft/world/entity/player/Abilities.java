// Stand-in for Minecraft, not its code.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean instabuild;
	// Forge's name for instabuild; nothing here sets either.
	public boolean f_35937_;
}
