// Stand-in for Minecraft, not its code.
package net.minecraft.network.syncher;

import java.util.*;

// Only keys defined at construction hold values.
public class SynchedEntityData {
	private static int nextId;
	private final Map<EntityDataAccessor<?>, Object> values;

	private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) { this.values = values; }

	/**
	 * Owner and serializer are ignored, and ids run on one global counter, whereas the game
	 * numbers them per entity class.
	 */
	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
		return new EntityDataAccessor<>(nextId++);
	}

	public <T> void set(EntityDataAccessor<T> key, T value) {
		if (!values.containsKey(key)) {
			throw new IllegalArgumentException("Undefined data key " + key);
		}
		values.put(key, value);
	}

	@Override
	public String toString() { return values.toString(); }

	public static class Builder {
		private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();

		public <T> Builder define(EntityDataAccessor<T> key, T value) {
			values.put(key, value);
			return this;
		}

		public SynchedEntityData build() { return new SynchedEntityData(values); }
	}
}
