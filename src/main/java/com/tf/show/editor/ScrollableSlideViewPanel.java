/*
 * Hosts a SlideSorter with horizontal and vertical scroll bars and a page view bar, and serves as
 * their layout manager and adjustment listener. updateScrollBars sizes both bars from the union of
 * the view's current size and its preferred size. Bar values reach the view through setScrollX and
 * setScrollY once the thumb is released. Unlike the editor panel, there is no slide paging: the
 * vertical value is the view's scroll position itself.
 */
package com.tf.show.editor;

import com.tf.common.util.PanelBorder;
import com.tf.common.util.WindowUtil;
import com.tf.show.action.ShowAcceleratorKeyTable;
import com.tf.show.ui.BasePane;
import com.tf.show.ui.JSPageViewbar;
import com.tf.show.ui.ShowScrollBar;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;

/**
 * Slide Sorter view 패널.
 *  @see ScrollableSlideLayoutPanel
 */
public class ScrollableSlideViewPanel
    extends JPanel
    implements AdjustmentListener, LayoutManager {

    /** The slide sorter view */
    protected SlideSorter view;

    /** The horizontal scrollbar */
    protected JScrollBar horizontalScrollBar;
    
    /** The vertical scrollbar */
    protected JScrollBar verticalScrollBar;
    
    /** The page view bar located at the bottom left of the window */
    protected JSPageViewbar pageViewBar;

    /** The application */
    protected BasePane host;
    
    /** The state of the vertical scroll bar */
    protected int lastVisibleAmount = -1;
    /**
     * Both start at -1, so the first released vertical event counts as a change and triggers a
     * repaint.
     */
    protected int lastScrollValue = -1;
    
    /**
     * Constructor
     * @param host - The application
     */
    public ScrollableSlideViewPanel(BasePane host) {
        this.host = host;

        // The sorter must exist before initScrollBars adds it to the panel.
        initView();
        initScrollBars();
        initKeyBindings();
    }

    /**
     * Initialize the slide sorter view
     */
    protected void initView() {
        // The sorter is registered with the host but, unlike the editor view, not made the active
        // view.
        view = new SlideSorter(this, host);
        host.addView(view);
    }

    /**
     * Initialize the scroll bars
     */
    protected void initScrollBars() {
        horizontalScrollBar = new ShowScrollBar(Adjustable.HORIZONTAL);
        verticalScrollBar = new ShowScrollBar(Adjustable.VERTICAL);

        // Listeners are attached once here and never removed by this panel.
        horizontalScrollBar.addAdjustmentListener(this);
        verticalScrollBar.addAdjustmentListener(this);
        
        setLayout(this);

        pageViewBar = new JSPageViewbar(host.getActionManager());
                
        add(view);
        add(horizontalScrollBar);
        add(verticalScrollBar);
        add(pageViewBar);
        
        host.setPageViewBar(pageViewBar);
        
        horizontalScrollBar.setUnitIncrement(50);
        // A provisional step; updateScrollBars replaces it with the view's row height.
        verticalScrollBar.setUnitIncrement(50);

        setBorder(new PanelBorder());
        setBackground(WindowUtil.panelBackground);
    }

    /**
     * Initialize the key bindings
     */
    protected void initKeyBindings() {
        // Action ids 102 through 107 are bound in all three input map conditions, and the actions
        // themselves are fetched from the host's action manager further down.
        getInputMap().put(
                ShowAcceleratorKeyTable.getKeyStroke(102),
                new Integer(102));
        getInputMap().put(
                ShowAcceleratorKeyTable.getKeyStroke(103),
                new Integer(103));
        getInputMap().put(
                ShowAcceleratorKeyTable.getKeyStroke(104),
                new Integer(104));
        getInputMap().put(
                ShowAcceleratorKeyTable.getKeyStroke(105),
                new Integer(105));
        getInputMap().put(
                ShowAcceleratorKeyTable.getKeyStroke(106),
                new Integer(106));
        getInputMap().put(
                ShowAcceleratorKeyTable.getKeyStroke(107),
                new Integer(107));
        
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                ShowAcceleratorKeyTable.getKeyStroke(102),
                new Integer(102));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                ShowAcceleratorKeyTable.getKeyStroke(103),
                new Integer(103));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                ShowAcceleratorKeyTable.getKeyStroke(104),
                new Integer(104));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                ShowAcceleratorKeyTable.getKeyStroke(105),
                new Integer(105));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                ShowAcceleratorKeyTable.getKeyStroke(106),
                new Integer(106));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                ShowAcceleratorKeyTable.getKeyStroke(107),
                new Integer(107));
        
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                ShowAcceleratorKeyTable.getKeyStroke(102),
                new Integer(102));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                ShowAcceleratorKeyTable.getKeyStroke(103),
                new Integer(103));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                ShowAcceleratorKeyTable.getKeyStroke(104),
                new Integer(104));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                ShowAcceleratorKeyTable.getKeyStroke(105),
                new Integer(105));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                ShowAcceleratorKeyTable.getKeyStroke(106),
                new Integer(106));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                ShowAcceleratorKeyTable.getKeyStroke(107),
                new Integer(107));
        
        getActionMap().put(new Integer(102), host.getActionManager().getActionById(102));
        getActionMap().put(new Integer(103), host.getActionManager().getActionById(103));
        getActionMap().put(new Integer(104), host.getActionManager().getActionById(104));
        getActionMap().put(new Integer(105), host.getActionManager().getActionById(105));
        getActionMap().put(new Integer(106), host.getActionManager().getActionById(106));
        getActionMap().put(new Integer(107), host.getActionManager().getActionById(107));
        
        // Shift+arrow keys are bound only for the panel and its focused descendants, not
        // window-wide. Each maps to a view-mode action that receives this panel.
        getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK),
            "shiftArrowUp");
        getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK),
            "shiftArrowDown");
        getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK),
            "shiftArrowLeft");
        getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK),
            "shiftArrowRight");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK),
            "shiftArrowUp");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK),
                "shiftArrowDown");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK),
                "shiftArrowLeft");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK),
                "shiftArrowRight");
        getActionMap().put("shiftArrowUp", new ViewModeZeroAction(this));
        getActionMap().put("shiftArrowDown", new ViewModeOneAction(this));
        getActionMap().put("shiftArrowLeft", new ViewModeTwoAction(this));
        getActionMap().put("shiftArrowRight", new ViewModeThreeAction(this));
    }

    public void resetView() {
        // The view is refreshed before scrollToCurrent, so it scrolls against up-to-date
        // positions; focus then goes to the view.
        view.refresh();
        view.scrollToCurrent();
        requestFocus();
    }
    
    /**
     * Update the scrollbars
     */
    public void updateScrollBars() {
        Dimension size = view.getSize();
        Rectangle rect = new Rectangle(0, 0, view.getWidth(), view.getHeight());
        // The union covers whichever of the current and preferred sizes is larger. Example: view
        // 800x600, preferred 700x1500 gives 800x1500, so the horizontal max equals the visible 800
        // and the vertical extent is 1500.
        Rectangle vrect = new Rectangle(0, 0, view.getPreferredSize().width, view.getPreferredSize().height);

        rect.add(vrect);

        int visAmount = size.width;
        int max = rect.width + rect.x;
        int value = Math.max(rect.x, Math.min(max - visAmount,
                        horizontalScrollBar.getValue()));

        horizontalScrollBar.setValues(value, visAmount, rect.x, max);

 
            visAmount = size.height;
            int extent = rect.height + rect.y;
            verticalScrollBar.setUnitIncrement(view.getRowHeight());
            // One unit is one row; one block is the row height times the row count.
            verticalScrollBar.setBlockIncrement(view.getRowHeight()*view.getRowCount());
            // Clamps the current value into [rect.y, extent - visAmount] so a shrunken content
            // size pulls the thumb back into range.
            value = Math.max(rect.y,
                            Math.min(extent - visAmount, verticalScrollBar.getValue()));
            verticalScrollBar.setValues(value, visAmount, rect.y, extent);
        }

    /**
     * @see Component#setVisible(boolean)
     */
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        if (aFlag) {
            // Showing the panel resets both bars to 0. A change in value reaches the view through
            // adjustmentValueChanged.
            horizontalScrollBar.setValue(0);
            verticalScrollBar.setValue(0);
        }
        // The null check covers calls made before initView has assigned the view.
        if(view != null) view.setVisible(aFlag);
    }

    /**
     * @see AdjustmentListener#adjustmentValueChanged(AdjustmentEvent)
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (e.getSource() == horizontalScrollBar) {
            if (horizontalScrollBar.getModel().getValueIsAdjusting()) {
                // ignore, while dragging the thumb
            } else {
                view.setScrollX(e.getValue());
                view.repaint();
            }
        } else if (e.getSource() == verticalScrollBar) {
            if (verticalScrollBar.getModel().getValueIsAdjusting()) {
                // ignore, while dragging the thumb
            } else {
                view.setScrollY(e.getValue());
               
                // Repaint only when the value or visible amount changed. The visible list is not
                // refreshed in a filtered view.
                if ((e.getValue() != lastScrollValue)
                        || (verticalScrollBar.getVisibleAmount() != lastVisibleAmount)) {
                    view.repaint();
                    
                    if (!host.isFilteredView()) {
                        view.refreshVisibleList();
                    }
                }
                
                lastScrollValue = e.getValue();
                lastVisibleAmount = verticalScrollBar.getVisibleAmount();
            }
        }
    }

    /**
     * @see LayoutManager#layoutContainer(Container)
     */
    public void layoutContainer(Container parent) {
        Dimension size = parent.getSize();

        // Set the view to full size
        int thickness = 17;
        int hbThickness = 17;

        // The view is inset one pixel from the top and left, and its right edge meets the vertical
        // bar's column.
        view.setBounds(1, 1, size.width - thickness - 1, size.height - hbThickness - 1);

        verticalScrollBar.setVisible(true);
        
        // The vertical bar runs from the top to one pixel into the bottom band.
        verticalScrollBar.setBounds(size.width - thickness, 0,
            thickness, size.height - hbThickness + 1);

        // The horizontal bar starts after the 68-pixel page view bar and runs to the panel's right
        // edge.
        horizontalScrollBar.setBounds(68, size.height - hbThickness,
            size.width-68, hbThickness);
        
        pageViewBar.setBounds(0, size.height - hbThickness,
                68, hbThickness);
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
        // Fixed minimum and preferred sizes; the parent decides the real size.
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
        // Focus requests go to the sorter view, not this panel.
        view.requestFocus();
    }
    
    /**
     * @return Returns the verticalScrollBar.
     */
    public JScrollBar getVerticalScrollBar() {
		// The vertical bar; setting its value notifies this panel's adjustmentValueChanged.
		return verticalScrollBar;
	}
    
    /**
     * @return Returns the horizontalScrollBar.
     */
    public JScrollBar getHorizontalScrollBar() {
		return horizontalScrollBar;
	}

    /**
     * Get the slide sorter view
     * @return Returns the slide sorter view
     */
    public SlideSorter getView() {
        return view;
    }
}
