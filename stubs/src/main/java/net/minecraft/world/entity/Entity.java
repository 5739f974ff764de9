// Stand-in for Minecraft, not its code.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	public boolean hurtMarked;
	private final Level level;
	private final SynchedEntityData entityData;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	private Component customName;
	private boolean customNameVisible;
	private RemovalReason removalReason;

	/**
	 * Takes only the level, where Minecraft's Entity also takes its entity type.
	 */
	protected Entity(Level level) {
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		entityData = builder.build();
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	public Level level() { return level; }
	public SynchedEntityData getEntityData() { return entityData; }
	public Vec3 position() { return position; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public double m_20185_() { return getX(); }
	public double m_20186_() { return getY(); }
	public double m_20189_() { return getZ(); }
	/**
	 * Only stores the position; Minecraft's setPos also moves the bounding box.
	 */
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
	public void m_6034_(double x, double y, double z) { setPos(x, y, z); }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
	public float getYRot() { return yRot; }
	public float m_146908_() { return getYRot(); }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public void m_146922_(float yRot) { setYRot(yRot); }
	public float getXRot() { return xRot; }
	public float m_146909_() { return getXRot(); }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public void m_146926_(float xRot) { setXRot(xRot); }

	// The unit vector the entity faces: yaw 0 faces +z and yaw -90 faces +x; pitch 90 faces down.
	public Vec3 getLookAngle() {
		double yaw = Math.toRadians(-yRot);
		double pitch = Math.toRadians(xRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Vec3 m_20154_() { return getLookAngle(); }
	public void setCustomName(Component customName) { this.customName = customName; }
	public void m_6593_(Component customName) { setCustomName(customName); }
	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
	public void m_20340_(boolean visible) { setCustomNameVisible(visible); }
	public boolean isAlive() { return removalReason == null; }
	public void setRemoved(RemovalReason reason) { removalReason = reason; }
	public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER }
}
