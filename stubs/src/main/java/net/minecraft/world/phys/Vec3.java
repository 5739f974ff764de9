// Stand-in for Minecraft, not its code.
package net.minecraft.world.phys;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;
	public final double f_82479_;
	public final double f_82481_;

	public Vec3(double x, double y, double z) {
		this.x = f_82479_ = x;
		this.y = y;
		this.z = f_82481_ = z;
	}

	public Vec3 add(Vec3 other) { return new Vec3(x + other.x, y + other.y, z + other.z); }
	public Vec3 subtract(Vec3 other) { return add(other.scale(-1)); }
	public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	/**
	 * A zero vector normalizes to NaN here; Minecraft returns ZERO below a tiny length.
	 */
	public Vec3 normalize() { return scale(1 / length()); }

	@Override
	public String toString() { return String.format("(%.2f, %.2f, %.2f)", x, y, z); }
}
