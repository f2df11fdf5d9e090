/*
 * Abstracts reading and writing a widget's text, either as a string or as a resource id.
 */
package mideria.android.util;

public interface TextControl {
    public String getText();
    public void setText(String value);
    public void setText(int resId);
}
