package com.tf.show.editor;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeArray;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.common.ClipboardPayload;
import com.tf.show.common.CommonFonts;
import com.tf.show.drawing.ShapeImageRenderer;
import com.tf.show.drawing.TextShape;
import com.tf.show.text.TextDocument;
import com.tf.show.text.TextSelection;
import com.tf.show.ui.restorepane.RestorePaneUtil;
import com.tf.show.ui.slideview.SlideView;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

class ThumbnailTask extends ViewTask{
	public ThumbnailTask(SlideEditorView v){
		super(v);
	}
	
	/**************************************
	 * UIAsyncTask.
	 **************************************/
	public void execute(){
		int mode = view.getViewMode();
		SlideView curView = view.getCurrentView();
		curView.getContext();
		
		ClipboardPayload data;
		FontRenderContext frc;
		BufferedImage thumbnail;
		IShape shape;
		switch(mode){
		case 0:
		case 1:
		case 7:
		case 11:
			break;

		case 8:
		case 12:
			shape = curView.getEditingShape();
			if(shape != null && shape instanceof TextShape){
				TextSelection textSelection = ((TextShape)shape).getTextSelection();
				final TextDocument textData = (TextDocument) textSelection.getDocument();
				final int startIndex = textSelection.getSelectionStart();
				final int endIndex = textSelection.getSelectionEnd();
				final TextDocument copyData = textData.copy(startIndex, endIndex);
				frc = ((Graphics2D)view.getGraphics()).getFontRenderContext();
				thumbnail = new ShapeImageRenderer(frc, view.getDocument()).renderText(copyData.getContent(), textData.getStyle());
				
				data = new ClipboardPayload(new Object[] { 
						copyData, 
						RestorePaneUtil.extractText(copyData, 0, copyData.getLength()),
						thumbnail
				});
				view.getBasePane().setClipboard(data);
			}
			break;

		default:
			if (curView.getEditingShape() == null) {
				ShapeArray shapes = curView.getContext().getShapeTree().getShapes();
				
				if (shapes.size() == 0) {
					return;
				}
				
				frc = ((Graphics2D) view.getGraphics()).getFontRenderContext();
				thumbnail = new ShapeImageRenderer(frc, view.getDocument())
						.renderShapes(shapes);
				
				ShapeArray copy = new ShapeArray();
				for(int i = 0; i < shapes.size(); i++){
					DrawingShape cs = CommonFonts.copyShape(shapes.get(i));
					copy.add(cs);
					ShapeUtil.attach(cs, view.getDocument().getDrawingContext());
				}
				
				ShapeUtil.attachAll(copy, curView.getContext().getSlide());
				
				data = new ClipboardPayload(new Object[] {
						copy, thumbnail });
				
				view.getBasePane().setClipboard(data);
			}
			break;
		}
	}
	
}
