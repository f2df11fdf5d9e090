/*
 * Clears local app state. purgeAll runs purgeData, which wipes the databases and then the
 * in-memory cache, and after that purges the saved user state. Calling purgeData alone leaves user
 * state in place.
 */
package mideria.android.util;

import mideria.android.User;
import mideria.android.db.BaseOpenHelper;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;

/**
 * Application cache utilities
 */
public class CacheUtil {

    private CacheUtil() { }

    public static void purgeAll() {
        purgeData();
        purgeUserData();
    }

    public static void purgeData() {
        purgeDatabases();
        purgeCache();
    }

    private static void purgeDatabases() {
        BaseOpenHelper.purgeAll();
        PeopleOpenHelper.getInstance().purge();
        ThreadsOpenHelper.getInstance().purge();
    }

    private static void purgeCache() {
        AppCache.getInstance().purge();
    }

    private static void purgeUserData() {
        User.purgeUserState();
    }
}
