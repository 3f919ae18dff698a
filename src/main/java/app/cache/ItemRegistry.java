/*
 * Keeps ArticleLoadState entries in a HashMap by string key. get returns null both for an absent
 * key and for an empty map, and remove ignores keys that are not present.
 */
package app.cache;

import java.util.HashMap;
import app.event.ArticleLoadState;

public class ItemRegistry {

	private final HashMap<String, ArticleLoadState> entries;

	public ItemRegistry() {
		this.entries = new HashMap<String, ArticleLoadState>();
	}

	public void clear() {
		this.entries.clear();
	}

	public ArticleLoadState get(String key) {
		if (this.entries.isEmpty()) return null;
		if (this.entries.containsKey(key)) {
			return this.entries.get(key);
		}
		return null;
	}

	public void put(String key, ArticleLoadState state) {
		this.entries.put(key, state);
	}

	public void remove(String key) {
		if (this.entries.containsKey(key)) {
			this.entries.remove(key);
		}
	}

}
