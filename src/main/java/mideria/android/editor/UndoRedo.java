/*
 * Contract for objects whose changes can be undone: a State records its source and a name, a
 * Manager stores states and steps through them, and the source re-applies a State through
 * applyUndoRedoState. ViewParentToggleState packs a self-contained source that moves a view
 * between parents.
 */
package mideria.android.editor;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface UndoRedo {

    public static class State {

        public final UndoRedo source;

        public String name;

        public State(UndoRedo aSource) {
            this(aSource, null);
        }

        public State(UndoRedo aSource, String aName) {
            source = aSource;
            // getClass runs on the actual instance, so an unnamed state takes its runtime
            // subclass's simple name.
            name = (aName == null ? getClass().getSimpleName() : aName);
        }

    }

    public static
    class ViewParentToggleState extends State {

        public ViewParentToggleState(final View aView) {
            this(aView, aView.getParent());
        }

        public ViewParentToggleState(final View aView,
                final ViewParent aParent) {
            super(
                new UndoRedo() {

                    // Parent to attach the view to on the next apply; it starts as the parent
                    // given at construction.
                    private ViewParent oldParent = aParent;

                    @Override
                    public void setUndoRedoManager(UndoRedo.Manager aManager) {
                    }

                    // Each apply detaches the view from its current parent, attaches it to the
                    // remembered one, then remembers the detached parent, so repeated applies flip
                    // the view back and forth. Example: created while in A, then removed; the
                    // first apply adds it to A, the second removes it and adds it nowhere. Both
                    // parents are cast to ViewGroup.
                    @Override
                    public UndoRedo.State applyUndoRedoState(UndoRedo.State aState) {
                        ViewParent parent = aView.getParent();

                        if (parent != null) {
                            ViewGroup viewGroup = (ViewGroup) parent;
                            viewGroup.removeView(aView);
                        }

                        if (oldParent != null) {
                            ViewGroup oldParent = (ViewGroup) this.oldParent;
                            oldParent.addView(aView);
                        }

                        oldParent = parent;

                        return aState;
                    }

                },
                "ToggleParent");
        }

    }

    public static interface Manager {

        public void addUndoRedoState(State aState);

        public void undo();

        public void redo();

    }

    public void setUndoRedoManager(Manager aManager);

    public State applyUndoRedoState(State aState);

}
