// Stand-in for Minecraft, not its code.
package net.minecraft.commands;

public interface CommandBuildContext {
}
