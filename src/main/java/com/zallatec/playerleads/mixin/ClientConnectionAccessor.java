/*
 * Exposes a setter for the Netty Channel stored in the class_2535 field field_11651, letting
 * callers replace it.
 */
package com.zallatec.playerleads.mixin;

import io.netty.channel.Channel;

import net.minecraft.class_2535;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2535.class)
public interface ClientConnectionAccessor {
	@Accessor("field_11651")
	void playerleads$setChannel(Channel channel);
}
