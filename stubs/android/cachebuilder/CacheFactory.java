// Stand-in for WaterfallCache's WaterfallCache.builder() (com.github.simonpercic:waterfallcache, not on Maven Central):
// a memory LRU layer over an optional disk layer that stores each value as Gson JSON.
package cachebuilder;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import cache.Cache;
import callbacks.DataCallback;
import callbacks.SuccessCallback;

/**
 * Builds a cache: reads go memory first, then disk (a disk hit refills memory); writes and
 * removals go to both layers.
 */
public class CacheFactory {

    private static final String DISK_CACHE_DIR = "waterfallcache";

    private int maxItems = 100;
    private File diskDir;
    private long maxDiskBytes;

    public static CacheFactory newBuilder() {
        return new CacheFactory();
    }

    public CacheFactory maxItems(int n) {
        maxItems = n;
        return this;
    }

    public CacheFactory useDisk(Context context, int maxBytes) {
        diskDir = new File(context.getCacheDir(), DISK_CACHE_DIR);
        maxDiskBytes = maxBytes;
        return this;
    }

    public Cache build() {
        return new LayeredCache(maxItems, diskDir, maxDiskBytes);
    }

    private static final class LayeredCache implements Cache {
        private final Gson gson = new Gson();
        private final LinkedHashMap<String, Object> memory;
        private final File diskDir;
        private final long maxDiskBytes;

        LayeredCache(final int maxItems, File diskDir, long maxDiskBytes) {
            this.memory = new LinkedHashMap<String, Object>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                    return size() > maxItems;
                }
            };
            this.diskDir = diskDir;
            this.maxDiskBytes = maxDiskBytes;
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T> void get(String key, Type type, DataCallback<T> callback) {
            Object value;
            try {
                value = memory.get(key);
                if (value == null && diskDir != null) {
                    File file = fileFor(key);
                    if (file.exists()) {
                        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                            value = gson.fromJson(reader, type);
                        }
                        if (value != null) {
                            memory.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess((T) value);
            }
        }

        @Override
        public synchronized void put(String key, Object value) {
            putAsync(key, value, null);
        }

        @Override
        public synchronized void putAsync(String key, Object value, SuccessCallback callback) {
            if (value == null) {
                removeAsync(key, callback);
                return;
            }
            memory.put(key, value);
            if (diskDir != null) {
                try {
                    if (!diskDir.isDirectory() && !diskDir.mkdirs()) {
                        throw new IOException("Cannot create " + diskDir);
                    }
                    try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileFor(key)), StandardCharsets.UTF_8)) {
                        gson.toJson(value, writer);
                    }
                    trimDisk();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public synchronized void remove(String key) {
            removeAsync(key, null);
        }

        @Override
        public synchronized void removeAsync(String key, SuccessCallback callback) {
            memory.remove(key);
            if (diskDir != null) {
                File file = fileFor(key);
                if (file.exists() && !file.delete()) {
                    if (callback != null) {
                        callback.onFailure(new IOException("Cannot delete " + file));
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public synchronized void clear(SuccessCallback callback) {
            memory.clear();
            if (diskDir != null) {
                File[] files = diskDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }

        private File fileFor(String key) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
                StringBuilder name = new StringBuilder();
                for (byte b : digest) {
                    name.append(String.format("%02x", b));
                }
                return new File(diskDir, name.toString());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Deletes the least recently written files until the disk layer fits its byte budget.
         */
        private void trimDisk() {
            File[] files = diskDir.listFiles();
            if (files == null) {
                return;
            }
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (int i = 0; i < files.length && total > maxDiskBytes; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
