/*
 * Static handlers for the presentation editor's commands, each given the PresentationHost window
 * it acts on. Most of them reach through the host's BasePane to the slide editor, the current
 * SlideView, the shape selection or the input component, change the document or view there, and
 * post an undo edit to the pane. Where undo applies, the change is wrapped by the shape-undo
 * factory or an active edit group. File commands go through file choosers, save dialogs and the
 * shared frame list. Slide navigation reads the master list in master mode and the normal slide
 * list otherwise. The class keeps no state; the document, settings and frame list belong to other
 * classes.
 */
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
import com.tf.drawing.ActionStateUtil;
import com.tf.drawing.AutoShape;
import com.tf.drawing.AutoShapeView;
import com.tf.drawing.DrawingPage;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextBoxProperties;
import com.tf.drawing.TextEditor;
import com.tf.drawing.handler.ShapeChangeEvent;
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
import com.tf.show.print.SlidePrinter;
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
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Static command handlers that operate on an editor window passed in as the operand.
 */
public class ShowCommands {

	/**
	 * Only the host's status bar is updated; no view or slide is repainted here.
	 */
	public static void refreshView(PresentationHost context) {
		context.updateStatusBar();
	}

	/**
	 * Takes the directory and the file name as separate parts, the same split the open methods
	 * below use, and leaves the comparison to the BasePane.
	 */
	public static boolean matchesEditor(PresentationHost context, String loc, String name) {
		return context.getBasePane().matches(loc, name);
	}

	/**
	 * The dialog is shown and true is returned whatever the user does in it, because status is
	 * never changed after it is set.
	 */
	public static boolean showIPodExport(PresentationHost context) {
		boolean status = true;
		IPodExportDlg dlg = new IPodExportDlg(context);
		dlg.setVisible(true);
		return status;
	}

	public static void sendAsMailAttachment(PresentationHost context) {
		try {
			// The temporary file is created only to find the temp directory. Its path is split,
			// the file is deleted, and the document is then saved into that directory under its
			// own name.
			File tempFile = File.createTempFile("show_attachment", ".ppt");
			String[] pathes = CommonFonts.splitPath(tempFile.getAbsolutePath());
			String path = pathes[0];
			String name = context.getDocument().getFileName();
			// A name with no dot gets .ppt added, so deck becomes deck.ppt. A name with a dot
			// anywhere in it, such as my.deck, is kept as it is.
			if (name.indexOf('.') == -1) {
				name = name + ".ppt";
			}
			tempFile.delete();
			tempFile = context.saveTempFile(path, name);
			// saveTempFile gives back the written file or null. On null the failure is only logged
			// and no mail is started.
			if (tempFile == null) {
				CommonFonts.logWarning(CommonFonts.getLogCategory(), "TEMP FILE is null");
			} else {
				// The saved copy is not removed here; it is marked to be deleted when the JVM
				// exits.
				tempFile.deleteOnExit();
				TFSystemUtil.sendMail(tempFile);
			}
		} catch (Exception ex) {
			CommonFonts.logWarning(CommonFonts.getLogCategory(), "fail to send to mail attchment");
			CommonFonts.logException(ex);
		}
	}

	public static void showPageSetup(PresentationHost context) {
		new PageSetupDlg(context).setVisible(true);
	}

	public static void doNothingD(PresentationHost ignored) {
		// do nothing;
	}

	public static void printDocument(PresentationHost context) {
		HashPrintRequestAttributeSet attrSet = new HashPrintRequestAttributeSet();
		DocFlavor.SERVICE_FORMATTED docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
		// Only services that can print a Pageable are listed, and the attribute set is empty, so
		// no further constraint is applied to them.
		PrintService[] availablePrintService = PrintServiceLookup.lookupPrintServices(docFlavor, attrSet);
		PrintService defaultPrintService = CommonFonts.getDefaultPrintService();
		// The standard print dialog is used only when a default printer and at least one Pageable
		// service both exist. If either is missing, control goes to the filter-based fallback
		// below.
		if (defaultPrintService == null || availablePrintService.length == 0) {
			// When the platform cannot choose a printer, an error message is shown and the method
			// stops.
			if (!CommonFonts.canChoosePrinter()) {
				CommonFonts.showMessage((Component) context, CommonFonts.getAppName(), FilterMessages.getMessage("IDS_DLG_PRINT_SERVICE_ERROR"), 2, -1);
				return;
			} else {
				String defaultFilter = PrintFilters.getDefaultFilter();
				Vector filters = PrintFilters.getFilters();
				int pageWidth = context.getBasePane().getPageSetup().getSlideSize().width;
				int pageHeight = context.getBasePane().getPageSetup().getSlideSize().height;
				// The fallback needs the print filters. With no default filter or an empty filter
				// list, the same error is shown.
				if (defaultFilter == null || filters.size() == 0) {
					CommonFonts.showMessage((Component) context, CommonFonts.getAppName(), FilterMessages.getMessage("IDS_DLG_PRINT_SERVICE_ERROR"), 2, -1);
					return;
				} else {
					PrintSelectionDialog dialog;
					// The host is passed as the dialog owner only when it is a Frame; otherwise
					// the owner is null.
					if (context instanceof Frame) {
						dialog = PrintSelectionDialog.create((Frame) context, defaultFilter, filters, context.getDocument().getPageSetup().getPrinterIndex(), pageWidth, pageHeight);
					} else {
						dialog = PrintSelectionDialog.create(null, defaultFilter, filters, context.getDocument().getPageSetup().getPrinterIndex(), pageWidth, pageHeight);
					}
					// If the selection dialog is cancelled, the pane's print settings are left
					// untouched.
					if (!dialog.isConfirmed()) {
						return;
					}
					// This path ends by storing the confirmed settings on the pane; no print call
					// is made here.
					context.getBasePane().setPrintSettings(dialog.getSettings());
				}
			}
		} else {
			// In direct-print mode the dialog is skipped and the pane prints at once.
			if (CommonFonts.isPrintDirect()) {
				context.getBasePane().printDirect(true);
			} else {
				int pageWidth = context.getBasePane().getPageSetup().getSlideSize().width;
				int pageHeight = context.getBasePane().getPageSetup().getSlideSize().height;

				try {
					PrintDlg dialog = new PrintDlg(context, attrSet, docFlavor, defaultPrintService, availablePrintService, pageWidth, pageHeight);
					// The dialog's print attributes are read and stored before the dialog is
					// shown.
					CommonFonts.setPrintAttributes(dialog.getPrintAttributes());
					dialog.setVisible(true);
				} catch (Exception ex) {
					CommonFonts.logException(ex);
				}
			}
		}

	}

	public static void clearAndRedraw(PresentationHost context) {
		// The pane's views are cleared first, and the default property sets are applied to the
		// host after that.
		context.getBasePane().clearViews();
		DefaultPropertySets.applyDefaults(context);
	}

	public static void openDocumentInEditor(PresentationHost context, String loc, String name) {
		// The document is identified by loc + name joined with no separator, so /docs/ and a.ppt
		// give /docs/a.ppt, and loc has to end with one.
		if (CommonFonts.isDocumentOpen(loc + name)) {
			PresentationHost result = CommonFonts.findFrame(loc, name);
			// If findFrame returns null, nothing happens, even though the document was reported as
			// open.
			if (result != null) {
				result.toFront();
			}
		}else{
			PresentationHost activeEditor = null;
			// The first active window in frame-list order is chosen. It is raised first and then
			// loads the file asynchronously, in place of its current document.
			for (int i = 0; i < CommonFonts.getFrameCount(); i++) {
				PresentationHost temp = (PresentationHost) CommonFonts.getFrameList().get(i);
				if (temp.isActive()) {
					activeEditor = temp;
					break;
				}
			}
			// With no active window, a new editor window is opened for the file.
			if (activeEditor == null) {
				AppManager.getInstance().openWindow("SHOW_EDITOR", loc + name);
			} else {
				activeEditor.toFront();
				activeEditor.openFileAsync(loc, name);
			}
		}
	}

	public static void openOrActivateDocument(PresentationHost editor, String loc, String name) {
		// Only in tabbed or MDI mode is a modified document offered for saving first. If the
		// changes are not saved, the method returns without opening anything; otherwise the editor
		// is marked to stay open.
		if (AppManager.isTabbed() || AppManager.isMdi()) {
			if (editor.isModified()) {
				boolean changesSaved = SaveDialogs.confirmFileChanged(editor);
				if (!changesSaved) {
					return;
				}
			}
			editor.setStayOpen(true);
		}
		openDocumentInEditor(editor, loc, name);
	}

	public static void openDocumentInWindow(PresentationHost editor, String loc, String name, boolean newWindow) {
		// newWindow chooses between a new editor window and an asynchronous load into this editor.
		if (newWindow) {
			AppManager.getInstance().openWindow("SHOW_EDITOR", loc + name);
		} else {
			editor.openFileAsync(loc, name);
		}
	}

	/**
	 * File > New: a new presentation in this window if it holds an untouched one, else in a new window.
	 */
	public static void newDocument(PresentationHost context) {
		// A host holding an untouched new document makes the fresh document itself. Otherwise a
		// new editor window is opened; passing a null path to openWindow means no file is opened
		// in it.
		if (context.isNewDocument()) {
			context.createNewDocument();
		} else {
			AppManager.getInstance().openWindow("SHOW_EDITOR", null);
		}
	}

	/**
	 * File > Open: asks for a presentation and opens it.
	 */
	public static void openDocument(PresentationHost context) {
		// The owner frame is passed only when the host is a JFrame.
		FileChooser dialog = FileChooserFactory.create(context instanceof JFrame ? (JFrame) context : null, null, 0);
		dialog.setFilters(new FileFilter[] { FileChooserFactory.getPresentationFilter() }, 0);
		dialog.setDirectory(context.getSettings().getCurrentPath());
		dialog.setVisible(true);
		// Result 0 together with a file name counts as approval; anything else ends the command
		// silently.
		if (dialog.getResult() == 0 && dialog.getFile() != null) {
			openDocument(context, dialog.getDirectory(), dialog.getFile());
		}
	}

	/**
	 * Opens loc+name: brings its window to the front if it is open, else opens it in this window if
	 * this holds an untouched new presentation, else in a new window.
	 */
	public static void openDocument(PresentationHost context, String loc, String name) {
		// The checks run in this order, so an untouched new document takes the file even when that
		// file is already open in another window. Only other hosts reach the already-open test.
		if (context.isNewDocument()) {
			context.setDocument(loc + name);
		} else if (CommonFonts.isDocumentOpen(loc + name)) {
			openDocumentInEditor(context, loc, name);
		} else {
			openDocumentInWindow(context, loc, name, true);
		}
	}

	public static void closeAllWindows(PresentationHost e) {
		// In tabbed mode only this host is asked to close.
		if (AppManager.isTabbed()) {
			e.requestClose();
		} else {
			// In other modes this host is closed first. If it refuses, no other window is touched.
			boolean isClosed = e.requestClose();
			if (!isClosed) {
				return;
			}
			LinkedList openWindows = CommonFonts.getFrameList();
			PresentationHost editor = null;
			// The loop runs as many passes as there were frames before it started, and it reads
			// index 0 on every pass. It stops at the first window that refuses to close.
			for (int i = 0, len = openWindows.size(); i < len; i++) {
				editor = (PresentationHost) openWindows.get(0);
				if (!editor.requestClose()) {
					break;
				}
				editor = null;
				try {
					// A 10 ms pause is made between closes; an interruption is ignored.
					Thread.sleep(10);
				} catch (Exception ex) {
					// ignore this exception
				}
			}
		}
		// Garbage collection is requested after the closes in both modes.
		System.gc();
	}

	public static void closeWindow(PresentationHost context) {
		context.requestClose();
	}

	public static void saveDocumentAs(PresentationHost context) {
		// A Component host is needed as the dialog parent; any other host, or null, does nothing.
		if (context != null && context instanceof Component) {
			String path = context.getDocument().getFileName();
			XFile xFile = new XFile(path);
			// The dialog starts from the document's current file name and is filled in from the
			// host before it is shown.
			SaveDialog dialog = SaveDialogFactory.create((Component) context, xFile, 2);
			DefaultPropertySets.initSaveDialog(dialog, context);
			dialog.show();
			// The host is saved from the dialog's result only when the dialog was approved.
			if (dialog.isApproved()) {
				DefaultPropertySets.saveDialogResult(context, dialog);
			}
		}
	}

	public static void undoEdit(PresentationHost context) {
		context.getBasePane().undo();
	}

	public static void redoEdit(PresentationHost context) {
		context.getBasePane().redo();
	}

	public static void copySelection(PresentationHost context) {
		context.getBasePane().getEditTarget().copy();
		context.setActionEnabled(19, true);
	}

	public static void cutSelection(PresentationHost context) {
		context.getBasePane().getEditTarget().cut();
	}

	public static void duplicateSelection(PresentationHost context) {
		context.getBasePane().getEditTarget().duplicate();
		context.setActionEnabled(19, true);
	}

	public static void pasteFromClipboard(PresentationHost context) {
		CursorAwareComponent endpoint = context.getBasePane().getEditTarget();
		Transferable tf = context.getBasePane().getClipboard();
		// An empty clipboard is logged as a warning and the paste is skipped, so paste is never
		// called with null.
		if (tf == null) {
			CommonFonts.logWarning(CommonFonts.getLogCategory(), "clipboard에서 가져온 data 가 Null 입니다");
			return;
		}
		endpoint.paste(tf);
	}

	public static void deleteSelection(PresentationHost context) {
		// This acts on the input component with no editable check. deleteIfEditable, in contrast,
		// uses the edit target and asks it first.
		context.getBasePane().getInputComponent().delete();
	}

	public static void deleteSlides(PresentationHost context) {
		// All items selected in the pane are deleted in one call.
		context.getBasePane().deleteSlides(context.getBasePane().getSelectedItems());
	}

	public static void deleteIfEditable(PresentationHost context) {
		CursorAwareComponent endpoint = context.getBasePane().getEditTarget();
		// A target that is not editable is left as it is, and no message is shown.
		if (endpoint.isEditable()) {
			endpoint.delete();
		}
	}

	public static void selectAll(PresentationHost context) {
		context.getBasePane().getEditTarget().selectAll();
	}

	public static void clearSelection(PresentationHost context) {
		context.getBasePane().getEditTarget().clearSelection();
	}

	public static void reorderSelection(PresentationHost context) {
		CursorAwareComponent endpoint = context.getBasePane().getInputComponent();
		LinkedList selItems = context.getBasePane().getSelectedItems();
		// With nothing selected the command does nothing, even in the restore pane.
		if (selItems.size() == 0) {
			return;
		}
		// The restore-pane table reorders its own rows. The selected items are used only by the
		// other branch.
		if (endpoint.isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) endpoint;
			table.getTableView().reorderRows();
		} else {
			context.getBasePane().replaceSelection(selItems);
		}
	}

	public static void doNothingT(PresentationHost ignored) {
		// do nothing;
	}

	public static void showFindDialog(PresentationHost context) {
		Frame parent = null;
		if(context instanceof Frame) {
			parent = (Frame)context;
		}
		// Each host reuses one Find/Replace dialog. Here it is switched to find mode, reset and
		// repacked every time it is opened.
		FindReplaceDlg dialog = context.getFindReplaceDlg();
		if(dialog.isReplaceMode()) {
			dialog.setReplaceMode(false);
		}
		dialog.reset();
		dialog.pack();
		// A position of 0,0 is treated as never placed. Such a dialog is centred on the parent, or
		// on the screen when the parent is null. Later openings keep the position the dialog
		// already has.
		if(dialog.getX()==0 && dialog.getY()==0) {
			dialog.setLocationRelativeTo(parent);
		}
		dialog.setVisible(true);
	}

	public static void refreshFindDialog(PresentationHost context) {
		// Refreshes the shared dialog without showing it or changing its mode.
		FindReplaceDlg dialog = context.getFindReplaceDlg();
		dialog.refresh();
	}

	public static void showReplaceDialog(PresentationHost context) {
		Frame parent = null;
		if(context instanceof Frame) {
			parent = (Frame)context;
		}
		FindReplaceDlg dialog = context.getFindReplaceDlg();
		// Same steps as the find dialog, but with replace mode switched on.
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

	public static void formatTable(PresentationHost context) {
		SlideEditorView editor = context.getBasePane().getSlideEditor();
		SlideView view = editor.getCurrentView();
		// With no current view, or an empty selection, the command does nothing.
		if (view == null) {
			return;
		}
		ShowContext slide = view.getSlide();
		ShapeSelection selection = slide.getShapes().getSelection();
		if (selection.size() < 1) {
			return;
		}
		DrawingShape shape = null;
		boolean isTableVisible = false;
		// The scan skips null entries and stops at the first TableShape, so one table anywhere in
		// the selection is enough.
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
		// A table gets the table dialog, initialised before it is shown. Any other selection opens
		// the editor's general format dialog.
		if (isTableVisible) {
			FormatTableDlg dlg = new FormatTableDlg(context);
			dlg.initialize();
			dlg.setVisible(true);
		} else {
			editor.showFormatDialog(true);
		}
	}

	public static void showBackground(PresentationHost context) {
		BackgroundDlg dialog = new BackgroundDlg(context);
		// initialize runs before the dialog becomes visible.
		dialog.initialize();
		dialog.setVisible(true);
	}

	public static void showBullets(PresentationHost context) {
		new BulletDlg(context).setVisible(true);
	}

	public static void toggleTextBox(PresentationHost context) {
		SlideEditorView editor = context.getBasePane().getSlideEditor();
		SlideView view = editor.getCurrentView();
		ShowContext slide = view.getSlide();
		// A view whose slide is null ends the command.
		if (slide == null) {
			return;
		}
		ShapeSelection selection = slide.getShapes().getSelection();
		// Exactly one selected shape is required. Any other count throws IllegalStateException
		// instead of returning.
		if (selection.size() != 1) {
			throw new IllegalStateException("Can't add text, selection size != 1");
		}
		DrawingShape shape = selection.get(0);
		// A shape that already has text data only has its text editor switched on or off.
		if (shape.getTextData() != null) {
			TextShape textShape = (TextShape) view.getShapeView(shape).getTextEditor();
			if (textShape.isActive()) {
				// Switching the editor off also repaints the slide editor.
				textShape.setActive(false);
				editor.repaint();
			} else {
				textShape.setActive(true);
				// On activation the caret is moved to its own current offset, which places it
				// again at the same position.
				TextSelection selection2 = textShape.getTextSelection();
				selection2.moveCursorTo(selection2.getCursorState().getOffset());
			}
		} else {
			// A shape without text gets a new text document whose whole length takes paragraph
			// alignment 1. The document is wrapped in TextShapeData and attached to the shape.
			TextDocument textDoc = context.getDocument().createTextDocument(4, -1);
			ParagraphStyle pStyle = new ParagraphStyle();
			TextStyleUtil.setAlignment(pStyle, 1);
			textDoc.applyParagraphAttributes(0, textDoc.getTextLength(), pStyle, false);
			shape.setTextData(new TextShapeData(textDoc));
			// The new text box takes anchor 2 and fit mode 1 before it is set on the shape.
			TextBoxProperties prop = new TextBoxProperties();
			prop.setAnchor(2);
			prop.setFitMode(1);
			// The rotation is rounded to the nearest quarter turn and counted back from four. For
			// example, 90 gives 135/90 = 1 and so 3; 180 gives 2; 270 gives 1; 350 rounds to 4 and
			// gives 0.
			if (shape.getRotation() != 0) {
				// text direction follows the shape rotation in quarter turns
				prop.setTextRotation((4 - (((int) shape.getRotation() + 45) / 90)) % 4);
			}
			shape.setTextProperties(prop);
			ShapeView shapeView = view.getShapeView(shape);
			// The editor is attached before it is switched on. The casts need the shape to be an
			// AutoShape and its view an AutoShapeView.
			view.attachTextEditor((AutoShape) shape, (AutoShapeView) shapeView);
			shapeView.getTextEditor().setActive(true);
			// A change event of kind 8 tells the document's listeners about the new text.
			ShapeChangeEvent op = new ShapeChangeEvent(context, shape, 8);
			context.getDocument().fireShapeChange(op);
		}
	}

	public static void showFont(PresentationHost context) {
		new FontDlg(context).setVisible(true);
	}

	public static void alignLeft(PresentationHost context) {
		// All six alignment commands pass the slide editor to ActionStateUtil with the same two
		// true flags; only the method they call differs.
		ActionStateUtil.alignLeft(context.getBasePane().getSlideEditor(), true, true);
	}

	public static void showLineSpacing(PresentationHost context) {
		new LineSpacingDlg(context).setVisible(true);
	}

	public static void alignCenter(PresentationHost context) {
		ActionStateUtil.alignCenter(context.getBasePane().getSlideEditor(), true, true);
	}

	public static void alignRight(PresentationHost context) {
		ActionStateUtil.alignRight(context.getBasePane().getSlideEditor(), true, true);
	}

	public static void alignTop(PresentationHost context) {
		ActionStateUtil.alignTop(context.getBasePane().getSlideEditor(), true, true);
	}

	public static void alignMiddle(PresentationHost context) {
		ActionStateUtil.alignMiddle(context.getBasePane().getSlideEditor(), true, true);
	}

	public static void doNothingI(PresentationHost ignored) {
		// do nothing;
	}

	public static void doNothingJ(PresentationHost ignored) {
		// do nothing;
	}

	public static void alignBottom(PresentationHost context) {
		ActionStateUtil.alignBottom(context.getBasePane().getSlideEditor(), true, true);
	}

	public static void doNothingL(PresentationHost ignored) {
		// do nothing;
	}

	public static void applyShapeStyle(PresentationHost context) {
		DrawingPage obj = context.getBasePane().getSlideEditor().getSelectedSlide();
		ShapeSelection selection = obj.getShapes().getSelection();
		// Only the first selected shape is passed, even when more are selected. An empty selection
		// does nothing.
		if (selection.size() == 0) {
			return;
		}
		DrawingShape shape = selection.get(0);
		ActionStateUtil.applyStyle(obj.getView(), shape);
	}

	/**
	 * Insert > Picture (and Clip Art): a picture file the user picks, on the current slide.
	 */
	public static void insertPicture(PresentationHost context) {
		// The chooser title is the Action.NAME value of action 143.
		FileChooser dialog = FileChooserFactory.create(context instanceof JFrame ? (JFrame) context : null,
				(String) context.getActionById(143).getValue(javax.swing.Action.NAME), 0);
		// The filter is built from the suffixes ImageIO can read, so only files it can decode are
		// listed.
		dialog.setFilters(new FileFilter[] { new FileNameExtensionFilter("Pictures", javax.imageio.ImageIO.getReaderFileSuffixes()) }, 0);
		dialog.setDirectory(context.getSettings().getCurrentPath());
		dialog.setVisible(true);
		// Any result other than 0 is a cancel.
		if (dialog.getResult() != 0) {
			return;
		}
		try {
			// The file is read into memory once. The same bytes are decoded to get the size and
			// are also handed on, so the stored picture is exactly the file's contents.
			byte[] data = java.nio.file.Files.readAllBytes(new File(dialog.getDirectory(), dialog.getFile()).toPath());
			BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			// ImageIO.read returns null when no reader accepts the data. That case, like an
			// IOException, falls through to the message.
			if (image != null) {
				ActionStateUtil.insertPicture(context.getBasePane().getSlideEditor(), data,
						new java.awt.Dimension(image.getWidth(), image.getHeight()));
				return;
			}
		} catch (java.io.IOException e) {
			CommonFonts.logException(e);
		}
		// This is reached only after a failure, and the chosen file name is shown as the message
		// text.
		CommonFonts.showMessage((Component) context, CommonFonts.getAppName(), dialog.getFile(), 0, -1);
	}

	/**
	 * Insert > Text Box: the next click (or drag) on the slide puts a text box there.
	 */
	public static void insertTextBox(PresentationHost context) {
		// This only sets the insert type on the shape handler. No shape and no undo edit is made
		// here.
		context.getBasePane().getSlideEditor().getShapeHandler().setInsertType(com.tf.drawing.util.ShapeTypes.TEXT_BOX);
	}

	/**
	 * Fill Color: the selected shapes take a colour the user picks.
	 */
	public static void chooseFillColor(PresentationHost context) {
		SlideEditorView editor = context.getBasePane().getSlideEditor();
		// With no selected slide an empty list is used, so the command returns before any dialog
		// appears.
		List shapes = editor.getSelectedSlide() == null ? new Vector()
				: editor.getSelectedSlide().getShapes().getSelection().asList();
		if (shapes.isEmpty()) {
			return;
		}
		// The chooser starts at the first selected shape's colour, and its title is the name of
		// action 57.
		Color color = javax.swing.JColorChooser.showDialog((Component) context,
				(String) context.getActionById(57).getValue(javax.swing.Action.NAME), ((DrawingShape) shapes.get(0)).getColor());
		// A cancelled chooser returns null; then no shape changes and nothing is committed.
		if (color != null) {
			// The selection state is taken before any shape is recoloured and handed to
			// commitChange after all of them are, so commitChange gets both the earlier and the
			// final state.
			Object before = ActionStateUtil.getSelectionState(editor);
			for (int i = 0; i < shapes.size(); i++) {
				((DrawingShape) shapes.get(i)).setColor(color);
			}
			ActionStateUtil.commitChange(editor, before);
		}
	}

	/**
	 * Bold, Italic, Underline (toggled) and Font Color (picked) of the selected text.
	 */
	public static void formatText(PresentationHost context, String key) {
		SlideEditorView editor = context.getBasePane().getSlideEditor();
		Object value;
		// For the colour key the chooser starts at the current text colour, and its title is the
		// name of action 82.
		if (TextStyleUtil.COLOR.equals(key)) {
			value = javax.swing.JColorChooser.showDialog((Component) context,
					(String) context.getActionById(82).getValue(javax.swing.Action.NAME), (Color) editor.getTextAttribute(key));
		} else {
			// Any other key is toggled. A current value of TRUE becomes FALSE, and FALSE, null or
			// any other value becomes TRUE.
			value = Boolean.valueOf(!Boolean.TRUE.equals(editor.getTextAttribute(key)));
		}
		// Only a cancelled colour chooser gives null here, and then the text is left unchanged.
		if (value != null) {
			editor.formatText(key, value);
		}
	}

	/**
	 * Increase (step > 0) or Decrease Font Size of the selected text.
	 */
	public static void formatText(PresentationHost context, int step) {
		SlideEditorView editor = context.getBasePane().getSlideEditor();
		// A missing size is counted as 18 points.
		Number size = (Number) editor.getTextAttribute(TextStyleUtil.FONT_SIZE);
		// For example, 12 with step +2 gives 14, a missing size with step -2 gives 16, and 2 with
		// step -4 gives max(1, -2) = 1.
		int points = Math.max(1, (size == null ? 18 : size.intValue()) + step);
		editor.formatText(TextStyleUtil.FONT_SIZE, Integer.valueOf(points));
	}

	public static void groupShapes(PresentationHost context) {
		ActionStateUtil.group(context.getBasePane().getSlideEditor());
	}

	public static void ungroupShapes(PresentationHost context) {
		ActionStateUtil.ungroup(context.getBasePane().getSlideEditor());
	}

	/**
	 * Table > Insert Row (Insert Column when columns are selected), with undo.
	 */
	public static void insertTableLine(PresentationHost context) {
		BasePane pane = context.getBasePane();
		ShapeSelection selection = pane.getSlideEditor().getSelectedSlide().getShapes().getSelection();
		// Exactly one selected shape is required, and it must be a TableShape; otherwise nothing
		// happens.
		if (selection.size() != 1 || !(selection.get(0) instanceof TableShape)) {
			return;
		}
		TableShape table = (TableShape) selection.get(0);
		TableEditor editor = (TableEditor) pane.getSlideEditor().getCurrentView().getShapeView(table);
		// The undo factory starts on the table before insertLine runs. Its finished edit is posted
		// afterwards, so the posted edit covers the insertion.
		pane.getShapeUndoFactory().begin(table, pane.getViewMode(), pane.getSlideEditor());
		editor.insertLine();
		pane.postEdit(pane.getShapeUndoFactory().finish());
		// A change event of kind 2 is fired once the edit is posted.
		context.getDocument().fireShapeChange(new ShapeChangeEvent(context, table, 2));
	}

	public static void runCommand2(PresentationHost context) {
		// Each runCommand method passes the pane and one fixed number to AppManager; the number is
		// the only difference between them.
		AppManager.getInstance().runCommand(context.getBasePane(), 2);
	}

	public static void runCommand101(PresentationHost context) {
		AppManager.getInstance().runCommand(context.getBasePane(), 101);
	}

	public static void runCommand102(PresentationHost context) {
		AppManager.getInstance().runCommand(context.getBasePane(), 102);
	}

	public static void runCommand103(PresentationHost context) {
		AppManager.getInstance().runCommand(context.getBasePane(), 103);
	}

	public static void runCommand104(PresentationHost context) {
		AppManager.getInstance().runCommand(context.getBasePane(), 104);
	}

	public static void runCommand107(PresentationHost context) {
		AppManager.getInstance().runCommand(context.getBasePane(), 107);
	}

	public static void runCommand105(PresentationHost context) {
		AppManager.getInstance().runCommand(context.getBasePane(), 105);
	}

	public static void runCommand106(PresentationHost context) {
		AppManager.getInstance().runCommand(context.getBasePane(), 106);
	}

	public static void showAboutDialog(PresentationHost context) {
		// The About dialog is shown only for a Component host. Its image is loaded from the
		// classpath relative to PresentationHost.
		if (context instanceof Component) {
			WindowUtil.showAboutDialog((Component) context, ImageLoader.loadImage("com/tf/show/images/about_show.jpg", PresentationHost.class), Color.BLACK, AppStrings.getString("@@TFSHOW@@"));
		}
	}

	public static void distributeShapes(PresentationHost paneOperand) {
		SlideEditorView obj = paneOperand.getBasePane().getSlideEditor();
		// The slide editor is passed to ActionStateUtil with two true flags.
		ActionStateUtil.distributeShapes(obj, true, true);
	}

	public static void pasteText(PresentationHost context) {
		Frame parent = null;
		if (context instanceof Frame) {
			parent = (Frame) context;
		}
		// A null result means the prompt was cancelled, and nothing changes.
		String text = InputDialogs.promptText(parent);
		if (text == null) {
			return;
		}
		// In the restore pane the text goes into the table cell, and no shape is touched.
		if (context.getBasePane().getInputComponent().isRestorePane()) {
			((RestorePaneTable) context.getBasePane().getInputComponent()).getTableView().setCellText(text);
			return;
		}
		// The shape is taken from the document's current slide, and with no selection the command
		// ends.
		IShapeList shapes = context.getDocument().getCurrentSlide().getShapes();
		if (!shapes.getSelection().hasItems()) {
			return;
		}
		// Only the first selected shape is used, and its text data is cast to TextShapeData.
		DrawingShape shape = shapes.getSelection().get(0);
		TextShapeData data = (TextShapeData) shape.getTextData();
		TextEditor textEditable = context.getBasePane().getSlideEditor().getCurrentView().getShapeView(shape).getTextEditor();
		// A shape view without a text editor goes to the group-shape branch below.
		if (textEditable != null) {
			// Text is pasted only while the shape's editor is active.
			if (!textEditable.isActive()) {
				return;
			}
			// The edit group is active during the change so the text edit is collected there.
			// Because TextException is caught inside, the group is switched off again even when
			// the edit fails.
			context.getBasePane().getEditGroup().setActive(true);
			TextDocument document = data.getDocument();
			TextSelection selection = ((TextShape) textEditable).getTextSelection();
			// The range is put in order first. A selection from 10 back to 4 gives startPos 4 and
			// endPos 10, and 6 characters are replaced.
			int startPos = Math.min(selection.getRange().getStart(), selection.getRange().getEnd()), endPos = Math.max(selection.getRange().getStart(), selection.getRange().getEnd());
			// The pasted text takes the attributes of the character run at the selection.
			TextAttributes crAttribute = selection.getCharacterRun().getAttributes();
			try {
				// A non-empty range is replaced. An empty one gets the text inserted at the caret,
				// and the run attributes are then applied over the inserted length.
				if (startPos != endPos) {
					document.replaceRange(startPos, endPos - startPos, text, crAttribute);
				} else {
					document.insertText(endPos, text, crAttribute);
					document.formatRange(startPos, text.length(), crAttribute, false);
				}
			} catch (TextException eaten) {
			}
			context.getBasePane().getEditGroup().setActive(false);
		} else {
			// For a group, only the first child is used. Its text takes a plain paragraph style,
			// with no edit group and no change event.
			if (shape instanceof GroupShape) {
				GroupShape gShape = (GroupShape) shape;
				DrawingShape childShape = gShape.getChildren().get(0);
				TextShapeData tData = (TextShapeData) childShape.getTextData();
				if (tData != null) {
					TextDocument document = tData.getDocument();
					TextEditor textEditable_ = context.getBasePane().getSlideEditor().getCurrentView().getShapeView(childShape).getTextEditor();
					// A child without a text editor ends the command with no change.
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

	public static void duplicateSlide(PresentationHost context) {
		// With nothing selected the command does nothing.
		if (context.getBasePane().getSelectedItems().size() == 0) {
			return;
		}
		Vector slides = new Vector();
		slides.addAll(context.getBasePane().getSelectedItems());
		int insertAt = -1;
		// With several slides selected, the copies go after the last one in the selection list: if
		// that slide is at index 4, insertAt is 5. A single selection puts the copy after the
		// current slide.
		if (slides.size() > 1) {
			insertAt = context.getDocument().indexOf((ShowContext) slides.elementAt(slides.size() - 1));
			insertAt++;
		} else {
			insertAt = context.getDocument().getCurrentSlideIndex() + 1;
		}
		context.getBasePane().insertCopies(slides, insertAt);
	}

	public static void saveSelectionAs(PresentationHost context) {
		String path = context.getSettings().getCurrentPath();
		// A null current path falls back to the default path.
		if (path == null) {
			path = context.getSettings().getDefaultPath();
		}
		String name = ActionStateUtil.promptSaveName(context.getBasePane().getSlideEditor(), path, true, true);
		// Only a name that was chosen, not null, is stored as the new current path.
		if (name != null) {
			context.getSettings().setCurrentPath(name);
		}
	}

	public static void doNothingZ(PresentationHost ignored) {
		// do nothing;
	}

	public static void showInsertTable(PresentationHost context) {
		new InsertTableDlg(context).setVisible(true);
	}

	public static void insertSlide(PresentationHost context) {
		ShowDocument document = context.getDocument();
		if (context.getBasePane().isMasterMode()) {
			MasterSlide masterSlide = document.getCurrentMaster();
			// An empty or skipped master ends the command.
			if (masterSlide.isEmpty()) {
				return;
			}
			DocumentElement masterElement = (DocumentElement) masterSlide;
			if (masterElement.isSkipped()) {
				return;
			}
			// The new slide goes right after the master's place in the show list. A master missing
			// from that list has index -1 and so gives position 0.
			int insertAt = context.getDocument().getShowSlides().indexOf(masterElement) + 1;
			insertSlideAt(context, masterElement.getContext(), insertAt);
		} else {
			// Layout 0 is used when the document has no slides, and 2 otherwise.
			int layout = 2;
			if (document.getSlideCount() == 0) {
				layout = 0;
			}
			insertSlideOfLayout(context, layout);
		}
	}

	public static void insertSlideOfLayout(PresentationHost context, int type) {
		ShowDocument document = context.getDocument();
		// A new slide of the given layout is inserted right after the current slide.
		ShowContext slide = new ShowContext(document, type);
		insertSlideAt(context, slide, document.getCurrentSlideIndex() + 1);
	}

	public static void insertSlideAt(PresentationHost context, ShowContext slide, int index) {
		// Outside master mode, with the new-slide dialog enabled, the pane is set to mode 55. The
		// layout pane is shown first when flag 33 is not set; when it is set, the mode is changed
		// only if it differs.
		if (!context.getBasePane().isMasterMode()) {
			if (context.getSettings().isNewSlideDialogEnabled()) {
				if (!context.getBasePane().isFlagSet(33)) {
					context.getBasePane().setLayoutPaneVisible(true);
					context.getBasePane().setMode(55);
				} else {
					if (context.getBasePane().getMode() != 55) {
						context.getBasePane().setMode(55);
					}
				}
			}
		}
		// applyEditAt runs before the anchor is read. The anchor is the pane's current slide at
		// that point, taken before the new slide becomes current.
		SaveDialogs.applyEditAt(context, slide, index);
		ShowContext anchor = context.getBasePane().getCurrentSlide();
		LinkedList slides=new LinkedList();
		slides.add(slide);
		// The compound edit holds a single InsertSlideEdit for the same index and is ended before
		// it is posted, so it is posted closed.
		CompoundSlideEdit edit=new CompoundSlideEdit(context,anchor,slide,slides);
		edit.addEdit(new InsertSlideEdit(context,slide,index));
		edit.end();
		context.getBasePane().postEdit(edit);
		// Making the new slide current is the last step, after the undo edit is posted.
		context.getDocument().setCurrentSlide(null, slide);
	}

	public static void showSymbolDialog(PresentationHost context) {
		// The font name comes from the text currently selected in the symbol state.
		String fontName = context.getBasePane().getSymbolState().getSelectedText().toString();

		SymbolDlg dlg = new SymbolDlg(context, 1);
		// A recorded last font together with a code other than -1 preselects that symbol.
		// Otherwise only the font is set.
		if (SymbolDlg.getLastFont() != null && SymbolDlg.getLastCode() != -1) {
			dlg.selectSymbol(fontName, SymbolDlg.getLastCode());
		} else {
			dlg.setFontName(fontName);
		}
		// The dialog listens to itself while it is open. Because it is modal, setVisible blocks,
		// and the listener is removed only after the dialog closes.
		dlg.addListener(dlg);
		dlg.setModal(true);

		dlg.pack();
		dlg.setLocationRelativeTo((Component) context);
		dlg.setVisible(true);

		dlg.removeListener(dlg);
	}

	public static void applyFillStyle(PresentationHost context) {
		BasePane pane = context.getBasePane();
		SlideEditorView editor = pane.getSlideEditor();
		SlideView view = editor.getCurrentView();
		if (view == null) {
			return;
		}
		ShowContext slide = view.getSlide();
		ShapeSelection selection = slide.getShapes().getSelection();
		// Exactly one selected shape is required, and only a table is changed; other shapes are
		// ignored.
		if (selection == null || selection.size() != 1) {
			return;
		}
		DrawingShape shape = selection.get(0);
		if (shape instanceof TableShape) {
			TableShape tShape = (TableShape) shape;
			TableEditor tEditor = (TableEditor) view.getShapeView(tShape);
			pane.getShapeUndoFactory().begin(tShape, pane.getViewMode(), editor);
			// Selection mode 0 applies fill and any other mode applies borders. Both happen inside
			// the same undo bracket.
			if (tEditor.getSelectionMode() == 0) {
				tEditor.applyFill(slide);
			} else {
				tEditor.applyBorder(slide);
			}
			pane.postEdit(pane.getShapeUndoFactory().finish());
			// A change event of kind 4 is fired once the edit is posted.
			ShapeChangeEvent op = new ShapeChangeEvent(context, shape, 4);
			context.getDocument().fireShapeChange(op);
		}
	}

	public static void deleteShapeWithUndo(PresentationHost context) {
		BasePane pane = context.getBasePane();
		SlideEditorView editor = pane.getSlideEditor();
		SlideView view = editor.getCurrentView();
		if (view == null) {
			return;
		}
		ShowContext slide = view.getSlide();
		IShapeList list = slide.getShapes();
		ShapeSelection selection = list.getSelection();
		if (selection == null || selection.size() != 1) {
			return;
		}
		DrawingShape shape = selection.get(0);
		if (shape instanceof TableShape) {
			TableShape tShape = (TableShape) selection.get(0);
			TableEditor tEditor = (TableEditor) view.getShapeView(shape);
			// Two recorders run at the same time: the shape-undo factory and the pane's edit
			// group.
			pane.getShapeUndoFactory().begin(tShape, pane.getViewMode(), editor);
			pane.getEditGroup().setActive(true);
			List cells = ShapeHelper.getSelectedCells(tEditor);
			// If every cell is selected, the whole table is removed from the slide; in a 2 by 3
			// table that means all 6 cells. Otherwise selection mode 1 removes a column, and any
			// other mode removes a row.
			if (cells != null && cells.size() == ShapeHelper.getAllCells(tShape).size()) {
				list.remove(shape);
			} else {
				if (tEditor.getSelectionMode() == 1) {
					tEditor.removeColumn();
				} else {
					tEditor.removeRow();
				}
			}
			// The group's edit is taken before the group is switched off. It is then joined with
			// the shape edit in one CompoundShapeEdit, ended, and posted as a single edit.
			CompoundEdit compoundEdit = pane.getEditGroup().getEdit();
			pane.getEditGroup().setActive(false);
			UndoableEdit shapeEdit = (UndoableEdit) pane.getShapeUndoFactory().finish();
			CompoundShapeEdit edit = new CompoundShapeEdit(pane.getViewMode(), editor);
			edit.addEdit(compoundEdit);
			edit.addEdit(shapeEdit);
			edit.end();
			pane.postEdit(edit);
			ShapeChangeEvent op = new ShapeChangeEvent(context, shape, 2);
			context.getDocument().fireShapeChange(op);
		}
	}

	public static void resetShapeState(PresentationHost context) {
		BasePane pane = context.getBasePane();
		SlideEditorView editor = pane.getSlideEditor();
		SlideView view = editor.getCurrentView();
		if (view == null) {
			return;
		}
		ShowContext slide = view.getSlide();
		ShapeSelection selection = slide.getShapes().getSelection();
		if (selection == null || selection.size() != 1) {
			return;
		}
		DrawingShape shape = selection.get(0);
		if (shape instanceof TableShape) {
			TableShape tShape = (TableShape) shape;
			TableEditor tEditor = (TableEditor) view.getShapeView(tShape);
			pane.getShapeUndoFactory().begin(tShape, pane.getViewMode(), editor);
			pane.getEditGroup().setActive(true);
			// The cell styles are cleared while both recorders run. The finished shape edit is
			// added to the group while the group is still active.
			tEditor.clearCellStyles();
			ShapeUndoEdit edit = pane.getShapeUndoFactory().finish();
			pane.getEditGroup().addEdit((UndoableEdit) edit);
			pane.getEditGroup().setActive(false);
			// resetCellStyles runs only after the group has been switched off.
			tEditor.resetCellStyles();
			ShapeChangeEvent op = new ShapeChangeEvent(context, shape, 2);
			context.getDocument().fireShapeChange(op);
		}
	}

	public static void showSelectTableNotice(PresentationHost ignored) {
		// Only a log warning is written; the user sees nothing.
		CommonFonts.logWarning(CommonFonts.getLogCategory(), "Select Table");
	}

	public static void selectPreviousSlide(PresentationHost context) {
		// An active text editor is ended before the slide changes.
		if(context.getBasePane().getInputComponent().isActiveEditor()) {
			((ActiveTextEditor)context.getBasePane().getInputComponent()).endEdit();
		}
		int activeIndex = 0;
		int slideCount = 0;
		// Master mode uses the show index and show list; normal mode uses the slide index and
		// slide list.
		if (context.getBasePane().isMasterMode()) {
			activeIndex = context.getDocument().getShowIndex();
		} else {
			activeIndex = context.getDocument().getCurrentSlideIndex();
		}
		// At index 0 there is no earlier slide, and nothing happens.
		if (activeIndex > 0) {
			ShowContext slide = null;
			int nextIndex = activeIndex - 1;
			if (context.getBasePane().isMasterMode()) {
				slide = (ShowContext) context.getDocument().getShowSlides().get(nextIndex);
			} else {
				slide = (ShowContext) context.getDocument().getSlides().get(nextIndex);
			}
			if (slide != null) {
				context.getDocument().setCurrentSlide(null, slide);
			}
		}
	}

	public static void selectNextSlide(PresentationHost context) {
		if(context.getBasePane().getInputComponent().isActiveEditor()) {
			((ActiveTextEditor)context.getBasePane().getInputComponent()).endEdit();
		}
		int activeIndex = 0;
		int slideCount = 0;
		if (context.getBasePane().isMasterMode()) {
			activeIndex = context.getDocument().getShowIndex();
			slideCount = context.getDocument().getShowCount();
		} else {
			activeIndex = context.getDocument().getCurrentSlideIndex();
			slideCount = context.getDocument().getSlideCount();
		}
		// With 5 slides, index 4 stays where it is, while index 3 moves to 4.
		if (activeIndex < slideCount - 1) {
			ShowContext slide = null;
			int nextIndex = activeIndex + 1;
			if (context.getBasePane().isMasterMode()) {
				slide = (ShowContext) context.getDocument().getShowSlides().get(nextIndex);
			} else {
				slide = (ShowContext) context.getDocument().getSlides().get(nextIndex);
			}
			if (slide != null) {
				context.getDocument().setCurrentSlide(null, slide);
			}
		}
	}

	public static void selectFirstSlide(PresentationHost context) {
		ShowContext slide = null;
		if (context.getBasePane().isMasterMode()) {
			// An empty list, or a list already at its first slide, returns, so setCurrentSlide is
			// called only when the slide changes.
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
			if (context.getDocument().getCurrentSlideIndex() == 0) {
				return;
			}
			slide = context.getDocument().getSlide(0);
		}
		context.getDocument().setCurrentSlide(null, slide);
	}

	public static void selectLastSlide(PresentationHost context) {
		ShowContext slide = null;
		if (context.getBasePane().isMasterMode()) {
			if (context.getDocument().getShowSlides().size() == 0) {
				return;
			}
			// With 5 entries the last index is 4. Being there already, or having no entries, ends
			// the command.
			if (context.getDocument().getShowIndex() == (context.getDocument().getShowSlides().size() - 1)) {
				return;
			}
			slide = (ShowContext) context.getDocument().getShowSlides().get(context.getDocument().getShowSlides().size() - 1);
		} else {
			if (context.getDocument().getSlideCount() == 0) {
				return;
			}
			if (context.getDocument().getCurrentSlideIndex() == (context.getDocument().getSlideCount() - 1)) {
				return;
			}
			slide = context.getDocument().getSlide(context.getDocument().getSlideCount() - 1);
		}
		context.getDocument().setCurrentSlide(null, slide);
	}

	public static void navigatePrevious(PresentationHost context) {
		CursorAwareComponent aware = context.getBasePane().getInputComponent();
		// A slide-navigable component steps to the previous slide. An active editor is cast to
		// SlideSorter and moved with code 0.
		if (aware.isSlideNavigable()) {
			selectPreviousSlide(context);
		} else if (aware.isActiveEditor()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(0);
		}
	}

	public static void navigateNext(PresentationHost context) {
		CursorAwareComponent aware = context.getBasePane().getInputComponent();
		// Same choice as navigatePrevious, but with the next slide or sorter code 1.
		if (aware.isSlideNavigable()) {
			selectNextSlide(context);
		} else if (aware.isActiveEditor()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(1);
		}
	}

	public static void moveLeft(PresentationHost context) {
		CursorAwareComponent aware = context.getBasePane().getInputComponent();
		// Only the slide sorter reacts, and the other components ignore the key. moveRight uses
		// code 3 in the same way.
		if (aware.isSorter()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(2);
		}
	}

	public static void moveRight(PresentationHost context) {
		CursorAwareComponent aware = context.getBasePane().getInputComponent();
		if (aware.isSorter()) {
			SlideSorter sorter = (SlideSorter) aware;
			sorter.moveSelection(3);
		}
	}

	public static void activateNextWindow(PresentationHost context) {
		// The index wraps around. With three windows, index 2 moves on to 0. A host missing from
		// the list has index -1 and so goes to window 0.
		int current = CommonFonts.getFrameList().indexOf(context);
		current++;
		if (current > CommonFonts.getFrameList().size() - 1) {
			current = 0;
		}
		((PresentationHost) CommonFonts.getFrameList().get(current)).toFront();
	}

	public static void activatePreviousWindow(PresentationHost context) {
		// Going back from index 0 wraps to the last window. A host missing from the list gives -2,
		// which also becomes the last window.
		int current = CommonFonts.getFrameList().indexOf(context);
		current--;
		if (current < 0) {
			current = CommonFonts.getFrameList().size() - 1;
		}
		((PresentationHost) CommonFonts.getFrameList().get(current)).toFront();
	}

	public static void zoomIn(PresentationHost context) {
		context.getBasePane().zoomIn();
	}

	public static void zoomOut(PresentationHost context) {
		context.getBasePane().zoomOut();
	}

	public static void maximizeWindow(PresentationHost context) {
		// Only a JFrame host is maximised.
		if (context instanceof JFrame) {
			((JFrame) context).setExtendedState(Frame.MAXIMIZED_BOTH);
		}
	}

	public static void toggleHideSlide(PresentationHost context) {
		// In master mode the command does nothing.
		if (context.getBasePane().isMasterMode()) {
			return;
		}
		LinkedList selItems = context.getBasePane().getSelectedItems();
		// Flag 66 gives the hidden value that every selected slide is set to.
		boolean flag = context.getBasePane().isFlagSet(66);
		LinkedList slides = new LinkedList();
		for (int i = 0; i < selItems.size(); i++) {
			ShowContext slide = (ShowContext) selItems.get(i);
			// Only slides whose value differs are changed and recorded. If 3 are selected and 1
			// already matches, 2 change.
			if (slide.getProperties().isHidden() != flag) {
				slide.getProperties().setHidden(flag);
				slides.add(slide);
			}
		}
		// No edit is posted when nothing changed.
		if (slides.size() > 0) {
			ChangeFlagEdit edit = new ChangeFlagEdit(context.getBasePane().getViewMode(), context.getBasePane().getInputComponent(), slides, flag);
			context.getBasePane().postEdit(edit);
		}
		// View mode 0 repaints the slide view and mode 1 the notes view; other modes are not
		// repainted here.
		if (context.getBasePane().getViewMode() == 0) {
			context.getBasePane().getSlideView().repaint();
		} else if (context.getBasePane().getViewMode() == 1) {
			context.getBasePane().getNotesView().repaint();
		}
	}

	public static void showSetupShow(PresentationHost context) {
		new SetupShowDlg(context).setVisible(true);
	}

	public static void startSlideShow(PresentationHost context, boolean asIndependent) {
		ShowDocument document = context.getDocument();
		// An empty presentation, or a slide show already running, ends the command.
		if (document.getSlideCount() == 0) {
			return;
		}
		if (SlideShowWindow.isRunning()) {
			return;
		}
		BasePane pane = context.getBasePane();
		SlideShowWindow win = new SlideShowWindow(document, pane, asIndependent);
		// The show window is registered on the pane before it is raised and started.
		pane.setSlideShow(win);
		win.toFront();
		win.start();
	}

	public static void showAutoCorrect(PresentationHost context) {
		AutoCorrectorDlg dlg = new AutoCorrectorDlg(context);
		dlg.showDialog();
	}

	public static void showOptions(PresentationHost context) {
		new OptionDlg(context).setVisible(true);
	}

	public static void checkSpelling(PresentationHost context) {
		// The spell checker is started through the installer, with the host as the owner frame
		// when it is a JFrame.
		SpellCheckerInstaller.launch(new ShowSpellChecker(context), context instanceof JFrame ? (JFrame) context : null);
	}

	public static void toggleRightPanel(PresentationHost context) {
		// The panel takes the current value of the pane flag; no negation is done here.
		// toggleLayoutPane, in contrast, negates flag 33 itself.
		context.setRightPanelVisible(context.getBasePane().isFlagSet(36));
	}

	public static void toggleTopPanel(PresentationHost context) {
		context.setTopPanelVisible(context.getBasePane().isFlagSet(35));
	}

	public static void doNothingBb(PresentationHost ignored) {
		// do nothing;
	}

	public static void doNothingCb(PresentationHost ignored) {
		// do nothing;
	}

	public static void setViewNormal(PresentationHost context) {
		// Each view command passes one fixed number to setViewMode, which is a different call from
		// the setMode used by setViewMode(context, mode).
		context.getBasePane().setViewMode(0);
	}

	public static void setViewMaster(PresentationHost context) {
		context.getBasePane().setViewMode(4);
	}

	public static void setViewSorter(PresentationHost context) {
		context.getBasePane().setViewMode(1);
	}

	public static void setViewNotes(PresentationHost context) {
		context.getBasePane().setViewMode(3);
	}

	public static void toggleLayoutPane(PresentationHost context) {
		boolean enabled = context.getBasePane().isFlagSet(33);
		context.getBasePane().setLayoutPaneVisible(!enabled);
	}

	public static void setViewMode(PresentationHost context, int mode) {
		context.getBasePane().setMode(mode);
	}

	public static void toggleLeftPanel(PresentationHost context) {
		context.setLeftPanelVisible(context.getBasePane().isFlagSet(34));
	}

	public static void toggleStatusBar(PresentationHost context) {
		context.setStatusBarVisible(context.getBasePane().isFlagSet(37));
	}

	public static void showZoomDialog(PresentationHost context) {
		new ZoomDlg(context).setVisible(true);
	}

	public static void disableFlag(PresentationHost context) {
		context.getBasePane().setEnabledFlag(false);
	}

	public static void setLayoutDefault(PresentationHost context) {
		// The pane is switched to view mode 0 first, and only then is the restore mode set.
		if (context.getBasePane().getViewMode() != 0) {
			context.getBasePane().setViewMode(0);
		}
		context.getBasePane().setRestoreMode(RestorePaneMode.DEFAULT);
	}

	public static void setSelectionModeB(PresentationHost context) {
		// As in setLayoutDefault, the pane goes to view mode 0 before the restore mode is set.
		if (context.getBasePane().getViewMode() != 0) {
			context.getBasePane().setViewMode(0);
		}
		context.getBasePane().setRestoreMode(RestorePaneMode.SELECTION);
	}

	public static void hideLayoutPane(PresentationHost context) {
		context.getBasePane().setLayoutPaneVisible(false);
	}

	public static void moveTableUp(PresentationHost context) {
		// These three table commands act only when the restore pane is the input component.
		if (context.getBasePane().getInputComponent().isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) context.getBasePane().getInputComponent();
			table.moveUp();
		}
	}

	public static void moveTableDown(PresentationHost context) {
		if (context.getBasePane().getInputComponent().isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) context.getBasePane().getInputComponent();
			table.moveDown();
		}
	}

	public static void mergeTableCells(PresentationHost context) {
		if (context.getBasePane().getInputComponent().isRestorePane()) {
			RestorePaneTable table = (RestorePaneTable) context.getBasePane().getInputComponent();
			table.merge();
		}
	}

	public static void saveSelectionAsPicture(PresentationHost context) {
		ShapeSelection selection = null;
		// The selection comes from the current master in master mode, and from the current slide
		// otherwise.
		if (context.getBasePane().isMasterMode()) {
			selection = context.getDocument().getCurrentMaster().getShapes().getSelection();
		} else {
			selection = context.getDocument().getCurrentSlide().getShapes().getSelection();
		}
		if (selection.size() == 0) {
			// An empty selection throws rather than returning quietly.
			throw new IllegalStateException("selection size == 0, cant save as picture!");
		}
		// The host's graphics are used only to get the font render context and are disposed at
		// once. The renderer then draws with that context.
		Graphics2D g2d = (Graphics2D)context.getGraphics();
		FontRenderContext frc = g2d.getFontRenderContext();
		g2d.dispose();
		ShapeImageRenderer renderer = new ShapeImageRenderer(frc, context.getDocument());
		// The image is rendered before the file dialog opens, so a cancel simply throws it away.
		BufferedImage image = renderer.renderShapes(selection);
		JFrame parent = null;
		if (context instanceof JFrame) {
			parent = (JFrame) context;
		}
		String title = ResourceStrings.getString("IDS_DRAWINGMENU_SAVEASPICTURE");
		String SAVEAS = ".";
		// The title is trimmed at its first dot when it ends with one, and then at its first
		// parenthesis when it ends with one. Save (S). becomes Save (S) and then Save followed by
		// a space.
		if (title.endsWith(SAVEAS)) {
			title = title.substring(0, title.indexOf(SAVEAS));
		}
		if (title.endsWith(")")) {
			title = title.substring(0, title.indexOf("("));
		}
		FileChooser dialog = FileChooserFactory.create(parent, title, 1);
		dialog.setFilters(ImageLoader.getDefaultFilters(), 1);
		// The last path falls back to the default path. If both are null, the dialog keeps its own
		// directory.
		String directory = context.getSettings().getLastPath();
		if (directory == null) {
			directory = context.getSettings().getDefaultPath();
		}
		// The suggested name is a resource string followed by the picture counter.
		String file = ResourceStrings.getString("IDS_ETC_NONAMEPICTURE") + CommonFonts.getPictureIndex();
		dialog.setFile(file);
		if (directory != null) {
			dialog.setDirectory(directory);
		}
		dialog.setVisible(true);
		String dir = null;
		String filename = null;
		// Result 0 with both a directory and a file name is required; anything else returns.
		if (dialog.getResult() == 0) {
			if (dialog.getDirectory() != null && dialog.getFile() != null) {
				dir = dialog.getDirectory();
				filename = dialog.getFile();
			}
		}
		if (dir == null || filename == null) {
			return;
		}
		// The type is taken from the last three characters: a.jpg gives jpg and type 1, a.png
		// gives type 4, and a.jpeg gives peg, so nothing is written.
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
			// A write failure is logged and its message is shown; the settings are left unchanged.
			ImageWriter.write(image, dir + filename, type);
		} catch (Exception e) {
			CommonFonts.logException(e);
			CommonFonts.showMessage(parent, CommonFonts.getAppName(), e.getMessage(), 2, -1);
			return;
		}
		// After a successful write the directory becomes the default path.
		context.getSettings().setDefaultPath(dir);
		// The counter is reset when the saved name, without its extension, equals the suggested
		// name.
		if (filename.substring(0, filename.lastIndexOf('.')).equals(file)) {
			CommonFonts.resetPictureIndex();
		}
	}

	/**
	 * Saves every slide as PDF (pdf true) or as SVG, to a file the user picks.
	 */
	public static void exportSlides(PresentationHost context, boolean pdf) {
		String ext = pdf ? "pdf" : "svg";
		FileChooser dialog = FileChooserFactory.create(context instanceof JFrame ? (JFrame) context : null,
				"Save as " + ext.toUpperCase(), 1);
		dialog.setFilters(new FileFilter[] { new FileNameExtensionFilter(ext.toUpperCase() + " (*." + ext + ")", ext) }, 0);
		String name = context.getDocument().getFileName();
		// The suggested name swaps the extension: deck.ppt becomes deck.pdf. A name whose only dot
		// is at index 0, such as .deck, keeps that dot and gets .pdf added.
		dialog.setFile((name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + "." + ext);
		dialog.setDirectory(context.getSettings().getCurrentPath());
		dialog.setVisible(true);
		// Any result other than 0 is a cancel.
		if (dialog.getResult() != 0) {
			return;
		}
		String file = dialog.getFile();
		// The extension check ignores case, so Out.PDF is kept and Out gets .pdf added.
		if (!CommonFonts.endsWithIgnoreCase(file, "." + ext)) {
			file = file + "." + ext;
		}
		SlidePrinter printer = new SlidePrinter(context.getBasePane());
		// A false result from savePdf or saveSvg shows a message starting with the file name.
		if (!(pdf ? printer.savePdf(dialog.getDirectory(), file) : printer.saveSvg(dialog.getDirectory(), file))) {
			CommonFonts.showMessage((Component) context, CommonFonts.getAppName(),
					file + ResourceStrings.getString("IDS_MSG_FAILTOSAVE2"), 2, -1);
		}
	}

	public static void showDesignTemplate(PresentationHost context) {
		new DesignTemplateDlg(context).setVisible(true);
	}
}
