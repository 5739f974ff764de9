/*
 * Exposes a setter for Connection's private channel field, used to give the test dummy an
 * in-memory channel.
 */
package com.zallatec.playerleads.mixin;

import io.netty.channel.Channel;

import net.minecraft.network.Connection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Connection.class)
public interface ConnectionAccessor {
	@Accessor("channel")
	void playerleads$setChannel(Channel channel);
}
