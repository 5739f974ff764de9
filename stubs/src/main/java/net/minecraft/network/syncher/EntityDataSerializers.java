// Stand-in for Minecraft, not its code.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
	public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {
	};
}
