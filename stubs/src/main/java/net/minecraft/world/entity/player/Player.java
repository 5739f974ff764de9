// Stand-in for Minecraft, not its code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
	private final GameProfile gameProfile;
	private final Abilities abilities = new Abilities();
	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

	protected Player(Level level, GameProfile gameProfile) {
		super(level);
		this.gameProfile = gameProfile;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	private Vec3 moved = Vec3.ZERO;

	// Moves the player by its movement, which ground friction then slows. The client moves a player, so
	// a motion that the server set since then reaches it only when hurtMarked sends it there.
	public void tick() {
		if (!hurtMarked) setDeltaMovement(moved);
		hurtMarked = false;
		setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
		setDeltaMovement(moved = getDeltaMovement().scale(0.546));
	}

	public GameProfile getGameProfile() { return gameProfile; }
	public UUID getUUID() { return gameProfile.id(); }
	public UUID m_20148_() { return getUUID(); }
	public Component getName() { return Component.literal(gameProfile.name()); }
	public Component m_7755_() { return getName(); }
	public Abilities getAbilities() { return abilities; }
	public Abilities m_150110_() { return getAbilities(); }
	public ItemStack getItemInHand(InteractionHand hand) { return hands.computeIfAbsent(hand, empty -> new ItemStack(Items.AIR, 0)); }
	public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
}
