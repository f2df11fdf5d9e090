package mideria.android.db;

import android.database.AbstractCursor;

/**
 * Cursor over rows that are computed rather than stored, with the given column names. Subclasses
 * give the row count and the string values; numbers read 0 unless a subclass overrides them, so a
 * marker row can be told apart by its column names alone.
 */
public abstract class BaseCursor extends AbstractCursor {

    private final String[] mColumns;

    public BaseCursor(String... columns) {
        mColumns = columns;
    }

    @Override
    public String[] getColumnNames() {
        return mColumns;
    }

    @Override
    public short getShort(int column) {
        return (short) getInt(column);
    }

    @Override
    public int getInt(int column) {
        return 0;
    }

    @Override
    public long getLong(int column) {
        return getInt(column);
    }

    @Override
    public float getFloat(int column) {
        return getInt(column);
    }

    @Override
    public double getDouble(int column) {
        return getInt(column);
    }

    @Override
    public boolean isNull(int column) {
        return getString(column) == null;
    }
}
