/*
 * Keeps downloaded or generated resources as files in a directory on external storage, plus an
 * in-memory map of drawables whose use by image views is reference-counted per context. Each id,
 * usually a Uri string, maps to a file name derived from its MD5; two SharedPreferences files
 * record file name to id and id to last access time, and they are updated on every write and most
 * reads. Callers push a context, register image views against ids and later clear or pop the
 * context; the counts then decide which drawables a debounced or forced recycle pass may free.
 * Asynchronous drawable loads go through a static queue that runs at most three requests at once
 * and starts the next one as each finishes.
 */
package mideria.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mideria.android.App;
import mideria.android.debug.HeadsUpDisplay;

/**
 * Cache of resources stored as files on external storage, with an in-memory
 * cache of drawables whose use is tracked per context and image view.
 */
public class AppCache implements Iterable<AppCache.CacheEntry> {
    public static interface OnDrawableAvailable {
        public void onDrawableAvailable(Drawable drawable);
    }
    
    public static interface OnBitmapAvailable {
        public void onBitmapAvailable(Bitmap bitmap);
    }

    /**
     * Snapshot of one cached file: its id, the file, and the last access time, which falls back to
     * the file's modification time when none was recorded.
     */
    public static class CacheEntry {
        public String id;
        public File file;
        public long lastAccessed;
    }
    
    public static final int MAX_CONCURRENT_REQUESTS = 3; 
    /**
     * 12 hours in milliseconds; an unreferenced drawable idle longer than this is freed on the
     * next recycle pass.
     */
    private static final int MAX_ITEM_AGE = 12 * 60 * 60 * 1000;
    /**
     * Byte limit compared against getMemorySize, which counts 4 bytes per pixel. A 100x100
     * drawable gives 40000, below 40960, so it is kept; a 102x102 one gives 41616 and is freed
     * once unreferenced.
     */
    private static final int MAX_ITEM_SIZE = 40 * 1024;
    private static final Pattern FILE_EXT = Pattern.compile("^.*(\\.[a-z0-9]+)(?:\\?.*)?$", Pattern.CASE_INSENSITIVE);
    /**
     * A quarter of the value from Util.appHeapSize; once the estimated size of mId2DrawableMap
     * passes this, addToMemoryCache forces a recycle.
     */
    private static final int MAX_CACHE_SIZE = (int) (Util.appHeapSize() / 4);
    
    private static AppCache gAppCacheInstance;
    private static File gCacheDir;
    private static CacheRequestQueue gRequestQueue = new CacheRequestQueue();
    
    /**
     * Number of registered image views showing each id. Only ids that were registered at some
     * point appear here, so recycleNow never frees drawables that were cached but never
     * registered.
     */
    private final Map<String, Integer> mImageRefCounts = new HashMap<String, Integer>();
    /**
     * For each pushed context, the id each of its image views currently shows; registration is
     * ignored for contexts that were never pushed.
     */
    private final Map<Context, Map<ImageView, String>> mImageContextStack = new HashMap<Context, Map<ImageView, String>>();
    /**
     * Created with the instance, so it posts to the looper of the thread that first calls
     * getInstance.
     */
    private final Handler mRecycleHandler = new Handler();
    private final Runnable mRecycleRunnable = new Runnable() {
        @Override public void run() { recycleNow(); }
    };
    /**
     * Soft references let the File objects be reclaimed under memory pressure; toCacheFile
     * rebuilds them on demand with the same names.
     */
    private final Map<String, SoftReference<File>> mId2FileMap = new ConcurrentHashMap<String, SoftReference<File>>();
    private final Map<String, Drawable> mId2DrawableMap = new ConcurrentHashMap<String, Drawable>();
    /**
     * Running estimate in bytes of the drawables in mId2DrawableMap, kept by addToMemoryCache and
     * removeFromMemoryCache.
     */
    private int mId2DrawableMapSize = 0;
    
    protected AppCache() { }
    
    /**
     * Lazily creates the single instance and, on first creation only, starts a background sweep
     * over the last-access preferences that deletes stale ids through remove.
     */
    public static synchronized AppCache getInstance() {
        if (gAppCacheInstance == null) {
            gAppCacheInstance = new AppCache();
            // drop entries that have not been accessed for seven days
            new AsyncTask<Void, Void, Void>() {
                @Override protected Void doInBackground(Void... params) {
                    int n = 0;
                    SharedPreferences prefs = getLastAccessedPrefs();
                    long now = System.currentTimeMillis();
                    for (String id : prefs.getAll().keySet()) {
                        long lastAccess = prefs.getLong(id, 0);
                        long age = now - lastAccess;
                        if (age > 604800000L) {
                            n += 1;
                            gAppCacheInstance.remove(id);
                        }
                    }
                    return null;
                }
            }.execute();
        }
        return gAppCacheInstance;
    }
    
    /**
     * Points an image view at a new id: the new id is counted before the old one is released, and
     * nothing changes when the id is the same. id must not be null, since equals is called on it;
     * an old value of null is skipped by imageDec.
     */
    public void registerImageView(ImageView imageView, String id) {
        synchronized (mImageRefCounts) {
            Map<ImageView, String> imageViews = mImageContextStack.get(imageView.getContext());
            if (imageViews != null) {
                String imageViewId = imageViews.get(imageView);
                if (!id.equals(imageViewId)) {
                    imageInc(id);
                    imageViews.put(imageView, id);
                    imageDec(imageViewId);
                }
            }
        }
    }
    
    /**
     * Releases the view's id, if any, and forgets the view; views of unpushed contexts are
     * ignored.
     */
    public void unregisterImageView(ImageView imageView) {
        synchronized (mImageRefCounts) {
            Map<ImageView, String> imageViews = mImageContextStack.get(imageView.getContext());
            if (imageViews != null) {
                imageDec(imageViews.get(imageView));
                imageViews.remove(imageView);
            }
        }
    }
    
    /**
     * Starts tracking image views for this context; pushing the same context again replaces its
     * map without releasing the ids it held.
     */
    public void pushContext(Context context) {
        synchronized (mImageRefCounts) {
            mImageContextStack.put(context, new HashMap<ImageView, String>());
        }
    }
    
    /**
     * Only schedules a deferred recycle pass; the context's references stay counted.
     */
    public void pauseContext(Context context) {
        recycle();
    }
    
    public void resumeContext(Context context) {
        // nothing
    }
        
    /**
     * Releases every id held by the context's views but keeps the context registered, so its views
     * can register again afterwards.
     */
    public void clearContext(Context context) {
        synchronized (mImageRefCounts) {
            Map<ImageView, String> imageViews = mImageContextStack.get(context);
            if (imageViews != null) {
                for (String id : imageViews.values()) {
                    imageDec(id);
                }
                imageViews.clear();
            }                
        }
        
        recycle();
    }
    
    
    /**
     * Clears the context's references, stops tracking it, and recycles at once, cancelling the
     * deferred pass that clearContext scheduled.
     */
    public void popContext(Context context) {
        synchronized (mImageRefCounts) {
            Map<ImageView, String> imageViews = mImageContextStack.get(context);
            if (imageViews != null) {
                clearContext(context);
                mImageContextStack.remove(context);
                recycleNow();
            }
        }
    }
         
    /**
     * Debounce: each call cancels the pending pass and posts a new one 250 ms later, so a burst of
     * calls yields a single recycleNow.
     */
    private void recycle() {
        mRecycleHandler.removeCallbacks(mRecycleRunnable);
        mRecycleHandler.postDelayed(mRecycleRunnable, 250);        
    } 
    
    private void recycleNow() { recycleNow(false); }
    /**
     * Frees unreferenced drawables. With force every id with a count of zero is freed; otherwise
     * only those above MAX_ITEM_SIZE or idle past MAX_ITEM_AGE.
     */
    private void recycleNow(boolean force) {
        mRecycleHandler.removeCallbacks(mRecycleRunnable);
        
        synchronized (mImageRefCounts) {
            // Removing through this key set's iterator also drops the id's count entry from
            // mImageRefCounts.
            final Set<String> keys = mImageRefCounts.keySet();
            int eligible = 0;
            int recycled = 0;
            
            if (HeadsUpDisplay.isHudEnabled()) {                
                for (String id : keys) {
                    // count the items that are no longer referenced
                    int refCount = imageRefCount(id);                        
                    if (refCount == 0) { eligible += 1; }
                }
            }
            
            // remove the unused resources from the in-memory cache
            long now = System.currentTimeMillis();
            for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                String id = iter.next();
                int refCount = imageRefCount(id);
                if (refCount == 0) {
                    // recycle items that are no longer in use and are either
                    // too large or have been inactive for longer than MAX_ITEM_AGE
                    boolean recycleItem = force;
                    if (!recycleItem) {
                        long size = getMemorySize(id);
                        if (size > MAX_ITEM_SIZE) {
                            recycleItem = true;
                        } else {
                            // An id with no recorded access gets age 0 and is not freed by age.
                            long lastAccess = getLastAccessedPrefs().getLong(id, now);
                            long age = now - lastAccess;
                            if (age > MAX_ITEM_AGE) {
                                recycleItem = true;
                            }
                        }
                    }                            
                        
                    if (recycleItem) {
                        // recycle(id) also subtracts the item's size from mId2DrawableMapSize
                        recycle(id);
                        iter.remove();
                        recycled += 1;
                    }                        
                }
            }
            
            if (HeadsUpDisplay.isHudEnabled()) {
                HeadsUpDisplay.displayText("ImageCache", "eligible: %d, recycled: %d, retained: %d", 
                        eligible, recycled, mImageRefCounts.size());
            }
        }        
    }
    
    /**
     * Treats null and unknown ids as having zero references.
     */
    private int imageRefCount(String id) {
        return id != null && mImageRefCounts.containsKey(id) ? mImageRefCounts.get(id) : 0;
    }
    
    private void imageInc(String id) {
        if (id != null) {
            int refCount = imageRefCount(id) + 1;
            mImageRefCounts.put(id, refCount);
        }
    }
    
    private void imageDec(String id) {
        if (id != null) {
            int refCount = imageRefCount(id) - 1;
            mImageRefCounts.put(id, refCount);
        }
    }
    
    /**
     * Writes the bytes to the id's cache file and records the reverse lookup and access time;
     * returns true only if all of these steps ran without an IOException.
     */
    public boolean put(String id, byte[] contents) {
        File cacheFile = toCacheFile(id);
        
        boolean successful = false;
        OutputStream out = null;
        
        try {            
            out = new FileOutputStream(cacheFile);
            out.write(contents);            
            updateReverseLookup(cacheFile, id);
            updateLastAccess(id);
            
            successful = true;
        } catch (IOException ex) {
            Logger.io.warn("unable to save cache file %s", cacheFile.getName());
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
                Logger.img.error(ex);
            }                
        }

        return successful;
    }

    /**
     * Same as the byte-array version, but copies the stream in 4096-byte chunks until read returns
     * -1; the caller still owns and closes in.
     */
    public boolean put(String id, InputStream in) {
        File cacheFile = toCacheFile(id);
        
        boolean successful = false;
        OutputStream out = null;
        
        try {            
            out = new FileOutputStream(cacheFile);
            
            byte[] buf = new byte[4096];
            for (int n = -1; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            
            updateReverseLookup(cacheFile, id);
            updateLastAccess(id);
            
            successful = true;
        } catch (IOException ex) {
            Logger.io.warn("unable to save cache file from stream");
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
                Logger.img.error(ex);
            }                
        }
        
        return successful;
    }
    
    /**
     * Stores the bitmap as PNG; the lookup and access time are recorded only if compress reports
     * success.
     */
    public boolean put(String id, Bitmap bitmap) {
        File cacheFile = toCacheFile(id);
        
        boolean successful = false;
        OutputStream out = null;
        
        try {
            out = new FileOutputStream(cacheFile);
            
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                updateReverseLookup(cacheFile, id);
                updateLastAccess(id);
                successful = true;
            }
        } catch (IOException ex) {
            Logger.cache.warn("unable to save bitmap to cache: %s", id);
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
                Logger.img.error(ex);
            }                
        }

        return successful;
    }
    
    /**
     * Hands the download of uri into its cache file to UriLoader; the lookup and access time are
     * recorded only on success, while the caller's listener is notified either way.
     */
    public void put(Uri uri, UriLoader.OnResourceAvailable listener) {
        final String id = uri.toString();
        final File file = toCacheFile(id);
        
        UriLoader.OnResourceAvailable cacheHandler = new UriLoader.OnResourceAvailable() {
            @Override public void onResourceAvailable(Uri uri, boolean success) {
                if (success) {
                    updateReverseLookup(file, id);
                    updateLastAccess(id);
                }
                
                listener.onResourceAvailable(uri, success);
            }
        };

        UriLoader loader = new UriLoader(file, cacheHandler);
        loader.execute(uri);
    }
    
    /**
     * Reads the whole cache file into memory, with the buffer sized from the file's current
     * length. Returns null when no file exists for the id.
     */
    public byte[] getBytes(String id) {
        byte[] data = null;
        InputStream in = getInputStream(id);
        if (in != null) {
            File input = toCacheFile(id);
            
            try {
                long cacheFileSize = input.length();
                byte[] buffer = new byte[(int) cacheFileSize];
                
                int offset = 0;
                long read = 0;
                do {
                    read = in.read(buffer, offset, buffer.length - offset);
                    offset += read;
                } while (read > 0);
                
                data = buffer;    
                updateLastAccess(id);
            } catch (IOException ex) {
                Logger.io.warn("unable to load cache file %s", input.getName());
            } finally {
                try {
                    in.close();
                } catch (Exception ex) {
                    Logger.img.error(ex);
                }                
            }
        }

        return data;
    }
    
    /**
     * Opens the cache file and marks it accessed; returns null if the file is missing, and the
     * caller must close the stream.
     */
    public InputStream getInputStream(String id) {
        InputStream in = null;
        try {
            File input = toCacheFile(id);
            if (input.exists()) {                                
                updateLastAccess(id);
                in = new FileInputStream(input);
            }
        } catch (IOException ex) {
            Logger.img.error(ex);
        }                
        return in;
    }
    
    /**
     * Delivers the drawable right away if it is in memory, otherwise queues a
     * request that loads it from the cache file or from the Uri.
     *
     * @return the queued request, or null if the drawable was delivered right away
     */
    public CacheRequest getDrawable(Uri uri, OnDrawableAvailable listener) {
        // Only the memory map is consulted here, so this call never decodes from disk itself.
        CacheRequest request = null;
        
        final String id = uri.toString();
        Drawable drawable = getDrawable(id, false);
        if (drawable != null) {
            listener.onDrawableAvailable(drawable);
        } else {
            request = new GetDrawableRequest(uri, listener);
            gRequestQueue.add(request);
        }
        
        return request;
    }
    
    public final Drawable getDrawable(String id) {
        return getDrawable(id, true);
    }
    
    /**
     * A drawable whose bitmap was already recycled is evicted and treated as missing. With load,
     * the cache file is decoded on the calling thread and the result is added to memory, which may
     * trigger a forced recycle.
     */
    public final Drawable getDrawable(String id, boolean load) {
        Drawable drawable = mId2DrawableMap.get(id);
        if (isRecycled(drawable)) {
            removeFromMemoryCache(id);
            drawable = null;
        }
        
        if (drawable == null && load) {
            try {
                Bitmap bitmap = ImageUtil.loadBitmap(App.getInstance(), toCacheFile(id));
                if (bitmap != null) {
                    drawable = new BitmapDrawable(App.getInstance().getResources(), bitmap);
                }
    
                if (drawable != null) {
                    updateLastAccess(id);
                    addToMemoryCache(id, drawable);
                }
            } catch (IOException ex) {
                Logger.img.error(ex);
            }
        }
        
        return drawable;        
    }
    
    /**
     * Caches app resources under the decimal string of the resource id, a key space shared with
     * string ids.
     */
    public final Drawable getDrawable(int id) {
        Drawable drawable = mId2DrawableMap.get(String.valueOf(id));
        if (drawable == null) {
            drawable = App.getInstance().getResources().getDrawable(id);
            addToMemoryCache(String.valueOf(id), drawable);            
        }
        
        return drawable;        
    }    
    
    private long getMemorySize(String id) {
        Drawable drawable = mId2DrawableMap.get(id);
        return getMemorySize(drawable);
    }
    
    /**
     * Estimate of 4 bytes per pixel of intrinsic size; a 50x20 drawable counts as 4000 bytes, and
     * null counts as 0.
     */
    private long getMemorySize(Drawable drawable) {
        return drawable != null ? drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4 : 0;
    }
    
    /**
     * Adding can push the total over MAX_CACHE_SIZE, which immediately frees every unreferenced
     * registered drawable, not only the one just added.
     */
    private void addToMemoryCache(String id, Drawable drawable) {
        synchronized (mImageRefCounts) {
            mId2DrawableMap.put(id, drawable);
            mId2DrawableMapSize += getMemorySize(drawable);
            if (mId2DrawableMapSize > MAX_CACHE_SIZE) {
                Logger.cache.debug("exceeded cache bounds, force flush");
                recycleNow(true);
            }
        }
    }
    
    private void removeFromMemoryCache(String id) {
        synchronized (mImageRefCounts) {
            mId2DrawableMapSize -= getMemorySize(id);
            mId2DrawableMap.remove(id);
        }
    }
    
    /**
     * Recycles the bitmap and drops the drawable, deletes the file, and clears both preference
     * records; always returns true.
     */
    public final boolean remove(String id) {
        Drawable drawable = mId2DrawableMap.get(id);
        if (drawable != null) {
            recycle(drawable);
            removeFromMemoryCache(id);
        }
        
        File cacheFile = toCacheFile(id);
        if (cacheFile.exists()) {
            mId2FileMap.remove(id);
            cacheFile.delete();
        }
        
        clearReverseLookup(id);
        clearLastAccess(id);
        
        return true;
    }

    /**
     * For resource drawables only the memory entry and access time are dropped; the bitmap is not
     * recycled.
     */
    public final boolean remove(int id) {
        Drawable drawable = mId2DrawableMap.get(String.valueOf(id));
        if (drawable != null) {
            removeFromMemoryCache(String.valueOf(id));
        }
        clearLastAccess(String.valueOf(id));
        return true;
    }
    
    
    /**
     * Drops all drawables from the map, deletes everything under the cache directory recursively,
     * and wipes both preference files.
     */
    public boolean purge() {
        mId2DrawableMap.clear();
        
        File baseDir = getCacheDir();
        if (baseDir.exists()){    
            mId2FileMap.clear();
            deleteChildren(baseDir);
        }
        
        clearReverseLookup();
        clearLastAccess();

        return true;
    }
        
    /**
     * Resolved once into a static field as external storage plus "/Android/data/" and the package
     * name, and created if absent.
     */
    public File getCacheDir() {
        if (gCacheDir == null) {
            String path = "/Android/data/" + App.getInstance().getPackageName();
            gCacheDir = new File(Environment.getExternalStorageDirectory(), path);
            if (!gCacheDir.exists()) {
                gCacheDir.mkdirs();
            }
        }
        return gCacheDir;
    }
    
    /**
     * Maps an id to its cache file, named by the MD5 of the id plus the id's
     * file extension, if any.
     */
    public File toCacheFile(String id) { 
        File file = null;
        
        SoftReference<File> cacheFileRef = mId2FileMap.get(id);
        if (cacheFileRef != null) {
            file = cacheFileRef.get();
        }
        
        if (file == null) {
            String filename = null;
            try {
                filename = Util.md5(id.getBytes("UTF-8"));                
                Matcher m = FILE_EXT.matcher(id);
                if (m.matches()) {
                    filename += m.group(1);
                }
            } catch (Exception ex) {
                filename = Uri.encode(id);
            }
            file = new File(getCacheDir(), filename);
            mId2FileMap.put(id, new SoftReference<File>(file));
        }

        return file;
    }

    /**
     * Returns null when the id has no file on disk.
     */
    public CacheEntry getEntryById(String id) {
        CacheEntry cacheEntry = null;
        File file = toCacheFile(id);
        if (file.exists()) {
            cacheEntry = new CacheEntry();
            cacheEntry.id = id;
            cacheEntry.file = file;
            cacheEntry.lastAccessed = getLastAccessedPrefs().getLong(id, file.lastModified());
        }
        return cacheEntry;
    }
    
    /**
     * Finds the id through the reverse-lookup preferences, keyed by file name; returns null for
     * files written without a recorded id.
     */
    public CacheEntry getEntryForFile(File file) {
        CacheEntry cacheEntry = null;
        
        String fileName = file.getName();
        String id = getReverseLookupPrefs().getString(fileName, null);
        if (id != null) {
            cacheEntry = new CacheEntry();
            cacheEntry.id = id;
            cacheEntry.file = file;
            cacheEntry.lastAccessed = getLastAccessedPrefs().getLong(id, file.lastModified());
        }
                
        return cacheEntry;
    }
    
    /**
     * Lists only files that have a reverse-lookup record. next returns null once the end is
     * passed. remove deletes the current entry through AppCache.remove, using the recorded id or,
     * failing that, the file name, and marks the slot null so a second remove does nothing.
     */
    @Override public Iterator<CacheEntry> iterator() {
        final SharedPreferences prefs = getReverseLookupPrefs();
        final File[] files = getCacheDir().listFiles(new FilenameFilter() {
            @Override public boolean accept(File dir, String filename) {
                return prefs.contains(filename);
            }
        });
        
        return new Iterator<CacheEntry>() {
            int index = -1;
            
            @Override public boolean hasNext() {
                return index < files.length - 1;
            }

            @Override public CacheEntry next() {
                return hasNext() ? getEntryForFile(files[++index]) : null;
            }

            @Override public void remove() {
                if (index != -1) {
                    if (index < files.length) {
                        File file = files[index];
                        if (file != null) {
                            String filename = file.getName();
                            AppCache.this.remove(prefs.getString(filename, filename));
                            files[index] = null;
                        }
                    }
                }
            }                
        };
    }
    
    /**
     * Only BitmapDrawables can report a recycled state; every other drawable counts as live.
     */
    private static boolean isRecycled(Drawable drawable) {
        return drawable != null && drawable instanceof BitmapDrawable ? isRecycled(((BitmapDrawable) drawable).getBitmap()) : false;
    }
    private static boolean isRecycled(Bitmap bitmap) {
        return bitmap != null ? bitmap.isRecycled() : false;
    }
    /**
     * Frees the bitmap of the in-memory drawable without loading anything, then subtracts its size
     * from the running total.
     */
    private void recycle(String id) {        
        recycle(getDrawable(id, false));
        removeFromMemoryCache(id);
    }
    private static void recycle(Drawable drawable) {
        if (drawable != null && drawable instanceof BitmapDrawable) {
            recycle(((BitmapDrawable) drawable).getBitmap());
        }
    }
    private static void recycle(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
    
    private static SharedPreferences getReverseLookupPrefs() {
        return App.getInstance().getSharedPreferences("AppCache.reverseLookup", Context.MODE_PRIVATE);
    }
    /**
     * commit writes synchronously, so the mapping is on disk before put returns.
     */
    private static void updateReverseLookup(File file, String id) {
        SharedPreferences prefs = getReverseLookupPrefs();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(file.getName(), id);
        prefsEditor.commit();   
    }
    /**
     * Routed through the instance because the file name depends on toCacheFile.
     */
    private static void clearReverseLookup(String id) {
        clearReverseLookup(getInstance().toCacheFile(id));
    }
    private static void clearReverseLookup(File file) {
        SharedPreferences prefs = getReverseLookupPrefs();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(file.getName());
        prefsEditor.commit();   
    }
    private static void clearReverseLookup() {
        SharedPreferences prefs = getReverseLookupPrefs();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();   
    }
    
    private static SharedPreferences getLastAccessedPrefs() {
        return App.getInstance().getSharedPreferences("AppCache.lastAccessed", Context.MODE_PRIVATE);
    }
    private static void updateLastAccess(String id) {
        SharedPreferences prefs = getLastAccessedPrefs();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(id, System.currentTimeMillis());
        prefsEditor.commit();   
    }
    private static void clearLastAccess() {
        SharedPreferences prefs = getLastAccessedPrefs();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();   
    }
    private static void clearLastAccess(String id) {
        SharedPreferences prefs = getLastAccessedPrefs();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(id);
        prefsEditor.commit();   
    }
    
    /**
     * Depth-first, so each directory is emptied before File.delete is called on it.
     */
    private static void deleteChildren(File dir) {
        for(File child : dir.listFiles()) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }    
    
    /**
     * Loads one Uri's drawable: it decodes the cache file if present, otherwise downloads it
     * first, and then reports to the listener.
     */
    private class GetDrawableRequest extends CacheRequest {
        private final Uri mUri;
        private final OnDrawableAvailable mListener;

        private GetDrawableRequest(Uri uri, OnDrawableAvailable listener) {
            super(uri.toString());
            mUri = uri;
            mListener = listener;
        }
        
        @Override public void execute() {
            final String id = this.mUri.toString();
            File cacheFile = toCacheFile(id);
            // The decode happens on a new thread, and the listener is called on the main thread.
            if (cacheFile.exists()) {
                // TODO if app is out-of-memory, this process may run long enough 
                // that the context to which the image is connected may be destroyed
                // if this occurs, the thread will eventually invoke onPostExecute,
                // which will in turn invoke mListener.onDrawableAvailable, which
                // references a context that is no longer valid
                Thread t = new Thread() {
                    // The drawable is decoded on this new thread; the listener is called on the
                    // main thread.
                    @Override public void run() {
                        final Drawable drawable = getDrawable(id, true);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override public void run() { onPostExecute(drawable); }
                        });
                    }
                };
                t.start();
            } else {
                // No file yet, so the Uri is fetched into the cache first. The decode and the
                // callback run on whatever thread UriLoader uses to report back.
                AppCache.this.put(mUri, new UriLoader.OnResourceAvailable() {
                    @Override public void onResourceAvailable(Uri uri, boolean success) {
                        Drawable drawable = null;
                        if (success) {
                            drawable = getDrawable(id, true);
                        }
                        onPostExecute(drawable);
                    }
                });
            }            
        }
        
        /**
         * The listener is skipped for a null drawable or a cancelled request. The finally block
         * always takes the request off the queue, which lets the next pending request start.
         */
        private void onPostExecute(Drawable drawable) {
            try {
                if (drawable != null) {
                    if (!isCanceled()) {
                        mListener.onDrawableAvailable(drawable);
                    }
                }
            } finally {
                gRequestQueue.remove(this);
            }
        }
        
        @Override public String toString() {
            return this.mUri != null ? this.mUri.getPath() : super.toString();
        }        
    }
    
    /**
     * Base for queued work; subclasses must call gRequestQueue.remove when done, or their slot in
     * the queue stays taken.
     */
    public abstract class CacheRequest {
        private boolean mIsCanceled;
        private final String mId;
        
        protected CacheRequest(String id) {
            this.mId = id;
        }
        
        public String getId() {
            return this.mId;
        }
        
        public boolean isCanceled() {
            return this.mIsCanceled;
        }
        
        /**
         * Marks the request cancelled and takes it off the queue. Work already running continues,
         * but GetDrawableRequest then skips its listener.
         */
        public void cancel() {
            if (!isCanceled()) {
                this.mIsCanceled = true;
                gRequestQueue.remove(this);
            }
        }
        
        protected abstract void execute();
    }   
    
    /**
     * Runs at most MAX_CONCURRENT_REQUESTS requests at a time; the rest wait
     * in order of arrival.
     */
    private static class CacheRequestQueue {
        private final List<CacheRequest> mExecutingRequests = new LinkedList<CacheRequest>();
        private final List<CacheRequest> mPendingRequests = new LinkedList<CacheRequest>();
        
        /**
         * Both methods lock on AppCache.class. A request finishing on the same thread may re-enter
         * remove from inside execute, since the lock is reentrant.
         */
        public void add(CacheRequest cacheRequest) {
            synchronized (AppCache.class) {
                this.mPendingRequests.add(cacheRequest);            
                executePendingRequests();
            }
        }
        
        public void remove(CacheRequest cacheRequest) {                    
            synchronized (AppCache.class) {
                this.mPendingRequests.remove(cacheRequest);
                this.mExecutingRequests.remove(cacheRequest);                                
                executePendingRequests();
            }
        }
        
        /**
         * Starts as many pending requests, in arrival order, as there are free slots. With 2
         * executing and 4 pending, n = min(3 - 2, 4) = 1, so one starts; with 3 executing, n is 0
         * and nothing starts until a remove frees a slot.
         */
        private void executePendingRequests() {
            int executing = this.mExecutingRequests.size();
            int pending = this.mPendingRequests.size();
            
            int n = Math.min(MAX_CONCURRENT_REQUESTS - executing, pending);
            for (int i = 0; i < n; i++) {
                CacheRequest request = this.mPendingRequests.get(0);
                // The request is moved to the executing list before execute runs, so a request
                // that completes at once and calls remove finds itself in that list.
                this.mExecutingRequests.add(request);
                this.mPendingRequests.remove(request);         
                request.execute();
            }
            
            if (HeadsUpDisplay.isHudEnabled()) {
                HeadsUpDisplay.displayText("AppCache", "executing: %d, pending: %d", this.mExecutingRequests.size(), this.mPendingRequests.size());
            }
        }             
    }
}
