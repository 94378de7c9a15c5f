/*
 * Runs a presentation editor inside an applet: it builds the action table and key bindings, starts
 * from a blank document made by an empty PPT reader, and lays a base pane over a status bar.
 * Control enters through the constructor, which calls initialize, and later through init, which
 * reads the page's "document" parameter and hands that path to an AppletOpenThread; loadDocument
 * then swaps the document in. The document, base pane, menu bar and autoSaver are shared by most
 * methods, and closing tears them down in a fixed order through closeDocument, cleanUpView and
 * clearDocument. Two listener vectors carry document and view listeners from one document to the
 * next. The modified flag drives autosaving and the modified notices sent to the parent applet.
 */
package com.tf.show;

import com.tf.com.IMain;
import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.awt.InputContextUtil;
import com.tf.common.dlgs.RecentFilesDialog;
import com.tf.common.filesystem.util.FileSystemUtil;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.AppManager;
import com.tf.common.platform.JNIMacOSX;
import com.tf.common.util.UrlUtil;
import com.tf.common.util.WindowUtil;
import com.tf.drawing.DrawingCache;
import com.tf.drawing.ActionStateUtil;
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
import com.tf.show.ui.ShowMenuBar;
import com.tf.show.ui.StatusBar;
import com.tf.show.ui.WindowMenuItem;
import com.tf.show.ui.dlg.FindReplaceDlg;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Acts as its own content-pane layout manager, its own mouse listener for status hints, and a
 * window listener. It exposes the editor to the rest of the program through PresentationHost and
 * IMain.
 */
public class ShowApplet extends JApplet implements PresentationHost,
        IMain, LayoutManager, MouseListener, WindowListener {

    /**
     * The enclosing applet whose "document" and "embedded-viewer" parameters are read, and which
     * receives modified notices through AppletManager. It may be null, so each use checks it
     * first.
     */
    private JApplet parentApplet; // Applet의 상위 Applet
    private BasePane basePane = null;
    private ShowMenuBar mainMenuBar = null;
    private StatusBar statusBar = null;

    // actions
    private ShowActionMap actionMap = null;
    /**
     * Maps each KeyStroke to an Integer action id. initKeyBindings builds it, getShortcutInputMap
     * returns it, and copyInputMap clones it for a component.
     */
    private InputMap inputMap = null;

    // 로캘
    private Locale uiLocale;
    /**
     * applyLocale sets this to 0 for US English and Brazilian Portuguese and to 1 for every other
     * locale.
     */
    private int layoutMode;
    private AppSettings settings;

    // model
    private ShowDocument document;
    /**
     * loadPropertySets fills both property sets. After it runs, neither is null, because defaults
     * replace whatever the reader did not supply.
     */
    private PropertySet documentPropertySet;
    private SummaryInfo summaryPropertySet;

    // 다큐먼트 변경사항 추적용 리스너
    private Vector documentListeners = new Vector();
    /**
     * These vectors hold copies of the old document's listeners, taken by backupListeners while a
     * document is being cleared; setDocument adds them to the next document. closeDocument nulls
     * both vectors, after which setDocument skips the copy.
     */
    private Vector viewListeners = new Vector();

    // 기타
    private boolean newDocument = false;
    /**
     * Set when this is the only registered frame and a path is about to be opened. loadDocument
     * clears it during a load and restores it on failure; when it is false and the program was
     * launched for a file, a failed open closes this window.
     */
    private boolean stayOpen = false;
    private boolean modified = false;
    /**
     * Becomes true on the first setModified(true) after an autosave attempt, which also starts the
     * autoSaver. autoSaveTo and clearAutoSave reset it, so a backup is written only after a
     * further change.
     */
    private boolean autoSaveRequested = false;
    /**
     * Read when this is the first frame, during layout and on the final close, to run the
     * first-launch and session-end hooks.
     */
    private boolean firstLaunch = true;
    /**
     * These three flags are read only by layoutContainer. In view mode 1 the left and right panels
     * are hidden whatever their flags say.
     */
    private boolean topPanelVisible = true;
    private boolean leftPanelVisible = true;
    private boolean rightPanelVisible = true;
    /**
     * Used only when no other frame is registered; later frames copy the bounds of an existing
     * window.
     */
    private Rectangle initialBounds = WindowUtil.getDefaultBounds();
    private boolean dirtyTitle;

    /**
     * Created on the first call to getFindReplaceDlg and reused after that.
     */
    private FindReplaceDlg findReplaceDialog; // FindReplaceDialog

    private AutoSaver autoSaver;
    /**
     * Read from the page parameter in applet mode. When true, modified notices are suppressed,
     * needsSave reports false, and updateActionStates disables a few file actions.
     */
    private boolean embeddedViewer; // embedded viewer
    /**
     * destroy sets this when changes are unsaved, so the clearAutoSave call reached through
     * closeDocument stops the saver but keeps the backup files.
     */
    private boolean keepBackups; // destroyed with changes: the page keeps the autosaved copy

    /**
     * Passes null, so initialize takes the current applet from CommonFonts as the parent.
     */
    public ShowApplet() {
        this(null);
    }

    /**
     * The parent is stored before initialize so that initialize keeps it. Resource strings are
     * loaded before initialize, because action descriptions, menus and titles built there read
     * them.
     */
    public ShowApplet(JApplet parentApplet) {
        setParentApplet(parentApplet);
        addComponentListener(new AppletResizeListener(this));
        getContentPane().setBackground(CommonFonts.BACKGROUND_COLOR);
        setCursor(CommonFonts.DEFAULT_CURSOR);

        // 리소스 번들을 읽도록 한다.
        ResourceStrings.load();
        initialize();
    }

    /**
     * Applet의 상위 Applet 설정
     */
    private void setParentApplet(JApplet parentApplet) {
        this.parentApplet = parentApplet;
    }

    /**
     * Applet의 상위 Applet
     */
    public JApplet getParentApplet() {
        // Logs when no parent exists but still returns null, so every caller guards the result.
        if (parentApplet == null) {
            CommonFonts.log(CommonFonts.getLogCategory(), "Parent Applet is null");
        }
        return this.parentApplet;
    }

    public void start() {
        super.start();
    }

    /**
     * Runs only when both a parent and a base pane exist. It activates the pane and focuses the
     * slide view, then opens the page's "document" path; an absent or empty parameter leaves the
     * blank document in place.
     */
    public void init() {
        super.init();
        if (getParentApplet() != null && basePane != null) {
            basePane.activate();
            basePane.getSlideView().requestFocus();

            // the document the page gives
            String path = getParentApplet().getParameter("document");
            if (path != null && !path.equals("")) {
                setDocument(path);
            }
        }
    }

    /**
     * A JApplet is a panel rather than a window, so there is no frame to raise or lower;
     * confirmClose still calls toFront.
     */
    public void toFront() {
    }

    public void toBack() {
    }

    /**
     * Window titles are not shown: getTitle returns null, and setTitle only refreshes the status
     * bar.
     */
    public String getTitle() {
        return null;
    }

    /**
     * The order of steps is needed. Actions exist before layoutWindow, because the menu bar and
     * updateActionStates look them up by id. A document is set before layoutWindow, because
     * updateActionStates reads its slide count. autoSaver is created after layout, and setModified
     * relies on it.
     */
    private void initialize() {

        Window ishowFrame = null;
        CommonFonts.initialize();
        // A parent passed to the constructor is kept; only a null parent falls back to the current
        // applet.
        if (parentApplet == null) { // a parent given to the constructor stays
            setParentApplet(CommonFonts.getCurrentApplet());
        }
        applyLocale(CommonFonts.getDefaultLocale());

        if (ishowFrame != null) {
            ishowFrame.toFront();
        }

        initKeyBindings();

        // actions
        initActions();

        // basePane is still null here, so setDocument only stores the document and attaches the
        // text listeners.
        setDocument(createDocument());

        // 입력 모드를 UI 로캘에 맞춘다.
        Locale locale = getCurrentLocale();
        // Aligns the input method with the UI locale. On Mac outside applet mode it uses the JNI
        // bridge; elsewhere it uses the AWT input context, and the outcome is only logged.
        if (CommonFonts.isMac()) {
            if (!AppManager.isAppletMode()) {
                JNIMacOSX.setInputLanguage(CommonFonts.getLanguageCode(locale));
            }
        } else {
            getInputContext();
            if (getInputContext() != null) {
                boolean result = InputContextUtil.selectInputLocale(getInputContext(),
                        locale);
                CommonFonts.log(
                        CommonFonts.getLogCategory(),
                        "getInputContext("
                                + locale.getDisplayCountry()
                                + ") selected :" + result);

            } else {
                CommonFonts.log(
                        CommonFonts.getLogCategory(),
                        "getInputContext("
                                + locale.getDisplayCountry()
                                + ") is null");
            }
        }
        layoutWindow(ishowFrame);

        autoSaver = new AutoSaver(this);

        // Registering adds this applet to the frame count. Because this happens after
        // layoutWindow, the count checked in layoutWindow covers only the other frames.
        CommonFonts.registerFrame(this);

        initFocusTraversal();
    }

    private void initFocusTraversal() {
        // Installs a focus traversal policy built with this applet.
        AppletFocusPolicy aFocusPolicy = new AppletFocusPolicy(this);
        this.setFocusTraversalPolicy(aFocusPolicy);
    }

    /**
     * Builds a blank document: createEmpty fills the reader with default slide data, and the
     * PptDocumentLoader constructor loads that data into doc. The loader object itself is not
     * kept.
     */
    private ShowDocument createDocument() {
        PptReader reader = new PptReader();
        reader.createEmpty(); // create constant values
        PptSlideData slideData = reader.getSlideData();
        ShowDocument doc = new ShowDocument();
        new PptDocumentLoader(doc, slideData);

        return doc;
    }

    private void layoutWindow(Window ishowFrame) {

        // 상위 Applet이 viewer로 실행중인지 확인함.
        if (AppManager.isAppletMode()) {
            // The parameter is read only in applet mode and only when a parent exists. Boolean
            // parsing makes "TRUE" or "true" enable the embedded viewer, and any other value, such
            // as "yes", leaves it off.
            String strEmbedded = getParentApplet() != null ? getParentApplet()
                    .getParameter("embedded-viewer") : null;

            embeddedViewer = strEmbedded != null ? new Boolean(strEmbedded)
                    .booleanValue()
                    : false;
        }

        // 메인 메뉴 바 초기화
        mainMenuBar = new ShowMenuBar(this);
        // updateActionStates runs while basePane is still null, so ids 15 and 16 are disabled and
        // the bulk enable of the action map is skipped.
        this.setJMenuBar(mainMenuBar);
        updateActionStates();

        // The first frame uses initialBounds and runs the first-launch hook. A later frame takes
        // the active window's bounds, or the last registered frame's bounds when no window is
        // active, after refreshing the recent-file list.
        if (CommonFonts.getFrameCount() <= 0) {
            if (firstLaunch) {
                onFirstLaunch();
            }

            this.setBounds(initialBounds);
            setSettings(AppSettings
                    .getInstance());

        } else {
            // 최종 창의 크기만큼 띄운다.
            setSettings(AppSettings
                    .getInstance());
            CommonFonts.refreshRecentFiles();
            Window activeWindow = KeyboardFocusManager
                    .getCurrentKeyboardFocusManager().getActiveWindow();
            if (activeWindow == null) {
                this.setBounds(((PresentationHost) CommonFonts.getFrameList().getLast())
                        .getBounds());
            } else {
                this.setBounds(activeWindow.getBounds());
            }
        }
        // Menus are built only after settings are in place.
        mainMenuBar.initMenus();

        // basePane
        basePane = new BasePane(this);

        // 상태 바
        statusBar = new StatusBar();
        // This applet lays out the content pane itself, so layoutContainer places the status bar
        // and base pane directly.
        getContentPane().setLayout(this);
        getContentPane().add(statusBar);
        getContentPane().add(basePane);

        // The status bar's initial visibility comes from the shared settings.
        statusBar.setVisible(getSettings()
                .isStatusBarVisible());

        if (ishowFrame != null) {
            ishowFrame.setVisible(false);
        }

        // setCursor shows the glass pane while the wait cursor is active, and this listener then
        // receives those mouse events.
        getGlassPane().addMouseListener(new GlassPaneMouseListener(this));
    }

    public void resetAutoSaver() {
    }

    /**
     * 즉시 자동 저장
     */
    public void flushAutoSaver() {
        // autoSaver is null until initialize finishes, so the call is guarded.
        if (autoSaver != null) {
            autoSaver.saveNow();
        }
    }

    /**
     * With true, it starts the autoSaver when no request is pending, even if the document is
     * already modified. It then returns early when the flag does not change. For example, two
     * calls with true start the saver once, and only the first sends a notice to the parent. A
     * true value ends the new-document state; a false value marks the base pane saved.
     */
    public void setModified(boolean value) {

        if (value && !autoSaveRequested) {

            autoSaver.start();
            autoSaveRequested = true;
        }

        if (isModified() == value) {
            return;
        }

        modified = value;
        if (value) {
            setNewDocument(false);

            // embedded viewer에서는 상위 Applet에 알리지 않는다.
            if (!isEmbeddedViewer()) {
                // The autosave target comes back as a directory and a file name, which are joined
                // to form the path sent with the modified notice.
                String[] result = autoSaver.getTargetPath();
                if (getParentApplet() != null) {
                    AppletManager.notifyModified(getParentApplet(), true,
                            (result[0] + result[1]));
                }
            }
        } else {
            // basePane must still exist when the flag is cleared.
            basePane.markSaved();
            if (!isEmbeddedViewer() && getParentApplet() != null) {
                AppletManager.notifyModified(getParentApplet(), false, null);
            }
        }
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * 다큐먼트의 변경 상태를 설정
     */
    public void setNewDocument(boolean newDocument) {
        // True resets the modified flag, which sends a not-modified notice, clears the recovered
        // and read-only marks, and rebuilds the title; an empty directory gets a fresh untitled
        // name there. False only clears stayOpen.
        this.newDocument = newDocument;
        if (newDocument) {
            setModified(false);
            document.setRecoveredFile(false);
            document.setReadOnly(false);

            setTitle(buildWindowTitle());
            CommonFonts.refreshWindowMenus();
        } else {
            setStayOpen(false);
        }
    }

    public boolean isNewDocument() {
        return newDocument;
    }

    /**
     * Read by loadDocument and setDocument(String) to decide whether a failed or duplicate open
     * closes this window.
     */
    public void setStayOpen(boolean stayOpen) {
        this.stayOpen = stayOpen;
    }

    public boolean isStayOpen() {
        return stayOpen;
    }

    /**
     * A null cursor is ignored. The constructor calls this before basePane exists, so the
     * cursor-aware component loop runs only after layout. Each of those components also gets a
     * wait flag that is true only for WAIT_CURSOR.
     */
    public void setCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        super.setCursor(cursor);
        this.getContentPane().setCursor(cursor);
        this.getGlassPane().setCursor(cursor);
        // while busy the glass pane shows the wait cursor everywhere and takes the clicks
        this.getGlassPane().setVisible(cursor == CommonFonts.WAIT_CURSOR);

        if (basePane != null) {
            // 커서 변경의 대상인 컴포넌트들에 대한 처리
            LinkedList list = basePane.getCursorComponents();
            for (int i = 0; i < list.size(); i++) {
                CursorAwareComponent component = (CursorAwareComponent) list.get(i);
                component.setWaitCursor(cursor == CommonFonts.WAIT_CURSOR);
                component.setCursor(cursor);
            }
        }
    }

    /**
     * The title argument is not displayed. When a document exists, this only refreshes the status
     * bar.
     */
    public void setTitle(String title) {

        if (document == null) {
            return;
        }
        updateStatusBar();
    }

    /**
     * An empty directory means the document was never saved: a new untitled name is written into
     * the document and the title becomes "App - [name]". Otherwise the file name is shown with
     * optional read-only and recovered tags; for example, a read-only "report.ppt" gives "App -
     * [report.ppt [read-only text]]".
     */
    public String buildWindowTitle() {
        String title;
        String appName = CommonFonts.getAppName();
        if (document.getDirectory().equals("")) {
            String url = CommonFonts.getNextUntitledName();
            document.setFileName(url);
            title = appName + " - " + "[" + url + "]";
        } else {
            String description = null;
            if (document.isRecoveredFile()) {
                description = ""; // when recovering file
            } else {
                description = CommonFonts.toDisplayPath(document
                        .getFullPath());
            }

            if (description.toLowerCase(Locale.US).startsWith("http://")) {
                description = UrlUtil
                        .decode(description);
            }

            // Recovered files drop their last four characters. loadDocument marks a file recovered
            // only when its name ends in ".sbf", so "deck.sbf" shows as "deck".
            title = appName
                    + " - "
                    + "["
                    + (!document.isRecoveredFile() ? document.getFileName()
                            : document.getFileName()
                                    .substring(
                                            0,
                                            document
                                                    .getFileName()
                                                    .length()
                                                    - ".sbf"
                                                            .length()))
                    + (document.isReadOnly() ? " [" + ResourceStrings.getString("IDS_ETC_READONLY") + "]" : "")
                    + (document.isRecoveredFile() ? " [" + ResourceStrings.getString("IDS_AUTORECOVER_RECOVEREDFILE") + "]" : "")
                    + "]";
        }
        return title;
    }

    /**
     * Chooses the status text from the view mode. Mode 1 shows the slide-sorter text, and mode 4
     * shows the title-master or slide-master text for the current master. Every other mode shows a
     * 1-based position, so index 2 of 5 slides displays 3 of 5; an index of -1 clears the text.
     */
    public void updateStatusBar() {
        
        if (document == null || basePane == null) {
            return;
        }
        
        switch (basePane.getViewMode()) {
            case 1:
                statusBar.setViewText(ResourceStrings.getString("IDS_ETC_SLIDESORTER"));
                break;
            case 4:
                MasterSlide currMaster = document
                        .getCurrentMaster();
                // When there is no current master, instanceof fails and the previous view text
                // stays.
                if (currMaster instanceof MasterSlide) {
                    if (currMaster.isTitleMaster()) {
                        statusBar.setViewText(ResourceStrings.getString("IDS_ETC_TITLEMASTER"));
                    } else {
                        statusBar.setViewText(ResourceStrings.getString("IDS_ETC_SLIDEMASTER"));
                    }
                }
                break;
            default:
                if (document.getCurrentSlideIndex() == -1){
                    statusBar.setViewText(null);
                } else {
                    statusBar.setSlidePosition(document.getCurrentSlideIndex() + 1, document.getSlideCount());
                }
                break;
        }
    }

    public void setStatusText(String message) {
        // A null message is shown as an empty string.
        if (message == null) {
            statusBar.setMessage("");
        } else {
            statusBar.setMessage(message);
        }
    }

    public void showStatusMessage(String label) {
        statusBar.setStatusMessage(label);
    }

    public void showStatusHint(String statusText) {
        statusBar.setStatusHint(statusText);
    }

    /**
     * Starts a progress bar with the given maximum; loadDocument uses 30 and steps to 1, 3 and 6.
     */
    public void showProgressText(String message, int maximum) {
        statusBar.startProgress(message, maximum);
    }

    public void setStatusProgress (int value) {
        statusBar.setProgress(value);
    }

    public void resetStatus() {
        statusBar.resetProgress();
    }

    /**
     * 주어진 문서를 엽니다.
     */
    public void openDocumentPath(String filePath) {

        // A null path is only logged. Otherwise the path is split into a directory and a name, and
        // the open is handed to a thread. The status bar is refreshed right away, before loading
        // can finish.
        if (filePath == null) {
            CommonFonts.log(CommonFonts.getLogCategory(),
                    "openDocument(String path)에서 path = null");
        } else {
            String[] dirAndName = CommonFonts.splitPath(filePath);
            openFileAsync(dirAndName[0], dirAndName[1]);
        }
        updateStatusBar();
    }

    /**
     * 전달한 문서를 백그라운드 쓰레드에서 읽어들입니다.
     */
    public void openFileAsync(String dir, String fileName) {
        // Returns as soon as the thread starts; the document changes later.
        AppletOpenThread openThread = new AppletOpenThread(this, dir,
                fileName);

        openThread.start();
    }

    /**
     * 주어진 dir과 file이름으로 문서를 읽습니다.
     * 
     * @param dir
     *            - document가 현재 있는 directory
     * @param fileName
     */
    public void loadDocument(String dir, String fileName) {
        // loadResult starts at 4, so any path that never reaches the reader shows the "file not
        // opened" message. The caller's stayOpen value is saved and cleared for the load, then
        // restored if the load fails.
        CommonFonts.log("openDocument_", dir + fileName);
        int loadResult = 4;
        Window openWaitDialog = null;

        try {

            // waitDialog
            if (CommonFonts.isRemoteFile(dir + fileName)) {
                // Only remote paths get a wait dialog. The dialog is closed on success, in the
                // default branch, and again in finally.
                openWaitDialog = AppletFileDialogFactory.createOpenWaitDialog(this);
            }

            boolean wasLoading = isStayOpen();
            setStayOpen(false);

            setCursor(CommonFonts.WAIT_CURSOR);
            // The progress maximum is 30; the load reports 1 after setup, 3 after reading, and 6
            // after the document is built.
            showProgressText(ResourceStrings.getString("IDS_ETC_OPENING") + " ", 30);
            
            setStatusProgress(1);

            PptReader pptReader = null;
            PptDocumentLoader loader = null;
            int extensionId = 0;
            XFile file = null;
            byte[] fileDataBytes = null;

            // 읽기
            if (dir == null) {
                // A null directory skips reading. extensionId stays 0, so the switch below still
                // runs the PPT branch.
                loadResult = 4;
            } else {
                file = new XFile(dir + fileName);

                try {
                    fileDataBytes = XFUtil.readBytes(file);

                    // A zero-byte file gets format 2, which falls to the default branch and sets
                    // loadResult 1, so the user sees the invalid-format message instead of a read
                    // error.
                    if (fileDataBytes.length == 0) {
                        extensionId = 2;
                    } else {
                        extensionId = CommonFonts.checkFileFormat(dir, fileName);
                    }
                } catch (Throwable th) {
                    loadResult = 4;
                    CommonFonts.logException(th);
                }
            }

            setStatusProgress(3);

            switch (extensionId) {
                case 0:
                    pptReader = new PptReader();
                    // The reader's return code selects the message shown in the second switch.
                    loadResult = pptReader.read(fileDataBytes);
                    
                    if (loadResult == 0) {
                        PptSlideData data = pptReader.getSlideData();
                        // The new document is fully built before the current one is reset.
                        // resetDocument backs up the old listeners while clearing, and setDocument
                        // then adds them to doc.
                        loader = new PptDocumentLoader(data);
                        ShowDocument doc = loader.getDocument();
                        loader.finishLoading();
                        setStatusProgress(6);
                        resetDocument();
                        setDocument(doc);

                        // loading 완료
                        
                        if (basePane.getViewMode() != 0) {
                            // A loaded document always opens in view mode 0.
                            basePane.setViewMode(0);
                        }
                        // Path and flags are set after setDocument: the document counts as
                        // recovered only with an ".sbf" name, and as read-only when the file
                        // cannot be written.
                        document.setDirectory(dir);
                        document.setFileName(fileName);
                        if (CommonFonts.endsWithIgnoreCase(fileName, ".sbf"))
                            document.setRecoveredFile(true);
                        else
                            document.setRecoveredFile(false);

                        if (!file.canWrite()) {
                            document.setReadOnly(true);
                        } else
                            document.setReadOnly(false);

                        this.setTitle(buildWindowTitle());

                        if (openWaitDialog != null) {
                            openWaitDialog.setVisible(false);
                            openWaitDialog.dispose();
                            // Setting the reference to null keeps finally from hiding and
                            // disposing the dialog a second time.
                            openWaitDialog = null;
                        }

                        // The loader applies its state to this applet first; then the document is
                        // marked saved and the property sets are taken from the reader.
                        loader.applyTo(this);
                        document.setSaved(true);

                        loadPropertySets(pptReader);
                    }
                    break;

                default:
                    if (openWaitDialog != null) {
                        openWaitDialog.setVisible(false);
                        openWaitDialog.dispose();
                        openWaitDialog = null;
                    }
                    // Any format other than 0 is reported as an invalid format.
                    loadResult = 1;
                    break;
            }

            String fatalErrorMessage = "";

            switch (loadResult) {

                // On success, a recovered backup stops and deletes autosave data and stays off the
                // recent-file list. A normal file updates the current path and recent files and is
                // registered as open, so a later setDocument(path) for it raises this frame
                // instead of opening it twice.
                case 0:
                    // 정상 처리
                    setModified(false);
                    setNewDocument(false);

                    if (document.isRecoveredFile()) {
                        clearAutoSave(); // 자동 저장 해제
                        CommonFonts.refreshWindowMenus();
                    } else {
                        getSettings().setCurrentPath(
                                dir);
                        addRecentFile(dir, fileName);
                        CommonFonts.registerOpenedFile(dir + fileName);
                        CommonFonts.refreshWindowMenus();
                    }
                    CommonFonts
                            .log(
                                    CommonFonts.getLogCategory(),
                                    "OPEN : "
                                            + dir 
                                            + fileName);

                    break;

                // Result 1 shows the invalid-format message with the file name, 2 the
                // unsupported-version message, 4 the not-opened message and 6 the locked-file
                // message. Any other code shows nothing.
                case 1:
                    fatalErrorMessage = ResourceStrings.format(
                            ResourceStrings.getString("IDS_MSG_INVALIDFORMAT"), fileName);

                    CommonFonts.showMessage(this, CommonFonts.getAppName(),
                                fatalErrorMessage, 2, -1);
                    break;

                case 2:
                    fatalErrorMessage = ResourceStrings.format(
                            ResourceStrings.getString("IDS_MSG_UNSUPPORTEDVERSION"),
                            fileName);
                    CommonFonts.showMessage(this,
                            CommonFonts.getAppName(),
                            fatalErrorMessage,
                            2, -1);
                    break;

                case 4:
                    fatalErrorMessage = ResourceStrings.getString("IDS_MSG_FILENOTOPENED");
                    CommonFonts.showMessage(this,
                            CommonFonts.getAppName(), fatalErrorMessage,
                            2, -1);
                    break;

                case 6:
                    fatalErrorMessage = ResourceStrings
                            .getString("IDS_MSG_LOCKEDFILE");
                    CommonFonts.showMessage(this,
                                CommonFonts.getAppName(),
                                fatalErrorMessage,
                                2, -1);

                    break;

                default:
                    break;
            }
            // On failure the saved stayOpen value is restored. If the window stays open and the
            // document is not new, it resets to a fresh untitled state; otherwise, when the
            // program was launched for a file, the window hides and closes.
            if (loadResult != 0) {

                setStayOpen(wasLoading);
                if (isStayOpen()) {
                    if (!isNewDocument()) {
                        resetDocumentState();
                    }
                } else if (AppManager.isLaunchedForFile()) {
                    setVisible(false);
                    closeDocument();
                }
            }

        } catch (Exception error) {
            // An unexpected exception shows the not-opened message and may close the window.
            // finally still runs before the return.
            CommonFonts.log(CommonFonts.getLogCategory(), 
                    "******** OPEN FAIL ******* " + dir + fileName);
            CommonFonts.logException(error);

            String description = ResourceStrings.getString("IDS_MSG_FILENOTOPENED");
            CommonFonts.showMessage(this,
                    CommonFonts.getAppName(), description,
                    2, -1);
            
            if (AppManager.isLaunchedForFile()
                    && !isStayOpen()) {
                setVisible(false);
                closeDocument();
            }
            return;

        } finally {
            // Restoring the default cursor also hides the glass pane, so input reaches the editor
            // again. Focus is requested only while a base pane exists.
            setCursor(CommonFonts.DEFAULT_CURSOR);

            resetStatus();

            if (openWaitDialog != null) {
                openWaitDialog.setVisible(false);
                openWaitDialog.dispose();
                openWaitDialog = null;
            }
            
            if (getBasePane() != null) {
                getBasePane().getFocusComponent().requestFocus();
            }
            
            System.gc();
            CommonFonts.finishOperation();
        }
    }

    /**
     * 문서를 지정된 이름으로 저장합니다.
     * 
     * @param dir
     * @param fileName
     * @return 저장에 성공하면 true
     */
    public boolean saveFile(String dir, String fileName) {

        // The wait dialog is created before the try block, so finally always disposes it.
        Window saveWaitDialog = null;

        if (CommonFonts.isRemoteFile(dir + fileName)) {
            saveWaitDialog = AppletFileDialogFactory.createSaveWaitDialog(this);
        }

        boolean result = true;
        try {
            setCursor(CommonFonts.WAIT_CURSOR);
            PptWriter pptWriter = null;
            PptSaveContext saver = null;
            // The progress maximum is twice the slide count; 10 slides give 20.
            showProgressText(
                            ResourceStrings.getString("IDS_ETC_SAVING") + " ",
                            document.getSlideCount()
                                    + document.getSlideCount());

            saver = new PptSaveContext();
            ExportOptions options = saver
                    .createExportOptions(this);

            pptWriter = new PptWriter(this);
            pptWriter.write(dir + fileName, options, saver.getDocumentData());

            // Name, directory and flags change only after the write succeeds, so a failed save
            // leaves the document's path as it was. setModified(false) then tells the parent the
            // document is saved.
            document.setFileName(fileName);
            document.setDirectory(dir);
            document.setRecoveredFile(false);
            document.setReadOnly(false);

            this.setTitle(buildWindowTitle());

            document.setSaved(true);
            setModified(false);

            // recent file 리스트에 추가
            getSettings().setCurrentPath(dir);
            addRecentFile(dir, fileName);
            CommonFonts.registerOpenedFile(dir + fileName);

        } catch (IOException ioe) {

            // An IOException shows its own message. Any other Throwable shows the file name
            // followed by the generic failure text. Both make the method return false.
            String message = ioe.getMessage();
            CommonFonts.showMessage(this,
                    CommonFonts.getAppName(), message,
                    2, -1);
            result = false;
        } catch (Throwable error) {
            error.printStackTrace();
            String message = fileName + ResourceStrings.getString("IDS_MSG_FAILTOSAVE2");
            CommonFonts.showMessage(this,
                    CommonFonts.getAppName(), message,
                    2, -1);
            result = false;

        } finally {
            resetStatus();
            setCursor(CommonFonts.DEFAULT_CURSOR);

            if (saveWaitDialog != null) {
                saveWaitDialog.setVisible(false);
                saveWaitDialog.dispose();
                saveWaitDialog = null;
            }
            System.gc();
        }

        return result;
    }

    /**
     * 자동 저장
     * 
     * 자동 저장이 요청된 경우에만 temp 파일을 만든다.
     */
    public String autoSaveTo(String dir, String fileName) {

        // 다큐먼트가 수정될 때만 자동 저장한다.
        if (!autoSaveRequested)
            return null;

        // Writes the same data as saveFile, but leaves the document's name, flags and modified
        // state unchanged and shows no dialogs. The request flag is cleared in finally whether the
        // write succeeds or fails. The method returns the full path, or null on failure or when no
        // change was pending.
        boolean result = true;

        try {
            PptWriter pptWriter = null;
            PptSaveContext saver = null;
            saver = new PptSaveContext();
            ExportOptions options = saver.createExportOptions(this);

            pptWriter = new PptWriter(this);
            pptWriter.write(dir + fileName, options, saver.getDocumentData());
        } catch (Throwable th) {
            result = false;
            CommonFonts.log(CommonFonts.getLogCategory(), "==  AutoSave FAIL  ==");
            th.printStackTrace();
            // 자동 저장중 에러 메시지는 보여주지 않음
        } finally {
            autoSaveRequested = false;
            System.gc();
        }

        if (result) {
            return dir + fileName;
        } else {
            return null;
        }
    }

    /**
     * 해당 파일 옵션에 맞게 temporary 파일을 생성한다.
     * 
     * @param dir
     * @param fileName
     * @return 생성한 파일, 실패하면 null
     */
    public File saveTempFile(String dir, String fileName) {

        // Writes the document to the given path without changing document state. It returns the
        // written File, or null when the write throws; the error is only logged.
        File tempFile = null;

        try {
            PptWriter pptWriter = null;
            PptSaveContext saver = null;

            
            saver = new PptSaveContext();
            ExportOptions options = saver.createExportOptions(this);

            // Writer
            pptWriter = new PptWriter(this);
            pptWriter.write(dir + fileName, options, saver.getDocumentData());

            tempFile = new File(dir + fileName);

        } catch (Throwable th) {
            CommonFonts.log(CommonFonts.getLogCategory(),
                    "==  Temporary Save FAIL  : " + dir
                            + fileName + " ==");
            CommonFonts.logException(th);
        } finally {
            System.gc();
        }

        return tempFile;
    }

    /**
     * 복구하지 못한 파일을 복구한다.
     */
    public boolean showRecoveryDialog() {
        // Collects backup names by stripping ".sbf". In single-process mode only the newest file
        // is offered, and the >= test lets a later file with the same time win; for example, a.sbf
        // at time 100 and b.sbf at time 200 yield just "b". Other modes offer every backup. With
        // none found it returns false; otherwise it shows a modal dialog using action 120 for
        // recovery.
        boolean isCanceled = false;
        LinkedList keyList = new LinkedList();

        XFile unsavedFilesDirectory = new XFile(AutoSaver
                .getBackupDirectory());

        if (unsavedFilesDirectory.exists()) {
            XFile[] savedFiles = unsavedFilesDirectory.listFiles();
            XFile tempXFile;
            String recentTempXFile = "";
            long recentModifiedTime = 0;

            /* 파일 이름이 확장명까지 포함되어 있어서 불필요한 문자열 제거 */
            for (int count = 0; count < savedFiles.length; count++) {
                tempXFile = savedFiles[count];
                if (CommonFonts.endsWithIgnoreCase(
                        tempXFile.getName(), ".sbf")) {
                    String keyName = tempXFile
                            .getName().substring(
                                    0,
                                    tempXFile.getName()
                                            .length()
                                            - ".sbf"
                                                    .length());
                    if (AppManager.isSingleProcessMode()) {
                        if (tempXFile.lastModified() >= recentModifiedTime) {
                            recentTempXFile = keyName;
                            recentModifiedTime = tempXFile.lastModified();
                        }
                    } else {
                        keyList.add(keyName);
                    }
                }
            }

            /* 가장 최근에 저장되었던 ".sbf"만 뽑아서 저장함. */
            if (AppManager.isSingleProcessMode()) {
                if (!recentTempXFile.equals("")) {
                    keyList.add(recentTempXFile);
                }
            }
        }

        /*
         * 복구할 문서가 없으면 false를 반환하고, 있으면 복구 대화상자를 띄운다.
         */

        if (keyList.size() != 0) {
            String[] files = new String[keyList.size()];
            for (int i = 0; i < keyList.size(); i++) {
                files[i] = keyList.get(i).toString();
            }

            RecentFilesDialog recentFilesDialog = new RecentFilesDialog();

            recentFilesDialog.setModal(true);
            recentFilesDialog.setFileNames(files);
            recentFilesDialog.setRecoverAction(getActionById(120));
            recentFilesDialog.pack();
            recentFilesDialog.setLocationRelativeTo(this);
            recentFilesDialog.setVisible(true);
        } else {
            return false;
        }
        return isCanceled;
    }

    /**
     * 레이아웃 갱신을 이벤트 디스패치 쓰레드에 예약한다.
     */
    public void runLater() {
        // Posts an AppletRefresher to the event dispatch thread, so it is safe to call from the
        // open thread.
        SwingUtilities.invokeLater(new AppletRefresher(this));
    }

    /**
     * Children are not tracked, because layoutContainer positions the status bar and base pane
     * directly.
     */
    public void addLayoutComponent(String name, Component comp) {
        // 아무것도 하지 않음
    }

    public void removeLayoutComponent(Component comp) {
        // 아무것도 하지 않음
    }

    /**
     * Both size queries return zero; the content pane's size comes from the applet's own bounds.
     */
    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension();
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension();
    }

    /**
     * Uses the parent's bounds. For an 800x600 pane with the status bar visible, the bar goes to
     * y=578 at 801x24 and the base pane gets 800x576. Without the status bar, the base pane fills
     * all 600 pixels.
     */
    public void layoutContainer(Container parent) {
        Rectangle rect = parent.getBounds();

        if (basePane == null) {

            CommonFonts.log(CommonFonts.getLogCategory(), "basePane is null");
            return;
        }
        boolean isSlideSorter = basePane.getViewMode() == 1;

        // toolbar가 보이면 top에 위치
        basePane.getTopPanel().setVisible(topPanelVisible);

        // Mode 1 hides both side panels whatever their flags say; other modes follow the flags.
        if (isSlideSorter) {
            basePane.getLeftPanel().setVisible(false);
            basePane.getRightPanel().setVisible(false);
        } else {
            basePane.getLeftPanel().setVisible(leftPanelVisible);
            basePane.getRightPanel().setVisible(rightPanelVisible);
        }

        // statusbar가 보이면 bottom에 위치
        if (statusBar != null && statusBar.isVisible()) {
            statusBar.setBounds(0, rect.height - 22, rect.width + 1, 24);
        }

        // basePane 크기 지정
        if (basePane != null && basePane.isVisible()) {
            if (statusBar != null && statusBar.isVisible()) {
                basePane.setBounds(0, 0, rect.width, (rect.height - 24));
            } else {
                basePane.setBounds(0, 0, rect.width, (rect.height));
            }
        }
    }

    /**
     * Lets the base pane react to activation, then refreshes the window menu's check marks.
     */
    public void windowActivated(WindowEvent e) {
        basePane.onActivated();
        updateWindowMenu();
    }

    public void windowDeactivated(WindowEvent e) {

    }

    public void windowDeiconified(WindowEvent e) {
        // Window가 보여질때
    }

    public void windowIconified(WindowEvent e) {
        // Window가 보이지 않을때
    }

    public void windowOpened(WindowEvent e) {
        basePane.onOpened();
    }

    public void windowClosed(WindowEvent e) {
        // 아무것도 하지 않음
    }

    public void windowClosing(WindowEvent e) {
        // 아무것도 하지 않음
    }

    /**
     * Assumes every window menu item is a WindowMenuItem. An item whose action targets a frame is
     * selected exactly when that frame is active.
     */
    public void updateWindowMenu() {
        if (mainMenuBar == null || mainMenuBar.getWindowMenu() == null) {
            return;
        }

        int itemCount = mainMenuBar
                .getWindowMenu().getItemCount();

        for (int i = 0; i < itemCount; i++) {
            WindowMenuItem item = (WindowMenuItem) mainMenuBar
                    .getWindowMenu().getItem(i);
            if (item.getAction() instanceof WindowToFrontAction) {
                if (((WindowToFrontAction) item.getAction()).getTargetFrame().isActive()) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
    }

    private void onFirstLaunch() {
        return;
    }

    public void onSessionEnd() {
        return;
    }

    /**
     * initialize gives every instance the shared AppSettings object.
     */
    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    public AppSettings getSettings() {
        return this.settings;
    }

    public void addRecentFile(String dir, String fileName) {
    }

    /**
     * Example: Locale.US or pt_BR gives mode 0, and Locale.KOREA gives mode 1. Comparing with new
     * Locale("pt", "BR", "") matches the plain pt_BR locale.
     */
    public void applyLocale(Locale locale) {
        this.uiLocale = locale;

        if (uiLocale.equals(Locale.US)
                || uiLocale.equals(new Locale("pt", "BR", ""))) {
            setLayoutMode(0);
        } else {
            setLayoutMode(1);
        }

    }

    public Locale getCurrentLocale() {
        return uiLocale;
    }

    /**
     * 현재 입력 모드 설정
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * 현재 입력 모드 반환
     */
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * ID로 Action을 가져온다.
     */
    public Action getActionById(int actionId) {
        // Returns null for an id that is not in the map.
        return actionMap.getAction(actionId);
    }

    /**
     * ID로 Action의 enabled 상태를 변경시킨다.
     */
    public void setActionEnabled(int actionId, boolean enabled) {
        // An unknown id is logged as a warning instead of throwing, so lists of ids can be enabled
        // or disabled safely.
        Action action = getActionById(actionId);
        if (action == null) {
            CommonFonts
                    .logWarning("SHOW doesn't hava action of which ID is '"
                            + actionId
							+ "'");
        } else {
            action.setEnabled(enabled);
        }
    }

    /**
     * ID로 Action의 enabled 상태를 받아온다.
     */
    public boolean isActionEnabled(int actionId) {
        // The action is used without a null check, so the id must be in the map.
        return getActionById(actionId).isEnabled();
    }

    /**
     * view mode or editing mode 변경
     */
    public void setEditMode(boolean editing) {
        // Entering edit mode sets ids 0, 1, 86, 13 and 61 to false, then disables the broad list.
        // Leaving edit mode rebuilds the states through updateActionStates. The base pane is told
        // last.
        boolean disabled = !editing;

        if (editing) {
            // Edit mode 진입=> View mode가 해제될 때
            setActionEnabled(0, disabled);
            setActionEnabled(1, disabled);
            setActionEnabled(86, disabled);
            setActionEnabled(13, disabled);
            setActionEnabled(61, disabled);
            disableAllActions();

        } else {
            updateActionStates();
        }

        if (basePane != null) {
            basePane.setEditMode(editing);
        }
    }

    public void updateActionStates() {

        // Later steps override earlier ones. Conditional states come first, then explicit enables,
        // then the bulk enable of the whole map while a base pane exists, and finally the forced
        // disables and embedded-viewer disables, which decide the outcome for their ids. document
        // must not be null here.
        if (CommonFonts.getRecentFileCount() > 0) {
            setActionEnabled(86, true);
        } else {
            setActionEnabled(86, false);
        }

        if (basePane == null) {
            setActionEnabled(15, false);
            setActionEnabled(16, false);
        } else {
            if (basePane.getUndoManager().canUndo()) {
                setActionEnabled(15, true);
            } else {
                setActionEnabled(15, false);
            }

            if (basePane.getUndoManager().canRedo()) {
                setActionEnabled(16, true);
            } else {
                setActionEnabled(16, false);
            }
        }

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

        if (basePane != null) {
            ActionStateUtil.setAllEnabled(getShowActionMap(), true);
            if (basePane.getRightPanel()
                    != null) {
                basePane.getRightPanel().setActionsEnabled(true);
            }
        }

        // These disables come after the bulk enable, so these ids end up disabled every time this
        // method runs.
        setActionEnabled(13, false);
        setActionEnabled(98, false);
        setActionEnabled(73, false);
        setActionEnabled(2, false);
        setActionEnabled(14, false);

        if (isEmbeddedViewer()) {
            setActionEnabled(0, false);
            setActionEnabled(1, false);
            setActionEnabled(3, false);
            setActionEnabled(4, false);
            setActionEnabled(5, false);
            setActionEnabled(7, false);
            setActionEnabled(143, false);
        }
    }

    private void disableAllActions() {
        // The map-wide disable and the right panel's action disable run only when a base pane
        // exists.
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

        if (basePane != null) {
            ActionStateUtil.setAllEnabled(getShowActionMap(), false);
            if (basePane.getRightPanel()
                    != null) {
                basePane.getRightPanel().setActionsEnabled(false);
            }
        }
    }

    public void setMenuItemEnabled(int menuId, boolean checked) {
        // Delegates to the menu bar, which must still exist; closeDocument sets it to null.
        this.mainMenuBar.setItemEnabled(menuId, checked);
    }

    public boolean isMenuItemEnabled(int menuId) {
        return this.mainMenuBar.isItemEnabled(menuId);
    }

    // mouse listener method
    public void mouseClicked(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }

    /**
     * Takes the status text from the action's long description. A JTextField is followed up
     * through its parents to an enclosing JComboBox, such as an editable combo's editor, so
     * hovering the text part shows the combo's text. Without an action, the component's name is
     * shown.
     */
    public void mouseEntered(MouseEvent me) {

        Action action = null;
        if (me.getSource() instanceof AbstractButton) {
            action = ((AbstractButton) me.getSource()).getAction();
        } else if (me.getSource() instanceof JComboBox) {
            action = ((JComboBox) me.getSource()).getAction();
        } else if (me.getSource() instanceof JTextField) {
            JTextField textField = (JTextField) me.getSource();
            JComboBox combo = null;
            for (Container parent = textField.getParent(); parent != null;
                    parent = parent.getParent()) {
                if (parent instanceof JComboBox) {
                    combo = (JComboBox) parent;
                    break;
                }
            }
            if (combo != null) {
                action = combo.getAction();
            }
        }

        if (action != null) {
            setStatusText((String) action.getValue(Action.LONG_DESCRIPTION));
            return;
        }
        if (me.getSource() instanceof Component) {
            setStatusText(((Component) me.getSource()).getName());
        }
        return;
    }

    public void mouseExited(MouseEvent me) {
        // Leaving any watched component clears the status text.
        setStatusText("");
        return;
    }

    public ShowMenuBar getShowMenuBar() {
        return mainMenuBar;
    }

    //////////////////////////////////////////////////////////////////////////////
    ////////////////////////////// Keystroke /////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    private void initKeyBindings() {
        // Each id's keystroke comes from the table for the current platform. A keystroke with key
        // code 0 and no modifiers means no binding and is skipped. For a repeated keystroke, the
        // later id replaces the earlier one in the map.
        inputMap = new InputMap();

        int[][] bindingList = {
        ShowActionConstant.FILE_ACTION_IDS,
                ShowActionConstant.EDIT_ACTION_IDS,
                ShowActionConstant.VIEW_ACTION_IDS,
                ShowActionConstant.INSERT_ACTION_IDS,
                ShowActionConstant.FORMAT_ACTION_IDS,
                ShowActionConstant.SLIDESHOW_ACTION_IDS,
                ShowActionConstant.WINDOW_ACTION_IDS,
                ShowActionConstant.HELP_ACTION_IDS,
                ShowActionConstant.TOOLS_ACTION_IDS,
                ShowActionConstant.TEXT_ACTION_IDS,
                ShowActionConstant.OUTLINE_ACTION_IDS,
                ShowActionConstant.TOOLBAR_ACTION_IDS };

        KeyStroke keyStroke = null;
        int actionId = 0;
        for (int ii = 0; ii < bindingList.length; ii++) {
            int[] bindings = bindingList[ii];
            for (int index = 0; index < bindings.length; index++) {
                actionId = bindings[index];

                if (CommonFonts.isMac()) {
                    keyStroke = ShowAcceleratorKeyTable_mac.getKeyStroke(actionId);
                } else if (CommonFonts.isLinux()) {
                    keyStroke = ShowAcceleratorKeyTable_Linux
                            .getKeyStroke(actionId);
                } else {
                    keyStroke = ShowAcceleratorKeyTable.getKeyStroke(actionId);
                }

                if (keyStroke.getKeyCode() != 0 || keyStroke
                                .getModifiers() != 0) {
                    inputMap.put(keyStroke, new Integer(actionId));
                }
                keyStroke = null;
            }
        }

        KeyStroke keyStroke2;
        if (CommonFonts.isMac()) {
            keyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                    KeyEvent.META_MASK);
        } else {
            keyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                    KeyEvent.ALT_DOWN_MASK);
        }
        // The F4, Home and End bindings are added after the table loop, so they replace any table
        // entry for the same keystrokes. Mac uses the Meta key; other platforms use Alt for F4 and
        // Ctrl for Home and End.
        inputMap.put(keyStroke2, new Integer(14));

        KeyStroke keyStroke3;
        if (CommonFonts.isMac()) {
            keyStroke3 = KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
                    KeyEvent.META_MASK);
        } else {
            keyStroke3 = KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
                    KeyEvent.CTRL_DOWN_MASK);
        }
        inputMap.put(keyStroke3, new Integer(102));

        KeyStroke keyStroke4;
        if (CommonFonts.isMac()) {
            keyStroke4 = KeyStroke.getKeyStroke(KeyEvent.VK_END,
                    KeyEvent.META_MASK);
        } else {
            keyStroke4 = KeyStroke.getKeyStroke(KeyEvent.VK_END,
                    KeyEvent.CTRL_DOWN_MASK);
        }

        inputMap.put(keyStroke4, new Integer(103));
    }

    public ComponentInputMap copyInputMap(InputMap orgMap,
            JComponent component) {
        // Copies each binding into a map bound to the component and returns null when the source
        // map is null. The ComponentInputMap is created first, and its constructor rejects a null
        // component even when orgMap is null.
        ComponentInputMap inputMap = new ComponentInputMap(component);

        if (orgMap == null)
            return null;

        KeyStroke[] keys = orgMap.allKeys();
        for (int ii = 0; ii < keys.length; ii++) {
            inputMap.put(keys[ii], orgMap.get(keys[ii]));
        }
        return inputMap;
    }

    public InputMap getShortcutInputMap() {
        return inputMap;
    }

    public ShowActionMap getShowActionMap() {
        return actionMap;
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // Action을 생성하기 위한 initialize 메소드들..
    //
    //////////////////////////////////////////////////////////////////////////////////
    public void initActions() {
        // Menu actions built by createAction go in first; class-based actions are then put under
        // their ids. Null results from createActionByClass are skipped. Descriptions are applied
        // last, after every action exists.
        actionMap = new ShowActionMap();
        int[] initActionList = ShowActionConstant.MENU_ACTION_IDS;
        for (int ii = 0; ii < initActionList.length; ii++) {
            int actionId = initActionList[ii];
            actionMap.putAction(actionId,
                    this.createAction(actionId));
        }

        // Create actions by class
        int[][] actionTypeList = {
        ShowActionConstant.FILE_ACTION_IDS,
                ShowActionConstant.EDIT_ACTION_IDS,
                ShowActionConstant.VIEW_ACTION_IDS,
                ShowActionConstant.INSERT_ACTION_IDS,
                ShowActionConstant.FORMAT_ACTION_IDS,
                ShowActionConstant.SLIDESHOW_ACTION_IDS,
                ShowActionConstant.WINDOW_ACTION_IDS,
                ShowActionConstant.HELP_ACTION_IDS,
                ShowActionConstant.TOOLS_ACTION_IDS,
                ShowActionConstant.TEXT_ACTION_IDS,
                ShowActionConstant.OUTLINE_ACTION_IDS,
                ShowActionConstant.POPUP_ACTION_IDS,
                ShowActionConstant.TOOLBAR_ACTION_IDS };

        int actionId = 0;
        ShowAction showAction = null;

        for (int ii = 0; ii < actionTypeList.length; ii++) {
            int[] actionList = actionTypeList[ii];

            for (int index = 0; index < actionList.length; index++) {
                actionId = actionList[index];

                showAction = createActionByClass(actionId);
                if (showAction != null) {
                    actionMap.putAction(actionId, showAction);
                }

                showAction = null;
            }
            actionList = null;
        }
        showAction = null;

        initActionDescriptions();
    }

    /**
     * Initialize long descriptions and tool tip messages of actions
     */
    private void initActionDescriptions() {
        // For each toolbar id with a name, the action is configured. The FILLCOLOR and FONTCOLOR
        // names keep their short description. Ids 142 to 144 get specific status texts. The action
        // is also stored under its name string. The names array must be at least as long as the
        // ids array.
        int[] actionIDs = ShowActionConstant.TOOLBAR_ACTION_IDS;
        String[] descriptions = ShowActionConstant.TOOLBAR_ACTION_NAMES;
        Action action = null;

        for (int ii = 0; ii < actionIDs.length; ii++) {

            if (descriptions[ii] != null) {
                action = actionMap.getAction(actionIDs[ii]);

                boolean shortDescriptionUpdated = true;
                if (descriptions[ii].equals("FILLCOLOR")) {
                    shortDescriptionUpdated = false;
                } else if (descriptions[ii].equals("FONTCOLOR")) {
                    shortDescriptionUpdated = false;
                }
                ActionStateUtil.configureAction(action, descriptions[ii],
                        shortDescriptionUpdated, true);

                switch (actionIDs[ii]) {
                    case 142:
                        action
                                .putValue(
                                        Action.LONG_DESCRIPTION,
                                        ResourceStrings
                                                .getString("IDS_MENUSTATUS_INSERT_PICTURE_CLIPART"));
                        break;
                    case 143:
                        action
                                .putValue(
                                        Action.LONG_DESCRIPTION,
                                        ResourceStrings
                                                .getString("IDS_MENUSTATUS_INSERT_PICTURE_FROMFILE"));
                        break;
                    case 144:
                        action.putValue(Action.LONG_DESCRIPTION,
                                ResourceStrings
                                        .getString("IDS_MENUSTATUS_INSERT_TEXTBOX"));
                        break;
                }

                actionMap.put(descriptions[ii], action);
            }
            action = null;
        }
    }

    /**
     * window action
     */
    private ShowAction createAction(int id) {
        // Reads the action info row: index 1 is the command, 3 the name, 4 the short description,
        // 5 the status text, 6 the mnemonic and 2 the icon style. A keystroke is looked up only
        // when a name exists; Mac uses its own table and strips mnemonics, and other platforms use
        // the default table. Any exception is printed and the partly configured action is still
        // returned.
        ShowAction theAction = null;
        Object str = null;
        KeyStroke keyStroke = null;

        try {
            theAction = new MnuAction();
            Object[] parameters = ShowActionConstant.getActionInfo(
                    id);

            str = parameters[1];
            if (str != null) {
                theAction.putValue(Action.ACTION_COMMAND_KEY, str.toString());
            }
            str = parameters[3];
            if (str != null) {
                if (CommonFonts.isMac()) {
                    theAction.putValue(Action.NAME,
                            stripMnemonic(str.toString())); // mac 자체에서 mnemonic을 지원하지 않음
                    keyStroke = ShowAcceleratorKeyTable_mac
                            .getKeyStroke(id);
                } else {
                    theAction.putValue(Action.NAME, str.toString());
                    keyStroke = ShowAcceleratorKeyTable.getKeyStroke(id);
                }
            }

            Object shortDescription = parameters[4];
            Object longDescription = parameters[5];
            Object mnemonic = parameters[6];

            if (shortDescription != null) {
                theAction.putValue(Action.SHORT_DESCRIPTION,
                        shortDescription);
            }
            if (longDescription != null) {
                theAction.putValue(Action.LONG_DESCRIPTION, longDescription);
            }
            if (mnemonic != null && !CommonFonts.isMac()) { // mac 자체에서는 mnemonic을
                                                            // 지원하지 않는다.
                theAction.putValue(Action.MNEMONIC_KEY, mnemonic);
            }

            if (keyStroke.getKeyCode() != 0
                    || keyStroke.getModifiers() != 0) {
                theAction.putValue(Action.ACCELERATOR_KEY, keyStroke);
            }

            str = parameters[2];
            if (str != null) {
                theAction.setKeyStyle(str.toString(), ShowActionConstant
                        .getKeyStyleIndex(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return theAction;
    }

    /**
     * class action
     */
    private ShowAction createActionByClass(int id) {
        // Index 0 of the row is a simple class name under com.tf.show.action, so a name X loads
        // com.tf.show.action.X. The applet's class loader is used when there is one, otherwise
        // Class.forName. The class needs a public no-argument constructor. A missing name or
        // failed load prints the error and returns null.
        Object[] columnData = ShowActionConstant
                .getActionInfo(id);
        String packageName = "com.tf.show.action.";

        Object actionClassName = columnData[0];
        Object actionCommand = columnData[1];
        Object iconName = columnData[2];
        int iconIndex = ShowActionConstant.getKeyStyleIndex(id);
        Object longName = columnData[3];
        Object description = columnData[4];
        Object status = columnData[5];
        Object mnemonicKey = columnData[6];

        KeyStroke keyStroke = null;

        if (CommonFonts.isMac()) {
            if (longName != null) {
                longName = stripMnemonic(longName.toString());
            }
            keyStroke = ShowAcceleratorKeyTable_mac.getKeyStroke(id);
        } else if (CommonFonts.isLinux()) {
            keyStroke = ShowAcceleratorKeyTable_Linux.getKeyStroke(id);
        } else {
            keyStroke = ShowAcceleratorKeyTable.getKeyStroke(id);

        }
        ShowAction actionInstance = null;
        try {
            Class actionClass = null;
            ClassLoader cl = this.getClass().getClassLoader();
            if (actionClassName != null) {
                String className = packageName + actionClassName.toString();
                if (cl == null) {
                    actionClass = Class.forName(className);
                } else {
                    actionClass = cl.loadClass(className);
                }
            }
            if (actionClass == null) {
                throw new Exception("Can't find action class <ID:" + id);
            }
            actionInstance = (ShowAction) actionClass
                    .newInstance();
            if (actionCommand != null) {
                actionInstance.putValue(Action.ACTION_COMMAND_KEY, actionCommand.toString());
            }
            if (iconName != null) {
                actionInstance.setKeyStyle(iconName.toString(), iconIndex);
            }
            if (longName != null) {
                actionInstance.putValue(Action.NAME, longName);
            }
            if (description != null) {
                actionInstance.putValue(Action.SHORT_DESCRIPTION, description);
            }
            if (status != null) {
                actionInstance.putValue(Action.LONG_DESCRIPTION, status);
            }
            if (mnemonicKey != null && !CommonFonts.isMac()) { // mac 자체에서
                                                                    // mnemonic을
                                                                    // 지원하지 않는다.
                actionInstance.putValue(Action.MNEMONIC_KEY, mnemonicKey);
            }

            // As in the key bindings, a keystroke with key code 0 and no modifiers is not set as
            // an accelerator.
            if (keyStroke.getKeyCode() != 0
                    || keyStroke.getModifiers() != 0) {
                actionInstance.putValue(Action.ACCELERATOR_KEY, keyStroke);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionInstance;
    }

    /**
     * Removes one parenthesized ASCII letter, using the first "(" and the first ")". "File(F)"
     * becomes "File" and "Save (S)..." becomes "Save ...". "(ab)" stays, because the parentheses
     * are three apart. Text without parentheses has both indexes at -1 and comes back unchanged.
     */
    public String stripMnemonic(String text) {
        if (text == null) {
            return null;
        }
        int start = text.indexOf("(");
        int end = text.indexOf(")");
        if (end - start == 2) {
            char ch = text.charAt(start + 1);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                return text.substring(0, start) + text.substring(end + 1);
            }
        }
        return text;
    }

    public boolean requestClose() {
        return confirmClose();
    }

    public void closeDocument() {
        try {
            // The path is unregistered before cleanUpView, because clearing drops the document and
            // getDocumentPath would then return "". After close, basePane and the menu bar are
            // null, so this instance cannot be reused. Any exception is only logged.
            CommonFonts.unregisterOpenedFile(this.getDocumentPath());
            // appletManager 해당 아카이브 파일에 대한 키값 해제
            cleanUpView();

            this.setVisible(false);

            // 다큐먼트 변경사항 추적용 리스너 삭제
            documentListeners.clear();
            // Nulling the vectors stops a later setDocument from copying old listeners.
            documentListeners = null;
            viewListeners.clear();
            viewListeners = null;

            CommonFonts.removeWindowMenu(mainMenuBar.getWindowMenu()); // 메뉴바의 창 메뉴 리스너 삭제
            CommonFonts.unregisterFrame(this);

            // Only the last frame to close resets the paths to the home directory, saves
            // preferences and releases shared resources.
            if (CommonFonts.getFrameCount() <= 0) {
                getSettings().setCurrentPath(
                        FileSystemUtil.getHomeDirectory());
                getSettings().setLastPath(
                        getSettings().getCurrentPath());

                CommonFonts.savePreferences();
                CommonFonts.releaseSharedResources();

                if (firstLaunch) {
                    onSessionEnd();
                }
            }
            CommonFonts.refreshWindowMenus();

            mainMenuBar.getWindowMenu().removeMouseListener(this);
            mainMenuBar.remove(mainMenuBar.getWindowMenu());
            this.setJMenuBar(null);
            mainMenuBar = null;

            if (AppManager.isSingleProcessMode()) {
            }

            System.gc();

            CommonFonts.log("DESTORY",
                    "=== ISHOW CLOSED ===");
            CommonFonts.finishOperation();

        } catch (Exception ex) {
            CommonFonts.logException(ex);
        }
    }

    public void destroy() {
        try {
            // With unsaved changes, a backup is written immediately and kept, because keepBackups
            // stops clearDocument's clearAutoSave from deleting it. The parent is unregistered
            // after the close.
            if (needsSave()) {
                this.getRecoveryName();
                keepBackups = true;
            }
            closeDocument();
            if (getParentApplet() != null) {
                AppletManager.unregister(getParentApplet());
            }
        } catch (Exception ex) {
            CommonFonts.logException(ex);
        }
    }

    public boolean needsSave() {
        // The embedded viewer never reports unsaved changes.
        if (isEmbeddedViewer()) {
            return false;
        }

        return isModified();
    }

    public String getRecoveryName() {
        String result = null;
        // Returns what the immediate autosave returns, or null when there is no saver.
        if (autoSaver != null) {
            result = autoSaver.saveNow();
        }
        return result;
    }

    public boolean confirmClose() {
        // A recovered backup always asks, even without changes, because it must be saved under
        // another name. Read-only and normal documents ask only when modified. A refused dialog
        // keeps the window open and returns false.
        if (!this.isActive()) {
            this.toFront();
        }

        boolean result = true;

        if (document.isRecoveredFile()) { // 자동저장 파일 ".sbf"는 다른이름으로 저장해야 함.
            if (!SaveDialogs.confirmAutoRecover(this)) {
                result = false;
            }
        } else if (document.isReadOnly()) { // read only일 때도 저장 유무를 묻지 않아야 함.
            if (this.isModified()) {
                if (!SaveDialogs.confirmReadOnly(this)) {
                    result = false;
                }
            }
        } else {
            if (this.isModified()) {
                if (!SaveDialogs.confirmFileChanged(this)) {
                    result = false;
                }
            }
        }
        if (result) {
            this.closeDocument();
        }
        return result;
    }

    public void cleanUpView() {
        // Editing stops before clearing, and clearDocument still needs basePane, so basePane is
        // set to null only afterwards. The autoSaver is disposed after clearDocument has stopped
        // it.
        basePane.stopEditing();

        clearDocument();

        basePane.dispose();

        this.getContentPane().remove(basePane);
        basePane = null;
        mainMenuBar.disposeMenus();

        autoSaver.dispose();
        System.gc();

        CommonFonts.log("CLEAN", "ISHOW");
    }

    public void closeFromMenu() {
        confirmClose();
    }

    public boolean clearDocument() {

        // A document's listeners are backed up before being cleared, removed from the view
        // container's model, and detached from the slide placeholders before dispose. The drawing
        // cache is cleared even when no document exists. Callers must ensure basePane exists
        // whenever document is not null.
        setTitle(CommonFonts.getAppName());

        if (basePane != null) {
            basePane.clearViews();
        }

        if (document != null) {

            clearAutoSave(); // 자동 저장
            backupListeners();

            // 주요 구현 : 해당 도큐먼트 listener 삭제
            document.getDocumentListeners().clear();
            getBasePane().getViewContainer().getDocumentModel().removeDocument(
                            document);
            detachListeners();

            document.dispose();
            document = null;
        }

        // reset DrawingCache
        DrawingCache.clear();

        // for performance of GC, add GC statement
        System.gc();
        return true;
    }

    public void resetDocument() {
        // 해당 파일 appletManager lock 해제
        CommonFonts.unregisterOpenedFile(this.getDocumentPath());
        this.getBasePane().stopEditing();

        clearDocument();
    }

    public void createNewDocument() {
        // After resetDocument, document is null, so setDocument adds the backed-up listeners to
        // the new blank document. When the new-slide dialog setting is on, the layout pane opens
        // in mode 55. resetDocumentState then makes the document an untitled new one.
        resetDocument();
        this.setDocument(createDocument());

        if (getBasePane().getViewMode() != 0) {
            getBasePane().setViewMode(0);
        }

        if (getSettings().isNewSlideDialogEnabled()) {
            getBasePane().setLayoutPaneVisible(true);

            getBasePane().setMode(55);
        }

        this.resetDocumentState();
        this.getBasePane().getFocusComponent().requestFocus();
    }

    // read document & property set (common)
    private void loadPropertySets(PptReader reader) {

        // A null reader, as in resetDocumentState, installs the default sets. Listeners are
        // notified once both sets are in place.
        documentPropertySet = null; // getter에서 null point exception을 막기 위해서 null로 초기화
        summaryPropertySet = null;

        if (reader != null) {
            documentPropertySet = reader.getSummaryPropertySet();
            summaryPropertySet = reader.getDocumentPropertySet();
        }

        if (documentPropertySet == null) {
            documentPropertySet = DefaultPropertySets.createSummaryPropertySet();
        }
        if (summaryPropertySet == null) {
            summaryPropertySet = DefaultPropertySets.createDocumentPropertySet();
        }

        DefaultPropertySets.notifyChanged();
    }

    public void backupListeners() {
        // Replaces the vector contents with the document's current listeners; nothing changes when
        // there is no document.
        if (document != null) {
            documentListeners.clear();
            documentListeners.addAll(document.getDocumentListeners());

            viewListeners.clear();
            viewListeners.addAll(document.getViewListeners());
        }
    }

    public void clearAutoSave() {
        // Also clears the request flag, so the next setModified(true) restarts the saver.
        autoSaver.stop();
        if (!keepBackups) {
            autoSaver.deleteBackups();
        }
        autoSaveRequested = false;
    }

    // Getter, Setter
    public void setStatusBarVisible(boolean visible) {
        // Each setter lays out again at once instead of waiting for validation.
        statusBar.setVisible(visible);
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
    }

    public ShowDocument getDocument() {
        return document;
    }

    /**
     * 문서가 setting되는 부분
     */
    public void setDocument(ShowDocument document) {
        // Before layout, only the reference is stored. Afterwards, backed-up listeners are added
        // to the new document, the base pane switches to it, and the selection is cleared. In both
        // cases the text listeners are attached to its slides, so document must not be null.
        if (basePane == null) {
            this.document = document;
        } else {
            // 모든 기존 listener를 새 document로
            Vector vector = documentListeners;
            if (vector != null) {
                for (int i = 0; i < vector.size(); i++) {
                    document.addDocumentListener((DocumentListener) vector
                            .elementAt(i));
                }
            }

            vector = viewListeners;
            if (vector != null) {
                for (int i = 0; i < vector.size(); i++) {
                    document
                            .addViewListener((ViewListener) vector.elementAt(i));
                }
            }

            this.document = document;
            basePane.setDocument(this.document);
            this.getBasePane().getViewContainer().setSelectedShape(null);
        }

        // 각 component에 listener 붙임
        attachListeners();
    }

    /**
     * 전달한 path의 document를 set
     * 
     * 이미 연 문서라면, 그 창을 ForeGround로 올린다. 아니라면, 불러들여서 Document로 설정
     */
    public void setDocument(String path) {

        // Null means start fresh; a lone frame then stays open. If another frame already holds the
        // path, that frame is raised; when launched for a file and not held open, this window
        // closes first. Otherwise a lone frame is kept open and the file is opened in the
        // background.
        CommonFonts.log("setDocument(String filename)", path == null ? "null" : path);

        // null로 호출된 경우는 open new
        if (path == null) {
            resetDocumentState();
            if (CommonFonts.getFrameCount() == 1) {
                setStayOpen(true);
            }
        } else {
            String[] dirAndName = CommonFonts.splitPath(path);
            if (CommonFonts.isDocumentOpen(dirAndName[0] + dirAndName[1])) { // 해당 파일을 쓰는 창이 있으면
                if (AppManager.isLaunchedForFile()
                        && !isStayOpen()) {
                    setVisible(false);
                    closeDocument();
                }

                CommonFonts.findFrame(
                        dirAndName[0], dirAndName[1]).toFront();
                return;
            }
            // 해당 파일을 쓰는 창이 없으면
            if (CommonFonts.getFrameCount() == 1) {
                setStayOpen(true);
            }
            this.openDocumentPath(path);
        }
    }

    private void resetDocumentState() {
        // Pending edits are applied before the document is marked new, and the default property
        // sets are installed.
        SaveDialogs.applyEdit(this);
        setNewDocument(true);

        loadPropertySets(null);
    }

    /**
     * document 의 현재 이름을 반환
     */
    public String getDocumentPath() {
        // Returns "" when no document is set.
        if (document == null) {
            return "";
        } else {
            return document.getFullPath();
        }
    }

    public PropertySet getSummaryPropertySet() {
        return documentPropertySet;
    }

    public SummaryInfo getDocPropertySet() {

        return summaryPropertySet;
    }

    public BasePane getBasePane() {
        return this.basePane;
    }

    public void processEvent(AWTEvent event) {
        // WINDOW_CLOSING events are sent to confirmClose instead of normal processing; all other
        // events pass through.
        if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            confirmClose();
        } else {
            super.processEvent(event);
        }
    }

    /**
     * 각 component에 listener를 붙인다.
     */
    public void attachListeners() {
        // Only slides that are DocumentElements get listeners. detachListeners walks the same
        // list, so attach and detach stay paired.
        ArrayList elementList = getDocument().getSlides();

        for (int i = 0; i < elementList.size(); i++) {
            if (elementList.get(i) instanceof DocumentElement) {
                attachSlideListener(
                        (DocumentElement) elementList.get(i));
            }
        }

    }

    /**
     * 각 component에 listener를 분리.
     */
    public void detachListeners() {
        ArrayList elementList = getDocument().getSlides();

        for (int i = 0; i < elementList.size(); i++) {
            if (elementList.get(i) instanceof DocumentElement) {
                detachSlideListener(
                        (DocumentElement) elementList.get(i));
            }
        }

    }

    /**
     * 각 component에 listener를 붙인다.
     */
    public void attachSlideListener(
            DocumentElement element) {
        // Placeholders 0, 1, 6 and 5 get the shared handler. Because the same instance is used
        // each time, the remove calls below undo exactly these adds.
        element.getPlaceholder(0).addTextEventListener(getTextHandler());
        element.getPlaceholder(1).addTextEventListener(getTextHandler());
        element.getPlaceholder(6).addTextEventListener(getTextHandler());
        element.getPlaceholder(5).addTextEventListener(getTextHandler());

    }

    /**
     * 각 component에 listener를 분리.
     */
    public void detachSlideListener(
            DocumentElement element) {
        element.getPlaceholder(0).removeTextEventListener(getTextHandler());
        element.getPlaceholder(1).removeTextEventListener(getTextHandler());
        element.getPlaceholder(6).removeTextEventListener(getTextHandler());
        element.getPlaceholder(5).removeTextEventListener(getTextHandler());


    }

    public TextEventListener getTextHandler() {
        return textEventListener;
    }

    public TextEventListener getTextListener() {
        return getTextHandler();
    }

    /**
     * This field initializer runs before the constructor body, so the handler exists when
     * initialize calls setDocument and attachListeners.
     */
    public TextEventListener textEventListener = new TextEditListener(this);

    public boolean openDocumentByPath(String fileNameByPath) {
        boolean ret = true;

        // A null or empty path returns false. Otherwise the path is split and passed on to be
        // opened or activated, and the method returns true unless that throws.
        if(fileNameByPath != null && !fileNameByPath.equals("")) {
        
            try {
                String[] dirAndName = CommonFonts
                                    .splitPath(fileNameByPath);
    			
                String dir = dirAndName[0];
                String file = dirAndName[1];
    			
                CommonFonts.log("dir : " + dir,
                                "file : " + file);
                ShowCommands.openOrActivateDocument(this,
                                dirAndName[0], dirAndName[1]);
            } catch(Exception e) {
                ret = false;
                CommonFonts.logException(e);
            }
        } else {
            return false;
        }
        return ret;
    }

    /**
     * FindReplaceDlg를 반환한다.
     * 
     * @return FindReplaceDlg
     */
    public FindReplaceDlg getFindReplaceDlg() {
        // The dialog is created on first use with this applet as owner and true as its second
        // argument, then reused.
        if (findReplaceDialog == null) {
            // 초기화 한다.(최초 생성)
            findReplaceDialog = new FindReplaceDlg(this,
                    true);
        }
        return findReplaceDialog;
    }
    
    public boolean isEmbeddedViewer() {
        return this.embeddedViewer;
    }

    /**
     * Reads the field directly for code in this package; the result is null after cleanUpView.
     */
    static BasePane basePaneOf(ShowApplet applet) {
        return applet.basePane;
    }
    
}
