/*
 * Hosts one editable presentation in a top-level window: it builds a blank document at
 * construction, creates every action and keyboard shortcut from the ShowActionConstant tables,
 * lays out a StatusBar under a BasePane, and opens or saves files through PptReader and PptWriter.
 * The frame is the content pane's own LayoutManager, and it listens to its own window and mouse
 * events. Construction must run in a fixed order: key bindings and actions, then a document, then
 * setupWindow (menus, panes, settings), then the AutoSaver. The document, the modified, new and
 * stay-open flags, and the pending-autosave flag are shared by loading, saving and closing.
 * Replacing a document copies its document and view listeners into two vectors so setDocument can
 * attach them to the next one, and closing runs confirmClose, closeFrame, releaseResources and
 * clearDocument in that order.
 */
package com.tf.show;

import com.tf.com.IMain;
import com.tf.common.awt.InputContextUtil;
import com.tf.common.awt.ScreenUtil;
import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.BaseFrame;
import com.tf.common.dlgs.RecentFilesDialog;
import com.tf.common.manager.AppManager;
import com.tf.common.platform.JNIMacOSX;
import com.tf.common.util.SystemUtil;
import com.tf.common.util.UrlUtil;
import com.tf.common.util.WindowUtil;
import com.tf.common.filesystem.util.FileSystemUtil;
import com.tf.drawing.ActionStateUtil;
import com.tf.drawing.DrawingCache;
import com.tf.drawing.filter.ExportOptions;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.ole.property.PropertySet;
import com.tf.ole.property.SummaryInfo;
import com.tf.show.action.MnuAction;
import com.tf.show.action.ShowAcceleratorKeyTable;
import com.tf.show.action.ShowAcceleratorKeyTable_Linux;
import com.tf.show.action.ShowAcceleratorKeyTable_mac;
import com.tf.show.action.ShowAction;
import com.tf.show.action.ShowActionConstant;
import com.tf.show.action.ShowActionMap;
import com.tf.show.action.misc.WindowToFrontAction;
import com.tf.show.common.AppSettings;
import com.tf.show.common.AutoSaver;
import com.tf.show.common.CommonFonts;
import com.tf.show.common.DefaultPropertySets;
import com.tf.show.common.DocumentElement;
import com.tf.show.common.DocumentListener;
import com.tf.show.common.MasterSlide;
import com.tf.show.common.RegistrySettings;
import com.tf.show.common.ResourceStrings;
import com.tf.show.common.ShowDocument;
import com.tf.show.common.ViewListener;
import com.tf.show.ppt.PptDocumentLoader;
import com.tf.show.ppt.PptReader;
import com.tf.show.ppt.PptSaveContext;
import com.tf.show.ppt.PptSlideData;
import com.tf.show.ppt.PptWriter;
import com.tf.show.text.TextEventListener;
import com.tf.show.ui.BasePane;
import com.tf.show.ui.CursorAwareComponent;
import com.tf.show.ui.DropListener;
import com.tf.show.ui.ShowMenuBar;
import com.tf.show.ui.StatusBar;
import com.tf.show.ui.WindowMenuItem;
import com.tf.show.ui.dlg.FindReplaceDlg;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.im.InputContext;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Implements LayoutManager, MouseListener and WindowListener itself, so layout, hover status text
 * and activation handling all go through methods of this one object rather than separate helpers.
 */
public class JSPresentationFrame extends BaseFrame implements PresentationHost, IMain, LayoutManager, MouseListener, WindowListener {
    /**
     * Settings object handed in by setupWindow (the AppSettings singleton); getSettings returns
     * null until then, so nothing that reads settings may run earlier.
     */
    private AppSettings docSettings;
    
    /**
     * Created at the end of initialize; setModified, clearAutoSave and resetAutoSaver dereference
     * it, so they must not be reached before construction finishes.
     */
    private AutoSaver autoSaver;
    
    /**
     * True while an untitled document is shown and nothing has been edited yet; setModified(true)
     * clears it through setNewDocument(false).
     */
    private boolean newDocument = false;
    /**
     * When true, a failed load swaps in a new blank document instead of closing a frame that was
     * launched for a file; setNewDocument(false) clears it.
     */
    private boolean stayOpen = false;
    private boolean modified = false;
    /**
     * Set when the first edit after a save or autosave schedules the AutoSaver, so later edits do
     * not schedule again; autoSaveTo, resetAutoSaver and clearAutoSave reset it.
     */
    private boolean autoSavePending = false;
    /**
     * Gates both loading window and path settings from the registry in setupWindow and writing
     * them back when the last frame closes.
     */
    private boolean restoreSettings = true;
    /**
     * Requested visibility of the BasePane panels; layoutContainer applies them, except that the
     * sorter view hides the left and right panels whatever these say.
     */
    private boolean topPanelVisible = true;
    private boolean leftPanelVisible = true;
    private boolean rightPanelVisible = true;
    
    /**
     * Live window rectangle: filled from the registry for the first frame, kept current through
     * getBoundsOf, and clamped to the screen before saveSettings stores it.
     */
    private Rectangle windowBounds = WindowUtil.getDefaultBounds();
    /**
     * Stays false unless loadSettings reads it, which happens only for the first frame;
     * setupWindow and, on Linux, windowOpened maximize the frame from it.
     */
    private boolean maximized;
     
    private BasePane basePane = null;
    private ShowMenuBar menuBar = null;
    private StatusBar statusBar = null;
    private ShowActionMap actionMap = null;
    /**
     * Shortcut map from KeyStroke to an Integer action id, built by initKeyBindings and handed out
     * by getShortcutInputMap.
     */
    private InputMap inputMap = null;
    
    private Locale locale;
    /**
     * 0 for US English and Brazilian Portuguese, 1 for any other locale, as chosen by applyLocale.
     */
    private int layoutMode;
    private ShowDocument document;
    
    /**
     * Property sets taken from the last loaded file, or defaults when the reader had none or a new
     * document was started.
     */
    private PropertySet summaryPropertySet;
    private SummaryInfo docPropertySet;
    
    /**
     * Document listeners copied from the outgoing document by backupListeners and re-added to the
     * next one by setDocument; savedSecondList holds the view listeners. Both are nulled in
     * closeFrame, after which setDocument skips them.
     */
    private Vector savedFirstList   = new Vector();
    private Vector savedSecondList  = new Vector();

    /**
     * Created lazily by getFindReplaceDlg and then reused for the life of the frame.
     */
    private FindReplaceDlg findReplaceDlg;
    
    /**
     * One listener instance is kept so detachSlideListener removes exactly the object
     * attachSlideListener added.
     */
    private TextEventListener textListener = new FrameTextEditListener(this);
    
    public JSPresentationFrame() {
        // Delegates with a null applet, so both constructors go through the same setup.
        this((JApplet) null);
    }
    
    public JSPresentationFrame(JApplet applet) {
        // The tracker is registered before initialize so the bounds set during setupWindow are
        // already seen.
        addComponentListener(new FrameBoundsTracker(this));
        setIconImage(CommonFonts.loadImage("com/tf/show/images/title_show_16.gif", this));
        getContentPane().setBackground(CommonFonts.BACKGROUND_COLOR);
        setCursor(CommonFonts.DEFAULT_CURSOR);
        // Strings are loaded before initialize because initActionDescriptions and the menus read
        // ResourceStrings.
        ResourceStrings.load();
        initialize();
    }
    
    public void toFront() {
        // Does nothing when the frame is already active; an iconified frame is restored to normal
        // first, so raising it actually shows it.
        if (isActive() == false) {
            if (getState() == Frame.ICONIFIED) {
                setState(Frame.NORMAL);
            }
            super.toFront();
            requestFocus();
        }
    }
    
    public void toBack(){
        // Overridden to do nothing, so calling toBack on this frame leaves its stacking order
        // unchanged.
        return;
    }
    
    public String getTitle(){
        return super.getTitle();
    }
    
    private void initialize() {
        Window splash = null;
        
        CommonFonts.initialize();
        // Sets locale and layoutMode early; getCurrentLocale below reads the locale to pick the
        // input language.
        applyLocale(CommonFonts.getDefaultLocale());
        
        addWindowListener(this);
                
        if (splash != null) {
            splash.toFront();
        }
        
        // Key bindings and actions come before any document or menu, because setupWindow's
        // updateActionStates and ShowMenuBar look actions up by id.
        initKeyBindings();
        initActions();
        
        // Here basePane is still null, so setDocument only stores the document and attaches slide
        // text listeners; a document must exist before setupWindow because updateActionStates
        // reads its slide count.
        setDocument(createDocument());
        
        Locale currentLocale = getCurrentLocale();
        // On macOS the input language is set through the native bridge unless native integration
        // is disabled; other platforms ask the frame's InputContext to select the locale and only
        // log the outcome.
        if(CommonFonts.isMac()) {
            if( !AppManager.isNativeIntegrationDisabled()) {
                JNIMacOSX.setInputLanguage(CommonFonts.getLanguageCode(currentLocale));
            }
        } else {
            InputContext ic = getInputContext();
            ic = getInputContext();
            if(ic != null) {
                boolean isSelected = InputContextUtil.selectInputLocale(getInputContext(), currentLocale);
                CommonFonts.log(CommonFonts.getLogCategory(), "getInputContext(" + currentLocale.getDisplayCountry() + ") selected :" + isSelected);
            } else {
                CommonFonts.log(CommonFonts.getLogCategory(), "getInputContext(" + currentLocale.getDisplayCountry() + ") is null");
            }
        }
        
        // Builds the menu bar, panes and bounds; it tests the registered frame count, so it runs
        // before registerFrame below.
        setupWindow(splash);
        
        autoSaver = new AutoSaver(this);
        
        // Registering after setupWindow keeps this frame out of the count that decides whether it
        // is the first window.
        CommonFonts.registerFrame(this);

        initFocusPolicy();
    }
    
    private void initFocusPolicy() {
        // Installs a FrameFocusPolicy built for this frame as the focus traversal policy.
        FrameFocusPolicy policy = new FrameFocusPolicy(this);
        setFocusTraversalPolicy(policy);
    }
    
    private ShowDocument createDocument() {
        // Asks a PptReader for an empty presentation's slide data and builds a new ShowDocument
        // from it; the loader fills the document passed to its constructor, so the loader object
        // itself is not kept.
        PptReader reader = new PptReader();
        reader.createEmpty();
        PptSlideData slideData = reader.getSlideData();
        ShowDocument doc = new ShowDocument();
        new PptDocumentLoader(doc, slideData);
        return doc;
    }
    
    private void setupWindow(Window splash) {
        // Accepts dropped items on the frame through a DropListener.
        setDropTarget(new DropTarget(this, new DropListener()));
        setSettings(AppSettings.getInstance());
        menuBar = new ShowMenuBar(this);
        setJMenuBar(menuBar);
        // Runs while basePane is still null, so undo and redo actions 15 and 16 start disabled.
        updateActionStates();
        
        // First frame: load registry settings and use the stored bounds. Any later frame takes the
        // current locale, refreshes the recent-file menus and copies the bounds of the active
        // frame, or of the last registered frame when the active window is not a frame, then
        // cascades.
        if(CommonFonts.getFrameCount() <= 0) {
            if (restoreSettings) {
                loadSettings();
            }
            setBounds(windowBounds);
            applyLocale(CommonFonts.getCurrentLocale());
        } else {
            applyLocale(CommonFonts.getCurrentLocale());
            CommonFonts.refreshRecentFiles();
            
            // The active window may be a dialog that has just closed, such as a file chooser,
            // which is why its type is checked before its bounds are used.
            Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if(!(w instanceof PresentationHost)) { // not a dialog just closed (the file chooser)
                setBounds(((PresentationHost) CommonFonts.getFrameList().getLast()).getBounds());
                WindowUtil.cascadeWindow(this);
            } else {
                setBounds(w.getBounds());
                WindowUtil.cascadeWindow(this);
            }
        }
        
        // For frames other than the first, maximized is still false here because only loadSettings
        // sets it.
        if(maximized) {
            setExtendedState(Frame.MAXIMIZED_BOTH);
        }
        
        // Menus are filled only after the menu bar is installed and the settings are known.
        menuBar.initMenus();
        
        basePane  = new BasePane(this);
        statusBar = new StatusBar();
        // The frame lays out its own content pane, so layoutContainer alone positions the status
        // bar and the BasePane; the status bar's initial visibility follows the saved setting.
        getContentPane().setLayout(this);
        getContentPane().add(statusBar);
        getContentPane().add(basePane);
        statusBar.setVisible(getSettings().isStatusBarVisible());
        
        if (splash != null) {
            splash.setVisible(false);
        }
        
        // Mouse events on the glass pane go to a FrameGlassPaneMouseListener bound to this frame.
        getGlassPane().addMouseListener(new FrameGlassPaneMouseListener(this));
    }
    
    public void resetAutoSaver() {
        // With autosave enabled the timer is restarted and the pending flag cleared, so the next
        // edit schedules a fresh save; with it disabled, clearAutoSave cancels the timer and
        // deletes the backups.
        if (getSettings().isAutoSaveEnabled()) {
            autoSaver.stop();
            autoSavePending = false;
            autoSaver.start();
        } else {
            clearAutoSave();
        }
    }
    
    public void flushAutoSaver() {
        // Only stops the timer; the pending flag and the backups are left as they are.
        if (autoSaver != null) {
            autoSaver.stop();
        }
    }
    
    public void setModified(boolean modified) {
        // Scheduling is checked before the unchanged-value test, so the first edit schedules an
        // autosave even when modified is already true. For example, after an autosave clears the
        // pending flag, the next setModified(true) schedules again while the return below skips
        // everything else.
        if (modified && !autoSavePending) {
            autoSaver.schedule();
            autoSavePending = true;
        }
        
        if (isModified() == modified) {
            return;
        }
        
        this.modified = modified;
        
        // Marking modified ends the new-document state; marking unmodified tells BasePane the
        // current state is saved. setNewDocument(true) calls back here with false, which does not
        // recurse because that branch never calls setNewDocument.
        if (modified) {
            setNewDocument(false);
        } else {
            basePane.markSaved();
        }
        
        // The macOS root pane property windowModified shows the unsaved-changes mark in the
        // window's title bar.
        if(SystemUtil.isMacOS()) {
            getRootPane().putClientProperty("windowModified", new Boolean(modified));
        }
    }
    
    public boolean isModified() {
        return modified;
    }
    
    public void setNewDocument(boolean val) {
        newDocument = val;
        // Starting a new document clears the modified, recovered and read-only states and rebuilds
        // the title, which assigns a fresh untitled name; ending it only clears stayOpen.
        if (val) {
            setModified(false);
            document.setRecoveredFile(false);
            document.setReadOnly(false);
            setTitle(buildTitle());
            CommonFonts.refreshWindowMenus();
        } else {
            setStayOpen(false);
        }
    }
    
    public boolean isNewDocument() {
        return newDocument;
    }
    
    public void setStayOpen(boolean val) {
        stayOpen = val;
    }
    
    public boolean isStayOpen() {
        return stayOpen;
    }
    
    public void setCursor(Cursor cursor) {
        // Null is ignored. The cursor is copied to the content pane, the glass pane and each
        // cursor-aware component of BasePane; basePane is null when the constructor sets the first
        // cursor, hence the check.
        if (cursor == null) {
            return;
        }
        super.setCursor(cursor);
        getContentPane().setCursor(cursor);
        getGlassPane().setCursor(cursor);
        if(basePane != null){
            LinkedList components = basePane.getCursorComponents();
            CursorAwareComponent c = null;
            
            for(int i = 0; i < components.size(); i++) {
                c = (CursorAwareComponent) components.get(i);
                // The wait state is chosen by identity with the shared WAIT_CURSOR object, so an
                // equal but different Cursor instance switches wait mode off.
                if(cursor == CommonFonts.WAIT_CURSOR) {
                    c.setWaitCursor(true);
                } else {
                    c.setWaitCursor(false);
                }
                c.setCursor(cursor);
            }
        }
    }
    
    public void setTitle(String title) {
        super.setTitle(title);        
        // During early construction and after clearDocument there is no document, so only the
        // window title changes.
        if (document == null) {
            return;
        }
        updateStatusBar();
    }

    /**
     * Builds "app - [name]" plus optional read-only and recovered markers. A document without a
     * directory gets a new untitled name from CommonFonts on every call, and that name is also
     * written back as its file name.
     */
    public String buildTitle() {
        String h = "";
        String name = CommonFonts.getAppName();
        String t = "";
        if (document.getDirectory().equals("")) { 
            h = CommonFonts.getNextUntitledName();
            document.setFileName(h);
            t = name + " - [" + h + "]";
        } else {
            h = null;
            if (document.isRecoveredFile()) {
                h = "";
            } else {
                h = CommonFonts.toDisplayPath(document.getFullPath());
            }
            if (h.toLowerCase(Locale.US).startsWith("http://")) {
                UrlUtil.decode(h);
            }
            // A recovered file's ".sbf" ending is cut off for display; for example, a recovered
            // "report.sbf" that is not read-only becomes "app - [report [recovered text]]".
            t = name + " - "
                 + "["
                 + (document.isRecoveredFile() 
                     ? document.getFileName().substring(0, document.getFileName().length() 
                     - ".sbf".length()) : document.getFileName())
                 + (document.isReadOnly() 
                     ? " [" + ResourceStrings.getString("IDS_ETC_READONLY") + "]" : "")
                 + (document.isRecoveredFile() 
                     ? " [" + ResourceStrings.getString("IDS_AUTORECOVER_RECOVEREDFILE") + "]" : "")
                 + "]";
        }
        return t;
    }
    
    public void updateStatusBar() {
        if (document == null || basePane == null) {
            return;
        }
        
        // View mode 1 shows the sorter label and view mode 4 the title-master or slide-master
        // label. Any other mode shows a 1-based position, so current index 2 of 10 slides calls
        // setSlidePosition(3, 10), and index -1 clears the text.
        switch (basePane.getViewMode()) {
        case 1:
            statusBar.setViewText(ResourceStrings.getString("IDS_ETC_SLIDESORTER"));
            break;
        case 4:
            MasterSlide masterSlide = document.getCurrentMaster();
            // The instanceof test also skips a null current master, which leaves the view text
            // unchanged.
            if(masterSlide instanceof MasterSlide) {
                if(masterSlide.isTitleMaster()) {
                    statusBar.setViewText(ResourceStrings.getString("IDS_ETC_TITLEMASTER"));
                } else {
                    statusBar.setViewText(ResourceStrings.getString("IDS_ETC_SLIDEMASTER"));
                }
            }
            break;
        default:
            if(document.getCurrentSlideIndex() == -1) {
                statusBar.setViewText(null);
            } else {
                statusBar.setSlidePosition(document.getCurrentSlideIndex() + 1, document.getSlideCount());
            }
            break;
        }
    }
    
    public void setStatusText(String text) {
        // Null is shown as an empty message, so callers may pass an action's missing description
        // directly.
        if (text == null) {
            statusBar.setMessage("");
        } else {
            statusBar.setMessage(text);
        }
    }

    public void showStatusMessage(String msg) {
        statusBar.setStatusMessage(msg);
    }
    
    public void showStatusHint(String msg) {
        statusBar.setStatusHint(msg);
    }
    
    public void showProgressText(String str, int total) {
        statusBar.startProgress(str, total);
    }
    
    public void setStatusProgress(int progress) {
        statusBar.setProgress(progress);
    }
    
    public void resetStatus() {
        statusBar.resetProgress();
    }
    
    public void openDocumentPath(String path) {
        if (path == null){
        	CommonFonts.log(CommonFonts.getLogCategory(), "openDocument(String path)\uc5d0\uc11c path = null");
        } else {
            // The path is split into a directory and a file name before loading; updateStatusBar
            // then runs at once, before the background load has finished.
            String[] pathTokens = CommonFonts.splitPath(path);
            openFileAsync(pathTokens[0], pathTokens[1]);
        }
        updateStatusBar();
    }
    
    public void openFileAsync(String path, String file) {
        // The open runs on its own FrameOpenThread, so the calling thread is not held up.
        FrameOpenThread thread = new FrameOpenThread(this, path, file);
        thread.start();
    }
    
    /**
     * Loads a file into this frame. Status 0 means continue; after the format check any nonzero
     * value becomes 1 (invalid format). Values 2, 4 and 6 show their own messages only when
     * PptReader.read returns them. Any failure restores stayOpen and then either resets to a new
     * document or closes a frame launched for the file. The finally block always restores the
     * cursor, progress, focus and wait dialog.
     */
    public void loadFile(String path, String file) {
        int status = 0;
        Window dia = null;
        
        try {
            // A wait dialog is shown only for remote files; every exit path hides and disposes it.
            if (CommonFonts.isRemoteFile(path + file)) {
                dia = AppletFileDialogFactory.createOpenWaitDialog(this);
            }
            
            // stayOpen is cleared for the duration of the load and restored only when the load
            // fails.
            boolean oldStayOpen = isStayOpen();
            setStayOpen(false);

            setCursor(CommonFonts.WAIT_CURSOR);
            
            // The progress scale is 30, advanced to 1, 3 and 6 as the stages complete.
            this.showProgressText(ResourceStrings.getString("IDS_ETC_OPENING") + " ", 30);
            setStatusProgress(1);
            
            PptReader reader  = null;
            ShowDocument newDoc = null;
            PptDocumentLoader loader = null;
            
            XFile file2del = null;
            byte[] data = null;
            // An empty file gives status 2, which the first switch then turns into 1. For example,
            // a 0-byte file ends with the invalid-format message, not the unsupported-version one.
            // Anything thrown while reading is only logged.
            if(path != null) {
                file2del = new XFile(path + file);
                try {
                    data = XFUtil.readBytes(file2del);
                    if(0 == data.length) {
                        status = 2;
                    } else {
                        status = CommonFonts.checkFileFormat(path, file);
                    }
                } catch (Throwable e) {
                    CommonFonts.logException(e);
                }
            }
            
            setStatusProgress(3);

            switch (status) {
                case 0 :
                    reader = new PptReader();
                    status = reader.read(data);
                    if (status == 0) {
                        PptSlideData slideData = reader.getSlideData();
                        loader = new PptDocumentLoader(slideData);
                        newDoc = loader.getDocument();
                        loader.finishLoading();

                        setStatusProgress(6);
                        // resetDocument backs up the old document's listeners and clears it;
                        // setDocument then moves those listeners onto the new document.
                        resetDocument();
                        setDocument(newDoc);
                        
                        // A newly opened file always starts in view mode 0.
                        if(basePane.getViewMode() != 0) {
                            basePane.setViewMode(0);
                        }

                        document.setDirectory(path);
                        document.setFileName(file);
                        
                        // A ".sbf" name, in any case, marks the document as a recovered autosave,
                        // which changes the title and the close prompt.
                        if (CommonFonts.endsWithIgnoreCase(file, ".sbf")) {
                            document.setRecoveredFile(true);
                        } else {
                            document.setRecoveredFile(false);
                        }
                        // A file the process cannot write is opened read-only, which makes
                        // confirmClose use the read-only prompt.
                        if (!file2del.canWrite()) {
                            document.setReadOnly(true);
                        } else {
                            document.setReadOnly(false);
                        }
                        
                        setTitle(buildTitle());
                        
                        if(dia != null) {
                            dia.setVisible(false);
                            dia.dispose();
                            dia = null;
                        }

                        
                        // The loader finishes applying the file to this frame before the document
                        // is marked saved and the file's property sets are taken.
                        loader.applyTo(this);
                        document.setSaved(true);

                        setPropertySets(reader);
                    }
                    break;
                default:
                    if(dia != null) {
                        dia.setVisible(false);
                        dia.dispose();
                        dia = null;
                    }
                    
                    status = 1;
                    break;
            }
            switch (status) {
                case 0 :
                    // On success the modified and new-document flags are cleared. A recovered
                    // file's backups are cleared and it is kept out of the current path and the
                    // recent-file list; an ordinary file is recorded in both and registered as
                    // open.
                    setModified(false);
                    setNewDocument(false);
                    if (document.isRecoveredFile()) {
                        clearAutoSave();
                        CommonFonts.refreshWindowMenus();                            
                    } else {

                        getSettings().setCurrentPath(path);
                        addRecentFile(path, file);
                        CommonFonts.registerOpenedFile(path + file);
                        CommonFonts.refreshWindowMenus();
                    }

                    CommonFonts.log(CommonFonts.getLogCategory(), "LOAD SUCCESS : " + path + file);
                    // the states of the slide shown: the window may have opened (onOpened) while this loaded
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            basePane.onOpened();
                        }
                    });
                    break;
                case 1 : {
                    String msg = ResourceStrings.format(ResourceStrings.getString("IDS_MSG_INVALIDFORMAT"), file);
                    // Error messages are all shown with the same showMessage arguments; only the
                    // text differs.
                    CommonFonts.showMessage(this, CommonFonts.getAppName(), msg, 2, -1);
                    break;
                }
                case 2 : {
                    String msg = ResourceStrings.format(ResourceStrings.getString("IDS_MSG_UNSUPPORTEDVERSION"), file);
                    CommonFonts.showMessage(this, CommonFonts.getAppName(), msg, 2, -1);
                    break;
                }
                case 4 : {
                    String msg = ResourceStrings.getString("IDS_MSG_FILENOTOPENED");
                    CommonFonts.showMessage(this, CommonFonts.getAppName(), msg, 2, -1);
                    break;
                }
                case 6 : {
                    String msg = ResourceStrings.getString("IDS_MSG_LOCKEDFILE");
                    CommonFonts.showMessage(this, CommonFonts.getAppName(), msg, 2, -1);
                    break;
                }
                default:
                    break;
            }
            
            // On failure, a frame that must stay open falls back to a blank document unless it
            // already shows one; otherwise a frame launched just for this file is hidden and
            // closed.
            if (status != 0) {
                setStayOpen(oldStayOpen);
                if (isStayOpen()) {
                    if (!isNewDocument()) {
                        resetToNewDocument();
                    }
                } else {
                    if (AppManager.isLaunchedForFile()) {
                        setVisible(false);
                        closeFrame();
                    }
                }
            }
        } catch (Exception e) {
            CommonFonts.log(CommonFonts.getLogCategory(), "******** OPEN FAIL ******* " + path + file);
            CommonFonts.logException(e);
            
            String msg = ResourceStrings.getString("IDS_MSG_FILENOTOPENED");
            CommonFonts.showMessage(this, CommonFonts.getAppName(), msg, 2, -1);
            
            // An unexpected exception shows the generic could-not-open message; a frame launched
            // for the file closes unless it must stay open. The finally block still runs after
            // this return.
            if (AppManager.isLaunchedForFile() && !isStayOpen()) {
                setVisible(false);
                closeFrame();
            }
            return;
        } finally {
            setCursor(CommonFonts.DEFAULT_CURSOR);
            resetStatus();
            if(dia != null) {
                dia.setVisible(false);
                dia.dispose();
                dia = null;
            }
            // After closeFrame the frame has no BasePane, so focus is requested only when one
            // still exists.
            if (getBasePane() != null) {
                getBasePane().getFocusComponent().requestFocus();
            }
            System.gc();
            CommonFonts.finishOperation();
        }
    }
    
    /**
     * Writes the document to path + file and returns whether it succeeded. Progress uses twice the
     * slide count; for example, 5 slides give a total of 10. Only after a successful write are the
     * name, directory, saved state, recent list and open-file registry updated, so a failed save
     * leaves the old name in place.
     */
    public boolean saveFile(String path, String file) {
        boolean result = true;
        Window dia = null;
        if (CommonFonts.isRemoteFile(path + file)) {
            dia = AppletFileDialogFactory.createSaveWaitDialog(this);
        }
        
        try {
            setCursor(CommonFonts.WAIT_CURSOR);
            this.showProgressText(ResourceStrings.getString("IDS_ETC_SAVING") + " ", document.getSlideCount()*2);
            
            PptSaveContext context = new PptSaveContext();
            ExportOptions opts = context.createExportOptions(this);
            PptWriter writer = new PptWriter(this);
            writer.write(path + file, opts, context.getDocumentData());
            
            document.setFileName(file);
            document.setDirectory(path);

            document.setRecoveredFile(false);
            // A successful save replaces any autosave copy, so the backups are deleted and the
            // recovered mark is dropped.
            autoSaver.deleteBackups();
            document.setReadOnly(false);
            setTitle(buildTitle());
            document.setSaved(true);
            setModified(false);
            
            getSettings().setCurrentPath(path);
            addRecentFile(path, file);
            
            CommonFonts.registerOpenedFile(path + file);
        } catch (IOException ex) {
            String title = CommonFonts.getAppName();
            String msg = ex.getMessage();
            CommonFonts.showMessage(this, title, msg, 2, -1);
            result = false;
        } catch (Throwable e) {
            e.printStackTrace();
            String title = ResourceStrings.getString("IDS_MSG_FAILTOSAVE2");
            String msg = file + title;
            title = CommonFonts.getAppName();            
            CommonFonts.showMessage(this, title, msg, 2, -1);
            result = false;
        } finally {
        	resetStatus();
            setCursor(CommonFonts.DEFAULT_CURSOR);
            if(dia != null) {
                dia.setVisible(false);
                dia.dispose();
                dia = null;
            }
            System.gc();
        }
        return result;
    }
    
    /**
     * Writes an autosave copy only when an edit is pending. It returns the written path, for
     * example "dir/" + "a.sbf" gives "dir/a.sbf", or null when nothing was pending or the write
     * failed. The pending flag is cleared even after a failure, so the next edit schedules again.
     * The document's name and flags are not touched.
     */
    public String autoSaveTo(String path, String file) {
        if (!autoSavePending) {
            return null;
        }
        
        boolean result = true;
        try {
            PptSaveContext context = new PptSaveContext();
            ExportOptions opts = context.createExportOptions(this);
            PptWriter writer = new PptWriter(this);
            writer.write(path + file, opts, context.getDocumentData());
        } catch (Throwable e) {
            result = false;
            CommonFonts.log(CommonFonts.getLogCategory(), "==  AutoSave FAIL  ==");
            e.printStackTrace();
        } finally {
            autoSavePending = false;
            System.gc();
        }
        
        return (result ? path + file : null);
    }
    
    /**
     * Writes the document to a side file and returns it as a File, or null when writing fails; the
     * document's name, saved state and modified flag are left alone.
     */
    public File saveTempFile(String path, String file) {
        File outFile = null;
        
        try {
            PptSaveContext context = new PptSaveContext();
            ExportOptions opts = context.createExportOptions(this);
            
            PptWriter writer = new PptWriter(this);
            writer.write(path + file, opts, context.getDocumentData());
            
            outFile = new File(path + file);
            return outFile;
        } catch (Throwable e) {
            CommonFonts.log(CommonFonts.getLogCategory(), "==  Temporary Save FAIL  : " + path + file + " ==");
            CommonFonts.logException(e);
        } finally {
            System.gc();
        }
        return outFile;
    }
    
    /**
     * Collects autosave backups (".sbf" in any case) from the backup directory, without their
     * extension. In single-process mode only the newest is offered: with "a.sbf" modified at 100
     * and "b.sbf" at 200 the list is just "b". Otherwise all are listed. The modal dialog gets
     * action 120 as its recover action. Both exits return false.
     */
    public boolean showRecoveryDialog(){
        boolean result = false;
        
        LinkedList list = new LinkedList();
        XFile dir = new XFile(AutoSaver.getBackupDirectory());
        if (dir.exists()) {
            XFile[] files = dir.listFiles();
            String latestFile = "";
            long latest = 0;
            for (int i = 0; i < files.length; ++i) {
                XFile f = files[i];
                if(CommonFonts.endsWithIgnoreCase(f.getName(), ".sbf")) {
                	String fileName = f.getName().substring(0, f.getName().length() - ".sbf".length());
                	if (AppManager.isSingleProcessMode()) {
	                    // only the most recently modified backup is offered
	                    long long_temp = f.lastModified();
	                    // Using >= means that among equal timestamps the file listed later wins.
	                    if (long_temp >= latest) {
	                    	latest = long_temp;
	                    	latestFile = fileName;
	                    }    
                	} else {
                		list.add(fileName);
                	}
                }
            }
            if (AppManager.isSingleProcessMode() && !latestFile.equals("")) {
                list.add(latestFile);
            }
        }
        
        if (list.size() == 0) {
            return false;
        }
        
        String[] recoInfo = new String[list.size()];
        for (int ctr = 0; ctr < list.size(); ctr++) {
            recoInfo[ctr] = list.get(ctr).toString();
        }
        
        RecentFilesDialog subDiag = new RecentFilesDialog(this);
        subDiag.setModal(true);
        subDiag.setFileNames(recoInfo);
        subDiag.setRecoverAction(getActionById(120));
        subDiag.pack();
        subDiag.setLocationRelativeTo(this);
        subDiag.setVisible(true);
        return result;
    }

    public void runLater() {
        // Queues a FrameRefresher for this frame on the Swing event thread.
        SwingUtilities.invokeLater(new FrameRefresher(this));
    }

    /**
     * Components are placed only by layoutContainer, so adding and removing layout components
     * needs no bookkeeping.
     */
    public void addLayoutComponent(String name, Component comp) {
    }
    
    public void removeLayoutComponent(Component comp) {
    }
    
    public Dimension preferredLayoutSize(Container parent) {
        // Reports zero sizes; the frame's size comes from its bounds, not from packing.
        return new Dimension();
    }
    
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension();
    }
    
    /**
     * Positions the status bar along the bottom and gives BasePane the rest. For a 600x400 parent
     * with the status bar shown, the bar gets (0, 378, 601, 24) and BasePane (0, 0, 600, 376);
     * without it BasePane fills 600x400.
     */
    public void layoutContainer(Container parent) {
        final Rectangle rect = parent.getBounds();
        
        // BasePane is null before setupWindow and after releaseResources; the layout call is then
        // only logged.
        if (basePane == null) {
            CommonFonts.log(CommonFonts.getLogCategory(), "basePane is null");
            return;
        }
        
        // the slide sorter view hides both side panels
        boolean isSorter = (basePane.getViewMode() == 1);
        
        basePane.getTopPanel().setVisible(topPanelVisible);
        if (isSorter) {
            basePane.getLeftPanel().setVisible(false);
            basePane.getRightPanel().setVisible(false);
        } else {
            basePane.getLeftPanel().setVisible(leftPanelVisible);
            basePane.getRightPanel().setVisible(rightPanelVisible);
        }
        
        if (statusBar != null && statusBar.isVisible()) {
            statusBar.setBounds(0, rect.height - 22, rect.width + 1, 24);
        }
        
        if (basePane != null && basePane.isVisible()) {
            if (statusBar != null && statusBar.isVisible()) {
                basePane.setBounds(0, 0, rect.width, rect.height - 24);
            } else {
                basePane.setBounds(0, 0, rect.width, rect.height);
            }
        }
    }
    
    public void windowActivated(WindowEvent e) {
        // Lets BasePane react to activation and ticks this frame's entry in the Window menu.
        basePane.onActivated();
        updateWindowMenu();
    }
    
    public void windowDeactivated(WindowEvent e) {
    }
    
    public void windowDeiconified(WindowEvent e) {
    }
    
    public void windowIconified(WindowEvent e) {
    }
    
    public void windowOpened(WindowEvent e) {
        // On Linux the maximized state is applied again once the window is showing, in addition to
        // the request made in setupWindow.
        if(CommonFonts.isLinux() && maximized) {
            setExtendedState(Frame.MAXIMIZED_BOTH);
        }
        
        // loadFile also queues onOpened, because a file may finish loading after this event has
        // passed.
        basePane.onOpened();
    }
    
    public void windowClosed(WindowEvent e) {
    }
    
    public void windowClosing(WindowEvent e) {
    }
    
    /**
     * Selects the Window-menu entry whose target frame is active and clears the others. Every item
     * is cast to WindowMenuItem, so the menu must contain nothing else.
     */
    public void updateWindowMenu() {
        if (menuBar != null && menuBar.getWindowMenu() != null) {
            int itemCount = menuBar.getWindowMenu().getItemCount();
            
            for (int i = 0; i < itemCount; i++) {
                WindowMenuItem item = (WindowMenuItem) menuBar.getWindowMenu().getItem(i);
                
                if (item.getAction() instanceof WindowToFrontAction) {
                    if (((WindowToFrontAction) item.getAction()).getTargetFrame().isActive()) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
    }
    
    /**
     * Runs only for the first frame, after the menu bar exists, since addRecentFile uses it. The
     * default path comes from the registry when it exists on disk, otherwise the home directory; a
     * startup path that exists replaces it later.
     */
    private void loadSettings() {
        AppSettings settings = AppSettings.getInstance();
        CommonFonts.setGlobalSettings(settings);
        
        RegistrySettings.load();
        
        String sDefPath = RegistrySettings.getDefaultPath();
        
        XFile defPath = new XFile(sDefPath);
        if(defPath.exists()) {
            settings.setDefaultPath(sDefPath); 
        }else {
            settings.setDefaultPath(FileSystemUtil.getHomeDirectory());
        }
        settings.setCurrentPath(settings.getDefaultPath());
        sDefPath = null;
        defPath = null;
        
        if(CommonFonts.getFrameCount() == 0) {
            String path = null;
            String[] pathTokens = null;
            // Recent entries are read from index 10 down to 0, so entry 0 is added last; missing
            // entries are skipped.
            for (int i = 10; i >= 0; i--) {
                path = RegistrySettings.getRecentFile(i);
                if (path != null) {
                    pathTokens = CommonFonts.splitPath(path);
                    addRecentFile(pathTokens[0], pathTokens[1]);
                }
            }
        }
        
        // Each stored coordinate falls back to the current value, and maximized defaults to true
        // when nothing was stored.
        windowBounds.x = RegistrySettings.getInt("x", windowBounds.x);
        windowBounds.y = RegistrySettings.getInt("y", windowBounds.y);
        windowBounds.width = RegistrySettings.getInt("width", windowBounds.width);
        windowBounds.height = RegistrySettings.getInt("height", windowBounds.height);
        maximized = RegistrySettings.getBoolean("Maximized", true);
        
        // Overrides the current path set from the default path above.
        settings.setCurrentPath(RegistrySettings.getCurrentPath());
        settings.setAutoSaveEnabled(RegistrySettings.isAutoSaveEnabled());
        
        settings.setLastPath(RegistrySettings.getLastPath());
        settings.setAutoSaveInterval(RegistrySettings.getAutoSaveInterval());

        if (new XFile(RegistrySettings.getStartupPath()).exists()) {
            settings.setDefaultPath(RegistrySettings.getStartupPath());
        }

        settings.setStatusBarVisible(RegistrySettings.isStatusBarVisible());
        settings.setNewSlideDialogEnabled(RegistrySettings.isNewSlideDialogEnabled());

    }
    
    /**
     * Writes recent files, window bounds, the maximized state and options to the registry, then
     * clears the global settings. The x position is reset to 0 when it is off screen, and width
     * and height are capped at the screen size. For example, on a 1920x1080 screen bounds of x=-8
     * and width 2000 are stored as x=0 and width 1920. The y position is stored unchecked.
     */
    public void saveSettings() {
        int recentItemsCount = CommonFonts.getRecentFileCount();
        String recentPath = null;
        for (int i = 0; i < recentItemsCount; i++) {
            recentPath = CommonFonts.getRecentFile(i);
            RegistrySettings.setRecentFile(i, recentPath);
        }
        
        Dimension screenSize = ScreenUtil.getScreenSize();
        
        if (windowBounds.x < 0 || windowBounds.x > screenSize.width) {
            windowBounds.x = 0;
        }
        if (windowBounds.width > screenSize.width) {
            windowBounds.width = screenSize.width;
        }
        if (windowBounds.height > screenSize.height) {
            windowBounds.height = screenSize.height;
        }
        
        RegistrySettings.putInt("x", windowBounds.x);
        RegistrySettings.putInt("y", windowBounds.y);
        RegistrySettings.putInt("width", windowBounds.width);
        RegistrySettings.putInt("height", windowBounds.height);
        // The stored maximized flag reflects the frame's state at save time, not the value read at
        // startup.
        if(getExtendedState() == Frame.MAXIMIZED_BOTH) {
            RegistrySettings.putBoolean("Maximized", true);
        } else {
            RegistrySettings.putBoolean("Maximized", false);
        }
        
        RegistrySettings.setAutoSaveEnabled(getSettings().isAutoSaveEnabled());
        RegistrySettings.setAutoSaveInterval(getSettings().getAutoSaveInterval());
        
        RegistrySettings.setDefaultPath(getSettings().getDefaultPath());
        RegistrySettings.setLastPath(getSettings().getLastPath());

        RegistrySettings.setNewSlideDialogEnabled(getSettings().isNewSlideDialogEnabled());
        RegistrySettings.setViewOption(getSettings().isStatusBarVisible());

        RegistrySettings.setRulerVisible(getSettings().isRulerVisible());
        
        RegistrySettings.setRecoveryEnabled(getSettings().isRecoveryEnabled());
        
        
        RegistrySettings.save();
        
        CommonFonts.setGlobalSettings((AppSettings) null);
    }
    
    public void setSettings(AppSettings settings) {
        this.docSettings = settings;
    }
    
    public AppSettings getSettings() {
        return docSettings;
    }
    
    public void addRecentFile(String path, String file) {
        // The recent-files menu action is enabled once the list is non-empty; the list itself is
        // kept by CommonFonts.
        JMenu recentFilesMenu = menuBar.getRecentFilesMenu();
        CommonFonts.addRecentFile(path, file);
        
        if (CommonFonts.getRecentFileCount() > 0 && !recentFilesMenu.getAction().isEnabled()) {
            recentFilesMenu.getAction().setEnabled(true);
        }
        CommonFonts.refreshRecentFiles();
    }
    
    public void applyLocale(Locale l) {
        locale = l;
        
        // Locale equality includes the variant, so only exactly en_US or pt_BR with an empty
        // variant selects layout 0. For example, Locale.KOREA gives 1.
        if ((locale.equals(java.util.Locale.US) == true)
                || (locale.equals(new Locale("pt", "BR", "")) == true)) {
            setLayoutMode(0);
        } else {
            setLayoutMode(1);
        }
    }
    
    public Locale getCurrentLocale() {
        return locale;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }
    
    public int getLayoutMode() {
        return layoutMode;
    }
    
    /**
     * Returns null for an id with no action; actionMap must already be built by initActions.
     */
    public Action getActionById(int id) {
        return actionMap.getAction(id);
    }
    
    public void setActionEnabled(int id, boolean enabled) {
        Action action = getActionById(id);
        
        // An unknown id is logged as a warning instead of failing, so the long enable and disable
        // lists can name ids that have no action.
        if(action == null) {
            CommonFonts.logWarning("SHOW doesn't hava action of which ID is '"+ id + "'");
        } else {
            action.setEnabled(enabled);
        }
        
        
        return;
    }
    
    public boolean isActionEnabled(int id) {
    	// Unlike setActionEnabled there is no null check, so an id without an action throws.
    	return getActionById(id).isEnabled();
    }
    
    public void setEditMode(boolean flag) {
        boolean booldata = !flag;
        
        // Entering edit mode disables ids 0, 1, 86, 13 and 61 here (disableActions leaves these
        // out) and then everything in disableActions. Leaving it rebuilds the states through
        // updateActionStates.
        if (flag == true) {
            setActionEnabled(0, booldata);
            setActionEnabled(1, booldata);
            setActionEnabled(86, booldata);
            setActionEnabled(13, booldata);
            setActionEnabled(61, booldata);
            
            disableActions();
        } else {
            updateActionStates();
        }
        
        if(basePane != null) {
            basePane.setEditMode(flag);
        }
    }
    
    public void updateActionStates() {
        // Id 86 follows whether any recent file exists, 15 and 16 follow the undo manager's
        // canUndo and canRedo (off when there is no BasePane), and 23 needs at least one slide.
        // After that a fixed set is switched on, and with a BasePane the whole action map and the
        // right panel's actions are enabled through ActionStateUtil and the panel.
        if (CommonFonts.getRecentFileCount() > 0) {
            setActionEnabled(86, true);
        } else {
            setActionEnabled(86, false);
        }
        
        if(basePane == null) {
            setActionEnabled(15, false);
            setActionEnabled(16, false);
        } else {
            if (basePane.getUndoManager().canUndo() == true) {
                setActionEnabled(15, true);
            } else {
                setActionEnabled(15, false);
            }
            
            if (basePane.getUndoManager().canRedo() == true) {
                setActionEnabled(16, true);
            } else {
                setActionEnabled(16, false);
            }
        }

        // Requires a document, which is why initialize creates one before setupWindow calls this
        // method.
        if (document.getSlideCount() > 0) {
            setActionEnabled(23, true);
        } else {
            setActionEnabled(23, false);
        }
        
        setActionEnabled(0, true);
        setActionEnabled(1, true);
        setActionEnabled(2, true);
        setActionEnabled(3, true);
        setActionEnabled(4, true);
        setActionEnabled(5, true);
        setActionEnabled(7, true);
        setActionEnabled(8, true);
        setActionEnabled(10, true);
        setActionEnabled(11, true);
        setActionEnabled(13, true);
        setActionEnabled(24, true);
        setActionEnabled(26, true);
        setActionEnabled(28, true);
        setActionEnabled(29, true);
        setActionEnabled(30, true);
        setActionEnabled(31, true);
        setActionEnabled(32, true);
        setActionEnabled(33, true);
        setActionEnabled(34, true);
        setActionEnabled(35, true);
        setActionEnabled(36, true);
        setActionEnabled(37, true);
        setActionEnabled(40, true);
        setActionEnabled(54, true);
        setActionEnabled(55, true);
        setActionEnabled(56, true);
        setActionEnabled(58, true);
        setActionEnabled(59, true);
        setActionEnabled(60, true);
        setActionEnabled(61, true);
        setActionEnabled(62, true);
        setActionEnabled(63, true);
        setActionEnabled(64, true);
        setActionEnabled(65, true);
        setActionEnabled(112, true);
        setActionEnabled(113, true);
        setActionEnabled(114, true);
        setActionEnabled(115, true);
        
        if(basePane != null) {
            ActionStateUtil.setAllEnabled(getShowActionMap(), true);
            
            if(basePane.getRightPanel() != null) {
                basePane.getRightPanel().setActionsEnabled(true);
            }
        }
    }
    
    /**
     * Switches off the edit-dependent ids, including the undo and redo ids 15 and 16 and ids 140
     * and 142 to 144. With a BasePane it also disables the whole action map and the right panel's
     * actions.
     */
    private void disableActions() {
        setActionEnabled(2, false);
        setActionEnabled(3, false);
        setActionEnabled(4, false);
        setActionEnabled(5, false);
        setActionEnabled(7, false);
        setActionEnabled(8, false);
        setActionEnabled(10, false);
        setActionEnabled(11, false);
        setActionEnabled(15, false);
        setActionEnabled(16, false);
        setActionEnabled(17, false);
        setActionEnabled(18, false);
        setActionEnabled(19, false);
        setActionEnabled(20, false);
        setActionEnabled(21, false);
        setActionEnabled(22, false);
        setActionEnabled(23, false);
        setActionEnabled(24, false);
        setActionEnabled(26, false);
        setActionEnabled(28, false);
        setActionEnabled(29, false);
        setActionEnabled(30, false);
        setActionEnabled(31, false);
        setActionEnabled(32, false);
        setActionEnabled(33, false);
        setActionEnabled(34, false);
        setActionEnabled(35, false);
        setActionEnabled(36, false);
        setActionEnabled(37, false);
        setActionEnabled(40, false);
        setActionEnabled(41, false);
        setActionEnabled(42, false);
        setActionEnabled(43, false);
        setActionEnabled(44, false);
        setActionEnabled(142, false);
        setActionEnabled(143, false);
        setActionEnabled(144, false);
        setActionEnabled(45, false);
        setActionEnabled(46, false);
        setActionEnabled(47, false);
        setActionEnabled(48, false);
        setActionEnabled(49, false);
        setActionEnabled(50, false);
        setActionEnabled(51, false);
        setActionEnabled(52, false);
        setActionEnabled(53, false);
        setActionEnabled(54, false);
        setActionEnabled(55, false);
        setActionEnabled(56, false);
        setActionEnabled(57, false);
        setActionEnabled(140, false);
        setActionEnabled(58, false);
        setActionEnabled(59, false);
        setActionEnabled(60, false);
        setActionEnabled(62, false);
        setActionEnabled(63, false);
        setActionEnabled(64, false);
        setActionEnabled(65, false);
        setActionEnabled(66, false);
        setActionEnabled(112, false);
        setActionEnabled(113, false);
        setActionEnabled(114, false);
        setActionEnabled(115, false);
        
        if(basePane != null) {
            ActionStateUtil.setAllEnabled(getShowActionMap(), false);
            
            if(basePane.getRightPanel() != null) {
                basePane.getRightPanel().setActionsEnabled(false);
            }
        }
    }
    
    public void setMenuItemEnabled(int id, boolean enabled) {
        // Passes through to the menu bar, which must still exist; closeFrame sets it to null.
        menuBar.setItemEnabled(id, enabled);
        return;
    }
    
    public boolean isMenuItemEnabled(int id) {
    	return menuBar.isItemEnabled(id);
    }
    
    public void mouseClicked(MouseEvent event) {
    }
    
    public void mousePressed(MouseEvent event) {
    }
    
    public void mouseReleased(MouseEvent event) {
    }
    
    /**
     * Shows the long description of the hovered control's action in the status bar. A text field
     * counts as its enclosing combo box, found by walking up its parents. Without an action the
     * component's name is shown, and a missing description becomes an empty message.
     */
    public void mouseEntered(MouseEvent event) {
        Action action = null;
        
        if (event.getSource() instanceof AbstractButton) {
            action = ((AbstractButton) event.getSource()).getAction();
        } else if (event.getSource() instanceof JComboBox) {
            action = ((JComboBox) event.getSource()).getAction();
        } else if (event.getSource() instanceof JTextField) {
            // an editable combo box's editor field: use the enclosing combo's action
            JTextField field = (JTextField) event.getSource();
            Container parent = field.getParent();
            JComboBox combo = null;
            while (parent != null) {
                if (parent instanceof JComboBox) {
                    combo = (JComboBox) parent;
                    break;
                }
                parent = parent.getParent();
            }
            if (combo != null) {
                action = combo.getAction();
            }    
        }
        if (action != null) {
            setStatusText((String) action.getValue(Action.LONG_DESCRIPTION));
        } else {
            if (event.getSource() instanceof Component) {
                setStatusText(((Component) event.getSource()).getName());
            }
        }
        return;
    }
    
    public void mouseExited(MouseEvent event) {
        // Leaving any control clears the status message.
        setStatusText("");
    }
    
    public ShowMenuBar getShowMenuBar() {
        return menuBar;
    }
     
    /**
     * Binds the platform's shortcut for every action id in the group tables (popup ids are not
     * among them), skipping entries whose key code and modifiers are both 0. Three fixed bindings
     * follow: F4, Home and End with Meta on macOS or Alt/Ctrl elsewhere, mapped to ids 14, 102 and
     * 103. They are put last, so they replace any table entry for the same keystroke.
     */
    private void initKeyBindings() {
        inputMap = new InputMap();
        KeyStroke keyStroke = null;    
        
        int[][] arrays = {
                ShowActionConstant.FILE_ACTION_IDS
                ,ShowActionConstant.EDIT_ACTION_IDS
                ,ShowActionConstant.FORMAT_ACTION_IDS
                ,ShowActionConstant.WINDOW_ACTION_IDS
                ,ShowActionConstant.INSERT_ACTION_IDS
                ,ShowActionConstant.SLIDESHOW_ACTION_IDS
                ,ShowActionConstant.TOOLS_ACTION_IDS
                ,ShowActionConstant.VIEW_ACTION_IDS
                ,ShowActionConstant.HELP_ACTION_IDS
                ,ShowActionConstant.OUTLINE_ACTION_IDS
                ,ShowActionConstant.TEXT_ACTION_IDS
                ,ShowActionConstant.TOOLBAR_ACTION_IDS
        };
        
        int[] tmpArray = null;
        for(int i = 0; i < arrays.length; i++) {
            tmpArray = arrays[i];
            
            for(int j = 0; j < tmpArray.length; j++) {
                
                if(CommonFonts.isMac()) {
                    keyStroke = ShowAcceleratorKeyTable_mac.getKeyStroke(tmpArray[j]);
                } else if(CommonFonts.isLinux()) {
                    keyStroke = ShowAcceleratorKeyTable_Linux.getKeyStroke(tmpArray[j]);                
                } else {
                    keyStroke = ShowAcceleratorKeyTable.getKeyStroke(tmpArray[j]);
                }
                if (keyStroke.getKeyCode() != 0 || keyStroke.getModifiers() != 0) {
                	inputMap.put(keyStroke, new Integer(tmpArray[j]));
                }
                keyStroke = null;
            }
            tmpArray = null;
        }

        if(CommonFonts.isMac()) {
            keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.META_MASK);
        } else {
            keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK);
        }
        inputMap.put(keyStroke, new Integer(14));
        
        if(CommonFonts.isMac()) {
            keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.META_MASK);
        } else {
            keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK);
        }
        inputMap.put(keyStroke, new Integer(102));
        
        if(CommonFonts.isMac()) {
            keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.META_MASK);
        } else {
            keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK);
        }
        inputMap.put(keyStroke, new Integer(103));
    }
    
    public ComponentInputMap copyInputMap(InputMap inputMap, JComponent component) {
        // The result is tied to the given component, as ComponentInputMap requires; a null source
        // map returns null.
        ComponentInputMap target = new ComponentInputMap(component);
        
        if(inputMap == null) {
            return null;
        }
        
        KeyStroke[] keys = inputMap.allKeys();
        for(int i = 0; i < keys.length; i++) {
            target.put(keys[i], inputMap.get(keys[i]));
        }
        return target;
    }
    
    public InputMap getShortcutInputMap() {
        return inputMap;
    }
    
    public ShowActionMap getShowActionMap(){
        return actionMap;
    }  
    
    /**
     * Menu ids each get a generic MnuAction; ids in the group tables then get their own action
     * classes. A class-based action that fails to build returns null and is skipped, so any
     * MnuAction already stored for that id is kept.
     */
    public void initActions() {
        actionMap = new ShowActionMap();

        int[] actions = ShowActionConstant.MENU_ACTION_IDS;
        for (int i = 0; i < actions.length; i++) {
            actionMap.putAction(actions[i], createAction(actions[i]));
        }

        int[][] arrays = {
                ShowActionConstant.FILE_ACTION_IDS
                ,ShowActionConstant.EDIT_ACTION_IDS
                ,ShowActionConstant.FORMAT_ACTION_IDS
                ,ShowActionConstant.WINDOW_ACTION_IDS
                ,ShowActionConstant.INSERT_ACTION_IDS
                ,ShowActionConstant.SLIDESHOW_ACTION_IDS
                ,ShowActionConstant.TOOLS_ACTION_IDS
                ,ShowActionConstant.VIEW_ACTION_IDS
                ,ShowActionConstant.HELP_ACTION_IDS
                ,ShowActionConstant.OUTLINE_ACTION_IDS
                ,ShowActionConstant.TEXT_ACTION_IDS
                ,ShowActionConstant.POPUP_ACTION_IDS
                ,ShowActionConstant.TOOLBAR_ACTION_IDS
        };
        
        int[] tmpArray = null;
        ShowAction action = null;
        for(int i = 0; i < arrays.length; i++) {
            tmpArray = arrays[i];
            
            for(int j = 0; j < tmpArray.length; j++) {
                action = createActionByClass(tmpArray[j]);
                if(action != null) {
                    actionMap.putAction(tmpArray[j], action);
                }
                action = null;
            }
            tmpArray = null;
        }
        
        
        initActionDescriptions();
    }
    
    /**
     * Pairs toolbar ids with toolbar names by index, so the name array must be at least as long as
     * the id array; a null name skips its id. Fill and font colour are configured as not visible.
     * Ids 142, 143 and 144 get their own long descriptions. Each action is also stored in the map
     * under its name string.
     */
    private void initActionDescriptions() {
        int[] actionIDs = ShowActionConstant.TOOLBAR_ACTION_IDS;
        String[] actionNames = ShowActionConstant.TOOLBAR_ACTION_NAMES;
        
        Action action = null;
        boolean isVisible = true;
        
        for(int i = 0; i < actionIDs.length; i++) {
            if(actionNames[i] != null) {
                action = actionMap.getAction(actionIDs[i]);
                isVisible = true;
                
                if(actionNames[i].equals("FILLCOLOR") || 
                        actionNames[i].equals("FONTCOLOR")) {
                    isVisible = false;
                }            
                
                ActionStateUtil.configureAction(action, actionNames[i], isVisible, true);
                
                switch (actionIDs[i]) {
                case 142:	    
                	action.putValue(Action.LONG_DESCRIPTION, ResourceStrings.getString("IDS_MENUSTATUS_INSERT_PICTURE_CLIPART"));
            	break;
                case 143:
                	action.putValue(Action.LONG_DESCRIPTION, ResourceStrings.getString("IDS_MENUSTATUS_INSERT_PICTURE_FROMFILE"));
                    break;
                case 144:
                	action.putValue(Action.LONG_DESCRIPTION, ResourceStrings.getString("IDS_MENUSTATUS_INSERT_TEXTBOX"));
                    break;
                }
                actionMap.put(actionNames[i], action);
                action = null;
            }
        }
        
        actionNames = null;
        actionIDs = null;
        action = null;
        
        return;
    }
    
    /**
     * Builds a menu action from the info row for an id: slot 1 is the command key, 2 the key
     * style, 3 the name, 4 the short and 5 the long description, and 6 the mnemonic. On macOS the
     * mnemonic letter is stripped from the name and no mnemonic key is set. The accelerator is
     * looked up only when slot 3 is present and is kept only if it has a key code or modifiers.
     * Exceptions are printed and the action is returned as far as it was configured.
     */
    private ShowAction createAction(int index) {
        ShowAction action = null;
        
        try {
            action = new MnuAction();
            
            Object[] infoList = ShowActionConstant.getActionInfo(index);
            
            Object infoData = null;
            KeyStroke accelerator = null;
            
            infoData = infoList[1];
            if (infoData != null) {
                String keyCommand = infoData.toString();
                action.putValue(Action.ACTION_COMMAND_KEY, keyCommand);
            }

            infoData = infoList[3];
            if (infoData != null) {
                String name = null;
                if(CommonFonts.isMac()) {
                    name = stripMnemonic(infoData.toString());
                    action.putValue(Action.NAME, name);
                    accelerator = ShowAcceleratorKeyTable_mac.getKeyStroke(index);
                } else {
                    name = infoData.toString();
                    action.putValue(Action.NAME, name);
                    accelerator = CommonFonts.isLinux() ? ShowAcceleratorKeyTable_Linux.getKeyStroke(index) : ShowAcceleratorKeyTable.getKeyStroke(index);
                }
            }
            
            Object desc = infoList[4];
            Object longDesc = infoList[5];
            Object mnemonic = infoList[6];
            if (desc != null) {
                action.putValue(Action.SHORT_DESCRIPTION, desc);
            }
            if (longDesc != null) {
                action.putValue(Action.LONG_DESCRIPTION, longDesc);
            }
            if (mnemonic != null) {
                if(CommonFonts.isMac()) {
                    ;
                } else {
                    action.putValue(Action.MNEMONIC_KEY, mnemonic);
                }
            }

            if (accelerator.getKeyCode() != 0 || accelerator.getModifiers() != 0) {
                action.putValue(Action.ACCELERATOR_KEY, accelerator);
            }

            if (infoList[2] != null) {
                String keyStyle = infoList[2].toString();
                action.setKeyStyle(keyStyle, ShowActionConstant.getKeyStyleIndex(index));
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return action;
    }
    
    /**
     * Slot 0 of the info row names an action class under com.tf.show.action, loaded through this
     * class's loader, or Class.forName when that loader is null, and created with its no-argument
     * constructor. The other slots are applied as in createAction, except that the accelerator is
     * looked up on every platform. Any failure, including a missing class name, is printed and
     * returns null.
     */
    private ShowAction createActionByClass(int index) {
        Object[] infoList = ShowActionConstant.getActionInfo(index);
        String packagePrefix = "com.tf.show.action.";
        
        Object classInfo    = infoList[0];
        Object keyCommand   = infoList[1];
        Object keyStyle     = infoList[2];
        int index2 = ShowActionConstant.getKeyStyleIndex(index);
        
        Object title        = infoList[3];
        Object text         = infoList[4];
        Object desc         = infoList[5];
        Object mnemonic     = infoList[6];
        KeyStroke accelerator = null;
        
        if(CommonFonts.isMac()) {
            if (title != null) {
                title = stripMnemonic(title.toString());
            }
            accelerator = ShowAcceleratorKeyTable_mac.getKeyStroke(index);
        } else if(CommonFonts.isLinux()) {
            accelerator = ShowAcceleratorKeyTable_Linux.getKeyStroke(index);
        } else {
            accelerator = ShowAcceleratorKeyTable.getKeyStroke(index);
        }

        
        ShowAction action = null;
        try {
            Class actionClassObject = null;
            ClassLoader loader = this.getClass().getClassLoader();
            if(classInfo != null) {
                String className = packagePrefix + classInfo.toString();
                if(loader == null) {
                    actionClassObject = Class.forName(className);
                } else {
                    actionClassObject = loader.loadClass(className);
                }
            }
            
            if(actionClassObject == null) {
                throw new Exception("Can't find action class <ID:" + index);
            }
            
            action = (ShowAction) actionClassObject.newInstance();
            if (keyCommand != null) {
                action.putValue(Action.ACTION_COMMAND_KEY, keyCommand.toString());
            }
            
            if(keyStyle != null) {
                action.setKeyStyle(keyStyle.toString(), index2);
            }
            
            if(title != null) {
                action.putValue(Action.NAME, title);
            }
            
            if(text != null) {
                action.putValue(Action.SHORT_DESCRIPTION, text);
            }
            
            if(desc != null) {
                action.putValue(Action.LONG_DESCRIPTION, desc);
            }
            
            if(mnemonic != null) {
                if(CommonFonts.isMac()) {
                    ;
                }
                else {
                    action.putValue(Action.MNEMONIC_KEY, mnemonic);
                }
            }
            
            if (accelerator.getKeyCode() != 0 || accelerator.getModifiers() != 0) {
                action.putValue(Action.ACCELERATOR_KEY, accelerator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return action;
    }
    
    /** Removes a one-letter mnemonic in parentheses, such as "(F)", from a menu label. */
    public String stripMnemonic(String string) {
        if (string == null) {
            return null;
        }
        
        // Only the first "(" and first ")" are examined, and they must enclose exactly one ASCII
        // letter. For example, "Open(O)..." has start 4 and end 6, so it becomes "Open..."; "(12)"
        // or a label without parentheses (both indices -1) is returned unchanged.
        int start = string.indexOf("(");
        int end = string.indexOf(")");
        
        if (end - start == 2) {
            char c = string.charAt(start + 1);
            
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                string = string.substring(0, start) + string.substring(end + 1);
            }
        }
        return string;
    }
    
    
    public boolean requestClose(){
        // Returns true only when the frame was actually closed.
        return confirmClose();
    }
    
    /**
     * Tears the frame down. The open-file entry is dropped while the document still has its path,
     * then resources are released and the listener backups nulled. The last frame to close resets
     * the paths to the home directory, saves preferences and settings, and releases shared
     * resources. In single-process mode the JVM exits here, so nothing after that call runs.
     * Exceptions are only logged.
     */
    public void closeFrame() {
        try {
            CommonFonts.unregisterOpenedFile(getDocumentPath());
            
            releaseResources();
            setVisible(false);
            
            savedFirstList.clear();
            savedFirstList = null;
            savedSecondList.clear();
            savedSecondList = null;

            CommonFonts.removeWindowMenu(menuBar.getWindowMenu());
            
            CommonFonts.unregisterFrame(this);
            
            if (CommonFonts.getFrameCount() <= 0) {
                getSettings().setCurrentPath(FileSystemUtil.getHomeDirectory());
                getSettings().setLastPath(getSettings().getCurrentPath());
                
                CommonFonts.savePreferences();
                CommonFonts.releaseSharedResources();
                
                if (restoreSettings) {
                    saveSettings();
                }
            }
            
            CommonFonts.refreshWindowMenus();
            
            // The menu bar is detached and set to null, so menu calls on this frame are no longer
            // possible afterwards.
            menuBar.getWindowMenu().removeMouseListener(this);
            menuBar.remove(menuBar.getWindowMenu());
            setJMenuBar(null);
            menuBar = null;
            
            if(AppManager.isSingleProcessMode()) {
                System.exit(0);
            }
            
            System.gc();
            CommonFonts.log("DESTORY", "=== ISHOW CLOSED ===");
            CommonFonts.finishOperation();
        } catch (Exception e) {
            CommonFonts.logException(e);
        }
    }

    public boolean confirmClose() {
        // The frame is raised first so any prompt appears over it. A recovered file always asks; a
        // read-only or ordinary file asks only when modified. A negative answer leaves the frame
        // open; otherwise closeFrame runs and true is returned.
        if (!isActive()) {
            toFront();
        }
        
        boolean isOk = true;
        
        if (document.isRecoveredFile()) {
            if (!SaveDialogs.confirmAutoRecover(this)) {
                isOk = false;
            }
        } else if (document.isReadOnly()) {
            if (isModified()) {
                if (!SaveDialogs.confirmReadOnly(this)) {
                    isOk = false;
                }
            }
        } else if (isModified()) {
            if (!SaveDialogs.confirmFileChanged(this)) {
                isOk = false;
            }
        }
        
        if (isOk) {
            closeFrame();
        }
        
        return isOk;
    }
    
    public void releaseResources() {
        // Editing is stopped before the document is cleared, and clearDocument still needs
        // basePane, so basePane is nulled only afterwards. The window listener is removed and the
        // frame disposed last.
        basePane.stopEditing();
        
        clearDocument();
        basePane.dispose();
        getContentPane().remove(basePane);
        basePane = null;
        
        menuBar.disposeMenus();
        autoSaver.dispose();
        removeWindowListener(this);
        dispose();
        
        System.gc();
        
        CommonFonts.log("CLEAN", "ISHOW");

    }

    public void closeFromMenu() {
        // The result of the prompt is not needed by the menu.
        confirmClose();
    }
    
    /**
     * Resets the title and views and, if a document exists, cancels autosave and backs up its
     * listeners before the listener list is cleared. It then removes the document from the view
     * container's model, detaches slide text listeners (which needs getDocument, so this runs
     * before document is nulled) and disposes it. BasePane must exist whenever a document does.
     * Returns true.
     */
    public boolean clearDocument() {
        setTitle(CommonFonts.getAppName());
        
        if (basePane != null) {
            basePane.clearViews();
        }
        
        if(document != null) {
            clearAutoSave();
            backupListeners();
            
            document.getDocumentListeners().clear();
            getBasePane().getViewContainer().getDocumentModel().removeDocument(document);
            detachListeners();
            
            document.dispose();
            document = null;
        }
        
        DrawingCache.clear();
        System.gc();
        
        return true;
    }

    public void resetDocument() {
    	// Unregistering comes first because getDocumentPath returns "" once clearDocument has
    	// dropped the document.
    	CommonFonts.unregisterOpenedFile(getDocumentPath());
        
    	getBasePane().stopEditing();
        clearDocument();
    }
    
    /**
     * Replaces the current document with a blank one; setDocument moves the backed-up listeners
     * across. The view is forced to mode 0, the layout pane is shown in mode 55 when the new-slide
     * dialog is enabled, and the frame is marked as a new document.
     */
    public void createNewDocument() {
        resetDocument();
        setDocument(createDocument());
        if(getBasePane().getViewMode() != 0) {
            getBasePane().setViewMode(0);
        }
        if(getSettings().isNewSlideDialogEnabled()) {
            getBasePane().setLayoutPaneVisible(true);
            getBasePane().setMode(55);
        }
        resetToNewDocument();
        getBasePane().getFocusComponent().requestFocus();
    }
    
    /**
     * A null reader, or a reader lacking either set, falls back to default property sets for that
     * set; listeners are notified in every case.
     */
    private void setPropertySets(PptReader reader) {
        summaryPropertySet = null;
        docPropertySet = null;
        
        if (reader != null) {
            summaryPropertySet = reader.getSummaryPropertySet();
            docPropertySet = reader.getDocumentPropertySet();
        }
        
        if (summaryPropertySet == null) {
            summaryPropertySet = DefaultPropertySets.createSummaryPropertySet();
        } 
        if (docPropertySet == null) {
            docPropertySet = DefaultPropertySets.createDocumentPropertySet();
        }
        
        DefaultPropertySets.notifyChanged();
    }
    
    public void backupListeners(){
        // The vectors are refilled, not appended to, so only the latest document's listeners are
        // carried over.
        if (document != null) {
            savedFirstList.clear();
            savedFirstList.addAll(document.getDocumentListeners());
            savedSecondList.clear();
            savedSecondList.addAll(document.getViewListeners());
        }
    }
    
    public void clearAutoSave() {
        // Cancels the scheduled save, deletes existing backups and clears the pending flag, so the
        // next edit schedules afresh.
        autoSaver.cancel();
        autoSaver.deleteBackups();
        autoSavePending = false;
    }
    
    /**
     * Each visibility setter lays the content pane out again at once, so the change shows without
     * waiting for a revalidation.
     */
    public void setStatusBarVisible(boolean val) {
        statusBar.setVisible(val);
        layoutContainer(getContentPane());
    }
    
    public void setTopPanelVisible(boolean visible) {
        topPanelVisible = visible;
        layoutContainer(getContentPane());
    }
    
    public void setLeftPanelVisible(boolean visible) {
        leftPanelVisible = visible;
        layoutContainer(getContentPane());
    }
    
    public void setRightPanelVisible(boolean visible) {
        rightPanelVisible = visible;
        layoutContainer(getContentPane());
    }
    
    public void setIgnored(boolean ignore) {
        // Accepts the call and has no effect.
        return;
    }

    public ShowDocument getDocument() {
        return document;
    }
    
    /**
     * Before BasePane exists (during initialize) the document is only stored. Otherwise the
     * backed-up document and view listeners are added to it, BasePane is switched to it and the
     * shape selection cleared. The backups are not emptied here, and slide text listeners are
     * attached in both cases.
     */
    public void setDocument(ShowDocument newDoc) {
        if (basePane == null) {
            document = newDoc;
        } else {
            Vector saved = null;
            
            if ((saved = savedFirstList) != null) {
                for (int i = 0; i < saved.size(); i++) {
                    newDoc.addDocumentListener((DocumentListener) saved.elementAt(i));
                }
            }
            if ((saved = savedSecondList) != null) {
                for (int i = 0; i < saved.size(); i++) {
                    newDoc.addViewListener((ViewListener) saved.elementAt(i));
                }
            }
            
            document = newDoc;
            basePane.setDocument(document);
            getBasePane().getViewContainer().setSelectedShape(null);
        }
        attachListeners();
    }
    
    /**
     * A null path starts a blank document; a sole frame then stays open and offers autosave
     * recovery. A path already open in some frame raises that frame, and a frame launched for the
     * file that need not stay open closes itself. For example, launching for an open "a.ppt"
     * raises the existing window and closes the new one. Otherwise the file is opened, and a sole
     * frame is first marked to stay open.
     */
    public void setDocument(String path) {
        if (path == null) {
            resetToNewDocument();
            
            if(CommonFonts.getFrameCount() == 1) {
                setStayOpen(true);
                showRecoveryDialog();
            }
        } else {
            boolean isExecuted = false;
            String pathName[] = null;
            pathName = CommonFonts.splitPath(path);
            if (CommonFonts.isDocumentOpen(pathName[0] + pathName[1])) {
                isExecuted = true;
                if (AppManager.isLaunchedForFile()) {
                    if(!isStayOpen()) {
                    setVisible(false);          
                    closeFrame();
                    }
                }
                CommonFonts.findFrame(pathName[0], pathName[1]).toFront();                
            } else if(CommonFonts.getFrameCount() == 1) {
                setStayOpen(true);
            }
            if(!isExecuted) {
                openDocumentPath(path);
            }
        }
    }
    
    private void resetToNewDocument() {
        // Applies pending edits through SaveDialogs, then marks the document new (title, flags)
        // and installs default property sets.
        SaveDialogs.applyEdit(this);
        setNewDocument(true);
        setPropertySets(null);
    }
    
    public String getDocumentPath() {
        // Returns "" rather than null when no document is loaded, so it can be passed to the
        // open-file registry during teardown.
        if(document == null) {
            return "";
        }
        return document.getFullPath();
    }
    
    public PropertySet getSummaryPropertySet() {
        return summaryPropertySet;
    }
    
    public SummaryInfo getDocPropertySet() {
        return docPropertySet;
    }
    
    public BasePane getBasePane() {
        return basePane;
    }
    
    public void processEvent(AWTEvent e) {
        // Window-closing events go to confirmClose and are not passed on, so the frame's window
        // listeners and Swing's default close handling never see them.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            confirmClose();
        } else {
            super.processEvent(e);
        }
    }
    /**
     * Attaches the frame's text listener to each slide that is a DocumentElement; requires a
     * current document.
     */
    public void attachListeners() {
        ArrayList slides = getDocument().getSlides();
        for(int i = 0; i < slides.size(); i++){
            if(slides.get(i) instanceof DocumentElement) {
                attachSlideListener((DocumentElement)slides.get(i));
            }
        }
    }
    
    public void detachListeners() {
        ArrayList slides = getDocument().getSlides();
        for(int i = 0; i < slides.size(); i++){
            if(slides.get(i) instanceof DocumentElement) {
                detachSlideListener((DocumentElement)slides.get(i));
            }
        }
    }
    
    /**
     * Attach and detach use the same four placeholder indices, so every listener added here is
     * removed again.
     */
    public void attachSlideListener(DocumentElement slide) {
        slide.getPlaceholder(0).addTextEventListener(getTextListener());
        slide.getPlaceholder(1).addTextEventListener(getTextListener());
        slide.getPlaceholder(6).addTextEventListener(getTextListener());
        slide.getPlaceholder(5).addTextEventListener(getTextListener());
    }
    
    public void detachSlideListener(DocumentElement slide) {
        slide.getPlaceholder(0).removeTextEventListener(getTextListener());
        slide.getPlaceholder(1).removeTextEventListener(getTextListener());
        slide.getPlaceholder(6).removeTextEventListener(getTextListener());
        slide.getPlaceholder(5).removeTextEventListener(getTextListener());
    }
    
    public TextEventListener getTextListener() {
        return textListener;
    }
    
    /**
     * Returns false for a null or empty path or when opening throws; otherwise the directory and
     * name are handed to ShowCommands, which opens the file or activates a frame already showing
     * it.
     */
    public boolean openFromPath(String path) {
        boolean isOk = true;
        
        if(path != null && !path.equals("")){
            try {
                String[] pathToken = CommonFonts.splitPath(path);
                String destPath = pathToken[0];
                String file = pathToken[1];
                
                ShowCommands.openOrActivateDocument(this, pathToken[0], pathToken[1]);
            } catch (Exception e) {
                isOk = false;
                CommonFonts.logException(e);
            }
        } else {
            isOk = false;
        }
        return isOk;
    }
    
    
    public FindReplaceDlg getFindReplaceDlg() {
        // Created on first use as a dialog owned by this frame and reused afterwards.
        if (findReplaceDlg == null) {
            findReplaceDlg = new FindReplaceDlg(this, true);
        }
        return findReplaceDlg;
    }

    /**
     * Static accessors let helper classes reach private state; getBoundsOf returns the live
     * rectangle, so changes made through it are what saveSettings stores.
     */
    static BasePane getBasePaneOf(JSPresentationFrame frame) {
        return frame.basePane;
    }

    static Rectangle getBoundsOf(JSPresentationFrame frame) {
        return frame.windowBounds;
    }

}
