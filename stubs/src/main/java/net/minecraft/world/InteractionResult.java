// Stand-in for Minecraft, not its code.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
