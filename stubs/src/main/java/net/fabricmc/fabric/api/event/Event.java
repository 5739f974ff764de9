// Stand-in for the Fabric API, not its code.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.Function;

import net.minecraft.world.InteractionResult;

public final class Event<T> {
	private final List<T> handlers = new ArrayList<>();
	private final T invoker;

	public Event(Function<List<T>, T> invokerFactory) { invoker = invokerFactory.apply(handlers); }
	public void register(T handler) { handlers.add(handler); }
	public T invoker() { return invoker; }

	// The first result other than PASS, or PASS when every handler passes.
	public static <T> InteractionResult firstResult(List<T> handlers, Function<T, InteractionResult> call) {
		for (T handler : handlers) {
			InteractionResult result = call.apply(handler);
			if (result != InteractionResult.PASS) {
				return result;
			}
		}
		return InteractionResult.PASS;
	}
}
