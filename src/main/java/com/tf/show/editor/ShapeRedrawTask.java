package com.tf.show.editor;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeView;
import com.tf.drawing.util.ShapeUtil;

/**
 * This class is responsible to redraw shapes.
 */
class ShapeRedrawTask implements Runnable {
    
    /** The editor. */
    private final SlideEditorView editor;

    /**
     * @param editor the editor
     */
    ShapeRedrawTask(SlideEditorView editor) {
        this.editor = editor;
    }
    
    /**
     * redrawing shapes
     */
    public void run() {
        if (editor.currentView == null || editor.currentView.getContext() == null)
            return;
        
        IShapeList shapes = editor.currentView.getContext().getShapeList();
        ShapeCollection recShapes;
        
        recShapes = ShapeUtil.flatten(shapes);
        
        for (int i = 0; i < recShapes.size(); i++) {
            DrawingShape shape = recShapes.get(i);
            
            ShapeView ceView 
                = editor.currentView.getShapeView(shape);
            
            ShapeContent content = ceView.getContent();
            if (content != null) {
                content.redraw();
            }
        }
    }
}
