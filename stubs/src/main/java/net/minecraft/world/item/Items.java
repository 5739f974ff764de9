// Stand-in for Minecraft, not its code.
package net.minecraft.world.item;

import java.util.*;

/**
 * Holds only air, lead and shears, unlike Minecraft's full item list.
 */
public class Items {
	private static final Map<String, Item> BY_NAME = new HashMap<>();
	public static final Item AIR = register("air");
	public static final Item LEAD = register("lead");
	public static final Item SHEARS = register("shears");
	public static final Item f_42655_ = LEAD;
	public static final Item f_42574_ = SHEARS;

	private static Item register(String name) {
		Item item = new Item(name);
		BY_NAME.put(name, item);
		return item;
	}

	public static Item byName(String name) { return Objects.requireNonNull(BY_NAME.get(name), () -> "Unknown item " + name); }
}
