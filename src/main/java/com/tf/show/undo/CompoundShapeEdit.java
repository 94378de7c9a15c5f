package com.tf.show.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import com.tf.show.editor.SlideEditorView;

/**
 * Several shape edits undone together, in the view kind they were made in.
 */
public class CompoundShapeEdit extends CompoundEdit {

    private int viewKind;
    private SlideEditorView editor;

    public CompoundShapeEdit(int viewKind, SlideEditorView editor) {
        this.viewKind = viewKind;
        this.editor = editor;
    }

    /**
     * An edit of this compound that was posted on its own before (an edit group posts its edit when
     * it closes) is replaced by the compound, so that it is not undone twice.
     */
    public boolean replaceEdit(UndoableEdit anEdit) {
        return edits.contains(anEdit);
    }

    public void undo() {
        if (editor.getOwner().getViewMode() != viewKind) {
            editor.getOwner().setViewMode(viewKind);
        }
        super.undo();
        editor.repaint();
    }

    public void redo() {
        if (editor.getOwner().getViewMode() != viewKind) {
            editor.getOwner().setViewMode(viewKind);
        }
        super.redo();
        editor.repaint();
    }
}
