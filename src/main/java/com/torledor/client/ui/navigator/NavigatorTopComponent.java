/*
 * Provides the single navigator window: a tree view driven by an ExplorerManager whose root node
 * is built from the "Torledor" entry of the default filesystem, and which opens the matching view
 * when a node is left-clicked. Callers get the window through findInstance, which asks the window
 * manager for the component registered under PREFERRED_ID and otherwise falls back to the lazily
 * built static instance from getDefault. Serialization swaps in ResolvableHelper, whose
 * readResolve also returns that static instance. The component's lookup is built from the manager
 * and its action map, so its context follows the tree.
 */
package com.torledor.client.ui.navigator;

import com.torledor.client.ui.backup.actions.BackupNewAction;
import com.torledor.client.ui.backup.views.BackupTopComponent;
import com.torledor.client.ui.backupset.BackupSetDataNode;
import com.torledor.client.ui.log.views.LogTopComponent;
import com.torledor.client.ui.options.views.OptionsTopComponent;
import com.torledor.client.ui.schedule.views.ScheduleTopComponent;
import com.torledor.client.ui.utilities.WindowUtilities;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.openide.cookies.OpenCookie;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.Visualizer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Navigator window showing the node tree and opening the matching views on click.
 */
public final class NavigatorTopComponent extends TopComponent implements MouseListener, ExplorerManager.Provider {

    /**
     * Created lazily by getDefault under the class lock and shared by both findInstance fallbacks
     * and by deserialization.
     */
    private static NavigatorTopComponent instance;
    /** path to the icon used by the component */
    static final String ICON_PATH = "com/torledor/client/ui/resources/globe.png";
    /**
     * Must match what the window system registered, because findInstance looks the component up by
     * this ID; a mismatch makes every lookup fall back to getDefault with a warning.
     */
    private static final String PREFERRED_ID = "NavigatorTopComponent";
    /**
     * Its root context is set once in the constructor, and getExplorerManager hands it out.
     */
    private final ExplorerManager manager =  new ExplorerManager();
    /**
     * One action instance, reused for every click on a NavigatorBackupNewNode.
     */
    private final BackupNewAction backupAction = new BackupNewAction();
    /**
     * Declared as a JScrollPane, but initComponents fills it with a NavigatorBeanTreeView, which
     * the constructor relies on when it casts.
     */
    private JScrollPane view;
    

    private NavigatorTopComponent() {
        initComponents();

        setName(NbBundle.getMessage(NavigatorTopComponent.class, "CTL_NavigatorTopComponent"));
        setToolTipText(NbBundle.getMessage(NavigatorTopComponent.class, "HINT_NavigatorTopComponent"));
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));

        FileSystem fs = Repository.getDefault().getDefaultFileSystem();
        FileObject root = fs.findResource("Torledor");
        // The cast holds only because initComponents has already set view to a
        // NavigatorBeanTreeView, so initComponents must run first. findResource returns null when
        // no "Torledor" entry exists, and that null is passed on unchanged.
        manager.setRootContext(new NavigatorRootNode((NavigatorBeanTreeView) view, root));
        // ExplorerUtils.createLookup yields a lookup that reflects the manager's selected nodes
        // together with this action map.
        associateLookup(ExplorerUtils.createLookup(manager, getActionMap()));
    }

    /**
     * Initializes the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        view = new com.torledor.client.ui.navigator.NavigatorBeanTreeView(this);
        view.setBorder(null);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The view fills the component in both directions, starting at a preferred 400 by 300 and
        // able to grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(view, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(view, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings
     * files only, i.e. deserialization routines; otherwise you could get a
     * non-deserialized instance. To obtain the singleton instance, use
     * {@link #findInstance}.
     */
    public static synchronized NavigatorTopComponent getDefault() {
        if (instance == null) {
            instance = new NavigatorTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the NavigatorTopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized NavigatorTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(NavigatorTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        // Another component holds this ID but has a different class, so the shared static instance
        // is returned instead.
        if (win instanceof NavigatorTopComponent) {
            return (NavigatorTopComponent) win;
        }
        Logger.getLogger(NavigatorTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // The window system keeps no saved state for this window between sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /** replaces this in object stream */
    @Override
    public Object writeReplace() {
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return manager;
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        Object source = me.getSource();

        // Only the primary button is handled, and the click count is not checked, so a double
        // click runs the branch once for each click.
        if (me.getButton() == MouseEvent.BUTTON1) {

            if (source instanceof JTree) {
                JTree tree = (JTree) source;

                // Null when the click lands outside any row, for example on the empty area below
                // the last node; such clicks do nothing.
                TreePath path = tree.getPathForLocation(me.getX(), me.getY());

                if (path != null) {
                    // Maps the Swing tree row back to the NetBeans Node it displays.
                    Node node = Visualizer.findNode(path.getLastPathComponent());

                    // These are separate ifs rather than else-ifs, so a node that is an instance
                    // of more than one of these types triggers each matching branch.
                    if (node instanceof BackupSetDataNode) {
                        BackupSetDataNode backupSet = (BackupSetDataNode) node;
                        OpenCookie openCookie = backupSet.getCookie(OpenCookie.class);
                        openCookie.open();
                    }
                    if (node instanceof NavigatorBackupNode) {
                        // The backup node and the restore node both open the same
                        // BackupTopComponent.
                        BackupTopComponent tc = BackupTopComponent.findInstance();
                        WindowUtilities.openWindow(tc);
                    }
                    if (node instanceof NavigatorLogNode) {
                        LogTopComponent tc = LogTopComponent.findInstance();
                        WindowUtilities.openWindow(tc);
                    }
                    if (node instanceof NavigatorScheduleNode) {
                        ScheduleTopComponent tc = ScheduleTopComponent.findInstance();
                        WindowUtilities.openWindow(tc);
                    }
                    if (node instanceof NavigatorOptionsNode) {
                        OptionsTopComponent tc = OptionsTopComponent.findInstance();
                        WindowUtilities.openWindow(tc);
                    }
                    if (node instanceof NavigatorBackupNewNode) {
                        // Unlike the other branches, this one opens no window and runs the
                        // new-backup action directly.
                        backupAction.actionPerformed();
                    }
                    if (node instanceof NavigatorRestoreNode) {
                        BackupTopComponent tc = BackupTopComponent.findInstance();
                        WindowUtilities.openWindow(tc);
                    }
                }
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

    @Override
    public void mousePressed(MouseEvent me) {
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }

    /**
     * Replaces this object in the stream by a resolvable equivalent.
     */
    static final class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            // Returns the shared instance, so a deserialized stream yields the existing component
            // rather than a fresh copy.
            return NavigatorTopComponent.getDefault();
        }
    }
}
