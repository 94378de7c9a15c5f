/*
 * Builds print jobs and PDF or SVG exports from the slides of the host's document. Each entry
 * point sets zoom to 100 and derives page orientation from the slide's shape. It then turns a
 * MediaSize into a Paper inset by margin, wraps each chosen slide in a SlidePrintable, and appends
 * it to a java.awt.print.Book. In handout mode the slides are first grouped into HandoutPrintable
 * pages. The book goes to an exporter, a print service, a print-to-file helper or a PrinterJob,
 * and the page views kept in pageViews are then disposed by releasePages. Zoom, orientation flags,
 * pageViews and the duplex arrays are instance state shared by every job, and setDuplexPass must
 * be called before printWithService for a manual duplex pass.
 */
package com.tf.show.print;

import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.PrintPageable;
import com.tf.common.control.TFPsShowPageRangesPane;
import com.tf.common.control.TFPsShowPropertiesPane;
import com.tf.common.filter.PageablePrinter;
import com.tf.common.filter.PdfExporter;
import com.tf.common.filter.PrintFileSender;
import com.tf.common.filter.PrintHelper;
import com.tf.common.filter.SvgExporter;
import com.tf.show.common.CommonFonts;
import com.tf.show.common.ResourceStrings;
import com.tf.show.common.UnitConverter;
import com.tf.show.ui.BasePane;
import com.tf.show.ui.CursorAwareComponent;
import com.tf.show.ui.slideview.SlideView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Prints and exports the slides of a presentation.
 */
public class SlidePrinter extends CursorAwareComponent {
	/**
	 * Points per inch used by applyPaper to turn inch sizes into page units; nothing here
	 * reassigns it, so getResolution always reports 72.
	 */
	private int resolution = 72;

	/**
	 * Static, so shared by every printer: the inset applied to each paper edge in applyPaper and
	 * to each handout cell edge in computeZoom.
	 */
	public static int margin = 20;

	/**
	 * Value of the "what" argument that prints one slide per page; compared against handoutMode to
	 * pick the layout branch.
	 */
	public static int slidesMode = 0;

	public static int handoutMode = 1;

	/**
	 * Recomputed at the start of each job as slide width < slide height after scaling at zoom 100.
	 */
	private boolean portrait = false;

	private boolean handoutLandscape = false;

	/**
	 * Page views created for the current job; releasePages casts each entry to SlideView, so only
	 * SlideView-compatible pages may be added.
	 */
	private LinkedList pageViews = new LinkedList();

	/* ====================< Saving Operated by Application >==================== */
	
	/**
	 * Writes the content of this slide view to a PDF document.
	 *
	 * @param dir the output directory.
	 * @param fname the output file name.
	 * @return whether saving succeeded
	 */
	public boolean savePdf(String dir, String fname) {
		Window aw = null;
		// The directory is joined to the name with no separator added, so dir must already end
		// with one.
		String output = dir + fname;
		
		boolean result = true;
		int numPages = document.getSlideCount();
		
		// An empty presentation fails before any wait window, cursor or progress change, so
		// nothing needs undoing.
		if(numPages == 0)
			return false;
		
		if (CommonFonts.isRemoteFile(output)) {
			aw = AppletFileDialogFactory.createWaitWindow((Component)host.getActionManager());
		}
		
		// Fixes zoom at 100 before scaleLength so the slide size and every page render use the
		// same scale.
		setZoom(100);
		
		Dimension slide_size = scaleLength(document.getPageSetup().getSlideSize());
		
		portrait = slide_size.width < slide_size.height;
		
		// Exports always use A4, whatever the document's page setup says.
		MediaSize media = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);

		PageFormat format = new PageFormat();
		
		if (portrait)
			format.setOrientation(PageFormat.PORTRAIT);
		else
			format.setOrientation(PageFormat.LANDSCAPE);
		
		applyPaper(format, media);

		String message = ResourceStrings.getString("IDS_ETC_SAVING")+
			" : " + fname + " ";
		
		host.getActionManager().showProgressText(message, numPages);
		host.getActionManager().setCursor(CommonFonts.WAIT_CURSOR);

		PdfExporter printable = null;
		
		// Pages left from an earlier job are dropped so releasePages disposes only this export's
		// views.
		pageViews.clear();
		
		try {
			Book pb = new Book();
			
			// One SlidePrintable per slide, all sharing one format, with slide numbers off; e.g.
			// 12 slides give a 12-page book.
			for (int i = 0; i < numPages; i++) {
				SlidePrintable page = new SlidePrintable(document.getSlide(i), this,
						i, false);
				pb.append(page, format);
				
				pageViews.add(page);
			}
			
			printable = new PdfExporter(
					output, pb, true, true);

			PrintFilterListener listener = new PrintFilterListener(this);
			
			result = printable.export(listener,
					(Component)host.getActionManager());
			
			CommonFonts.log(CommonFonts.getLogCategory(), "PDF save : "+ result);
		} catch (Exception e) {
			result = false;
			CommonFonts.logError("PDF SAVE FAIL");
			CommonFonts.logException(e);
		} finally {
			// The finally block runs on success and on exception, so the status bar, cursor, page
			// views and wait window are restored either way.
			host.getActionManager().resetStatus();
			host.getActionManager().setCursor(CommonFonts.DEFAULT_CURSOR);
			
			releasePages();
			
			printable = null;
			
			if (aw != null) {
				aw.setVisible(false);
				aw.dispose();
				aw = null;
			}
		}
		
		return result;
	}

	/**
	 * Writes the content of this slide view to a SVG document.
	 *
	 * @param dir the output directory.
	 * @param fname the output file name.
	 * @return whether saving succeeded
	 */
	public boolean saveSvg(String dir, String fname) {
		Window aw = null;
		
		String output = dir + fname;
		
		boolean result = true;
		int numPages = document.getSlideCount();
		
		// Same flow as savePdf, but the book goes to SvgExporter; zero slides again returns false
		// at once.
		if(numPages == 0)
			return false;
		
		if (CommonFonts.isRemoteFile(output)) {
			aw = AppletFileDialogFactory.createWaitWindow((Component)host.getActionManager());
		}
		
		setZoom(100);
		
		Dimension slide_size = scaleLength(document.getPageSetup().getSlideSize());
		
		portrait = slide_size.width < slide_size.height;
		
		MediaSize media = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
		
		PageFormat format = new PageFormat();
		
		if (portrait)
			format.setOrientation(PageFormat.PORTRAIT);
		else
			format.setOrientation(PageFormat.LANDSCAPE);
		
		applyPaper(format, media);

		String message = ResourceStrings.getString("IDS_ETC_SAVING")+
			" : " + fname + " ";
		
		host.getActionManager().showProgressText(message, numPages);
		host.getActionManager().setCursor(CommonFonts.WAIT_CURSOR);
		
		SvgExporter printable = null;
		
		pageViews.clear();
		
		try {
			Book pb = new Book();
			
			for (int i = 0; i < numPages; i++) {
				SlidePrintable page = new SlidePrintable(document.getSlide(i), this,
						i, false);
				pb.append(page, format);
				
				pageViews.add(page);
			}
			
			printable = new SvgExporter(
					output, pb);

			PrintFilterListener listener = new PrintFilterListener(this);
			
			result = printable.export(listener,
					(Component)host.getActionManager());
			
			CommonFonts.log(CommonFonts.getLogCategory(), "SVG save : "+ result);
		} catch (Exception e) {
			result = false;
			CommonFonts.logError("SVG SAVE FAIL");
			CommonFonts.logException(e);
		} finally {
			host.getActionManager().resetStatus();
			host.getActionManager().setCursor(CommonFonts.DEFAULT_CURSOR);
			
			releasePages();
			
			printable = null;
			
			if (aw != null) {
				aw.setVisible(false);
				aw.dispose();
				aw = null;
			}
		}
		
		return result;
	}
	
	
	/* ====================< Printing Operated by Service >==================== */

	/**
	 * Print slide with service.
	 *
	 * @param what printing kind: slidesMode or handoutMode
	 * @param service printing service
	 * @param attributeSet print attributes
	 * @param pageNums page numbers
	 * @param isPrintNumber If this value is true, print slide number 
	 * @param settings handout settings
	 * @param copies print copy count
	 * @param collate print with collate
	 * @param useDialog If true, tries to display a print dialog.
	 */
    public void printWithService(int what, PrintService service, PrintRequestAttributeSet attributeSet, int[] pageNums, boolean isPrintNumber, PrintSettings settings, int copies, boolean collate, boolean useDialog) {
		setZoom(100);
		
    	// Read on every call so a change to the handout orientation setting applies to the next
    	// job.
    	handoutLandscape = document.getPageSetup().isHandoutLandscape();
    	
		Dimension slide_size = scaleLength(document.getPageSetup().getSlideSize());
		
		portrait = slide_size.width < slide_size.height;
		
    	MediaSizeName media = MediaSizeName.ISO_A4;
    	
    	// A Media attribute that is not a MediaSizeName fails the cast; the ClassCastException is
    	// logged and A4 stays in effect.
    	if(attributeSet.containsKey(Media.class)) {
    		Media selectedMedia = (Media)attributeSet.get(Media.class);
    		
    		try {
    			media = (MediaSizeName)selectedMedia;
			} catch (Exception e) {
				CommonFonts.log(CommonFonts.getLogCategory(), "selected media : "+selectedMedia.toString());
				CommonFonts.logException(e);
			}
    	}
    	
		MediaSize mediaSize = MediaSize.getMediaSizeForName(media);
		
		boolean isLandScape = false;
		
		// In slides mode a taller-than-wide slide gives a PORTRAIT page and a wider one LANDSCAPE;
		// in handout mode the page is PORTRAIT unless the page setup asks for landscape handouts.
		// Any other value of what leaves the flag false.
		if (what == slidesMode)
			isLandScape = portrait;
		else if (what == handoutMode)
			isLandScape = !handoutLandscape;
		
		PageFormat format = new PageFormat();
		
		if (isLandScape)
			format.setOrientation(PageFormat.PORTRAIT);
		else
			format.setOrientation(PageFormat.LANDSCAPE);
		
		applyPaper(format, mediaSize);
		
		pageViews.clear();
		
		int i;
		
		Book book = null;
		
		if (what == slidesMode) {
			book = new Book();

			for (i = 0; i < pageNums.length; i++) {
				int pageIndex = pageNums[i];
				SlidePrintable page = new SlidePrintable(document
						.getSlide(pageIndex), this, pageIndex, isPrintNumber);

				book.append(page, format);
				pageViews.add(page);
			}
		} else if (what == handoutMode) {
			// Runs before the pages are built, because it resets zoom so that one slide fits a
			// handout cell, replacing the 100 set above.
			applyHandoutLayout(settings, format);
			
			// A per-page count of zero makes the modulo below throw ArithmeticException, and here
			// that is outside any try block.
			int slideCount = settings.getCount(PrintSettings.slideCountKey); /* the number of slides per page */
			int slideOrder = settings.getCount(PrintSettings.slideOrderKey);
			
			// Handout pages are only collected here; they are appended to the book in groups by
			// the next loop.
			for (i = 0; i < pageNums.length; i++) {
				int pageIndex = pageNums[i];
				SlidePrintable page = new SlidePrintable(document
						.getSlide(pageIndex), this, pageIndex - 1, false);
				
				pageViews.add(page);
			}

			book = new Book();
			Vector pages = new Vector();
			int slot = 0; /* position of the slide on the current handout page */

			// Groups pageViews into runs of slideCount. With 4 per page and 6 slides, i == 4
			// appends slides 0 to 3 and starts a new Vector, and i == 5, the last, appends slides
			// 4 and 5, so the book gets 2 handout pages. An empty pageNums appends nothing.
			for (i = 0; i < pageViews.size(); i++) {
				if (i != 0 && i % slideCount == 0) {
					book.append(new HandoutPrintable(
							pages, slideCount, slideOrder), format);
					
					pages = new Vector();
					slot = 0;
				}
				
				pages.add(slot, pageViews.get(i));
				
				slot++;

				if (i == pageViews.size() - 1) {
					book.append(new HandoutPrintable(
							pages, slideCount, slideOrder), format);
				}
	        }
		} else {
			// An unknown mode returns before any progress or cursor change, with pageViews holding
			// no pages.
			return; // for unknown what value
		}

		// With a null service the book is built but nothing is sent and the status, cursor and
		// slide selection are left alone.
		if(service != null) {
			PrintPageable pageable = new PrintPageable(book, copies, collate);
			DocFlavor.SERVICE_FORMATTED flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
			// Names the print job after the document file in the current locale.
			attributeSet.add(new JobName(document.getFileName(), host.getActionManager().getCurrentLocale()));
			
			try {
				// duplex returns the pageable unchanged unless setDuplexPass supplied front pages.
				PageablePrinter printable = new PageablePrinter(duplex(pageable));
				
		        String message = ResourceStrings.getString("IDS_ETC_PRINTING")+
		        " ";
		
		        host.getActionManager().showProgressText(message, printable.getPageCount());
		        host.getActionManager().setCursor(CommonFonts.WAIT_CURSOR);
			
		        printable.setListener(new PrintFilterListener(this));
			
		        // useDialog decides whether PrintHelper first shows a print dialog; failures show
		        // a message to the user and are logged.
		        PrintHelper.print(printable, attributeSet, flavor, service, (Component)host.getActionManager(), useDialog);
			} catch (Exception exception) {
				CommonFonts.showMessage((Component)host.getActionManager(), CommonFonts.getAppName(), PrintHelper.getString("IDS_PRINT_PRINTEXCEPTION"), 2, -1);
				
				CommonFonts.logException(exception);
			} finally {
				host.getActionManager().resetStatus();
				host.getActionManager().setCursor(CommonFonts.DEFAULT_CURSOR);
				
				releasePages();
				
				// Reselects the current slide in the slide list after printing, so the list shows
				// it again.
				host.getSlideList().selectSlide(document.getCurrentSlideIndex());
			}
		}
    }

	/**
	 * Print slide with the given print options.
	 * @param printOptions the options read are "paper", "what", "page_num",
	 * "per_page", "slide_order", "range_type", "ranges", "copies", "collate"
	 * and "tofile".
	 */
    public void printWithOptions(HashMap printOptions) {
    	setZoom(100);
    	
    	handoutLandscape = document.getPageSetup().isHandoutLandscape();
    	
		Dimension slide_size = scaleLength(document.getPageSetup().getSlideSize());
		
		portrait = slide_size.width < slide_size.height;
		
    	// Every option is read by an unchecked cast, so a missing key or a value of the wrong type
    	// throws before any page is built.
    	MediaSize mediaSize = TFPsShowPropertiesPane.getMediaSize((String)printOptions.get("paper"));
    	int what = ((Integer)printOptions.get("what")).intValue();
    	boolean isPrintNumber = ((Boolean)printOptions.get("page_num")).booleanValue();
    	
    	PrintSettings printSetting = new PrintSettings();
    	
    	// These two values are copied into a PrintSettings so applyHandoutLayout can read them the
    	// same way as in printWithService.
    	int slideCount = ((Integer)printOptions.get("per_page")).intValue();
    	int slideOrder = ((Integer)printOptions.get("slide_order")).intValue();
    	
    	printSetting.putCount(PrintSettings.slideCountKey, slideCount);
    	printSetting.putCount(PrintSettings.slideOrderKey, slideOrder);
    	
    	boolean isLandScape = false;
    	
    	if (what == slidesMode)
       		isLandScape = portrait;
    	else if (what == handoutMode)
    		isLandScape = !handoutLandscape;
    	
        PageFormat format = new PageFormat();
        
        if (isLandScape)
        	format.setOrientation(PageFormat.PORTRAIT);
        else
        	format.setOrientation(PageFormat.LANDSCAPE);
        
        applyPaper(format, mediaSize);
        
		// parseRanges turns the range type and range text into the slide indexes printed below.
		int[] pageNums = TFPsShowPageRangesPane.parseRanges(
				(String) printOptions.get("range_type"), (String) printOptions
						.get("ranges"));
		
		pageViews.clear();
		
		int i;
		
		Book book = null;
		
		if (what == slidesMode) {
			book = new Book();

			for (i = 0; i < pageNums.length; i++) {
				int pageIndex = pageNums[i];
				SlidePrintable page = new SlidePrintable(document
						.getSlide(pageIndex), this, pageIndex, isPrintNumber);

				book.append(page, format);
				pageViews.add(page);
			}
		} else if (what == handoutMode) {
			applyHandoutLayout(printSetting, format);
			
			slideCount = printSetting.getCount(PrintSettings.slideCountKey); /* the number of slides per page */
			slideOrder = printSetting.getCount(PrintSettings.slideOrderKey);
			
			for (i = 0; i < pageNums.length; i++) {
				int pageIndex = pageNums[i];
				SlidePrintable page = new SlidePrintable(document
						.getSlide(pageIndex), this, pageIndex - 1, false);
				
				pageViews.add(page);
			}

			book = new Book();
			Vector pages = new Vector();
			int slot = 0; /* position of the slide on the current handout page */

			for (i = 0; i < pageViews.size(); i++) {
				if (i != 0 && i % slideCount == 0) {
					book.append(new HandoutPrintable(
							pages, slideCount, slideOrder), format);
					
					pages = new Vector();
					slot = 0;
				}
				
				pages.add(slot, pageViews.get(i));
				
				slot++;

				if (i == pageViews.size() - 1) {
					book.append(new HandoutPrintable(
							pages, slideCount, slideOrder), format);
				}
	        }
		} else {
			return; // for unknown what value
		}

        DocFlavor.SERVICE_FORMATTED flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
        int copies = ((Integer)printOptions.get("copies")).intValue();
        boolean collate = ((Boolean)printOptions.get("collate")).booleanValue();
        
        // copies and collate are handed to PrintPageable together with the book.
        PrintPageable pageable = new PrintPageable(book, copies, collate);
        
		PageablePrinter printable = new PageablePrinter(pageable);
		
        String message = ResourceStrings.getString("IDS_ETC_PRINTING")+
        " ";
        host.getActionManager().showProgressText(message, printable.getPageCount());
        host.getActionManager().setCursor(CommonFonts.WAIT_CURSOR);
		
        printable.setListener(new PrintFilterListener(this));
        
        try {
	        // The job is always written to a file first. When "tofile" is true the method returns
	        // here, and the finally block still restores the UI and releases the pages.
	        File printFile = PrintHelper.printToFile(printable, flavor, printOptions);
        
	        if(((Boolean)printOptions.get("tofile")).booleanValue())
	        	return;
        
			// Otherwise the written file is sent on with the same options; any exception is only
			// logged.
			PrintFileSender.send(printFile, printOptions);
		} catch (Exception e) {
			CommonFonts.logException(e);
		} finally {
			host.getActionManager().resetStatus();
			host.getActionManager().setCursor(CommonFonts.DEFAULT_CURSOR);
			
			releasePages();
			
			host.getSlideList().selectSlide(document.getCurrentSlideIndex());
		}
    }
	
	/* ====================< Printing Operated by Native Technology >==================== */
    
    /**
     * Prints the all slides using the native OS Services.
     * 
     * @param showPageDialog whether a dialog should be shown before printing begins.
     */
    public void print(boolean showPageDialog) {
    	PrinterJob pj = PrinterJob.getPrinterJob();
    	// buildBook fills pageViews, so releasePages at the end disposes them on every path.
    	pj.setPageable(buildBook());
    	if (showPageDialog) {
    		// If the user cancels the native dialog nothing prints, but the pages are still
    		// released below.
    		if (pj.printDialog()) {
    			try {
    				pj.print();
    			} catch (Exception e) {
    				CommonFonts.logException(e);
    			}
    		}
    	} else {
	    	try {
				pj.print();
			} catch (Exception e) {
				CommonFonts.logException(e);
			}
    	}
    	releasePages();
    }
    
    private Book buildBook() {
		/* STEP 1: Getting Properties */
		setZoom(100);
		
		Dimension slide_size = scaleLength(document.getPageSetup().getSlideSize());
		
		portrait = slide_size.width < slide_size.height;
		
		// The native path always uses A4, every slide in order, and no slide numbers.
		MediaSize mediaSize = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
		// Same rule as slides mode elsewhere: a portrait slide gives a PORTRAIT page.
		boolean isLandScape = portrait;
		
		/* STEP 2: Formatting */
		PageFormat format = new PageFormat();
		if (isLandScape) {
			format.setOrientation(PageFormat.PORTRAIT);
		} else {
			format.setOrientation(PageFormat.LANDSCAPE);
		}
		
		applyPaper(format, mediaSize);
		
        /* STEP 3: Rendering */
		Book pb = new Book();
		pageViews.clear();
		
		for (int i = 0; i < document.getSlideCount(); i++) {
			int index = i; /* PageNum */
			SlidePrintable page = new SlidePrintable(document.getSlide(index), this, index, false);
			pb.append(page, format);
			pageViews.add(page);
		}
	    return pb;
    }
    
    private void applyHandoutLayout(PrintSettings printSettings, PageFormat format) {
	    // Applies handout layout
		int slidesPerPage = printSettings.getCount(PrintSettings.slideCountKey);
		
	    // The imageable size comes from the format set by applyPaper, so it already excludes the
	    // paper margin.
	    int printableWidth = (int) format.getImageableWidth();
	    int printableHeight = (int) format.getImageableHeight();
	    
	    // computeGrid returns two values; the imageable width is divided by the first and the
	    // height by the second to size one cell.
	    int[] rc = HandoutPrintable.computeGrid(format, slidesPerPage);
	    
	    int r = rc[0];
	    int c = rc[1];
	    
	    Dimension cell_size = new Dimension(0, 0);
	    cell_size.width = printableWidth / r;
	    cell_size.height = printableHeight / c;
	    
	    Dimension slide_size = scaleLength(document.getPageSetup().getSlideSize());
	    // The slide size is taken at the current zoom, then fitted to the cell, and the fitted
	    // zoom becomes the zoom used to render the handout pages.
	    int zoom = computeZoom(cell_size, slide_size);
	    
	    setZoom(zoom);
	}
    
	private int computeZoom(Dimension cell, Dimension slideSize) {
		Dimension cellSize = new Dimension(cell.width, cell.height);

		// Removes margin from both sides of the cell, so each dimension shrinks by 40; e.g. a 277
		// x 200 cell becomes 237 x 160 before computeFitZoom.
		cellSize.width -= margin * 2; /* compute margin */
		cellSize.height -= margin * 2;
		
        return CommonFonts.computeFitZoom(slideSize, cellSize, 0);
	}
	
	// convert the media size from inches to points, inset it by the margin and apply it to the pageformat.
	private void applyPaper(PageFormat format, MediaSize mediaSize) {
		Paper paper = new Paper();
		// 25400 micrometres per inch, so size holds the width and height in inches.
		float[] size = mediaSize.getSize(25400);
		float w, h;
		
		// Inches times 72 gives points: A4 at 8.27 x 11.69 inches becomes about 595 x 842, and the
		// imageable area is then about 555 x 802 starting at (20, 20).
		w = size[0] * resolution;
		h = size[1] * resolution;

		// set paper
		paper.setImageableArea(margin, margin, w-margin*2, h-margin*2);
		paper.setSize(w, h);
		format.setPaper(paper);
	}

	// release pageViews resources.
	private void releasePages() {
		// Each view drops its editors before it is disposed; the list is then cleared so a second
		// call, such as from dispose after a job, finds nothing to release.
		if (pageViews != null) {
			for (int i = 0; i < this.pageViews.size(); i++) {
				SlideView pv = (SlideView) this.pageViews.get(i);
				pv.removeEditors();
				pv.dispose();
			}
			
			this.pageViews.clear();
		}

		System.gc();
	}

	public Dimension getPreferredSize() {
		return host.getSize();
	}

	public void setZoom(int zoom) {
		// Sets both the inherited zoom and currentZoom; the scale methods below read only
		// currentZoom.
		this.zoom = zoom;
		currentZoom = this.zoom;
	}

	public int scaleToZoom(int value) {
		// Converts with UnitConverter from unit code 2 to 4, then applies the zoom factor: at zoom
		// 50 the converted value is halved and rounded.
		double factor = currentZoom / 100.0;
		return (int) Math.round(UnitConverter.convert(value, 2, 4) * factor);
	}

	public double scaleToZoom(double value) {
		double factor = currentZoom / 100.0;
		// The result is rounded and cast to int before it is returned as a double, so fractions
		// are lost.
		return (int) Math.round(UnitConverter.convert(value, 2, 4) * factor);
	}

	public float scaleToZoom(float value) {
		// Float values pass through with neither unit conversion nor zoom.
		return value;
	}

	public int scaleFromZoom(int value) {
		// Reverses scaleToZoom by dividing out the zoom factor first and then converting from code
		// 4 back to 2.
		return (int) Math.round(UnitConverter.convert(value / (currentZoom / 100.0), 4, 2));
	}

	/** unused in SlidePrinter */
	public int getSlidesPerPage() {
		return 0;
	}

	/** unused in SlidePrinter */
	public int getOrientationIndex() {
		return 0;
	}

	/** unused in SlidePrinter */
	public int getRowCount() {
		return 0;
	}

	/** unused in SlidePrinter */
	public int getColumnCount() {
		return 0;
	}

	/** unused in SlidePrinter */
	protected void onBeforePrint() {
	}

	protected void onAfterPrint() {
	}

	/** unused in SlidePrinter */
	public void onPageStart() {
	}

	protected void onPageFinish() {
	}

	public void dispose() {
		// Page views from an unfinished job are released after the superclass has disposed.
		super.dispose();

		releasePages();
	}

	/** unused in SlidePrinter */
	public void onPageEnd() {
	}

	public void onTransfer(Transferable data) {
	}

	/** unused in SlidePrinter */
	public void onDocumentStart() {
	}
	
	/** unused in SlidePrinter */
	public void onDocumentEnd() {
	}

	public void onLayout() {
	}

	public void onPrintCancel() {
	}

	/**
	 * This view never reports a cancellation, so it never stops a running job.
	 */
	public boolean isCancelled() {
		return false;
	}

	public int getResolution(){
		return resolution; 
	}

	/**
	 * Returns the parent pane of the given printer.
	 */
	static BasePane getPane(SlidePrinter printer) {
		// Package-level access to the inherited host pane, for helpers in this package.
		return printer.host;
	}
	
	/**
	 * Creates a printer attached to the given pane.
	 * 
	 * @param pane
	 *            the parent pane of SlidePrinter.
	 */
	public SlidePrinter(BasePane pane) {
		super(pane);
		
		// Registers itself as a view of the pane and starts at zoom 100, so scaling works before
		// the first job sets it.
		pane.addView(this);
		
		setZoom(100);
	}
	
	/* pages of a manual duplex pass, positions in the printed pages (0-based); null: print all */
	private int[] frontPages;

	private int[] backPages;

	/**
	 * Makes the next printWithService print one side of a manual duplex: the front pages,
	 * or with backPages the back pages (and a blank page when there are fewer backs than fronts).
	 */
	public void setDuplexPass(int[] frontPages, int[] backPages) {
		this.frontPages = frontPages;
		this.backPages = backPages;
	}

	private Pageable duplex(Pageable pageable) {
		// With no front pages every page prints; back pages are applied only when front pages are
		// also set.
		if (frontPages == null) {
			return pageable;
		}
		DuplexPageable sides = new DuplexPageable(pageable);
		sides.setFrontPages(toPageNumbers(frontPages));
		if (backPages != null) {
			sides.setBackPages(toPageNumbers(backPages));
		}
		return sides;
	}

	// DuplexPageable counts pages from 1
	private static int[] toPageNumbers(int[] positions) {
		// Shifts each 0-based position up by one, e.g. {0, 2, 4} becomes {1, 3, 5}; an empty array
		// stays empty.
		int[] numbers = new int[positions.length];
		for (int i = 0; i < positions.length; i++) {
			numbers[i] = positions[i] + 1;
		}
		return numbers;
	}
}
