// Stand-in for Forge, not its code.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.*;

import net.minecraftforge.eventbus.api.*;

// Calls the @SubscribeEvent methods that take the event, until one cancels it.
public class EventBus {
	private final List<Object> targets = new ArrayList<>();
	private final List<Method> methods = new ArrayList<>();

	public void register(Object target) {
		for (Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(SubscribeEvent.class)) {
				targets.add(target);
				methods.add(method);
			}
		}
	}

	public boolean post(Event event) throws ReflectiveOperationException {
		for (int i = 0; i < methods.size() && !event.isCanceled(); i++) {
			if (methods.get(i).getParameterTypes()[0].isInstance(event)) {
				methods.get(i).invoke(targets.get(i), event);
			}
		}
		return event.isCanceled();
	}
}
