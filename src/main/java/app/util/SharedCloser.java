/*
 * Provides a single shared Closeable. getInstance ignores both arguments and always returns the
 * same instance, and close does nothing, so the instance can be closed repeatedly.
 */
package app.util;

import java.io.Closeable;
import com.dorvoza.readawrite.business.users.ChatSound;
import com.dorvoza.readawrite.business.users.ChatSoundMapper;

public final class SharedCloser implements Closeable {

	private static final SharedCloser instance = new SharedCloser(false, null);
	public static SharedCloser getInstance(boolean switchState, ChatSound deviceChatSound) {
		return instance;
	}

	private SharedCloser(boolean switchState, ChatSoundMapper parentMapper) {
	}

	@Override
	public final void close() {
	}

}
