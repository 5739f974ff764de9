// Stand-in for Minecraft, not its code.
package net.minecraft.world.item;

// A count of one item; a stack counted down to nothing is air.
public class ItemStack {
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() { return count <= 0 ? Items.AIR : item; }
	public int getCount() { return count; }
	public boolean is(Item item) { return getItem() == item; }
	public boolean m_150930_(Item item) { return is(item); }
	public void shrink(int amount) { count -= amount; }
	public void m_41774_(int amount) { shrink(amount); }

	@Override
	public String toString() { return count + " " + getItem(); }
}
