/*
 * Caches byte payloads, strings and Gson-serialised objects under a hashed key in two layers: an
 * in-memory LRU of ByteBuffers and an on-disk DiskLruCache. Reads check memory first, then disk,
 * and copy disk hits into memory. Writes go to memory at once and to disk later on a single
 * background thread. Strings are stored as UTF-8 and objects as JSON, so getObject/putObject sit
 * on getString/putString, which sit on getBytes/putBytes. Instances register on the event bus and
 * flush or shrink on trim-memory and terminate events.
 */
package app.cache;

import android.content.ComponentCallbacks2;

import extensions.EventBusHelper;
import app.event.AppContextHolder;
import app.event.AppStartupHelper;
import app.event.CrashReporter;
import app.lifecycle.AppTerminateEvent;
import app.lifecycle.TrimMemoryEvent;

import androidx.collection.LruCache;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JsonDiskCache {

	/**
	 * Null when there is no external cache directory or opening fails; every disk operation then
	 * returns early, and the class works as a memory-only cache.
	 */
	private DiskLruCache diskCache;
	private BufferMemoryCache memoryCache;
	private Gson gson = com.dorvoza.android.lib.gsonx.GsonHelper.getGson();

	public JsonDiskCache(String cacheDirName) {
		final File cacheDir = AppContextHolder.getInstance().getContext().getExternalCacheDir();
		if (cacheDir != null) {
			final String diskCacheName = cacheDir.getAbsolutePath() + '/' + cacheDirName;
			final File diskCacheDir = new File(diskCacheName);
			try {
				// Opens the disk cache with app version 404, one value file per entry and a 10 MiB
				// limit (10 * 1024 * 1024 = 10485760 bytes).
				this.diskCache = DiskLruCache.open(diskCacheDir, 404, 1, 10 * 1024 * 1024);
			} catch (IOException e) {
				CrashReporter.logException(e);
			}
		} else {
			this.diskCache = null;
		}
		// The memory cache holds up to 5 MiB, counted through sizeOf as the capacity of each
		// stored buffer.
		this.memoryCache = new BufferMemoryCache(5 * 1024 * 1024);
		// Registration lets the Subscribe methods below receive terminate and trim-memory events.
		EventBusHelper.register(this);
	}

	private static final class BufferMemoryCache extends LruCache<String, ByteBuffer> {

		public BufferMemoryCache(int maxSize) {
			super(maxSize);
		}

		// entry size in bytes
		@Override
		protected int sizeOf(String key, ByteBuffer value) {
			return value.capacity();
		}

	}

	/**
	 * Every public get and put passes its key through here, so both caches are indexed by the
	 * hashed form, never the caller's key.
	 */
	private String toKey(String key) {
		return AppStartupHelper.hashKey(key);
	}

	public void close() {
		final DiskLruCache diskCache = this.diskCache;
		if (diskCache == null) return;
		try {
			diskCache.close();
		} catch (IOException e) {
			CrashReporter.logException(e);
		}
	}

	public void flush() {
		final DiskLruCache diskCache = this.diskCache;
		if (diskCache == null) return;
		try {
			diskCache.flush();
		} catch (IOException e) {
			CrashReporter.logException(e);
		}
	}

	public byte[] getBytes(String key) {
		final String realKey = toKey(key);

		// A memory hit returns the wrapped array itself, so the caller holds the same array the
		// cache keeps.
		final ByteBuffer memoryCacheBuffer = this.memoryCache.get(realKey);
		if (memoryCacheBuffer != null) {
			return memoryCacheBuffer.array();
		}

		try {
			final DiskLruCache diskCache = this.diskCache;
			if (diskCache == null) return null;
			final DiskLruCache.Value cacheSnapshot = diskCache.get(realKey);
			if (cacheSnapshot == null) return null;
			final File cacheFile = cacheSnapshot.getFile(0);
			final byte[] bytes = readFile(cacheFile);
			// Disk hits are promoted into the memory cache so the next read of this key skips the
			// file.
			this.memoryCache.put(realKey, ByteBuffer.wrap(bytes));
			return bytes;
		} catch (IOException e) {
			CrashReporter.logException(e);
		}

		return null;
	}

	private byte[] readFile(File file) throws IOException {
		// The file length is read once, and the whole file is loaded into one array of that size.
		final int size = (int) file.length();
		final byte[] bytes = new byte[size];
		final byte[] tmpBuff = new byte[size];
		final FileInputStream fin;
		fin = new FileInputStream(file);
		try {
			final int read = fin.read(bytes, 0, size);
			// A single read may return fewer bytes than asked; the loop reads the rest into
			// tmpBuff and copies each chunk to the next free offset. For example, size 100 with a
			// first read of 60 leaves remain 40, which is copied in at offset 60.
			if (read < size) {
				int remain = size - read;
				while (remain > 0) {
					final int rb = fin.read(tmpBuff, 0, remain);
					System.arraycopy(tmpBuff, 0, bytes, size - remain, rb);
					remain -= rb;
				}
			}
		} catch (IOException e) {
			throw e;
		} finally {
			fin.close();
		}
		return bytes;
	}

	/**
	 * Returns null for a missing key or when Gson throws; the failure is logged together with the
	 * JSON text that failed to parse.
	 */
	public <T> T getObject(String key, Class<T> objClass) {
		final String json = getString(key);
		if (json != null) {
			try {
				return gson.fromJson(json, objClass);
			} catch (Exception e) {
				CrashReporter.logError("Parse json error, json = " + json, e);
			}
		}
		return null;
	}

	public String getString(String key) {
		final byte[] bytes = getBytes(key);
		String value = null;
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				CrashReporter.logException(e);
			}
		}
		return value;
	}

	public <T> void putObject(String key, T value, Class<T> valueClass) {
		putString(key, gson.toJson(value, valueClass));
	}

	public void putString(String key, String value) {
		try {
			final byte[] bytes = value.getBytes("UTF-8");
			putBytes(key, bytes);
		} catch (UnsupportedEncodingException e) {
			CrashReporter.logException(e);
		}
	}

	/**
	 * One static thread is shared by all instances, so disk writes run one at a time in the order
	 * putBytes queued them.
	 */
	private static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

	public void putBytes(String key, final byte[] bytes) {
		final String cacheKey = toKey(key);
		// The memory copy is visible to getBytes immediately, before the queued disk write has
		// run.
		this.memoryCache.put(cacheKey, ByteBuffer.wrap(bytes));
		writeExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// diskCache is read when the task runs, not when it was queued.
					if (diskCache == null) return;
					final DiskLruCache.Editor cache = diskCache.edit(cacheKey);
					// edit returns null while another edit of this key is open, and the write is
					// then skipped.
					if (cache == null) return;
					try {
						final File file = cache.getFile(0);
						final OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
						try {
							os.write(bytes);
							os.flush();
							// cache.commit() runs only after a complete write and flush, while
							// cache.abortUnlessCommitted() in the outer finally runs on every path.
							cache.commit();
						} finally {
							os.close();
						}
					} finally {
						cache.abortUnlessCommitted();
					}
				} catch (IOException e) {
					// disk write failures are ignored
					return;
				}
			}
		});
	}

	@org.greenrobot.eventbus.Subscribe
	public void onApplicationTerminateEvent(AppTerminateEvent event) {
		// Flush comes before close so pending disk cache state is written before the cache is
		// shut.
		flush();
		close();
	}

	@org.greenrobot.eventbus.Subscribe
	public void onApplicationTrimMemoryEvent(TrimMemoryEvent event) {
		final int level = event.getLevel();
		// TRIM_MEMORY_RUNNING_LOW is 10 and TRIM_MEMORY_BACKGROUND is 40. Level 20 therefore
		// empties the memory cache without flushing, level 40 and above does both, and level 5
		// does neither.
		if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
			memoryCache.evictAll();
		}
		if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			flush();
		}
	}

}
