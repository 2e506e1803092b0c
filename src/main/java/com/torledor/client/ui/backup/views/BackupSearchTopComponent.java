/*
 * Provides a single window-system tab that hosts a BackupSearchPanel inside a borderless scroll
 * pane. getDefault lazily creates the instance, findInstance prefers the component the window
 * manager knows under PREFERRED_ID, and serialization resolves back to getDefault. Since the
 * constructor is private and only getDefault calls it, all three paths yield that one instance.
 * The tab is never persisted between sessions and offers only one action in its menu.
 */
package com.torledor.client.ui.backup.views;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JScrollPane;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class BackupSearchTopComponent extends TopComponent {

    private static BackupSearchTopComponent instance;
    /**
     * path to the icon used by the component
     */
    static final String ICON_PATH = "com/torledor/client/ui/resources/backup.png";
    private static final String PREFERRED_ID = "BackupSearchTopComponent";
    private BackupSearchPanel view;
    private JScrollPane pane;

    private BackupSearchTopComponent() {
        // initComponents must run first, since it creates the scroll pane that receives the view
        // below.
        initComponents();
        setName(NbBundle.getMessage(BackupSearchTopComponent.class, "CTL_BackupSearchTopComponent"));
        setToolTipText(NbBundle.getMessage(BackupSearchTopComponent.class, "HINT_BackupSearchTopComponent"));        
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));
        view = new BackupSearchPanel();
        pane.setViewportView(view);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        pane = new JScrollPane();

        pane.setBorder(null);

        // The scroll pane fills the component, starting at a default size of 400 by 300 and
        // growing without limit.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pane, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pane, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    /**
     * Gets default instance, creating it on first use. To obtain the instance
     * registered in the window system, use {@link #findInstance}.
     */
    public static synchronized BackupSearchTopComponent getDefault() {
        if (instance == null) {
            instance = new BackupSearchTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the BackupSearchTopComponent instance from the window system,
     * falling back to {@link #getDefault}.
     */
    public static synchronized BackupSearchTopComponent findInstance() {
        // With no registered component a warning is logged and getDefault's instance is returned;
        // a component of another type under the same ID also logs a warning and falls back the
        // same way.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(BackupSearchTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof BackupSearchTopComponent) {
            return (BackupSearchTopComponent) win;
        }
        Logger.getLogger(BackupSearchTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                        + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public Action[] getActions() {
        Action[] actions = super.getActions();
        // Keeps only the last entry of the superclass's action list and discards the rest.
        Action closeAction = actions[actions.length - 1];
        return new Action[]{closeAction};
    }

    @Override
    public int getPersistenceType() {
        // The window system does not store this component, so it is not restored on the next
        // start.
        return TopComponent.PERSISTENCE_NEVER;
    }

    public Object writeReplace() {
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    static final class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Deserialization swaps the helper back for the singleton, so no second component is
         * created.
         */
        public Object readResolve() {
            return BackupSearchTopComponent.getDefault();
        }
    }
}
