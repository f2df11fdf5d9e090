package mideria.android.debug;

public class DatabaseConstants {
    public static final String EXTRA_TITLE = "android.intent.extra.TITLE";
    /**
     * Class.toString adds a "class " prefix, giving for example "class
     * mideria.android.debug.DatabaseConstants:class".
     */
    public static final String EXTRA_CLASS = DatabaseConstants.class + ":class";
    public static final String EXTRA_TABLE = DatabaseConstants.class + ":table";
    public static final String EXTRA_ROWID = DatabaseConstants.class + ":rowid";
}
