package mideria.android.editor;

/**
 * A item that has is drawn differently if it is in a <em>"selected"</em> state.
 * For example, a text label would be drawn differently in a <em>"selected"</em> state than in a
 * <em>"not-selected"</em> state; it may display an outer indicator around itself or drawn with a
 * filled in rectangle fill.
 */
public interface Selectable {

    /**
     * Whether the item is selected and should draw its selected appearance.
     */
    boolean isSelected();

    void setSelected(boolean aIsSelected);

}
