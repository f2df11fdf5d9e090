package mideria.android.editor;

/**
 * A item that has is drawn differently when it is in an <em>"editing"</em> state. This usually
 * implies that the object is also {@link Selectable} too. A text label, for example, will draw
 * an outer indicator around itself when it is in the editing state.
 */
public interface Editable {

    /**
     * Whether the item is currently in the editing state and should draw itself that way.
     */
    boolean isEditing();

    void setEditing(boolean aIsEditing);

}
