/*
 * Hosts a SlideEditorView together with its scroll bars, page bar, page view bar and resize
 * corner, and serves as both their layout manager and the adjustment listener for both bars.
 * computeLayout stacks every slide's height into one vertical range (totalSize), giving each
 * SlideView a start and end position. updateScrollBars, refreshScrollBars and scrollToPoint map
 * those positions onto the vertical bar. adjustmentValueChanged maps a bar value back to a page
 * through findPageAt, makes that slide current and sets the view's offset within it, while the
 * horizontal bar only drives view.setScrollX. computeLayout must run before the scroll bars are
 * updated, as updateAll does.
 */
package com.tf.show.editor;

import com.tf.show.action.ShowAcceleratorKeyTable;
import com.tf.show.common.CommonFonts;
import com.tf.show.common.ShowContext;
import com.tf.show.ui.BasePane;
import com.tf.show.ui.JSPageViewbar;
import com.tf.show.ui.JSPagebar;
import com.tf.show.ui.ShowScrollBar;
import com.tf.show.ui.slideview.SlideView;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;

/**
 * NormalView의 기반이 되는 View class.
 */
public class ScrollableSlideLayoutPanel
		extends JPanel
		implements LayoutManager, AdjustmentListener {

    /** The slide editor view */
    protected SlideEditorView view;
    
    /** The horizontal scrollbar */
    protected JScrollBar horizontalScrollBar;
    
    /** The vertical scrollbar */
    protected JScrollBar verticalScrollBar;
    
    /** The page number bar */
    protected JSPagebar pageBar;
    
    /** The page view bar located at the bottom left of the window */
    protected JSPageViewbar pageViewBar;
    
    /** The resize corner */
    protected BorderComponent resizeCorner;
    
    /** The mouse handler **/
    private FocusOnPressAdapter scrollMouseHandler;
    
    /** The application */
    protected BasePane host;
    
    /** The state of the vertical scroll bar */
    protected int totalSize, blockSize;
    /**
     * Both start at values no real event reports, so the first vertical event counts as a change
     * and, for any value above -100000, sets scrollDirection to 1.
     */
    protected int lastVisibleAmount = -1, lastScrollValue = -100000;
    /**
     * Distance of the viewport top below the current slide's start position, so the vertical bar
     * value equals start + scrollOffset; in free-scroll mode it holds the absolute bar value
     * instead.
     */
    protected int scrollOffset = 0;
    /**
     * 1 after the vertical value last increased, -1 after it last decreased; an unchanged value
     * keeps the previous direction.
     */
    protected int scrollDirection = 1;
    
    /** The size of the layout panel */
    protected Dimension lastSize = new Dimension(0, 0);

    /**
     * Constructor
     * @param host - The application
     */
    public ScrollableSlideLayoutPanel(BasePane host) {
        this.host = host;
        // Order matters: the view must exist before initScrollBars adds it and before
        // initKeyBindings builds ArrangeAction on it, and the bars must exist before initListeners
        // attaches to them.
        initView();
        initScrollBars();
        initKeyBindings();
        initListeners();
    }

    /**
     * Initialize the views
     */
    protected void initView() {
        // The editor view is created with this panel as its container, registered with the host
        // and made the host's active view.
        view = new SlideEditorView(this, host);
        host.addView(view);
        
        host.setActiveView(view);
    }

    /**
     * Initialize the scroll bars
     */
    protected void initScrollBars() {
        horizontalScrollBar = new ShowScrollBar(Adjustable.HORIZONTAL);
        verticalScrollBar = new ShowScrollBar(Adjustable.VERTICAL);
        // The vertical bar ends up with two mouse listeners: this CanvasMouseAdapter and the
        // FocusOnPressAdapter added in initListeners.
        verticalScrollBar.addMouseListener(new CanvasMouseAdapter(this));
        pageBar = new JSPagebar(host.getActionManager());
        pageViewBar = new JSPageViewbar(host.getActionManager());
        resizeCorner = new BorderComponent(this, false);

        // The panel is its own LayoutManager, so layoutContainer places every child added below.
        setLayout(this);

        add(view);
        add(horizontalScrollBar);
        add(verticalScrollBar);
        add(pageBar);
        add(pageViewBar);
        add(resizeCorner);
        
        host.setPageViewBar(pageViewBar);
        // Sets the host's view mode to 112 once the page view bar has been registered.
        host.setViewMode(112);

        horizontalScrollBar.setUnitIncrement(50);
        horizontalScrollBar.setBlockIncrement(100);
        // Starts as the page setup's slide height; each scroll bar update then replaces it with
        // blockSize / 10.
        verticalScrollBar.setUnitIncrement(host.getDocument().getPageSetup().getSlideSize().height);

        setBorder(BorderFactory.createEmptyBorder());
        setBackground(CommonFonts.EDITOR_BACKGROUND);
    }

    /**
     * Initialize the key bindings
     */
    protected void initKeyBindings() {
        // Action ids 102 and 103 are bound in all three input map conditions, so their keystrokes
        // fire whether the panel itself, a descendant or any component in the window has focus;
        // the actions are resolved at the end of this method.
        getInputMap().put(ShowAcceleratorKeyTable
            .getKeyStroke(102),
            new Integer(102));
        getInputMap().put(
            ShowAcceleratorKeyTable
                .getKeyStroke(103),
            new Integer(103));

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(
                ShowAcceleratorKeyTable
                    .getKeyStroke(102),
                new Integer(102));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(
                ShowAcceleratorKeyTable
                    .getKeyStroke(103),
                new Integer(103));

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .put(
                ShowAcceleratorKeyTable
                    .getKeyStroke(102),
                new Integer(102));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .put(
                ShowAcceleratorKeyTable
                    .getKeyStroke(103),
                new Integer(103));
        
        // Escape pressed while a descendant has focus runs ArrangeAction on the view, which is why
        // initView must run first.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
        	.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getActionMap().put("cancel", new ArrangeAction(view));
        
        getActionMap().put(new Integer(102), host.getActionManager().getActionById(102));
        getActionMap().put(new Integer(103), host.getActionManager().getActionById(103));
    }

    /**
     * Initialize the listeners
     */
    protected void initListeners() {
        // Uses the duplicate-checked add, the same one refreshScrollBars calls after its temporary
        // removal.
        addAdjustmentListeners();
        
        scrollMouseHandler = new FocusOnPressAdapter(this);
        verticalScrollBar.addMouseListener(scrollMouseHandler);
       
    }
    
    /**
     * Sets the view kind
     * @param viewKind - The view kind
     */
    public void scrollTo(int viewKind) {
        // Only forwards the kind to the view; the scroll bars are left unchanged.
        view.setViewKind(viewKind);        
    }

    /**
     * Update the scrollbars
     */
    public void updateScrollBars() {
        // Horizontal
        Dimension size = view.getSize();
        // The horizontal range is the union of the view's own rectangle and its visible bounds
        // shifted by the scaled width and height.
        Rectangle rect = new Rectangle(0, 0, size.width, size.height);
        Rectangle vrect = view.getVisibleBounds();
        vrect.x += view.getScaledWidth();
        vrect.y += view.getScaledHeight();

        rect.add(vrect);

        int visAmount = size.width;
        int max = 0;

        // When less than 200 model units, converted to view units, remain right of the content,
        // max is extended to that margin past the content edge. Example: width 800, content right
        // edge 750, toView(200) = 100, slack 50, so max = 850.
        if (size.width - (vrect.x + vrect.width) < view.toView(200)) {
            max = vrect.x + vrect.width + view.toView(200);
        } else {
            max = rect.x + rect.width;
        }

        int value = horizontalScrollBar.getValue();

        if ((value + visAmount) > max) {
            value = max - visAmount;
        }

        // Clamps the value into [rect.x, max - visAmount] so the thumb stays inside the range.
        value = Math.max(rect.x, Math.min(max - visAmount, value)); 
        horizontalScrollBar.setValues(value, visAmount, rect.x, max);
        
        visAmount = size.height;
        // Vertical range comes from computeLayout: the full stacked height of all slides, and
        // blockSize, the smallest slide height, as the page step.
        max = totalSize;
        verticalScrollBar.setBlockIncrement(blockSize);
        verticalScrollBar.setUnitIncrement(blockSize / 10);
        SlideView currentView = view.getCurrentView();
        // With no current view the horizontal bar is already updated but the vertical bar keeps
        // its old values.
        if (currentView == null) {
            CommonFonts.debug((CommonFonts.getLogCategory()), "View is null");
            return;
        }
        value = 0;
        // A slide with an empty range leaves the value at 0. A slide taller than the viewport has
        // its offset clamped so the viewport bottom stops at the slide end. Example: slide
        // 0..1000, visAmount 600, offset 500 gives 1100 > 1000, so offset becomes 400. A slide no
        // taller than the viewport resets the offset to 0.
        if (currentView.getEndPosition() > currentView.getStartPosition()) {
            if ((currentView.getEndPosition() - currentView.getStartPosition()) > visAmount) {
                if ((currentView.getStartPosition() + scrollOffset + visAmount) > currentView.getEndPosition()) {
                    scrollOffset = (currentView.getEndPosition() - visAmount) -
                            currentView.getStartPosition();
                }
            } else {
                scrollOffset = 0;
            }
            
            value = currentView.getStartPosition() + scrollOffset;
        }
        
        verticalScrollBar.setValues(value, visAmount, 0, max);
    }
    
    /**
     * Scrolls just enough for p to come into view: the same horizontal range as updateScrollBars
     * is computed, then each axis moves only if p lies outside the visible span. When the listener
     * is attached, setValues notifies adjustmentValueChanged, which updates scrollOffset and the
     * current slide.
     */
    public void scrollToPoint(Point p) {
        Dimension size = view.getSize();
        Rectangle rect = new Rectangle(0, 0, size.width, size.height);
        Rectangle vrect = view.getVisibleBounds();
        vrect.x += view.getScaledWidth();
        vrect.y += view.getScaledHeight();

        rect.add(vrect);

        int visAmount = size.width;
        int max = 0;

        if (size.width - (vrect.x + vrect.width) < view.toView(200)) {
            max = vrect.x + vrect.width + view.toView(200);
        } else {
            max = rect.x + rect.width;
        }

        int value = horizontalScrollBar.getValue();
        
        // A point left of the viewport or past its right edge becomes the new left edge. The
        // result is then clamped to [0, max - visAmount].
        if (p.x < value) {
            value = p.x;
        } else if (p.x > value + visAmount) {
        	value = p.x;
        }
        
        if (value < 0) {
            value = 0;
        } 

        if (value > max - visAmount) {
            value = max - visAmount;
        }
        
        horizontalScrollBar.setValues(value, visAmount, rect.x, max);
        
        visAmount = size.height;
        max = totalSize;
        verticalScrollBar.setBlockIncrement(blockSize);
        verticalScrollBar.setUnitIncrement(blockSize / 10);
        value = 0;
        SlideView currentView = view.getCurrentView();
        if (currentView == null) {
            CommonFonts.debug((CommonFonts.getLogCategory()), "View is null");
            return;
        }
        // The vertical test runs in slide-relative units: the bar value minus the current slide's
        // start. Example: bar 1200, start 1000 gives 200; p.y 900 with visAmount 600 exceeds 800,
        // so value is 900.
        value = verticalScrollBar.getValue() - currentView.getStartPosition();
        if (p.y < value) {
        	value = p.y;
        } else if (p.y > value + visAmount) {
        	value = p.y;
        }
        
        if (value < 0) {
        	value = 0;
        } 

        // Caps the offset so the viewport bottom does not pass the slide end. Continuing the
        // example with end 2000: 2000 - 1000 - 600 = 400, and the bar is set to 1000 + 400 = 1400.
        if (value > (currentView.getEndPosition() - currentView.getStartPosition() - visAmount)) {
        	value = currentView.getEndPosition() - currentView.getStartPosition() - visAmount;
        }
        
        value = currentView.getStartPosition() + value;

        verticalScrollBar.setValues(value, visAmount, 0, max);
    }

    
    /**
     * Refresh the scrollbars
     */
    public void refreshScrollBars() {
    	// The listeners are detached so that the setValues calls below do not feed back into
    	// adjustmentValueChanged and change the current slide. Both exit paths re-attach them.
    	removeAdjustmentListeners();
        Dimension size = view.getSize();
        Rectangle rect = new Rectangle(0, 0, size.width, size.height);
        Rectangle vrect = view.getVisibleBounds();
        vrect.x += view.getScaledWidth();
        vrect.y += view.getScaledHeight();
        // Pads the visible bounds by 200 model units on every side before the union. Example:
        // toView(200) = 50, x 100 and width 600 become x 50 and width 700.
        vrect.x -= view.toView(200);
        vrect.y -= view.toView(200);
        vrect.width += (view.toView(200) * 2);
        vrect.height += (view.toView(200) * 2);
        
        rect.add(vrect);
        
        int visAmount = size.width;
        int extent = rect.x + rect.width;
        
        // The starting value comes from the view's own scroll position, not from the bar.
        int value = view.getScrollX();
        
        value = Math.max(rect.x, Math.min(extent - visAmount, value));
        // When the content fits in the view, its horizontal scroll is reset to 0. If the bar
        // previously had a larger range, updateZoomToFit is also called.
        if (extent <= visAmount) {
            view.setScrollX(0);
            if (horizontalScrollBar.getMaximum() > visAmount) {
                view.updateZoomToFit();
            }
        }
        
        
        horizontalScrollBar.setValues(value, visAmount, rect.x, extent);
       
        visAmount = size.height;
        extent = totalSize;
        verticalScrollBar.setBlockIncrement(blockSize);
        verticalScrollBar.setUnitIncrement(blockSize / 10);
        SlideView currentView = view.getCurrentView();
        if (currentView == null) {
            CommonFonts.debug((CommonFonts.getLogCategory()), "View is null");
            addAdjustmentListeners();
            return;
        }
        value = 0;
        
        if (currentView.getEndPosition() > currentView.getStartPosition()) {
            if ((currentView.getEndPosition() - currentView.getStartPosition()) > visAmount) {
                if ((currentView.getStartPosition() + scrollOffset + visAmount) > currentView.getEndPosition()) {
                    scrollOffset = (currentView.getEndPosition() - visAmount) -currentView.getStartPosition();
                }
            } else {
                scrollOffset = 0;
            }
            
            value = currentView.getStartPosition() + scrollOffset;
        }


        verticalScrollBar.setValues(value, visAmount, 0, extent);
        // Likewise, the view's vertical scroll is reset when the whole stacked height fits.
        if(extent <= visAmount){
            view.setScrollY(0);
        }
        addAdjustmentListeners();
    }

    /**
     * Compute the layout
     */
    public void computeLayout() {
        totalSize = 0;
        // Starting at MAX_VALUE lets Math.min below settle on the smallest slide height.
        blockSize = Integer.MAX_VALUE;
        // With no slides, a single range the height of the current view is used, and no start or
        // end positions are assigned.
        if (view.getSlideCount() == 0) {
            totalSize += getSlideHeight(view.getCurrentView());
            blockSize = totalSize;
        } else {
            ArrayList slideList = host.getSlides();
            int slideCount = slideList.size();

            for (int i = 0; i < slideCount; i++) {
                ShowContext slideContext = (ShowContext) slideList
                    .get(i);
                SlideView slide = view.findSlideView(slideContext);
                // Slides are stacked top to bottom, each starting where the previous one ended.
                // Example: heights 700 and 800 give ranges 0..700 and 700..1500, totalSize 1500
                // and blockSize 700.
                int y = totalSize;
                int slideHeight = getSlideHeight(slide);
                
                blockSize = Math.min(blockSize, slideHeight);
				// A non-positive height is replaced by the root view's height, so the block
				// increment never ends up at zero or below.
				if (blockSize <= 0) {
					blockSize = getSlideHeight(view.getRootView());
				}
                            
                totalSize += slideHeight;

                // set the beginning and end position for each slide
                slide.setStartPosition(y);
                slide.setEndPosition(totalSize);

            }
        }
    }

    /**
     * Get the height of a view 
     * Used to handle the scrolling to the right height
     * @param slideView - The slide view
     * @return The height of the slide
     **/
    protected int getSlideHeight(SlideView slideView) {
        int slideHeight = 0;
        Dimension size = view.getSize();
        Rectangle rect = new Rectangle(0, 0, size.width, size.height);
        // The slide bounds are converted to view units, and 200 model units of margin are added
        // above and below.
        Rectangle orig = slideView.getSlideBounds();

        orig.setBounds(view.toView(orig));

        int pageMargin = view.toView(200);

        // Each slide occupies at least one full view height. Example: view height 900, slide
        // height 600, margin 100 gives 800, so 900 is returned.
        if (rect.height >= orig.height + (pageMargin * 2)) {
            slideHeight = rect.height;
        } else {
            slideHeight = orig.height + (pageMargin * 2);
        }

        return slideHeight;
    }

    /**
     * Get the page number at the current position
     * @param pos - The position  
     * @return The page number
     */
    protected int findPageAt(int pos) {
        // Linear search for the slide whose half-open range start <= pos < end contains pos.
        int pageNumber = -1;
        int pagePos = pos;
        
        ArrayList slideList = host.getSlides();
        int slideCount = slideList.size();
        
        for (int i = 0; i < slideCount; i++) {
            ShowContext slideContext = (ShowContext) slideList.get(i);
            SlideView slide = view.findSlideView(slideContext);
            
            if ((pagePos >= slide.getStartPosition())
                && (pagePos < slide.getEndPosition())) {
                pageNumber = i;   

                break;
            } else if (i == (slideCount - 1)) {
            	if ((pagePos >= slide.getStartPosition())
            			&& (pagePos <= slide.getEndPosition())) {
            		pageNumber = i;   
            		
            		break;
            	}
            }
            
            
        }

        // When nothing matches, such as with an empty slide list, the document's current slide
        // index is returned instead.
        if (pageNumber == -1) {
            pageNumber = host.getDocument().getCurrentSlideIndex();
        }



        return pageNumber;
    }
    
    /**
     * @see AdjustmentListener#adjustmentValueChanged(AdjustmentEvent)
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        int pageNumber = 0;
        SlideView slide = null;
        
        // Horizontal changes are applied only once the thumb is released; during a drag the view
        // keeps its position.
        if (e.getSource() == horizontalScrollBar) {
            if (horizontalScrollBar.getModel().getValueIsAdjusting()) {
                // ignore, while dragging the thumb
            } else {
            	int value = horizontalScrollBar.getValue();
            	
                view.setScrollX(value);
                view.repaint();
            }
        } else if (e.getSource() == verticalScrollBar) {
            // In a free-scroll view, or with a single slide, the bar value is used directly as
            // scrollY and stored as scrollOffset, with no paging.
            if (view.getCurrentView().isFreeScroll()
                || (view.getSlideCount() == 1)) {
                if (verticalScrollBar.getModel().getValueIsAdjusting()) {
                    // ignore, while dragging the thumb
                } else {
                    view.setScrollY(verticalScrollBar.getValue());
                    scrollOffset = verticalScrollBar.getValue();
                    view.repaint();
                }
            } else {
                // Paging mode: each break out of this labelled block skips the current-slide
                // update and the bookkeeping at its end.
                scrollPaging: {
                    int value = verticalScrollBar.getValue();
                    if (value > lastScrollValue) {
                        scrollDirection = 1;
                    } else if (value < lastScrollValue) {
                        scrollDirection = -1;
                    }
                    
                    pageNumber = findPageAt(value);
                    
                    if(pageNumber == -1){
                        break scrollPaging;
                    }

                    slide = view.getSlideViewAt(pageNumber);

                    if (slide == null) {
                        CommonFonts.debug((CommonFonts.getLogCategory()),
                                "slideView is null");
                        CommonFonts.debug((CommonFonts.getLogCategory()),
                                "vValue : " + value);
                        CommonFonts.debug((CommonFonts.getLogCategory()),
                                "pageNumber : " + pageNumber);
                        break scrollPaging;
                    }

                    int startSlide = slide.getStartPosition();
                    int endSlide = slide.getEndPosition();
                    int visAmount = verticalScrollBar.getVisibleAmount();

                    // While the thumb is being dragged, only the slide number is drawn. When
                    // moving down with the viewport bottom past the slide end, the next page's
                    // number is shown.
                    if (verticalScrollBar.getModel().getValueIsAdjusting()) {
                        int pageToDraw = pageNumber;
                        
                        if ((scrollDirection == 1)
                            && ((value + visAmount) > endSlide)) {
                            pageToDraw++;
                        }

                        view.drawSlideNumber(pageToDraw);
                        lastScrollValue = verticalScrollBar.getValue();

                        break scrollPaging;
                    } else {
                        if (scrollDirection == 1) {
                            // After release while moving down, crossing the slide end snaps to the
                            // next slide's start. Example: slide 0..900, visAmount 600, value 400
                            // gives 1000 > 900, so the value becomes 900. lastScrollValue is set
                            // before setValue, so the re-entrant event sees no direction change
                            // and handles the new page.
                            if ((value + visAmount) > endSlide) {
                                scrollOffset = 0;
                                value = endSlide;
                                lastScrollValue = value;
                                verticalScrollBar
                                    .setValue(value);

                                break scrollPaging;
                            } else {
                                scrollOffset = value - startSlide;
                                view.setScrollY(scrollOffset);
                            }
                        } else if ((value + visAmount) > endSlide) {
                            scrollOffset = (endSlide - visAmount) -
                                startSlide;
                            value = startSlide + scrollOffset;
                            lastScrollValue = value;
                            verticalScrollBar
                                .setValue(startSlide + scrollOffset);

                            break scrollPaging;
                        } else {
                            scrollOffset = value - startSlide;
                            view.setScrollY(scrollOffset);
                        }
                    }

                    ShowContext oldContext = host.getCurrentSlide();
                    ShowContext newContext = null;

                    boolean pageChanged = false;
                    
                    // In a filtered view the page number indexes the document's show-slide list;
                    // otherwise it indexes the full slide list.
                    if (host.isFilteredView()) {
                        newContext = (ShowContext) host.getDocument().getShowSlides()
                            .get(pageNumber);
                    } else {
                        newContext = host.getDocument()
                            .getSlide(pageNumber);

                    }
                    
                    // Contexts are compared by identity. The document is told of the change with
                    // this panel as the source.
                    if (oldContext != newContext) {
                        pageChanged = true;

                        host.getDocument().setCurrentSlide(this, newContext);
                    }
                    
                    // A repaint happens here only when the value or visible amount changed, the
                    // view is the input component, and the current slide stayed the same.
                    if ((e.getValue() != lastScrollValue)
                        || (verticalScrollBar.getVisibleAmount() != lastVisibleAmount)) {
                        if ((host.getInputComponent() == view)
                            && (pageChanged == false)) {
                            view.repaint();
                        }
                    }

                    lastScrollValue = verticalScrollBar.getValue();
                    lastVisibleAmount = verticalScrollBar.getVisibleAmount();

                }
            }
        }
    }
    
    public void updateAll() {
        // Order matters: updateScrollBars reads totalSize, blockSize and the slide positions that
        // computeLayout sets.
        computeLayout();
        updateScrollBars();
    }
    
    /**
     * @see LayoutManager#layoutContainer(Container)
     */
    public void layoutContainer(Container parent) {
        // All bounds changes are bracketed by beginBatchPaint and endBatchPaint on the view.
        view.beginBatchPaint();
        Dimension size = parent.getSize();
        
        // Leave room for the scroll bars
        int thickness = 17;
        // Each bar gets a 17-pixel band, on the right and at the bottom; the view takes the rest.
        int hbThickness = 17;
        
        view.setBounds(0, 0, size.width - thickness, size.height - hbThickness);
        
        // Place the resize corner
        resizeCorner.setBounds(size.width -  thickness, size.height - hbThickness, thickness, hbThickness);
    
        // Refresh the view, but only if its size changed.
        if (!lastSize.equals(size)) {
            // refreshAfterActivate runs only when the panel's size differs from the last laid-out
            // size.
            view.refreshAfterActivate();
            lastSize = size;
        }
        
        verticalScrollBar.setVisible(true);
        
        if (CommonFonts.useScrollBarInset()) {
            // The vertical bar stops 34 pixels above the bottom band, leaving the space where
            // pageBar is placed below. The inset variant shifts it one pixel left.
            verticalScrollBar.setBounds(size.width - thickness - 1, 0, thickness, size.height - hbThickness -
                    34);
        }else {
            verticalScrollBar.setBounds(size.width - thickness, 0, thickness, size.height - hbThickness -
                    34);
        }
        
        horizontalScrollBar.setVisible(true);
        
        // When the display mode is positive, the horizontal bar takes the full width and the page
        // view bar collapses to zero size; otherwise the page view bar takes the first 68 pixels.
        if (host.getDisplayMode() > 0) {
            horizontalScrollBar.setBounds(0, size.height - hbThickness, size.width -
                    thickness, hbThickness);
            pageViewBar.setBounds(0,0,0,0);
        } else {
            horizontalScrollBar.setBounds(68, size.height - hbThickness, size.width -
                    thickness - 68, hbThickness);
            pageViewBar.setBounds(0, size.height - hbThickness,
                    68, hbThickness);
        }
        
        // pageBar sits in the right-hand column, its bottom resting on the top of the bottom band,
        // at its preferred size.
        pageBar.setBounds(size.width - thickness, size.height - hbThickness -
                pageBar.getPreferredSize().height,
                pageBar.getPreferredSize().width,
                pageBar.getPreferredSize().height);
        view.endBatchPaint();
    }
    
    /**
     * @see LayoutManager#addLayoutComponent(String, Component)
     */
    public void addLayoutComponent(String name, Component comp) {
    }
    
    /**
     * @see LayoutManager#minimumLayoutSize(Container)
     */
    public Dimension minimumLayoutSize(Container parent) {
        // Fixed minimum and preferred sizes; the real size always comes from the parent.
        return new Dimension(10, 10);
    }
    
    /**
     * @see LayoutManager#preferredLayoutSize(Container)
     */
    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension(10, 10);
    }
    
    /**
     * @see LayoutManager#removeLayoutComponent(Component)
     */
    public void removeLayoutComponent(Component comp) {
    }
    
    /** Requests keyboard focus for the view. */
    public void requestFocus() {
        // Keyboard focus is passed to the editor view instead of this panel.
        view.requestFocus();
    }
    
    /**
     * Get the editor view
     * @return Returns the editor view
     */
    public SlideEditorView getView() {
        return view;
    }
    
    protected JScrollBar getVerticalScrollBar() {
		return verticalScrollBar;
	}

	/**
     * Add this panel as adjustment listener to both scroll bars, if not yet added
     */
    public void addAdjustmentListeners() {
        // The listener lists are scanned first because this method runs both at construction and
        // after each refreshScrollBars. A second registration would deliver every event twice.
        boolean foundListener = false;
        
        AdjustmentListener[] listeners = horizontalScrollBar
            .getAdjustmentListeners();
        
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == this) {
                foundListener = true;
                
                break;
            }
        }
        
        if (foundListener == false) {
            horizontalScrollBar.addAdjustmentListener(this); 
        }
        
        foundListener = false;
        
        listeners = verticalScrollBar.getAdjustmentListeners();
        
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == this) {
                foundListener = true;
                
                break;
            }
        }
        if (foundListener == false) {
            verticalScrollBar.addAdjustmentListener(this); 
        }
    }
    
    /**
     * Remove the adjustment listeners
     */
    public void removeAdjustmentListeners() {
        // Removing a listener that is not registered leaves the bar unchanged.
        horizontalScrollBar.removeAdjustmentListener(this); 
        verticalScrollBar.removeAdjustmentListener(this); 
    }
    
    public MouseAdapter getMouseListener() {
        // The FocusOnPressAdapter installed on the vertical bar; it is null until initListeners
        // has run.
        return scrollMouseHandler;
    }
    
}
