package mideria.android.editor;

/**
 * Interface to be notified whenever a {@link View} composed of components enters and exits the
 * <em>"editing"</em> state. This is different from {@link Editable} in that <em>Editable</em>
 * defines a item that can be edited, and this defines a way to be notified when the
 * <em>"editable"</em> state changes.
 */
public interface OnEditListener {

    /**
     * Method that is called when the specified {@link Editable} is entering
     * the <em>"editing"</em> state.
     *
     * @param aEditable item that is entering the editing state
     */
    public void beginEditing(Object aEditable);

    /**
     * Method that is called when the specified {@link Editable} is exiting
     * the <em>"editing"</em> state.
     *
     * @param aEditable item that is exiting the editing state
     */
    public void endEditing(Object aEditable);

}
