/*
 * Lays out one thumbnail per slide in a grid and paints the thumbnails with borders, number
 * labels, selection frames, a hover frame and a blinking vertical insertion bar. It also turns
 * mouse, arrow-direction and clipboard requests into selection changes or document edits. Each
 * slide from host.getSlides() maps to a SlideImageView in viewMap. computeLayout gives those views
 * their bounds, and painting, hit tests and visibility checks read the bounds shifted by
 * scrollX/scrollY. Selection is kept as slide indices (selectedIndices, currentIndex,
 * anchorIndex). The mode field chooses between selection frames and the insertion bar, which is
 * driven by a CursorBlinkThread. Document changes come back through onEditEvent, which registers
 * views, lays them out again and syncs the selection, so layout must have run before bounds give
 * meaningful hits.
 */
package com.tf.show.editor;

import com.tf.common.awt.ScreenUtil;
import com.tf.common.control.ActionPopupMenu;
import com.tf.common.swing.MouseUtil;
import com.tf.show.PresentationHost;
import com.tf.show.common.CommonFonts;
import com.tf.show.common.DocumentListener;
import com.tf.show.common.MasterSlide;
import com.tf.show.common.ResourceStrings;
import com.tf.show.common.ShowContext;
import com.tf.show.common.EditEvent;
import com.tf.show.common.ClipboardData;
import com.tf.show.ui.ActiveTextEditor;
import com.tf.show.ui.BasePane;
import com.tf.show.ui.CursorAwareComponent;
import com.tf.show.ui.slideview.SlideImageView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * slide sorter의 main contents 역할을 하는 class 이다.
 *
 */
@SuppressWarnings("serial")
public class SlideSorter extends CursorAwareComponent implements MouseListener, MouseMotionListener, ComponentListener, DocumentListener, ActiveTextEditor {
	/**
	 * Slides whose views overlap the visible area, rebuilt by updateVisibleList and passed to the
	 * thumbnail renderer as the slides to draw.
	 */
	protected LinkedList visibleItems = new LinkedList();
    public static final int LABEL_HEIGHT = 24;
    public static final int HEADER_HEIGHT = 24 + 2;

    /**
     * shift 선택 범위의 끝 index를 나타낸다.
     */
    protected int anchorIndex;

    /**
     * Chosen in showPopup from the mode and the input component's state and handed to
     * host.createPopupMenu; when none of showPopup's branches matches, the previous value is
     * reused.
     */
    protected int popupType;

    /**
     * Last popup created by showPopupAt; while it is visible, paintHoverFrame draws no hover
     * outline.
     */
    protected ActionPopupMenu popupWindow;

    /** scrollPane에서의 scrolled 위치 */
    protected int scrollX, scrollY;

    /**
     * 슬라이드간 관계.
     * 아래로 padding pixel 만큼 떨어져 있다.
     * */
    protected int padding = 18;

    /**
     * 좌우 slide 간에 horizontalGap
     */
    protected int horizontalGap = 0;

    /**
     * 슬라이드가 한 줄일 경우 margin 값이 적용된다.
     */
    protected int margin = 18;

    protected int inset = 5;

    /** layout 계산 시의 현재 위치 */
    protected int cursorX, cursorY;

    /**
     * Thumbnails per row; a slide at index i sits in row i / columns and column i % columns.
     * computeLayout never lets it drop below 1.
     */
    protected int columns = 1;

    /** hashmap or array.
     * key: slide
     * value: ImageView */
    protected Hashtable viewMap = new Hashtable();

    /**
     * The constructor points this at the same Hashtable as viewMap, so its size is the number of
     * registered views, which several methods use as the slide count.
     */
    protected Hashtable viewIndex = new Hashtable();

    /**
     * Copied from getSlideSize in computeLayout; every thumbnail, frame and insertion bar uses
     * this one size.
     */
    protected int slideWidth = 0, slideHeight = 0;

    /** slide 영역을 포함한 중앙 panel */
    protected ScrollableSlideViewPanel scrollPane;

    /** cursor를 깜박이는 thread */
    protected CursorBlinkThread flickerThread;

    /** flickerThread가 현재 동작중인 중인 slide의 index. */
    protected int activeIndex = -2;

    /**
     * Selects black rather than white for the insertion bar drawn in paintInsertionBar.
     */
    protected boolean darkBackground;

    /**
     * Static and shared by all sorters: the 2.8-pixel stroke for selection frames and, on the next
     * line, the 1-pixel stroke for the hover frame.
     */
    public static BasicStroke selectedStroke = new BasicStroke(2.8f);
    public static BasicStroke focusStroke = new BasicStroke(1.0f);

    /**
     * Set by computeLayout; until the first layout it is null and getPreferredSize falls back to
     * the current size.
     */
    protected Dimension preferredSize;

    /** 현재 선택된 슬라이드의 번호를 나타낸다. */
    protected int currentIndex = -1;

    /** 현재 선택된 슬라이드의 번호들을 나타낸다. */
    protected LinkedList selectedIndices = new LinkedList();

    /** mouse hovered 되는 slide */
    protected ShowContext hoverItem;

    /** tooltip과 같은 popup을 보여주기 위한 overlay */
    protected TooltipPopup hintOverlay;

    /** 0: 선택 상태, 1: insertion bar 상태 */
    protected int mode;

    /** mode 변경 시 통지 받는 listener */
    protected LinkedList listeners = new LinkedList();

    /** pressed 된 상태의 event. drag drop을 위해 이전 event를 구해야 한다. */
    protected MouseEvent pressEvent = null;

    /**
     * Set once a drag export starts and cleared by clearHover; while it is set, paintSelection
     * uses the highlight colour even when this sorter owns input.
     */
    protected boolean dragging;

    /** drag 중 insertion bar가 표시되는 index. */
    protected int hoverIndex = -2;

    /**
     * Installed as this component's TransferHandler in the constructor; copy and cut export
     * through it, and mouseDragged starts drags through getTransferHandler.
     */
    protected ShowTransferHandler transferHandler = new ShowTransferHandler(this);

    /**
     * Created once in attachListeners and reused, so detachListeners removes the same instance
     * that was added.
     */
    protected ScrollWheelListener wheelHandler;

    /**
     * Builds the sorter for one scroll pane: it installs the transfer handler, registers views for
     * the slides that already exist, aliases viewIndex to viewMap, sets up listeners and the 50
     * zoom, and creates the tooltip overlay last.
     */
    public SlideSorter(ScrollableSlideViewPanel scrollPane, BasePane app) {
        super(app);
        this.scrollPane = scrollPane;
        this.setTransferHandler(transferHandler);

        initialize();
    	// From here both fields name one table; the Hashtable created for viewIndex at its
    	// declaration is dropped.
    	viewIndex = viewMap;
        initLayout();
        hintOverlay = new TooltipPopup(this, this);
    }

    /**
     * Subscribes to the document so later edits arrive in onEditEvent, then registers a view for
     * each slide. currentIndex and anchorIndex both start at the document's current slide; a
     * negative index leaves the selection empty.
     */
    protected void initialize(){
        document.addDocumentListener(this);
        // the slides the document already has, with the current one selected
        for (int i = 0; i < document.getSlideCount(); i++) {
            registerView(document.getSlide(i), createView(document.getSlide(i)));
        }
        currentIndex = anchorIndex = document.getCurrentSlideIndex();
        if (currentIndex >= 0) {
            selectedIndices.add(new Integer(currentIndex));
        }
    }

    /**
     * Positions come from computeLayout rather than a layout manager. With applyZoom(50) the zoom
     * becomes 50 and zoomStep becomes 50 * 25 / 100 = 12.
     */
    protected void initLayout() {
        setLayout(null);

        addMouseListener(this);
        addMouseMotionListener(this);
        addComponentListener(this);

        setBackground(java.awt.Color.white);
        applyZoom(50);
    }

    /**
     * Because this returns true, onEditEvent ignores adds and deletes of master slides, as well as
     * every selection event while the host is in master mode.
     */
    public boolean canSelect(){
    	return true;
    }

    public boolean isDraggable() {
    	return true;
    }

    public void refresh(){
    	relayout();
    }

    /**
     * With no registered views, only the scroll bars are updated and the thumbnail renderer is not
     * asked to draw.
     */
    protected void relayout(){
        if(viewIndex.size() <= 0) {
            // slide가 아무 것도 없을 경우
            scrollPane.updateScrollBars();
            return;
        }
        layoutAndRevalidate();
    	notifyLayoutChanged();
    }

    /**
     * Sends the current thumbnail size and visibleItems as they stand; the list is not rebuilt
     * here, so it reflects the last updateVisibleList call.
     */
    protected void notifyLayoutChanged(){
        host.getThumbnailRenderer().render(new Dimension(slideWidth, slideHeight), getVisibleItems());
    }

    /**
     * Example: width 800, slide 160x120, margin 18. columns = 800 / 178 = 4; 4 * 178 + 18 = 730
     * fits; widthQuotient = 800 - 640 = 160; 160 / 5 = 32 is at least 18, so horizontalGap = 32.
     * The x positions are 32, 224, 416 and 608, and row r starts at y = 18 + 162 * r.
     */
    protected void computeLayout() {
        // SlideView들의 좌표를 결정한다.

        Dimension totalSize = getSize();
        Dimension slideSize = getSlideSize();

        slideWidth = slideSize.width;
        slideHeight = slideSize.height;

        int viewWidth = slideSize.width;
        int viewHeight = slideSize.height;

        columns = 1;

        cursorX = margin;
        cursorY = padding;

        ArrayList list = host.getSlides();
        ShowContext controller = null;
        SlideImageView view = null;

        // Grid layout needs room for one thumbnail plus a margin on each side; anything narrower
        // falls through to the single column at x = margin.
        if (totalSize.width >= viewWidth + margin*2) {
            // 여러 column을 둘 수 있을 만큼 넓은 경우이다.
            // *multi-column*
            columns = totalSize.width / (viewWidth + margin);

            // Drops a column when the columns, their margins and one trailing margin would not
            // fit.
            if (columns*(viewWidth + margin) + margin > totalSize.width) {
                columns--;
            }
            int widthQuotient = totalSize.width - columns * viewWidth;
            // view 간의 gap이 margin 이상이 되도록 columns를 줄인다.
            while (widthQuotient / (columns+1) < margin) {
                columns--;
            }

            // The leftover width is split evenly over columns + 1 gaps, one before each thumbnail
            // and one after the last.
            horizontalGap = widthQuotient / (columns+1);

            cursorX = horizontalGap;
            cursorY = padding;

            controller = null;
            view = null;

            for (int index = 0; index < list.size(); index++) {
                controller = (ShowContext)list.get(index);
                view = getViewFor(controller);
                if(view != null){
                    // Row and column come from the list index, so a slide with no view still holds
                    // its grid slot.
                    if (index % columns == 0) {
                        cursorX = horizontalGap;
                        cursorY = padding + (viewHeight + LABEL_HEIGHT + padding) * (index/columns);
                    }
                    view.setBounds(cursorX, cursorY, viewWidth, viewHeight);
                    cursorX += viewWidth + horizontalGap;
                }
                controller = null;
                view = null;
            }
            // After the loop cursorY is the top of the last row, so one more row pitch gives the
            // content height.
            cursorY += viewHeight + LABEL_HEIGHT + padding;

            // Width is the component's own width, so the grid scrolls only vertically.
            preferredSize = new Dimension(totalSize.width, cursorY);

            return;
        }

        // *1 column*
        controller = null;
        // Single column: each view sits at x = margin and the next one starts one row pitch lower.
        view = null;
        for (int index = 0; index < list.size(); index++) {
            controller = (ShowContext)list.get(index);
            view = getViewFor(controller);
            if(view != null){
                view.setBounds(cursorX, cursorY, viewWidth, viewHeight);
                cursorY += viewHeight + LABEL_HEIGHT + padding;
            }
            controller = null;
            view = null;
        }

        // Preferred width is margin + slide + margin. Preferred height has one more row pitch
        // added after the last view's row.
        cursorX += viewWidth + margin;
        cursorY += viewHeight + LABEL_HEIGHT + padding;

        preferredSize = new Dimension(cursorX, cursorY);
    }

    /**
     * Scroll bars are sized from preferredSize, so computeLayout has to run first.
     */
    protected void layoutAndRevalidate() {
        computeLayout();
        scrollPane.updateScrollBars();
    }

    protected SlideImageView createView(ShowContext controller) {
        return new SlideImageView(controller, this);
    }

    /**
     * slide add시
     */
    protected void registerView(ShowContext controller, SlideImageView view) {
        if (getViewFor(controller) == null) {
            viewMap.put(controller, view);
        }
    }

    protected void unregisterView(ShowContext controller) {
        viewMap.remove(controller);
    }

    /**
     * Returns the top of the insertion bar in content coordinates, or null for -2 or when the
     * slide lookup throws. With gap 32 and 4 columns, index 1 (x = 224) gives x = 224 + 160 + 16 =
     * 400 at the slide's y. Index 3, the last in its row at y = 18, wraps to x = 16, y = 18 + 162
     * = 180. -1 gives (gap / 2, padding). A slide with no view gives (0, 0).
     */
    protected int[] getFlickerPoint(int slideIndex) {
        if (slideIndex == -2) {
            return null;
        }

        int x = 0, y = 0;

        try {
            if (slideIndex == -1) {
                x = horizontalGap/2;
                y = padding;
            } else {
                SlideImageView view = getViewFor((ShowContext)host.getSlides().get(slideIndex));
                if (view != null) {
                    Rectangle rc = view.getBounds();

                    // The last slot of a row puts the bar at the left edge of the next row rather
                    // than past the right edge.
                    if (slideIndex % columns == columns - 1) {
                        x = horizontalGap/2;
                        y = rc.y + slideHeight + LABEL_HEIGHT + padding;
                    } else {
                        x = rc.x + slideWidth + horizontalGap/2;
                        y = rc.y;
                    }
                }
            }
            return new int[] { x, y };
        } catch (Exception e) {
            CommonFonts.log(CommonFonts.getLogCategory(), "Can't get flicker x, y for " + slideIndex);
            return null;
        }
    }

    /**
     * 선택상태를 표시한다.
     *
     * @param index 선택할 slide 번호
     */
    public void selectSlide(int index) {
        if(index <= -2) {
            return;
        }
        if(flickerThread != null && flickerThread.isRunning()) {
            if(activeIndex == index) {
                return;
            } else {
                // Only one blink thread runs at a time; the old one is stopped before a new one is
                // started at the new index.
                flickerThread.requestStop();
                flickerThread = null;
            }
        }
        setMode(1);
        selectedIndices.clear();
        try {
            if(index == -1) {
                if(host.getSlides().size() == 0) {
                    currentIndex = index;
                } else {
                    currentIndex = 0;
                }
            } else {
                currentIndex = index;
            }
            activeIndex = index;
            flickerThread = new CursorBlinkThread(this, activeIndex);
            flickerThread.start();

            ShowContext editor = null;
            if(currentIndex != -1) {
                editor = (ShowContext) host.getSlides().get(currentIndex);
            }
            if (host.getCurrentSlide() != editor) {
            	document.setCurrentSlide(this, editor);
            } else {
                updateToolbarState();
            }
        } catch(Exception e) {
        	CommonFonts.logException(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (host.getSlides() == null) {
            return;
        }

        g.setColor(Color.white);
        g.fillRect(0, 0, getSize().width, getSize().height);

        g.translate(-scrollX, -scrollY);
        paintThumbnails(g);
        paintSlideBorders(g);

        if(host.isMasterMode() && isChanged()) {
            // The overlay is drawn on a separate copy, so any state it changes does not reach the
            // shared context.
            Graphics overlay = g.create();
            paintOverlay(overlay);
            overlay.dispose();
        }

        // Paint the selection panel
        if (mode == 0) {
            paintSelection(g, selectedIndices);
        }

        // Paint the insertion bar
        if( (flickerThread != null && flickerThread.isRunning()) ) {
            paintInsertionBar(g, activeIndex);
        }

        // Paint the hover outline
        if (hoverItem != null) {
            paintHoverFrame(g, hoverItem);
        }

        g.translate(scrollX, scrollY);
    }

    /*
     * 각 slide 하단에 표시되는 slide 번호와  slide border를 그려준다.
     * @param g the current graphics context
     */
    protected void paintSlideBorders(Graphics g) {
        g.setColor(Color.black);

        Graphics2D g2D = (Graphics2D)g;
        SlideImageView view = null;
        Rectangle rect = null;
        ShowContext controller = null;
        int stringXPos = 0;
        int stringYPos = 0;

        // Paint the slide borders and number labels
        ArrayList list = host.getSlides();
        int numSlides = list.size();
        for (int j = 0; j < numSlides; j++) {
            controller = (ShowContext)list.get(j);
            view = getViewFor(controller);
            if(view != null){
                rect = view.getBounds();
                // Paint slide border
                g.setColor(Color.black);
                g.drawRect(rect.x, rect.y, rect.width, rect.height);
                // Compute the label position
                g2D.setFont(CommonFonts.slideNumberFont);
                // The width is measured for each number, so two- and three-digit labels keep the
                // same right edge.
                int fontWidth = g2D.getFontMetrics(CommonFonts.slideNumberFont).stringWidth(String.valueOf(j + 1));
                stringXPos = rect.x + rect.width - fontWidth - 5;
                stringYPos = rect.y + rect.height + LABEL_HEIGHT - 2;
                // Draw the label
                g2D.drawString(String.valueOf(j + 1), stringXPos, stringYPos);

                // Mark the number label
                if (controller.getProperties().isHidden()) {
                    g.setColor(Color.gray);

                    g.drawRect(stringXPos - 2, stringYPos - 11, fontWidth + 3, 13);
                    g.drawLine(stringXPos - 2, stringYPos - 11,
                            stringXPos - 2 + fontWidth + 3, stringYPos - 11 + LABEL_HEIGHT - 11);
                }

                controller = null;
                rect = null;
                view = null;
            }
        }
    }

    /**
     * 각 slide의 preview image들을 그려준다.
     *
     * @param g the current graphics context
     */
    protected void paintThumbnails(Graphics g) {
        SlideImageView view = null;
        Rectangle rect = null;
        Image image = null;
        ShowContext controller = null;
        ArrayList list = host.getSlides();
        for (int i = 0; i < list.size(); i++) {
            controller = (ShowContext)list.get(i);
            view = getViewFor(controller);
            if(view != null){
                rect = view.getBounds();
                image = view.getImage();
                if(image != null) {
                    if (image.getWidth(this) == rect.width && image.getHeight(this) != rect.height) {
                    }
                    g.drawImage(image, rect.x, rect.y, rect.width, rect.height, this);
                }
                controller = null;
                rect = null;
                view = null;
            }
        }
    }

    protected void paintOverlay(Graphics g) {}

    /**
     * selectedIndices안에 있는 각 슬라이드 둘레에 선택 사각형을 그려준다.
     */
    protected void paintSelection(Graphics g, LinkedList selectedIndices) {
        ShowContext controller = null;
        java.lang.Object source = null;

        SlideImageView view = null;
        for (int i = 0; i < selectedIndices.size(); i++) {
            int selectedNumber = ((Integer)selectedIndices.get(i)).intValue();
            // Draw the selection panel around the selected slide
            controller = (ShowContext) host.getSlides().get(selectedNumber);

            try {
                view = getViewFor(controller);
            } catch (Exception e) {
                CommonFonts.log(CommonFonts.getLogCategory(), "SelectedNumber " + selectedNumber + " does't have ImageView");
                return;
            }

            if(view != null) {
                Rectangle rc = view.getBounds();
                if (rc.width == 0 && rc.height == 0) {
                    return;
                }

                Graphics2D g2D = (Graphics2D)g;

                if (host.getInputComponent() == this) {
                    if (dragging) {
                        g2D.setColor(CommonFonts.highlightColor);
                    } else {
                        g2D.setColor(CommonFonts.selectionColor);
                    }
                } else {
                    g2D.setColor(CommonFonts.highlightColor);
                }
                g2D.setStroke(selectedStroke);
                g.drawRect( rc.x - 5,
                            rc.y - 5,
                            slideWidth + 10,
                            slideHeight + 10);
                view = null;
                source = null;
                controller = null;
            }
        }
    }

    /**
     * Draws a vertical line one thumbnail high at getFlickerPoint's position, and only while the
     * host is in view mode 1.
     */
    protected void paintInsertionBar(Graphics g, int slideIndex) {
        // Draw the vertical bar
        if (g == null || slideIndex == -2) {
            return;
        }

        if (host.getViewMode() != 1) {
            return;
        }

        if (darkBackground) {
            g.setColor(Color.BLACK);
        } else {
            g.setColor(Color.WHITE);
        }

        int flickerPoint[] = getFlickerPoint(slideIndex);
        if (flickerPoint == null) {
            return;
        }

        g.drawLine(flickerPoint[0], flickerPoint[1],
                flickerPoint[0], flickerPoint[1] + slideHeight);
    }


    /**
     * Repaints a thin strip around the bar in viewport coordinates: for a point (400, 18) at
     * scroll 0, safeGap 1 gives repaint(399, 17, 2, 122).
     */
    protected void repaintSlide(int index) {
        int[] pt;

        if (index == -2) {
            return;
        }

        pt = getFlickerPoint(index);
        int safeGap = 1;

        if (pt == null) {
            return;
        }

        repaint(pt[0]-getScrollX() - safeGap, pt[1]-getScrollY() - safeGap, 2 * safeGap, slideHeight + 2 * safeGap);
    }

    /**
     *  선택되지 않은 slide 중 hover된 slide에 사각형을 그려준다.
     *
     * @param g
     */
    protected void paintHoverFrame(Graphics g, ShowContext cont) {
        if (popupWindow != null && popupWindow.isVisible()) {
            // popup menu visible 일때는 paintHoverFrame 되지 않도록 한다.
            return;
        }
        Graphics2D g2d = (Graphics2D)g;
        LinkedList selectedItems = getSelectedItems();
        if (cont != null && !selectedItems.contains(cont)) {
            SlideImageView view = getViewFor(cont);
            if(view != null) {
                Rectangle rc = view.getBounds();
                if (rc.width == 0 && rc.height == 0) {
                    return;
                }
                g2d.setColor(CommonFonts.selectionColor);
                g2d.setStroke(focusStroke);
                g2d.drawRect(rc.x - 6, rc.y - 6,
                       slideWidth + 12,
                       slideHeight + 12);
            }
        }
    }

    /**
     * master slide에 표시되는 tooltip 문자열을 반환한다.
     *
     * @param masterSlide 대상 master slide
     */
    protected String getTooltipText(ShowContext masterSlide) {
        String tooltip = "";

        if(!masterSlide.isMaster()) {
            return tooltip;
        }

        int previousIndex = -1;
        int startIndex = -1;

        int[] slideIds = ((MasterSlide) masterSlide).getSlideIds();
        // 선택된 master가 사용되고 있는지 check
        LinkedList masterUseSlideNum = new LinkedList();
        for (int k = 0; k < slideIds.length; k++) {
        	// Ids that no longer resolve to a slide are skipped.
        	ShowContext slide = document.getSlideById(slideIds[k]);
            if (slide != null) {
            	int slideIndex = document.indexOf(slide);
                masterUseSlideNum.add(new Integer(slideIndex));
            }
        }
        // Run detection compares each index with the one before it, so the list has to be in
        // ascending order.
        Collections.sort(masterUseSlideNum);

        int size = masterUseSlideNum.size();

        if(size == 0) {
        	return ResourceStrings.getString("IDS_SORTERTOOLTIP_NOUSE");
        }

        String range = "";
        StringBuffer sb = new StringBuffer();

        for(int i=0; i<size; i++) {
            int valueOfSlide = ((Integer)masterUseSlideNum.get(i)).intValue();
            ShowContext slide = document.getSlide(valueOfSlide);

            if (slide != null) {
                if(i == 0) {
                    previousIndex = valueOfSlide;
                    startIndex = valueOfSlide;
                    // A single user ends the loop at once with just that number.
                    if(size == 1) {
                        sb.append(String.valueOf(valueOfSlide + 1));
                        break;
                    }
                } else {
                    if(valueOfSlide == previousIndex + 1) {
                        previousIndex = valueOfSlide;
                    } else {
                        range = (startIndex == previousIndex)?String.valueOf(startIndex + 1):String.valueOf(startIndex + 1)+"-"+String.valueOf(previousIndex + 1);
                        sb.append(range + ",");
                        startIndex = valueOfSlide;
                        previousIndex = valueOfSlide;
                    }
                    if( i == size -1 ) {
                        range = (startIndex == previousIndex)?String.valueOf(startIndex + 1):String.valueOf(startIndex + 1)+"-"+String.valueOf(previousIndex + 1);
                        sb.append(range);
                    }
                }
            }
        }
        tooltip = ResourceStrings.format(ResourceStrings.getString("IDS_SORTERTOOLTIP_USE"), sb.toString());
        return tooltip;
    }

    /**
     * insertion bar를 이전 위치에서 지우고 새 위치에 그린다.
     */
    protected void moveInsertionBar(int newIndex, int oldIndex) {
        Graphics g = getGraphics();
        if (g == null) {
            return;
        }

        g.setColor(Color.white);
        int[] oldPt = getFlickerPoint(oldIndex);
        if (oldPt != null) {
            g.drawLine(oldPt[0], oldPt[1], oldPt[0], oldPt[1] + slideHeight);
        }

        g.setColor(CommonFonts.highlightColor);
        int[] newPt = getFlickerPoint(newIndex);
        if (newPt != null) {
            g.drawLine(newPt[0], newPt[1], newPt[0], newPt[1] + slideHeight);
        }

        g.dispose();
    }

    /**
     * Reacts to document changes by type. Adds and deletes cancel any bar, update the view table,
     * lay out again and refresh the visible list (which may start thumbnail rendering). Selection
     * events sync currentIndex and the selection. Types 3 and 5 re-lay out or only repaint outside
     * master mode. Type 6 registers a view after stopping the bar. Type 7 re-lays out and scrolls
     * only in view mode 1.
     */
    public void onEditEvent(EditEvent event) {
        ShowContext controller = event.getSlide();
        int type = event.getType();

        switch(type) {
        case 0: // slide 추가
            {
                if (controller != null && controller.isMaster() && canSelect()) {
                    return;
                }
                cancelFlicker();

                if(controller != null) {
                	registerView(controller, createView(controller));
                	layoutAndRevalidate();
                    refreshVisibleList();
                }
            }
            break;
        case 1: // slide 삭제
            {
                if (controller != null && controller.isMaster() && canSelect()) {
                    return;
                }
                if(controller != null) {
                	unregisterView(controller);
                	layoutAndRevalidate();
                    refreshVisibleList();
                }
            }
            break;
        case 2: // slide 선택
            {
                // Since canSelect is true, every selection event is dropped in master mode; the
                // next check also drops events whose slide kind does not match the current mode.
                if (host.isMasterMode() && canSelect()) {
                    return;
                }

                if (controller != null) {
                    if (controller.isMaster() && !host.isMasterMode()) {
                        return;
                    } else if (!controller.isMaster() && host.isMasterMode()) {
                        return;
                    }
                }

                // Both indices reset to the event's slide, so a later shift range starts from it.
                currentIndex = event.getSlideIndex();
                anchorIndex = currentIndex;

                if( currentIndex  == -1 ) {
                    selectedIndices.clear();
                } else {
                    Integer selectedNumber = new Integer(currentIndex);
                    if (host.isMasterMode() && isChanged()) {
                        selectedIndices.clear();
                        selectedIndices.add(selectedNumber);
                    } else if(event.getSource() != this) {
                        selectedIndices.clear();
                        selectedIndices.add(selectedNumber);
                    }
                    scrollToCurrent();
                }
                updateToolbarState();
                repaint();
            }
            break;
        case 3:
            {
                if (host.isMasterMode()) {
                    return;
                }
                // Positions are recomputed without updating the scroll bars.
                computeLayout();
                repaint();
            }
            break;
        case 5:
            {
                if (host.isMasterMode()) {
                    return;
                }
                repaint();
            }
            break;
        case 6:
            {
                if (host.isMasterMode()) {
                    return;
                }
                // stopFlicker stops the bar without leaving mode 1, unlike cancelFlicker.
                stopFlicker();

                if(controller != null){
                	registerView(controller, createView(controller));
                	layoutAndRevalidate();
                }
            }
            break;
        case 7:
            {
                if(host.getViewMode() == 1) {
                	layoutAndRevalidate();
                    scrollToCurrent();
                }
                repaint();
            }
            break;
        default:
            break;
        }
        controller = null;
    }

    /**
     * 현재 선택된 SlideView가 보이는 거리에 있도록 조정한다.
     */
    public void scrollToCurrent() {
        scrollIndexIntoView(currentIndex);
    }

    /**
     * Scrolls only when the view is not even partly visible; -1 is ignored. Example: pitch 162,
     * row 3 gives viewTop 486 and viewBottom 630. With a 400-pixel visible amount starting at 0,
     * the new value is 630 + 36 - 400 = 266, which leaves extra space below the row.
     */
    private void scrollIndexIntoView(int index) {

        if(index == -1) return;

        SlideImageView view = getViewFor((ShowContext)host.getSlides().get(index));
        if(view == null) {
            return;
        }
        if(isViewVisible(view)) {
            // the view is visible
            return;
        }
        int top = scrollPane.getVerticalScrollBar().getValue();
        int bottom = top + scrollPane.getVerticalScrollBar().getVisibleAmount();

        int row = index / columns;
        int viewTop = (padding + slideHeight + LABEL_HEIGHT) * row;
        int viewBottom = viewTop + slideHeight + LABEL_HEIGHT;

        if(viewTop < top) {
            // 현재 view가 보이는 범위의 위쪽 범위에 있다.
            scrollPane.getVerticalScrollBar().setValue(viewTop);
        } else if(viewBottom > bottom) {
            // 현재 view가 보이는 범위의 아래쪽 범위에 있다.
            int newValue = viewBottom + 2*padding - scrollPane.getVerticalScrollBar().getVisibleAmount();
            scrollPane.getVerticalScrollBar().setValue(newValue);
        }
    }

    /**
     * convenience method
     *
     * equivalent to updateVisibleList(true);
     *
     * @see #updateVisibleList(boolean)
     *
     */
    public void refreshVisibleList() {
    	updateVisibleList(true);
    }

    /**
     * 현재 화면에 보이는 슬라이드 리스트를 update한다.
     *
     * @param updateTransferState <code>true</code>면 보이는 슬라이드 리스트를 host에도 알린다.
     * @see #updateTransferState
     */
    public void updateVisibleList(boolean updateTransferState) {
    	visibleItems.clear();

        ArrayList list = host.getSlides();
        if(list == null) return;
        int size = list.size();
        SlideImageView v;
        for(int i=0; i<size; i++) {
        	ShowContext x = (ShowContext)list.get(i);
        	v = getViewFor(x);
        	if(v != null && isViewVisible(v)) {
        		visibleItems.add(x);
        	}
        }

        if (updateTransferState) {
        	updateTransferState();
        }
    }

    /**
     * 보이는 슬라이드 리스트를 thumbnail renderer에 알린다.
     */
    protected void updateTransferState() {
        if(host.isSuspended()) {
            return;
        }
        if(host.getViewMode() == 1) {
            if (!host.getThumbnailRenderer().isRendering()) {
                host.getThumbnailRenderer().render(new Dimension(slideWidth, slideHeight), getVisibleItems());
            }
        }
    }

    public LinkedList getVisibleItems() {
        return visibleItems;
    }

    /**
     * Only stores the offset that painting, hit tests and visibility checks add or subtract;
     * nothing is repainted here.
     */
    public void setScrollX(int x) {
        this.scrollX = x;
    }

    public void setScrollY(int y) {
        this.scrollY = y;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getPaddingTop() {
        return 0;
    }

    public int getPaddingLeft() {
        return 0;
    }


    /**
     * Handles presses on empty space and on thumbnails differently. In empty space, shift selects
     * a range and a plain press enters insertion mode at the gap index. On a thumbnail, ctrl
     * toggles it, shift selects a range, and a plain press on an unselected slide replaces the
     * selection. A plain press on an already-selected slide keeps the multi-selection so a drag
     * can carry all of it; mouseReleased narrows it afterwards.
     */
    public void mousePressed(MouseEvent me) {
        if(!isFocusOwner()) {
            requestFocus();
        }
        // Kept for mouseDragged and mouseReleased; a null value later means a drag has already
        // been exported.
        pressEvent = me;
        pressEvent.consume();
        if(host.isMasterMode()) {
            hintOverlay.hide();
        }
        // Makes this the active view before the selection work, which then checks
        // host.getInputComponent().
        if (host.getInputComponent() != this) {
            host.setActiveView(this);
        }

        java.lang.Object comp = getSlideAt(me.getPoint());
         // right button을 눌렸을때 이미 여러개의 slide가 선택된 상태에서 다시 get하는 경우이다.
        if(SwingUtilities.isRightMouseButton(me) && selectedIndices.size() > 1 && (comp instanceof SlideImageView) ) {
            SlideImageView view = (SlideImageView)comp;
            int slideNumber = document.indexOf(view.getSlide());
            Integer selectedNum = new Integer(slideNumber);
            if(selectedIndices.contains(selectedNum)) {
                // 현재 클릭된 view는 이미 선택된 view중의 하나이다. 선택된 상태를 변경하지 않고 popup만 보여준다.
                showPopup(me);
                return;
            }
        }

        boolean repaint = false;

        if (!(comp instanceof SlideImageView)) {
            // 마우스가 눌려진 하얀 부분이다.
            try {
                // Gap index from getSlideIndexAt: -1 before the first slide, otherwise the slide
                // the bar would follow.
                int thumbIndex = getSlideIndexAt(me.getPoint());

                if(me.isControlDown()) {
                    if (host.getInputComponent().canSelect()) {
                        return;
                    }
                } else if(me.isShiftDown()) {
                	if(mode != 0) repaint = true;
                	cancelFlicker();
                    anchorIndex = thumbIndex;

                    selectedIndices.clear();
                    // Math.max turns -1 into 0, so with currentIndex 5 and gap index -1 the range
                    // is 0..5.
                    int start = Math.max(0, (currentIndex <= thumbIndex) ? currentIndex : thumbIndex);
                    int end = (currentIndex <= thumbIndex) ? thumbIndex : currentIndex;
                    for(int z=start; z<=end; z++) {
                        selectedIndices.add(new Integer(z));
                    }
                    repaint();
                    return;
                }
                // The flag records the mode change, so the final branch repaints even when the
                // current slide does not change.
                if (mode != 1)
                {
                    repaint = true;
                }
                setMode(1);

                // multi select를 해제한다.
                selectedIndices.clear();

                // Before the first slide, currentIndex becomes 0 while activeIndex stays -1, so
                // the bar is still drawn before slide 1.
                if(thumbIndex == -1) {
                    if(host.getSlides().size() == 0) {
                        currentIndex = thumbIndex;
                    } else {
                        currentIndex = 0;
                    }
                } else {
                    currentIndex = thumbIndex;
                }
                activeIndex = thumbIndex;

                // insertion bar animation.
                if(flickerThread != null && flickerThread.isRunning()) {
                    flickerThread.requestStop();
                    flickerThread = null;
                }
                flickerThread = new CursorBlinkThread(this, activeIndex);
                flickerThread.start();
            } catch (Exception e) {
                CommonFonts.logException(e);
            }
        } else {
        	if (mode != 0)
        	{
        		repaint = true;
        	}
        	cancelFlicker();

        	SlideImageView view = (SlideImageView)comp;
            int slideNumber = document.indexOf(view.getSlide());
            Integer selectedNum = new Integer(slideNumber);

            if(me.isControlDown()) {
                if (host.isMasterMode()) {
                    selectedIndices.clear();
                }
                if(selectedIndices.contains(selectedNum)) {
                    // 이미 선택된 상태에서 control key를 누른 경우이다. 선택해제한다.
                    selectedIndices.remove(selectedNum);
                    // After a deselect, the entry at the end of the list becomes current; with
                    // nothing left, currentIndex falls back to 0.
                    if (selectedIndices.size() > 0) {
                        currentIndex = ((Integer)selectedIndices.get(selectedIndices.size() - 1)).intValue();
                    } else {
                        currentIndex = 0;
                        selectedIndices.clear();
                    }
                } else {
                    // 선택되지 않은 상태에서 control key를 누른 경우이다.
                    selectedIndices.add(selectedNum);
                    currentIndex = slideNumber;
                }
            } else if(me.isShiftDown()) {
                // Master mode allows only one selected slide, so shift acts like a plain click.
                if (host.isMasterMode()) {
                    selectedIndices.clear();
                    selectedIndices.add(selectedNum);
                    currentIndex = slideNumber;
                } else {
                    // The anchor moves to the clicked slide while currentIndex stays put, so the
                    // range runs between them.
                    anchorIndex = slideNumber;
                    selectedIndices.clear();
                    int start = (currentIndex <= slideNumber) ? currentIndex : slideNumber;
                    int end = (currentIndex <= slideNumber) ? slideNumber : currentIndex;
                    for(int i=start; i<=end; i++) {
                        selectedIndices.add(new Integer(i));
                    }
                }
            } else if(!selectedIndices.contains(selectedNum)) {
                // SHIFT, CTRL가 눌려지지 않은 상태에서 선택되지 않은 slide가 누려진 경우이다.
                // 기존의 선택은 무시되고 새로 선택된다.
                selectedIndices.clear();
                selectedIndices.add(new Integer(slideNumber));
                currentIndex = slideNumber;
            }
            repaint();
        }

        // currentIndex is -1 only when there are no slides, and then no slide is made current.
        ShowContext controller = null;
        if(currentIndex != -1) {
            controller = (ShowContext) host.getSlides().get(currentIndex);
        }
        if (controller == null)
        {
        	//do nothing
        }
        else if (controller != host.getCurrentSlide())
        {
        	this.document.setCurrentSlide(this, controller);
        }
        else if (repaint)
        {
        	repaint();
        	updateToolbarState();
        }

        // showPopupAt opens a menu only when MouseUtil.isPopupTrigger accepts the event, so
        // calling it on both press and release lets either event be the trigger.
        if (SwingUtilities.isRightMouseButton(me)) {
            showPopup(me);
        }
    }

    /**
     * 마우스를 때면, drop이 발생되진 않은 경우로, 해당 view가  selection 되는 경우이다.
     */
    public void mouseReleased(MouseEvent me) {
        if (SwingUtilities.isRightMouseButton(me)) {
            showPopup(me);
            return;
        }

        if(pressEvent == null) {
            return;
        }

        LinkedList selectedIndicesCopy = selectedIndices;
        Object releaseComp = getSlideAt(me.getPoint());
        if(releaseComp instanceof SlideImageView) {
            SlideImageView releaseView = (SlideImageView)releaseComp;
            int slideNumber = document.indexOf(releaseView.getSlide());
            Integer selectedNum = new Integer(slideNumber);
            if(!selectedIndicesCopy.contains(selectedNum)) {
                return;
            }
            // shift나 control key가 눌리지 않은 경우에는 해당 slide만 선택한다.
            if(!me.isControlDown() && !me.isShiftDown()) {
                // A plain release on a selected slide narrows a multi-selection to that slide; a
                // single selection is left as it is.
                if(selectedIndicesCopy.size() == 1) {
                    return;
                }
                selectedIndicesCopy.clear();
                selectedIndicesCopy.add(new Integer(slideNumber));
                currentIndex = slideNumber;
            }
            repaint();
        }
        pressEvent = null;
    }


    /**
     * Switches the host to view mode 0 on a double click over a thumbnail, except in master mode
     * or when already in view mode 0.
     */
    public void mouseClicked(MouseEvent me) {
        // double click시 view mode를 변경한다.
        if(host.isMasterMode() || host.getViewMode() == 0) {
            return;
        }

        if (me.getClickCount() >= 2) {
            if(getSlideAt(me.getPoint()) instanceof SlideImageView) {
                host.setViewMode(0);
            }
        }
    }

    public void mouseEntered(MouseEvent me) {

    }

    /**
     * Drops the hover slide and repaints the whole component to erase its frame.
     */
    public void mouseExited(MouseEvent me) {

        if(  hoverItem != null && host.isMasterMode()) {
            hintOverlay.hide();
        }

        hoverItem = null;
        repaint();
    }

    /**
     * A drag starts only when the press was on a thumbnail, outside master mode, and the pointer
     * moved more than 5 pixels on either axis; ctrl makes it a copy, otherwise a move. When the
     * input component reports isChanged, copy drags and moves of more than one slide are not
     * started.
     */
    public void mouseDragged(MouseEvent me) {

        if(pressEvent == null) {
            return;
        }

        Object comp = getSlideAt(pressEvent.getPoint());
        if(comp instanceof SlideImageView) {
            pressEvent.consume();
            me.consume();

            if(host.isMasterMode()) {
                // drop does't be implemented.
                return;
            }

            int action;
            int mask = java.awt.event.InputEvent.CTRL_DOWN_MASK;
            if ((me.getModifiersEx() & mask) == mask) {
                action = TransferHandler.COPY;
            } else {
                action = TransferHandler.MOVE;
            }

            int xDiff = Math.abs(me.getX() - pressEvent.getX());
            int yDiff = Math.abs(me.getY() - pressEvent.getY());

            if(host.getInputComponent().isChanged()) {
                if (action == TransferHandler.COPY) {
                    return;
                }
                if (selectedIndices.size() > 1) {
                    return;
                }
            }

            if (xDiff > 5 || yDiff > 5) {
                // The bar is placed under the pointer before the export begins.
                updateHover(me.getPoint());

                JComponent c = this;
                TransferHandler handler = c.getTransferHandler();
                handler.exportAsDrag(c, pressEvent, action);
                // Clearing pressEvent keeps later drag events from exporting again and tells
                // mouseReleased to skip narrowing.
                pressEvent = null;
                dragging = true;
            }
        }
    }

    // 현재는 master slide에 대해서만 hovered된 view에 대해 마우스 위치에 tooltip을 출력한다.
    public void mouseMoved(MouseEvent me) {
    	java.lang.Object comp = null;
    	Point p = new java.awt.Point(me.getPoint().x, me.getPoint().y);
    	comp = getSlideAt(p);

        ShowContext controller = null;
        if(comp instanceof SlideImageView) {
            controller = ((SlideImageView)comp).getSlide();
        }

        if (scrollPane.getVerticalScrollBar().getModel().getValueIsAdjusting()) {
            return;
        }

        if (controller != this.hoverItem) {
            Rectangle oldHoverRect = null;

            if( hoverItem != null ) {
                LinkedList selectedItems = getSelectedItems();
                if(!selectedItems.contains(hoverItem)) {
                    // 이전 hovered view에 해당되는 borderline 중 경계에 해당되는 area를 다시 repaint를 하여 border를 사라지게 한다.
                    SlideImageView view = getViewFor(hoverItem);
                    if(view != null) {
                        Rectangle rc = view.getBounds();
                        if (rc.width == 0 && rc.height == 0) {
                            return;
                        }
                        // 6 matches paintHoverFrame's offset; the extra pixel covers the stroke's
                        // right and bottom edge.
                        int b = 6;
                        int dx = rc.x - getScrollX();
                        int dy = rc.y - getScrollY();
                        oldHoverRect = new Rectangle(dx-b, dy-b, slideWidth+b*2+1, slideHeight+b*2+1);
                    }
                }

                if(host.isMasterMode()) {
                    hintOverlay.hide();
                }
            }
            this.hoverItem = controller;

            if(hoverItem == null) {
                if(oldHoverRect != null) repaint(oldHoverRect);
            } else {
                LinkedList selectedItems = getSelectedItems();
                if(!selectedItems.contains(hoverItem)) {
                    SlideImageView view = getViewFor(hoverItem);
                    if(view != null) {
                        Rectangle rc = view.getBounds();
                        if (rc.width == 0 && rc.height == 0) {
                            return;
                        }
                        int b = 6;
                        int dx = rc.x - getScrollX();
                        int dy = rc.y - getScrollY();
                        if(oldHoverRect == null) {
                            oldHoverRect = new Rectangle(dx-b, dy-b, slideWidth+b*2+1, slideHeight+b*2+1);
                        } else {
                            oldHoverRect.add(new Rectangle(dx-b, dy-b, slideWidth+b*2+1, slideHeight+b*2+1));
                        }
                        repaint(oldHoverRect);
                    }
                }
                if(host.isMasterMode()) {
                	hintOverlay.show(this.getTooltipText(hoverItem), p);
                }
            }
        }
    }

    /**
     * Picks the menu type from mode, and from whether the input component can select or reports
     * isChanged (and master mode in the second case). If neither holds, the previous popupType is
     * used again.
     */
    private void showPopup(MouseEvent me){
        if (host.getInputComponent().canSelect()) {
            if(mode == 0) {
                popupType = 3;
            } else if(mode == 1) {
                popupType = 0;
            }
        } else if(host.getInputComponent().isChanged()) {
            if(host.isMasterMode()) {
                if(mode == 0) {
                    popupType = 5;
                } else if(mode == 1){
                    popupType = 2;
                }
            } else {
                if(mode == 0) {
                    popupType = 4;
                } else if(mode == 1){
                    popupType = 1;
                }
            }
        }
        showPopupAt(popupType, me, this);
    }

    /**
     * popup을 mouse 위치에 화면 밖으로 나가지 않도록 띄운다.
     */
    private void showPopupAt(int popupType, MouseEvent me, JComponent comp){
        if (MouseUtil.isPopupTrigger(me)) {
            this.popupType = popupType;
            popupWindow = host.createPopupMenu(popupType, this);
            Dimension win = popupWindow.getPreferredSize();
            Dimension scr = ScreenUtil.getScreenSize();
            Point linkedPoint = new Point(me.getPoint());
            SwingUtilities.convertPointToScreen(linkedPoint, comp);
            if(linkedPoint.x > scr.width) {
                if (linkedPoint.x + win.width > scr.width * 2) {
                    linkedPoint.x = scr.width * 2 - win.width;
                }
            } else {
                if (linkedPoint.x + win.width > scr.width) {
                    linkedPoint.x = scr.width - win.width;
                }
            }
            if(linkedPoint.y + win.height > scr.height) {
                linkedPoint.y = scr.height - win.height;
            }
            popupWindow.setLocation(linkedPoint);
            // When the input component reports isChanged, showing is handed to the restore pane as
            // a task instead of being done directly.
            if (isChanged()) {
                host.getRestorePane().invoke(new com.tf.show.ui.restorepane.PopupShowTask(popupWindow));
            } else {
                popupWindow.setVisible(true);
            }
        }
    }

    /**
     * point를 포함하는 ImageView를 반환한다.
     * point의 위치가 ImageView 영역 밖이면 null
     *
     * @param point
     * @return
     */
    protected Object getSlideAt(Point point) {
        if(host.getSlides() == null){
            return null;
        }

        java.lang.Object comp = null;
        Point test = new Point(point.x, point.y);
        test.x += scrollX;
        test.y += scrollY;
        SlideImageView view = null;
        Rectangle rc = null;
        int sz = host.getSlides().size();
        for (int i = 0; i < sz; i++) {

            view = getViewFor((ShowContext)host.getSlides().get(i));
            if(view != null){
                rc = view.getBounds();
                if(rc.contains(test.x, test.y)) {
                    comp = view;
                    break;
                }
                view = null;
                rc = null;
            }
        }
        view = null;
        rc = null;
        return comp;
    }

     /**
     * slide 사이의 간격에 있는 point를 slide번호로 변환한다.
     *
     * @param point 측정대상 위치 정보
     * @return point에 해당되는 slide번호
     */
    protected int getSlideIndexAt(Point point) {
        Point test = new Point(point);
        int slideCount = viewIndex.size()-1;

        int testX = test.x + scrollX;
        int testY = test.y + scrollY;

        Rectangle firstSlideInsetRect = new Rectangle(0, 0, horizontalGap, padding + slideHeight + LABEL_HEIGHT);
        if(firstSlideInsetRect.contains(testX, testY)) {
            return -1;
        }

        Rectangle rc = null;
        Rectangle keepRect = new Rectangle(0,0,0,0);

        SlideImageView view = null;
        int size = host.getSlides().size();
        for (int i = 0; i < size; i++) {

            view = getViewFor((ShowContext)host.getSlides().get(i));
            rc = view.getBounds();

            keepRect.x = rc.x;
            keepRect.y = rc.y;
            keepRect.width =  rc.width;
            keepRect.height =  rc.height + LABEL_HEIGHT;

            Rectangle hgapRect = new Rectangle(keepRect.x, keepRect.y - padding, keepRect.width+horizontalGap, padding);
            if(hgapRect.contains(testX, testY)) {
                slideCount = i;
                break;
            }

            hgapRect.x = keepRect.x + keepRect.width;
            hgapRect.y = keepRect.y;
            hgapRect.width =  horizontalGap;
            hgapRect.height =  keepRect.height;

            if(hgapRect.contains(testX, testY)) {
                slideCount = i;
                break;
            }

            if(i % columns == columns - 1) {
                hgapRect.x = 0;
                hgapRect.y = keepRect.y + keepRect.height;
                hgapRect.width =  horizontalGap;
                hgapRect.height =  padding + slideHeight + LABEL_HEIGHT;

                if(hgapRect.contains(testX, testY)) {
                    slideCount = i;
                    break;
                }
            }
            view = null;
            hgapRect = null;
            rc = null;
        }
        return slideCount;
    }

    /**
     * Returns null for a slide with no registered view.
     */
    public SlideImageView getViewFor(ShowContext controller) {
       if(viewMap.get(controller) == null) {
           return null;
       }
       return (SlideImageView)viewMap.get(controller);
    }

    /**
     * @return default slide size
     */
    protected Dimension getSlideSize()
    {
        SlideImageView slide = null;
        Dimension slideSize;

        if (document == null) {
            int[] size = CommonFonts.getDefaultSlideSize(0);
            slideSize = new Dimension(size[0], size[1]);
        } else {
            slideSize = toSlideDimension(document.getPageSetup());
        }

        return slideSize;
    }

    /**
     * 기존의 좌표값을 이용하여 현재 보여주고자 하는 SlideView인지 확인한다.
     *
     * @param view target ImageView
     * @return view가 현재 보이면 true, 그렇지 않은 경우 false
     * @see #updateVisibleList(boolean)
     */
    public boolean isViewVisible(SlideImageView view) {
        Rectangle rc = view.getBounds();

        Rectangle rect = new Rectangle(0, 0, getSize().width, getSize().height);// window size를 측정한다.
        rect.y = this.scrollY; // scroll시만 고려하므로 y 좌표만 조정한다.

        if(rect.intersects(rc)) {
            // 현재 보여주고자 하는 view이다.
            rc = null;
            return true;
        }
        rc = null;
        return false;
    }

    /**
     * view가  완전히 보이는지 검사한다.
     * @param view
     * @return
     */
    public boolean isViewFullyVisible(SlideImageView view) {
        Rectangle rc = view.getBounds();

        // window size를 측정한다.
        Rectangle rect = new Rectangle(0, 0, getSize().width, getSize().height);

        // scroll시만 고려하므로 y 좌표만 조정한다.
        rect.y = this.scrollY;
        if(rect.contains(rc)) {
            // the entire view is visible
            return true;
        }
        rc = null;
        return false;
    }

    /**
     * @return 현재 SlideSorter의 view에서 visible한 slide 행의 갯수를 반환한다.
     */
    public int getRowCount() {
        int slideHeight = this.slideHeight + LABEL_HEIGHT + padding;
        int count = getSize().height/slideHeight;
        return count > 1?count:1;
    }

    /**
     * drop handler에서 사용할, 실제 hover 되는 위치의 slide index를 계산하여 insertion bar를 옮긴다.
     *  1) -1은 첫 번째 slide 앞
     *  2) ImageView 위인 경우 그 slide의 index
     *
     * @param p position(in visible view)
     */
    public void updateHover(Point p) {
        Object comp = getSlideAt(p);
        int curIndex = -2;
        java.lang.Object colliedView = null;

        if(comp instanceof SlideImageView) {
            SlideImageView v = (SlideImageView)comp;
            ShowContext controller = v.getSlide();
            curIndex = this.document.indexOf(controller);
            colliedView = null;
        } else if(getSlideAt(p) == null) {
            curIndex = getSlideIndexAt(p);
        }
        if(curIndex != hoverIndex){
            moveInsertionBar(curIndex, hoverIndex);
            hoverIndex = curIndex;
        }
    }

    /**
     * Ends the drag state and erases the bar, but keeps hoverIndex, which handleDrop reads next.
     */
    public void clearHover() {

        this.dragging = false;

        moveInsertionBar(-2, hoverIndex);
    }

    /**
     * A copy inserts at hoverIndex + 1 (and leaves the field incremented). A move is refused when
     * any dragged slide sits at hoverIndex or hoverIndex + 1, so dropping right before or after
     * itself does nothing: slide 3 with hover 2 or 3 is denied, and with hover 5 it moves to 6.
     * Data that is not a Vector is ignored.
     */
    public void handleDrop(Object source, int action) {
        clearHover();

        if(!(source instanceof Vector)) {
            return;
        }

        Vector v = (Vector)source;

        // move일 경우, 자신의 위치에 drop하면 cancel 시킨다.
        ShowContext controller = null;
        int hoverCollidedNum = 0;
        if(action == TransferHandler.COPY) {
            hoverIndex++;
            host.insertSlides(v, hoverIndex);
        } else if(action == TransferHandler.MOVE) {
            // a slide view cannot move on itself
            boolean denied = false;
            for (int i = 0; i < v.size(); i++) {
                controller = (ShowContext)v.get(i);
                int selectedNum = this.document.indexOf(controller);
                if(selectedNum - 1 == hoverIndex || selectedNum == hoverIndex) {
                    denied = true;
                    break;
                }
                controller = null;
            }
            controller = null;
            if (!denied) {
                hoverCollidedNum = hoverIndex + 1;
                host.moveSlides(v, hoverCollidedNum);
            }
            return;
        }
    }

    /**
     * 현재 선택된 Slide를 이동한다.
     *
     * @param direction move시의 방향 (0: 위, 1: 아래, 2: 왼쪽, 3: 오른쪽)
     */
    public void moveSelection(int direction) {
    	cancelFlicker();

        // 현재 선택된 ImageView를 이동시킨다.
        int index = viewIndex.size();
        if(index == 0) {
            return;
        }
        int selectedIndex = currentIndex;
        int tempIndex = -1;

        switch(direction) {
        case 0:
            tempIndex = selectedIndex - columns;
            break;
        case 1:
            tempIndex = selectedIndex + columns;
            break;
        case 3:
            tempIndex = selectedIndex + 1;
            break;
        case 2:
            tempIndex = selectedIndex - 1;
            break;
        default:
            break;
        }

        if(tempIndex < 0 || tempIndex > index -1) {
            // move 범위 밖인 경우 현재 선택만 유지한다.
            selectedIndices.clear();
            selectedIndices.add(new Integer(currentIndex));
            scrollToCurrent();
            repaint();
            return;
        }

        ShowContext view = (ShowContext)host.getSlides().get(tempIndex);
        document.setCurrentSlide(null, view);
    }

    /**
     * Remembers the bar index (stopFlicker leaves mode 1 as it is), lays out again and scrolls,
     * then restarts the bar at the same index through selectSlide, which now finds no running
     * thread.
     */
    public void componentResized(ComponentEvent e) {
        if(scrollPane.isVisible()) {
            int selected = -2;
            if(mode == 1) {
                selected = stopFlicker();
            }
            layoutAndRevalidate();
            scrollToCurrent();
            if(selected != -2) selectSlide(selected);
        }
    }

    public void componentMoved(ComponentEvent ce) {

    }

    public void componentHidden(ComponentEvent ce) {

    }

    public void componentShown(ComponentEvent ce) {

    }

    /**
     * Refreshes the toolbar, adds the single wheel handler and moves focus to the scroll pane.
     */
    protected void attachListeners() {
        updateToolbarState();
        if(wheelHandler == null) {
            wheelHandler = new ScrollWheelListener(scrollPane);
        }
        addMouseWheelListener(wheelHandler);
        scrollPane.requestFocus();
    }

    /**
     * Removes the wheel handler, reduces the selection to the current slide, erases any drag bar
     * and hides the tooltip.
     */
    protected void detachListeners() {
        removeMouseWheelListener(wheelHandler);
        selectedIndices.clear();
        if (currentIndex != -1) {
            selectedIndices.add(new Integer(currentIndex));
        }

        clearHover();
        hintOverlay.hide();
        repaint();
    }

    /**
     * Runs only when the host is not suspended and this sorter owns input. It resets the actions,
     * disables a fixed set of action ids, and disables more of them when there are no slides or
     * when the insertion bar is active.
     */
    public void updateToolbarState() {
        if(host.isSuspended()) {
            return;
        }

        if(host.getInputComponent() != this) {
            return;
        }

        // toolbar button의 상태를 갱신한다.
        host.resetActions();
        PresentationHost toolbar = host.getActionManager();

        if(document.getSlideCount() == 0) {
            toolbar.setActionEnabled(17, false);
            toolbar.setActionEnabled(18, false);
            toolbar.setActionEnabled(20, false);
            toolbar.setActionEnabled(21, false);
            toolbar.setActionEnabled(22, false);
            toolbar.setActionEnabled(23, false);
            toolbar.setActionEnabled(30, false);
            toolbar.setActionEnabled(42, false);

            toolbar.setActionEnabled(54, false);
            toolbar.setActionEnabled(55, false);
            toolbar.setActionEnabled(57, false);
            toolbar.setActionEnabled(62, false);
            toolbar.setActionEnabled(65, false);
            toolbar.setActionEnabled(66, false);

            host.setActionEnabled(66, false);
        }

        toolbar.setActionEnabled(34, false);
        toolbar.setActionEnabled(36, false);
        toolbar.setActionEnabled(43, false);
        toolbar.setActionEnabled(44, false);

        toolbar.setActionEnabled(142, false);
        toolbar.setActionEnabled(143, false);
        toolbar.setActionEnabled(144, false);

        toolbar.setActionEnabled(45, false);
        toolbar.setActionEnabled(46, false);
        toolbar.setActionEnabled(47, false);
        toolbar.setActionEnabled(48, false);
        toolbar.setActionEnabled(49, false);
        toolbar.setActionEnabled(50, false);
        toolbar.setActionEnabled(51, false);
        toolbar.setActionEnabled(52, false);
        toolbar.setActionEnabled(53, false);
        toolbar.setActionEnabled(140, false);

        toolbar.setActionEnabled(24, false);
        toolbar.setActionEnabled(25, false);
        toolbar.setActionEnabled(26, false);
        toolbar.setActionEnabled(98, false);

        toolbar.setActionEnabled(58, false);

        if(mode == 1) {
            // insertion bar 상태인 경우이다.
            toolbar.setActionEnabled(17, false);
            toolbar.setActionEnabled(18, false);

            toolbar.setActionEnabled(20, false);
            toolbar.setActionEnabled(22, false);
            toolbar.setActionEnabled(23, false);

            toolbar.setActionEnabled(42, false);
            toolbar.setActionEnabled(57, false);
            toolbar.setActionEnabled(66, false);

            host.setActionEnabled(66, false);
        }

        // Action 66 stays enabled only if nothing above disabled it and the host accepts the
        // currently selected slides.
        if (toolbar.isActionEnabled(66)) {
            boolean possible = host.isApplicable(new Vector(getSelectedItems()));
            host.setActionEnabled(66, possible);
        }
    }

    public void copy() {
    	transferHandler.exportData(this);
    }

    /**
     * Finds the insertion index from the mode. In selection mode it goes after the highest
     * selected index, or after currentIndex for a single selection. In insertion mode it goes
     * after activeIndex, so a bar at -1 pastes at 0. Any failure is logged and nothing is
     * inserted.
     */
    public void paste(Transferable trafn) {
    	DataFlavor df = null;
    	try {
            df = ClipboardData.slidesFlavor();
            Object data = host.getTransferData(trafn, df);

            if(data != null) {
                int index = -1;
                if(mode == 0) {
                	if(selectedIndices.size() > 1) {
                		// Sorts selectedIndices in place, so the stored selection order changes
                		// too.
                		Collections.sort(selectedIndices);
                		index = ((Integer) selectedIndices.get(selectedIndices.size()-1)).intValue();
                		index++;
                	} else {
                		index = currentIndex + 1;
                	}
                } else if(mode == 1) {
                    index = activeIndex + 1;
                }
                host.insertSlides((Vector)data, index);
            }
        } catch (Exception e) {
            CommonFonts.log(CommonFonts.getLogCategory(), "paste 하는데 실패(flavor : " + df);
            CommonFonts.logException(e);
        }
    }

    /**
     * Exports before deleting, so the slides are handed to the transfer handler while they still
     * exist.
     */
    public void cut() {
    	transferHandler.exportData(this);
    	host.deleteSlides(getSelectedItems());
    }

    /**
     * Uses the same index rule as paste in selection mode; in mode 1 the index stays -1 when
     * passed to insertSlides.
     */
    public void duplicate() {
        int index = -1;
        if(mode == 0) {
            if(selectedIndices.size() > 1) {
                Collections.sort(selectedIndices);
                index = ((Integer) selectedIndices.get(selectedIndices.size()-1)).intValue();
                index++;
            } else {
                index = currentIndex + 1;
            }
        }
        Vector data = new Vector(getSelectedItems());
        host.insertSlides(data, index);
    }

    public void delete() {
    	host.deleteSlides(getSelectedItems());
    }

    /**
     * Adds every index from 0 to the view count minus one that is not already present, sorts, and
     * cancels the bar so selection frames are painted; currentIndex is unchanged.
     */
    public void selectAll() {
    	ShowContext controller = null;
        for (int i = 0; i < viewIndex.size(); i++) {
            Integer selectedNum = new Integer(i);
             if(!selectedIndices.contains(selectedNum)) {
                selectedIndices.add(selectedNum);
             }
             controller = null;
         }
         Collections.sort(selectedIndices);
         cancelFlicker();
         repaint();
    }

    /**
     * The clipboard monitor is asked to check the slide flavor before its availability is read.
     */
    public boolean canPaste() {
        if(document == null) {
            return false;
        }

        DataFlavor df[] = new DataFlavor[] {ClipboardData.slidesFlavor()};
        host.getClipboardMonitor().checkFlavors(df);

        return host.getClipboardMonitor().isAvailable();
    }

    public Dimension getPreferredSize(){
        if(preferredSize == null) {
            return getSize();
        }
        return preferredSize;
    }

    /**
     * Order matters: the bar index is saved before layout and restored after it, since positions
     * move with the zoom. ContentRefresher runs after the pending events are handled. With no
     * views, only the layout and scroll bars are updated.
     */
    public void setZoom(int zoom) {
    	applyZoom(zoom);

        int selected = -2;

        if(mode == 1) {
        	selected = stopFlicker();
        }

        if(viewIndex.size() <= 0) {
        	layoutAndRevalidate();
            return;
        }

        layoutAndRevalidate();
        scrollToCurrent();
        refreshVisibleList();
        repaint();

        if(selected != -2) {
            selectSlide(selected);
        }

        SwingUtilities.invokeLater(new ContentRefresher(this));
    }

    /**
     * zoomStep is a quarter of the zoom in integer arithmetic: 50 gives 12 and 100 gives 25.
     */
    public void applyZoom(int zoom) {
        this.zoom = zoom;
        this.zoomStep = this.zoom * 25/100;
    }

    public void refreshAndClear() {
        layoutAndRevalidate();
        clearHover();
    }

    /**
     * Unregisters the view of every slide key in the table.
     */
    protected void clearViews() {
    	ShowContext controller = null;
        for(Enumeration enu = viewMap.keys(); enu.hasMoreElements(); ) {
            controller = (ShowContext)enu.nextElement();
            unregisterView(controller);
        }
        controller = null;
    }

    /**
     * Stops any blink thread (returning to selection mode if it was running) and clears the
     * selection, current index, hover slide, views, visible list and tooltip.
     */
    public void reset() {
        super.reset();
        if(flickerThread != null) {
            if(flickerThread.isRunning()) {
                flickerThread.requestStop();
                setMode(0);
            }
            flickerThread = null;
        }
        activeIndex = -2;

        // 선택된 slide가 삭제될 수 있다.
        selectedIndices.clear();
        currentIndex = -1;
        hoverItem = null;

        clearViews();

        visibleItems.clear();

        if(flickerThread != null) {
            if(flickerThread.isRunning()) {
                flickerThread.requestStop();
                setMode(0);
            }
            flickerThread = null;
        }
        activeIndex = -2;
        hintOverlay.hide();
    }

    /**
     * Unlike stopFlicker, this returns to selection mode and refreshes the toolbar when the thread
     * was running, and always resets activeIndex to -2.
     */
    public void cancelFlicker() {
        if(flickerThread != null) {
            if(flickerThread.isRunning()) {
                flickerThread.requestStop();
                setMode(0);
                updateToolbarState();
            }
            flickerThread = null;
        }
        activeIndex = -2;
    }

    public void endEdit() {
        cancelFlicker();
    }

    /**
     * Returns the bar index but leaves mode and activeIndex untouched, so callers can restart the
     * bar with selectSlide after a layout.
     */
    public int stopFlicker() {
        int selectedIndex = activeIndex;
        if(flickerThread != null) {
            if(flickerThread.isRunning()) {
                flickerThread.requestStop();
            }
            flickerThread = null;
        }
        return selectedIndex;
    }

    /**
     * Does nothing when the mode is unchanged. Entering mode 1 notifies listeners at once; leaving
     * it notifies them later through invokeLater.
     */
    private void setMode(int m) {
        if (mode == m) return;
        mode = m;
        if (mode == 1) {
            fireEvent(new PositionEvent(this, 0, 0));
        } else {
            SwingUtilities.invokeLater(new EventFiringTask(this));
        }
    }

    public int getMode(){
        return mode;
    }

    /**
     * Works on a sorted copy, so the slides come back in document order whatever the click order;
     * indices without a slide are skipped and selectedIndices is not changed.
     */
    public LinkedList getSelectedItems() {
        LinkedList result = new LinkedList();
        LinkedList copy = new LinkedList();
        copy.addAll(selectedIndices);
        Collections.sort(copy);

        ShowContext controller = null;
        for (int j = 0; j < copy.size(); j++) {
            int i = ((Integer)copy.get(j)).intValue();

            try {
                controller = (ShowContext)host.getSlides().get(i);
            } catch(Exception e){ controller = null; }

            if(controller != null) {
                result.add(controller);
            }
        }
        return result;
    }

    /**
     * Selects the given slides by their current indices in document order; when none of them is
     * found, the old selection is kept. currentIndex is not touched.
     */
    public void setSelectedItems(LinkedList ctrls) {
        LinkedList list = new LinkedList();

        for(int i=0, size=host.getSlides().size(); i<size; i++) {
        	ShowContext controller = (ShowContext)host.getSlides().get(i);
            if (ctrls.contains(controller)) {
                list.add(new Integer(i));
            }
            controller = null;
        }

        if(list.size() > 0) {
            Collections.sort(list);
            selectedIndices.clear();
            selectedIndices.addAll(list);
        }
    }

    /**
     * @return slide 한 행의 높이
     */
    public int getRowHeight() {
        // Same row pitch as the layout: 18 + 120 + 24 = 162 in the running example.
        return padding + slideHeight + LABEL_HEIGHT;
    }

    /**
     * Moves the anchor one step, or one row for up and down, and selects every index between
     * currentIndex and the new anchor. With 4 columns and current and anchor at 5, down gives 5..9
     * and then left gives 5..8. An out-of-range step changes nothing except that the bar has
     * already been cancelled.
     */
    public void extendSelection(int direction) {
        cancelFlicker();

        // 현재 선택 범위를 확장한다.
        int index = viewIndex.size();
        if(index == 0) {
            return;
        }

        int selectedIndex = currentIndex;
        int tempIndex = selectedIndex;
        int requestDepth = 1;
        int columnLen = columns;
        switch(direction) {
        case 0:
            tempIndex = anchorIndex - columnLen;
            break;
        case 1:
            tempIndex = anchorIndex + columnLen;
            break;
        case 3:
            tempIndex = anchorIndex + requestDepth;
            break;
        case 2:
            tempIndex = anchorIndex - requestDepth;
            break;
        default:
            break;
        }

        if(tempIndex < 0 || tempIndex > index -1) {
            // move 범위 밖인 경우 아무 것도 수행 안한다.
            return;
        }

        selectedIndices.clear();
        int start = (currentIndex <= tempIndex) ? currentIndex : tempIndex;
        int end = (currentIndex <= tempIndex) ? tempIndex : currentIndex;
        for(int i=start; i<=end; i++) {
            selectedIndices.add(new Integer(i));
        }

        Collections.sort(selectedIndices);

        anchorIndex = tempIndex;

        scrollIndexIntoView(anchorIndex);
        repaint();
    }

    // /////////////////////////////////////////////////////
    // EVENT HANDLING 관련부분
    // ////////////////////////////////////////////////////

    public void addListener(TextShapeListener l) {
        // Listeners receive positionChanged when setMode switches the mode.
        listeners.add(l);
    }

    public void removeListener(TextShapeListener l) {
        listeners.remove(l);
    }

    /**
     * Notifies listeners in registration order; the size is read once, before the loop.
     */
    protected void fireEvent(PositionEvent event) {
        for (int i = 0, sz = listeners.size(); i < sz; i++) {
            ((TextShapeListener)listeners.get(i)).positionChanged(event);
        }
    }
}
