package com.tf.show;

import com.tf.common.awt.ImageLoader;
import com.tf.common.control.FileChooser;
import com.tf.common.control.FileChooserFactory;
import com.tf.common.dlgs.InputDialogs;
import com.tf.common.dlgs.PrintSelectionDialog;
import com.tf.common.dlgs.SaveDialog;
import com.tf.common.dlgs.SaveDialogFactory;
import com.tf.common.filter.FilterMessages;
import com.tf.common.filter.PrintFilters;
import com.tf.common.imageutil.util.ImageWriter;
import com.tf.common.manager.AppManager;
import com.tf.common.manager.AppStrings;
import com.tf.common.util.TFSystemUtil;
import com.tf.common.util.WindowUtil;
import com.tf.drawing.ActionContext;
import com.tf.drawing.ActionStateUtil;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeModel;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextBodyProps;
import com.tf.drawing.TextEditable;
import com.tf.drawing.handler.ShapeOperation;
import com.tf.io.XFile;
import com.tf.show.common.CommonFonts;
import com.tf.show.common.DefaultPropertySets;
import com.tf.show.common.DocumentElement;
import com.tf.show.common.MasterSlide;
import com.tf.show.common.ResourceStrings;
import com.tf.show.common.ShowContext;
import com.tf.show.common.ShowDocument;
import com.tf.show.drawing.ShapeHelper;
import com.tf.show.drawing.ShapeImageRenderer;
import com.tf.show.drawing.TableEditor;
import com.tf.show.drawing.TableShape;
import com.tf.show.drawing.TextShape;
import com.tf.show.drawing.TextShapeData;
import com.tf.show.editor.SlideEditorView;
import com.tf.show.editor.SlideSorter;
import com.tf.show.slideshow.SlideShowWindow;
import com.tf.show.text.ParagraphStyle;
import com.tf.show.text.TextAttributes;
import com.tf.show.text.TextDocument;
import com.tf.show.text.TextException;
import com.tf.show.text.TextSelection;
import com.tf.show.text.TextStyleUtil;
import com.tf.show.ui.ActiveTextEditor;
import com.tf.show.ui.BasePane;
import com.tf.show.ui.CursorAwareComponent;
import com.tf.show.ui.dlg.AutoCorrectorDlg;
import com.tf.show.ui.dlg.BackgroundDlg;
import com.tf.show.ui.dlg.BulletDlg;
import com.tf.show.ui.dlg.DesignTemplateDlg;
import com.tf.show.ui.dlg.FindReplaceDlg;
import com.tf.show.ui.dlg.FontDlg;
import com.tf.show.ui.dlg.FormatTableDlg;
import com.tf.show.ui.dlg.IPodExportDlg;
import com.tf.show.ui.dlg.InsertTableDlg;
import com.tf.show.ui.dlg.LineSpacingDlg;
import com.tf.show.ui.dlg.OptionDlg;
import com.tf.show.ui.dlg.PageSetupDlg;
import com.tf.show.ui.dlg.PrintDlg;
import com.tf.show.ui.dlg.SetupShowDlg;
import com.tf.show.ui.dlg.ShowSpellChecker;
import com.tf.show.ui.dlg.SymbolDlg;
import com.tf.show.ui.dlg.ZoomDlg;
import com.tf.show.ui.restorepane.RestorePaneMode;
import com.tf.show.ui.restorepane.RestorePaneTable;
import com.tf.show.ui.slideview.SlideView;
import com.tf.show.undo.CompoundShapeEdit;
import com.tf.show.undo.ShapeUndoEdit;
import com.tf.show.undo.edit.ChangeFlagEdit;
import com.tf.show.undo.edit.CompoundSlideEdit;
import com.tf.show.undo.edit.InsertSlideEdit;
import com.tf.xcom.install.SpellCheckerInstaller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.datatransfer.Transferable;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JFrame;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Static command handlers that operate on an editor window passed in as the operand.
 */
public class ShowCommands {

	public static void refreshView(f context) {
		context.refresh();
	}

	public static boolean matchesEditor(f context, String loc, String name) {
		return context.getPane().matches(loc, name);
	}

	public static boolean showIPodExport(f context) {
		boolean status = true;
		IPodExportDlg dlg = new IPodExportDlg(context);
		dlg.setVisible(true);
		return status;
	}

	public static void sendAsMailAttachment(f context) {
		try {
			File tempFile = File.createTempFile("show_attachment", ".ppt");
			String[] pathes = CommonFonts.toUrls(tempFile.getAbsolutePath());
			String path = pathes[0];
			String name = context.getDocument().getFileName();
			if (name.indexOf('.') == -1) {
				name = name + ".ppt";
			}
			tempFile.delete();
			tempFile = context.exportToFile(path, name);
			if (tempFile == null) {
				CommonFonts.logWarning(CommonFonts.getLogger(), "TEMP FILE is null");
			} else {
				tempFile.deleteOnExit();
				TFSystemUtil.sendMail(tempFile);
			}
		} catch (Exception ex) {
			CommonFonts.logWarning(CommonFonts.getLogger(), "fail to send to mail attchment");
			CommonFonts.logException(ex);
		}
	}

	public static void showPageSetup(f context) {
		new PageSetupDlg(context).setVisible(true);
	}

	public static void doNothingD(f ignored) {
		// do nothing;
	}

	public static void printDocument(f context) {
		HashPrintRequestAttributeSet attrSet = new HashPrintRequestAttributeSet();
		DocFlavor.SERVICE_FORMATTED docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
		PrintService[] availablePrintService = PrintServiceLookup.lookupPrintServices(docFlavor, attrSet);
		PrintService defaultPrintService = CommonFonts.getDefaultPrintService();
		if (defaultPrintService == null || availablePrintService.length == 0) {
			if (!CommonFonts.canChoosePrinter()) {
				CommonFonts.showError((Component) context, CommonFonts.getProductTitle(), FilterMessages.getMessage("IDS_DLG_PRINT_SERVICE_ERROR"), 2, -1);
				return;
			} else {
				String defaultFilter = PrintFilters.getDefaultFilter();
				Vector filters = PrintFilters.getFilters();
				int pageWidth = context.getPane().getPageSetup().getPageWidth();
				int pageHeight = context.getPane().getPageSetup().getPageHeight();
				if (defaultFilter == null || filters.size() == 0) {
					CommonFonts.showError((Component) context, CommonFonts.getProductTitle(), FilterMessages.getMessage("IDS_DLG_PRINT_SERVICE_ERROR"), 2, -1);
					return;
				} else {
					PrintSelectionDialog dialog;
					if (context instanceof Frame) {
						dialog = PrintSelectionDialog.create((Frame) context, defaultFilter, filters, context.getDocument().getPageOptions().getPrinterIndex(), pageWidth, pageHeight);
					} else {
						dialog = PrintSelectionDialog.create(null, defaultFilter, filters, context.getDocument().getPageOptions().getPrinterIndex(), pageWidth, pageHeight);
					}
					if (!dialog.isConfirmed()) {
						return;
					}
					context.getPane().setPrintSettings(dialog.getSettings());
				}
			}
		} else {
			if (CommonFonts.isPrintDirect()) {
				context.getPane().printDirect(true);
			} else {
				int pageWidth = context.getPane().getPageSetup().getPageWidth();
				int pageHeight = context.getPane().getPageSetup().getPageHeight();

				try {
					PrintDlg dialog = new PrintDlg(context, attrSet, docFlavor, defaultPrintService, availablePrintService, pageWidth, pageHeight);
					CommonFonts.setPrintAttributes(dialog.getPrintAttributes());
					dialog.setVisible(true);
				} catch (Exception ex) {
					CommonFonts.logException(ex);
				}
			}
		}

	}

	public static void clearAndRedraw(f context) {
		context.getPane().reset();
		DefaultPropertySets.applyDefaults(context);
	}

	public static void openDocumentInEditor(f context, String loc, String name) {
		if (CommonFonts.isDocumentOpen(loc + name)) {
			f result = CommonFonts.findOpenWindow(loc, name);
			if (result != null) {
				result.toFront();
			}
		}else{
			f activeEditor = null;
			for (int i = 0; i < CommonFonts.getOpenCount(); i++) {
				f temp = (f) CommonFonts.getOpenWindows().get(i);
				if (temp.isActive()) {
					activeEditor = temp;
					break;
				}
			}
			if (activeEditor == null) {
				AppManager.getInstance().openWindow("SHOW_EDITOR", loc + name);
			} else {
				activeEditor.toFront();
				activeEditor.openDocument(loc, name);
			}
		}
	}

	public static void openOrActivateDocument(f editor, String loc, String name) {
		if (AppManager.isTabbed() || AppManager.isMdi()) {
			if (editor.isDirty()) {
				boolean changesSaved = SaveDialogs.confirmFileChanged(editor);
				if (!changesSaved) {
					return;
				}
			}
			editor.setActive(true);
		}
		openDocumentInEditor(editor, loc, name);
	}

	public static void openDocumentInWindow(f editor, String loc, String name, boolean newWindow) {
		if (newWindow) {
			AppManager.getInstance().openWindow("SHOW_EDITOR", loc + name);
		} else {
			editor.openDocument(loc, name);
		}
	}

	public static void collectGarbageAfterClose(f e) {
		if (AppManager.isTabbed()) {
			e.close();
		} else {
			boolean isClosed = e.close();
			if (!isClosed) {
				return;
			}
			LinkedList openWindows = CommonFonts.getOpenWindows();
			f editor = null;
			for (int i = 0, len = openWindows.size(); i < len; i++) {
				editor = (f) openWindows.get(0);
				if (!editor.close()) {
					break;
				}
				editor = null;
				try {
					Thread.sleep(10);
				} catch (Exception ex) {
					// ignore this exception
				}
			}
		}
		System.gc();
	}

	public static void updateViewState(f context) {
		context.close();
	}

	public static void saveDocumentAs(f context) {
		if (context != null && context instanceof Component) {
			String path = context.getDocument().getFileName();
			XFile xFile = new XFile(path);
			SaveDialog dialog = SaveDialogFactory.create((Component) context, xFile, 2);
			DefaultPropertySets.initSaveDialog(dialog, context);
			dialog.show();
			if (dialog.isApproved()) {
				DefaultPropertySets.saveDialogResult(context, dialog);
			}
		}
	}

	public static void undoEdit(f context) {
		context.getPane().undo();
	}

	public static void redoEdit(f context) {
		context.getPane().redo();
	}

	public static void copySelection(f context) {
		context.getPane().getInputComponent().copy();
	}

	public static void duplicateSelection(f context) {
		context.getPane().getInputComponent().duplicate();
		context.setFlag(19, true);
	}

	public static void pasteFromClipboard(f context) {
		CursorAwareComponent endpoint = context.getPane().getInputComponent();
		Transferable tf = context.getPane().getClipboard();
		if (tf == null) {
			CommonFonts.logWarning(CommonFonts.getLogger(), "clipboard에서 가져온 data 가 Null 입니다");
			return;
		}
		endpoint.paste(tf);
	}

	public static void deleteSelection(f context) {
		context.getPane().getInputComponent().delete();
	}

	public static void deleteIfEditable(f context) {
		CursorAwareComponent endpoint = context.getPane().getInputComponent();
		if (endpoint.isEditable()) {
			endpoint.delete();
		}
	}

	public static void selectAll(f context) {
		context.getPane().getInputComponent().selectAll();
	}

	public static void clearSelection(f context) {
		context.getPane().getInputComponent().clearSelection();
	}

	public static void reorderSelection(f context) {
		CursorAwareComponent endpoint = context.getPane().getInputComponent();
		LinkedList selItems = context.getPane().getSelectedItems();
		if (selItems.size() == 0) {
			return;
		}
		if (endpoint.isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) endpoint;
			table.getTableView().reorderRows();
		} else {
			context.getPane().replaceSelection(selItems);
		}
	}

	public static void doNothingT(f ignored) {
		// do nothing;
	}

	public static void showFindDialog(f context) {
		Frame parent = null;
		if(context instanceof Frame) {
			parent = (Frame)context;
		}
		FindReplaceDlg dialog = context.getFindDialog();
		if(!dialog.isReplaceMode()) {
			dialog.setReplaceMode(true);
		}
		dialog.reset();
		dialog.pack();
		if(dialog.getX()==0 && dialog.getY()==0) {
			dialog.setLocationRelativeTo(parent);
		}
		dialog.setVisible(true);
	}

	public static void refreshFindDialog(f context) {
		FindReplaceDlg dialog = context.getFindDialog();
		dialog.refresh();
	}

	public static void showReplaceDialog(f context) {
		Frame parent = null;
		if(context instanceof Frame) {
			parent = (Frame)context;
		}
		FindReplaceDlg dialog = context.getFindDialog();
		if(dialog.isReplaceMode()) {
			dialog.setReplaceMode(false);
		}
		dialog.reset();
		dialog.pack();
		if(dialog.getX()==0 && dialog.getY()==0) {
			dialog.setLocationRelativeTo(parent);
		}
		dialog.setVisible(true);
	}

	public static void formatTable(f context) {
		SlideEditorView editor = context.getPane().getSlideEditor();
		SlideView view = editor.getCurrentView();
		if (view == null) {
			return;
		}
		ShowContext slide = view.getContext();
		ShapeSelection selection = slide.getShapes().getSelection();
		if (selection.size() < 1) {
			return;
		}
		DrawingShape shape = null;
		boolean isTableVisible = false;
		for (int i = 0; i < selection.size(); i++) {
			shape = selection.get(i);
			if (shape == null) {
				continue;
			} else {
				if (shape instanceof TableShape) {
					isTableVisible = true;
					break;
				} else {
					continue;
				}
			}
		}
		if (isTableVisible) {
			FormatTableDlg dlg = new FormatTableDlg(context);
			dlg.initialize();
			dlg.setVisible(true);
		} else {
			editor.showFormatDialog(true);
		}
	}

	public static void showBackground(f context) {
		BackgroundDlg dialog = new BackgroundDlg(context);
		dialog.initialize();
		dialog.setVisible(true);
	}

	public static void showBullets(f context) {
		new BulletDlg(context).setVisible(true);
	}

	public static void toggleTextBox(f context) {
		SlideEditorView editor = context.getPane().getSlideEditor();
		SlideView view = editor.getCurrentView();
		ShowContext slide = view.getContext();
		if (slide == null) {
			return;
		}
		ShapeSelection selection = slide.getShapes().getSelection();
		if (selection.size() != 1) {
			throw new IllegalStateException("Can't add text, selection size != 1");
		}
		DrawingShape shape = selection.get(0);
		if (shape.getTextData() != null) {
			TextShape textShape = (TextShape) view.getShapeView(shape).getTextEditable();
			if (textShape.isEditing()) {
				textShape.setEditing(false);
				editor.repaint();
			} else {
				textShape.setEditing(true);
				TextSelection selection2 = textShape.getTextSelection();
				selection2.setCursor(selection2.getCursor().getOffset());
			}
		} else {
			TextDocument textDoc = context.getDocument().createTextDocument(4, -1);
			ParagraphStyle pStyle = new ParagraphStyle();
			TextStyleUtil.setStyle(pStyle, 1);
			textDoc.applyParagraphStyle(0, textDoc.getLength(), pStyle, false);
			shape.setTextData(new TextShapeData(textDoc));
			TextBodyProps prop = new TextBodyProps();
			prop.setAnchor(2);
			prop.setWrap(1);
			if (shape.getRotation() != 0) {
				// text direction follows the shape rotation in quarter turns
				prop.setRotation((4 - (((int) shape.getRotation() + 45) / 90)) % 4);
			}
			shape.setTextBody(prop);
			ShapeView shapeView = (ShapeView) view.getShapeView(shape);
			view.updateShapeView((ShapeModel) shape, shapeView);
			shapeView.getTextEditable().setEditing(true);
			ShapeOperation op = new ShapeOperation(context, shape, 8);
			context.getDocument().postOperation(op);
		}
	}

	public static void showFont(f context) {
		new FontDlg(context).setVisible(true);
	}

	public static void alignLeft(f context) {
		ActionStateUtil.alignLeft(context.getPane().getSlideEditor(), true, true);
	}

	public static void showLineSpacing(f context) {
		new LineSpacingDlg(context).setVisible(true);
	}

	public static void alignCenter(f context) {
		ActionStateUtil.alignCenter(context.getPane().getSlideEditor(), true, true);
	}

	public static void alignRight(f context) {
		ActionStateUtil.alignRight(context.getPane().getSlideEditor(), true, true);
	}

	public static void alignTop(f context) {
		ActionStateUtil.alignTop(context.getPane().getSlideEditor(), true, true);
	}

	public static void alignMiddle(f context) {
		ActionStateUtil.alignMiddle(context.getPane().getSlideEditor(), true, true);
	}

	public static void doNothingI(f ignored) {
		// do nothing;
	}

	public static void doNothingJ(f ignored) {
		// do nothing;
	}

	public static void alignBottom(f context) {
		ActionStateUtil.alignBottom(context.getPane().getSlideEditor(), true, true);
	}

	public static void doNothingL(f ignored) {
		// do nothing;
	}

	public static void applyShapeStyle(f context) {
		ActionContext obj = context.getPane().getSlideEditor().getSelectedSlide();
		ShapeSelection selection = obj.getShapes().getSelection();
		if (selection.size() == 0) {
			return;
		}
		DrawingShape shape = selection.get(0);
		ActionStateUtil.applyStyle(obj.getView(), shape);
	}

	public static void runCommand2(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 2);
	}

	public static void runCommand101(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 101);
	}

	public static void runCommand102(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 102);
	}

	public static void runCommand103(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 103);
	}

	public static void runCommand104(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 104);
	}

	public static void runCommand107(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 107);
	}

	public static void runCommand105(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 105);
	}

	public static void runCommand106(f context) {
		AppManager.getInstance().runCommand(context.getPane(), 106);
	}

	static Class resourceClass;

	public static void showAboutDialog(f context) {
		if (context instanceof Component) {
			WindowUtil.showAboutDialog((Component) context, ImageLoader.loadImage("com/tf/show/images/about_show.jpg", resourceClass == null ? (resourceClass = loadClass("com.tf.show.f")) : resourceClass), Color.BLACK, AppStrings.getString("@@TFSHOW@@"));
		}
	}

	public static void distributeShapes(f paneOperand) {
		SlideEditorView obj = paneOperand.getPane().getSlideEditor();
		ActionStateUtil.distributeShapes(obj, true, true);
	}

	public static void pasteText(f context) {
		Frame parent = null;
		if (context instanceof Frame) {
			parent = (Frame) context;
		}
		String text = InputDialogs.promptText(parent);
		if (text == null) {
			return;
		}
		if (context.getPane().getInputComponent().isRestorePane()) {
			((RestorePaneTable) context.getPane().getInputComponent()).getTableView().setCellText(text);
			return;
		}
		IShapeList shapes = context.getDocument().getActiveSlide().getShapes();
		if (!shapes.getSelection().hasItems()) {
			return;
		}
		DrawingShape shape = shapes.getSelection().get(0);
		TextShapeData data = (TextShapeData) shape.getTextData();
		TextEditable textEditable = context.getPane().getSlideEditor().getCurrentView().getShapeView(shape).getTextEditable();
		if (textEditable != null) {
			if (!textEditable.isEditing()) {
				return;
			}
			context.getPane().getTextRecorder().setRecording(true);
			TextDocument document = data.getDocument();
			TextSelection selection = ((TextShape) textEditable).getTextSelection();
			int startPos = Math.min(selection.getRange().getStart(), selection.getRange().getEnd()), endPos = Math.max(selection.getRange().getStart(), selection.getRange().getEnd());
			TextAttributes crAttribute = selection.getCharacterRun().getAttributes();
			try {
				if (startPos != endPos) {
					document.replaceRange(startPos, endPos - startPos, text, crAttribute);
				} else {
					document.insertText(endPos, text, crAttribute);
					document.formatRange(startPos, text.length(), crAttribute, false);
				}
			} catch (TextException eaten) {
			}
			context.getPane().getTextRecorder().setRecording(false);
		} else {
			if (shape instanceof GroupShape) {
				GroupShape gShape = (GroupShape) shape;
				DrawingShape childShape = ((IShapeList) gShape.getChildren()).getShape(0);
				TextShapeData tData = (TextShapeData) childShape.getTextData();
				if (tData != null) {
					TextDocument document = tData.getDocument();
					TextEditable textEditable_ = context.getPane().getSlideEditor().getCurrentView().getShapeView(childShape).getTextEditable();
					if (textEditable_ == null) {
						return;
					}
					TextSelection selection = ((TextShape) textEditable_).getTextSelection();
					int startPos = Math.min(selection.getRange().getStart(), selection.getRange().getEnd()), endPos = Math.max(selection.getRange().getStart(), selection.getRange().getEnd());
					ParagraphStyle style = new ParagraphStyle();
					try {
						if (startPos != endPos) {
							document.replaceRange(startPos, endPos - startPos, text, style);
						} else {
							document.insertText(endPos, text, style);
						}
					} catch (TextException eaten) {
					}
				}
			}
		}
	}

	public static void duplicateSlide(f context) {
		if (context.getPane().getSelectedItems().size() == 0) {
			return;
		}
		Vector slides = new Vector();
		slides.addAll(context.getPane().getSelectedItems());
		int insertAt = -1;
		if (slides.size() > 1) {
			insertAt = context.getDocument().getIndexOf((ShowContext) slides.elementAt(slides.size() - 1));
			insertAt++;
		} else {
			insertAt = context.getDocument().getSlideIndex() + 1;
		}
		context.getPane().insertCopies(slides, insertAt);
	}

	public static void saveSelectionAs(f context) {
		String path = context.getFileState().getCurrentPath();
		if (path == null) {
			path = context.getFileState().getDefaultPath();
		}
		String name = ActionStateUtil.promptSaveName(context.getPane().getSlideEditor(), path, true, true);
		if (name != null) {
			context.getFileState().setCurrentPath(name);
		}
	}

	public static void doNothingZ(f ignored) {
		// do nothing;
	}

	public static void showInsertTable(f context) {
		new InsertTableDlg(context).setVisible(true);
	}

	public static void insertSlide(f context) {
		ShowDocument document = context.getDocument();
		if (context.getPane().isSlideMode()) {
			MasterSlide masterSlide = document.getMasterSlide();
			if (masterSlide.isEmpty()) {
				return;
			}
			DocumentElement masterElement = (DocumentElement) masterSlide;
			if (masterElement.isSkipped()) {
				return;
			}
			int insertAt = context.getDocument().getShowSlides().indexOf(masterElement) + 1;
			insertSlideAt(context, masterElement.getContext(), insertAt);
		} else {
			int layout = 2;
			if (document.getSlideCount() == 0) {
				layout = 0;
			}
			insertSlideOfLayout(context, layout);
		}
	}

	public static void insertSlideOfLayout(f context, int type) {
		ShowDocument document = context.getDocument();
		ShowContext slide = new ShowContext(document, type);
		insertSlideAt(context, slide, document.getSlideIndex() + 1);
	}

	public static void insertSlideAt(f context, ShowContext slide, int index) {
		if (!context.getPane().isSlideMode()) {
			if (context.getFileState().isNewDocument()) {
				if (!context.getPane().isFlagSet(33)) {
					context.getPane().setFlag33(true);
					context.getPane().setMode(55);
				} else {
					if (context.getPane().getMode() != 55) {
						context.getPane().setMode(55);
					}
				}
			}
		}
		SaveDialogs.applyEditAt(context, slide, index);
		ShowContext anchor = context.getPane().getCurrentSlide();
		LinkedList slides=new LinkedList();
		slides.add(slide);
		CompoundSlideEdit edit=new CompoundSlideEdit(context,anchor,slide,slides);
		edit.addEdit(new InsertSlideEdit(context,slide,index));
		edit.end();
		context.getPane().postEdit(edit);
		context.getDocument().goToSlide(null, slide);
	}

	public static void showSymbolDialog(f context) {
		String fontName = context.getPane().getSymbolState().getSelectedText().toString();

		SymbolDlg dlg = new SymbolDlg(context, 1);
		if (SymbolDlg.getLastFont() != null && SymbolDlg.getLastCode() != -1) {
			dlg.selectSymbol(fontName, SymbolDlg.getLastCode());
		} else {
			dlg.setFontName(fontName);
		}
		dlg.addListener(dlg);
		dlg.setModal(true);

		dlg.pack();
		dlg.setLocationRelativeTo((Component) context);
		dlg.setVisible(true);

		dlg.removeListener(dlg);
	}

	public static void applyFillStyle(f context) {
		BasePane pane = context.getPane();
		SlideEditorView editor = pane.getSlideEditor();
		SlideView view = editor.getCurrentView();
		if (view == null) {
			return;
		}
		ShowContext slide = view.getContext();
		ShapeSelection selection = slide.getShapes().getSelection();
		if (selection == null || selection.size() != 1) {
			return;
		}
		DrawingShape shape = selection.get(0);
		if (shape instanceof TableShape) {
			TableShape tShape = (TableShape) shape;
			TableEditor tEditor = (TableEditor) view.getShapeView(tShape);
			pane.getShapeUndoFactory().begin(tShape, pane.getViewKind(), editor);
			if (tEditor.getMode() == 0) {
				tEditor.applyFill(slide);
			} else {
				tEditor.applyBorder(slide);
			}
			pane.postEdit(pane.getShapeUndoFactory().finish());
			ShapeOperation op = new ShapeOperation(context, shape, 4);
			context.getDocument().postOperation(op);
		}
	}

	public static void deleteShapeWithUndo(f context) {
		BasePane pane = context.getPane();
		SlideEditorView editor = pane.getSlideEditor();
		SlideView view = editor.getCurrentView();
		if (view == null) {
			return;
		}
		ShowContext slide = view.getContext();
		IShapeList list = slide.getShapes();
		ShapeSelection selection = list.getSelection();
		if (selection == null || selection.size() != 1) {
			return;
		}
		DrawingShape shape = selection.get(0);
		if (shape instanceof TableShape) {
			TableShape tShape = (TableShape) selection.get(0);
			TableEditor tEditor = (TableEditor) view.getShapeView(shape);
			pane.getShapeUndoFactory().begin(tShape, pane.getViewKind(), editor);
			pane.getCompoundRecorder().begin();
			List cells = ShapeHelper.getSelectedCells(tEditor);
			if (cells != null && cells.size() == ShapeHelper.getAllCells(tShape).size()) {
				list.removeShape(shape);
			} else {
				if (tEditor.getMode() == 0) {
					tEditor.removeColumn();
				} else {
					tEditor.removeRow();
				}
			}
			pane.getCompoundRecorder().end();
			CompoundEdit compoundEdit = pane.getCompoundRecorder().getEdit();
			UndoableEdit shapeEdit = (UndoableEdit) pane.getShapeUndoFactory().finish();
			CompoundShapeEdit edit = new CompoundShapeEdit(pane.getViewKind(), editor);
			edit.addEdit(compoundEdit);
			edit.addEdit(shapeEdit);
			edit.end();
			pane.postEdit(edit);
			ShapeOperation op = new ShapeOperation(context, shape, 2);
			context.getDocument().postOperation(op);
		}
	}

	public static void resetShapeState(f context) {
		BasePane pane = context.getPane();
		SlideEditorView editor = pane.getSlideEditor();
		SlideView view = editor.getCurrentView();
		if (view == null) {
			return;
		}
		ShowContext slide = view.getContext();
		ShapeSelection selection = slide.getShapes().getSelection();
		if (selection == null || selection.size() != 1) {
			return;
		}
		DrawingShape shape = selection.get(0);
		if (shape instanceof TableShape) {
			TableShape tShape = (TableShape) shape;
			TableEditor tEditor = (TableEditor) view.getShapeView(tShape);
			pane.getShapeUndoFactory().begin(tShape, pane.getViewKind(), editor);
			pane.getTextRecorder().setRecording(true);
			tEditor.clearCellStyles();
			ShapeUndoEdit edit = pane.getShapeUndoFactory().finish();
			pane.getTextRecorder().addEdit((UndoableEdit) edit);
			pane.getTextRecorder().setRecording(false);
			tEditor.resetCellStyles();
			ShapeOperation op = new ShapeOperation(context, shape, 2);
			context.getDocument().postOperation(op);
		}
	}

	public static void showSelectTableNotice(f ignored) {
		CommonFonts.logWarning(CommonFonts.getLogger(), "Select Table");
	}

	public static void selectPreviousSlide(f context) {
		if(context.getPane().getInputComponent().isActiveEditor()) {
			((ActiveTextEditor)context.getPane().getInputComponent()).endEdit();
		}
		int activeIndex = 0;
		int slideCount = 0;
		if (context.getPane().isSlideMode()) {
			activeIndex = context.getDocument().getShowIndex();
		} else {
			activeIndex = context.getDocument().getSlideIndex();
		}
		if (activeIndex > 0) {
			ShowContext slide = null;
			int nextIndex = activeIndex - 1;
			if (context.getPane().isSlideMode()) {
				slide = (ShowContext) context.getDocument().getShowSlides().get(nextIndex);
			} else {
				slide = (ShowContext) context.getDocument().getSlides().get(nextIndex);
			}
			if (slide != null) {
				context.getDocument().goToSlide(null, slide);
			}
		}
	}

	public static void selectNextSlide(f context) {
		if(context.getPane().getInputComponent().isActiveEditor()) {
			((ActiveTextEditor)context.getPane().getInputComponent()).endEdit();
		}
		int activeIndex = 0;
		int slideCount = 0;
		if (context.getPane().isSlideMode()) {
			activeIndex = context.getDocument().getShowIndex();
			slideCount = context.getDocument().getShowCount();
		} else {
			activeIndex = context.getDocument().getSlideIndex();
			slideCount = context.getDocument().getSlideCount();
		}
		if (activeIndex < slideCount - 1) {
			ShowContext slide = null;
			int nextIndex = activeIndex + 1;
			if (context.getPane().isSlideMode()) {
				slide = (ShowContext) context.getDocument().getShowSlides().get(nextIndex);
			} else {
				slide = (ShowContext) context.getDocument().getSlides().get(nextIndex);
			}
			if (slide != null) {
				context.getDocument().goToSlide(null, slide);
			}
		}
	}

	public static void selectFirstSlide(f context) {
		ShowContext slide = null;
		if (context.getPane().isSlideMode()) {
			if (context.getDocument().getShowSlides().size() == 0) {
				return;
			}
			if (context.getDocument().getShowIndex() == 0) {
				return;
			}
			slide = (ShowContext) context.getDocument().getShowSlides().get(0);
		} else {
			if (context.getDocument().getSlideCount() == 0) {
				return;
			}
			if (context.getDocument().getSlideIndex() == 0) {
				return;
			}
			slide = context.getDocument().getSlideAt(0);
		}
		context.getDocument().goToSlide(null, slide);
	}

	public static void selectLastSlide(f context) {
		ShowContext slide = null;
		if (context.getPane().isSlideMode()) {
			if (context.getDocument().getShowSlides().size() == 0) {
				return;
			}
			if (context.getDocument().getShowIndex() == (context.getDocument().getShowSlides().size() - 1)) {
				return;
			}
			slide = (ShowContext) context.getDocument().getShowSlides().get(context.getDocument().getShowSlides().size() - 1);
		} else {
			if (context.getDocument().getSlideCount() == 0) {
				return;
			}
			if (context.getDocument().getSlideIndex() == (context.getDocument().getSlideCount() - 1)) {
				return;
			}
			slide = context.getDocument().getSlideAt(context.getDocument().getSlideCount() - 1);
		}
		context.getDocument().goToSlide(null, slide);
	}

	public static void navigatePrevious(f context) {
		CursorAwareComponent aware = context.getPane().getInputComponent();
		if (aware.isSlideNavigable()) {
			selectPreviousSlide(context);
		} else if (aware.isActiveEditor()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(0);
		}
	}

	public static void navigateNext(f context) {
		CursorAwareComponent aware = context.getPane().getInputComponent();
		if (aware.isSlideNavigable()) {
			selectNextSlide(context);
		} else if (aware.isActiveEditor()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(1);
		}
	}

	public static void moveUp(f context) {
		CursorAwareComponent aware = context.getPane().getInputComponent();
		if (aware.isSorter()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(2);
		}
	}

	public static void moveDown(f context) {
		CursorAwareComponent aware = context.getPane().getInputComponent();
		if (aware.isSorter()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(3);
		}
	}

	public static void activateNextWindow(f context) {
		int current = CommonFonts.getOpenWindows().indexOf(context);
		current++;
		if (current > CommonFonts.getOpenWindows().size() - 1) {
			current = 0;
		}
		((f) CommonFonts.getOpenWindows().get(current)).toFront();
	}

	public static void activatePreviousWindow(f context) {
		int current = CommonFonts.getOpenWindows().indexOf(context);
		current--;
		if (current < 0) {
			current = CommonFonts.getOpenWindows().size() - 1;
		}
		((f) CommonFonts.getOpenWindows().get(current)).toFront();
	}

	public static void zoomIn(f context) {
		context.getPane().zoomIn();
	}

	public static void zoomOut(f context) {
		context.getPane().zoomOut();
	}

	public static void maximizeWindow(f context) {
		if (context instanceof JFrame) {
			((JFrame) context).setExtendedState(Frame.MAXIMIZED_BOTH);
		}
	}

	public static void toggleSelectedFlag(f context) {
		if (context.getPane().isSlideMode()) {
			return;
		}
		LinkedList selItems = context.getPane().getSelectedItems();
		boolean flag = context.getPane().isFlagSet(66);
		LinkedList slides = new LinkedList();
		for (int i = 0; i < selItems.size(); i++) {
			ShowContext slide = (ShowContext) selItems.get(i);
			if (slide.getFlags().getFlag() != flag) {
				slide.getFlags().setFlag(flag);
				slides.add(slide);
			}
		}
		if (slides.size() > 0) {
			ChangeFlagEdit edit = new ChangeFlagEdit(context.getPane().getViewKind(), context.getPane().getInputComponent(), slides, flag);
			context.getPane().postEdit(edit);
		}
		if (context.getPane().getViewKind() == 0) {
			context.getPane().getSlideView().repaint();
		} else if (context.getPane().getViewKind() == 1) {
			context.getPane().getNotesView().repaint();
		}
	}

	public static void showSetupShow(f context) {
		new SetupShowDlg(context).setVisible(true);
	}

	public static void startSlideShow(f context, boolean asIndependent) {
		ShowDocument document = context.getDocument();
		if (document.getSlideCount() == 0) {
			return;
		}
		if (SlideShowWindow.isRunning()) {
			return;
		}
		BasePane pane = context.getPane();
		SlideShowWindow win = new SlideShowWindow(document, pane, asIndependent);
		pane.setSlideShow(win);
		win.toFront();
		win.start();
	}

	public static void showAutoCorrect(f context) {
		AutoCorrectorDlg dlg = new AutoCorrectorDlg(context);
		dlg.showDialog();
	}

	public static void showOptions(f context) {
		new OptionDlg(context).setVisible(true);
	}

	public static void checkSpelling(f context) {
		SpellCheckerInstaller.launch(new ShowSpellChecker(context), context instanceof JFrame ? (JFrame) context : null);
	}

	public static void toggleRuler(f context) {
		context.setRulerVisible(context.getPane().isFlagSet(36));
	}

	public static void toggleGridlines(f context) {
		context.setGridlinesVisible(context.getPane().isFlagSet(35));
	}

	public static void doNothingBb(f ignored) {
		// do nothing;
	}

	public static void doNothingCb(f ignored) {
		// do nothing;
	}

	public static void setViewNormal(f context) {
		context.getPane().setView(0);
	}

	public static void setViewHandout(f context) {
		context.getPane().setView(4);
	}

	public static void setViewSlide(f context) {
		context.getPane().setView(1);
	}

	public static void setViewNotes(f context) {
		context.getPane().setView(3);
	}

	public static void toggleFlag33(f context) {
		boolean enabled = context.getPane().isFlagSet(33);
		context.getPane().setFlag33(!enabled);
	}

	public static void setViewMode(f context, int mode) {
		context.getPane().setMode(mode);
	}

	public static void toggleFlag34(f context) {
		context.setPanelVisible(context.getPane().isFlagSet(34));
	}

	public static void toggleFlag37(f context) {
		context.setGuidesVisible(context.getPane().isFlagSet(37));
	}

	public static void showZoomDialog(f context) {
		new ZoomDlg(context).setVisible(true);
	}

	public static void disableFlag(f context) {
		context.getPane().setEnabledFlag(false);
	}

	public static void setLayoutDefault(f context) {
		if (context.getPane().getViewKind() != 0) {
			context.getPane().setView(0);
		}
		context.getPane().setRestoreMode(RestorePaneMode.DEFAULT);
	}

	public static void setSelectionModeB(f context) {
		if (context.getPane().getViewKind() != 0) {
			context.getPane().setView(0);
		}
		context.getPane().setRestoreMode(RestorePaneMode.SELECTION);
	}

	public static void clearFlag(f context) {
		context.getPane().setFlag33(false);
	}

	public static void moveTableUp(f context) {
		if (context.getPane().getInputComponent().isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) context.getPane().getInputComponent();
			table.moveUp();
		}
	}

	public static void moveTableDown(f context) {
		if (context.getPane().getInputComponent().isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) context.getPane().getInputComponent();
			table.moveDown();
		}
	}

	public static void mergeTableCells(f context) {
		if (context.getPane().getInputComponent().isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) context.getPane().getInputComponent();
			table.merge();
		}
	}

	public static void saveSelectionAsPicture(f context) {
		ShapeSelection selection = null;
		if (context.getPane().isSlideMode()) {
			selection = context.getDocument().getMasterSlide().getShapes().getSelection();
		} else {
			selection = context.getDocument().getActiveSlide().getShapes().getSelection();
		}
		if (selection.size() == 0) {
			throw new IllegalStateException("selection size == 0, cant save as picture!");
		}
		Graphics2D g2d = (Graphics2D)context.getGraphics();
		FontRenderContext frc = g2d.getFontRenderContext();
		ShapeImageRenderer renderer = new ShapeImageRenderer(frc, context.getDocument());
		BufferedImage image = renderer.render(selection);
		JFrame parent = null;
		if (context instanceof JFrame) {
			parent = (JFrame) context;
		}
		String title = ResourceStrings.getString("IDS_DRAWINGMENU_SAVEASPICTURE");
		String SAVEAS = ".";
		if (title.endsWith(SAVEAS)) {
			title = title.substring(0, title.indexOf(SAVEAS));
		}
		if (title.endsWith(")")) {
			title = title.substring(0, title.indexOf("("));
		}
		FileChooser dialog = FileChooserFactory.create(parent, title, 1);
		dialog.setFilters(ImageLoader.getDefaultFilters(), 1);
		String directory = context.getFileState().getPictureDirectory();
		if (directory == null) {
			directory = context.getFileState().getDefaultPath();
		}
		String file = ResourceStrings.getString("IDS_ETC_NONAMEPICTURE") + CommonFonts.getPictureIndex();
		dialog.setFile(file);
		if (directory != null) {
			dialog.setDirectory(directory);
		}
		dialog.setVisible(true);
		String dir = null;
		String filename = null;
		if (dialog.getResult() == 0) {
			if (dialog.getDirectory() != null && dialog.getFile() != null) {
				dir = dialog.getDirectory();
				filename = dialog.getFile();
			}
		}
		if (dir == null || filename == null) {
			return;
		}
		String ext = filename.substring(filename.length() - 3);
		int type = -1;
		if (ext.equals("jpg")) {
			type = 1;
		} else if (ext.equals("png")) {
			type = 4;
		}
		if (type == -1) {
			return;
		}
		try {
			ImageWriter.write(image, dir + filename, type);
		} catch (Exception e) {
			CommonFonts.logException(e);
		}
		context.getFileState().setDefaultPath(dir);
		if (filename.substring(0, filename.lastIndexOf('.')).equals(file)) {
			CommonFonts.resetPictureIndex();
		}
	}

	public static void showDesignTemplate(f context) {
		new DesignTemplateDlg(context).setVisible(true);
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
