// Stand-in for Minecraft, not its code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
	@Override
	public String toString() { return String.valueOf(id); }
}
