package com.torledor.client.ui.options.views;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JScrollPane;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays the options.
 */
public final class OptionsTopComponent extends TopComponent implements PropertyChangeListener {

    /**
     * Created lazily by getDefault and returned by findInstance whenever the window system has no
     * usable component with this ID.
     */
    private static OptionsTopComponent instance;
    /**
     * path to the icon used by the component and its open action
     */
    static final String ICON_PATH = "com/torledor/client/ui/resources/options.png";

    /**
     * Must equal the ID that findInstance looks up; if they differ, findInstance never finds the
     * window-system copy and always falls back to getDefault.
     */
    private static final String PREFERRED_ID = "OptionsTopComponent";
    private OptionsPanel view;
    private javax.swing.JScrollPane pane;

    private OptionsTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(OptionsTopComponent.class, "CTL_OptionsTopComponent"));
        setToolTipText(NbBundle.getMessage(OptionsTopComponent.class, "HINT_OptionsTopComponent"));
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));

        // This runs after initComponents because pane is only created there; setting the viewport
        // before that would fail on a null pane.
        view = new OptionsPanel();
        pane.setViewportView(view);

        // add the TopComponent itself to the global Lookup
        associateLookup(Lookups.singleton(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pane = new javax.swing.JScrollPane();

        pane.setBorder(null);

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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files only, i.e. deserialization routines; otherwise you could get a
     * non-deserialized instance. To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized OptionsTopComponent getDefault() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new OptionsTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the OptionsTopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized OptionsTopComponent findInstance() {
        // Same literal as PREFERRED_ID; change both together.
        TopComponent win = WindowManager.getDefault().findTopComponent("OptionsTopComponent");
        if (win == null) {
            Logger.getLogger(OptionsTopComponent.class.getName()).warning(
                    "Cannot find OptionsTopComponent component. It will not be located properly in the window system.");
            // The instance returned here is not registered under this ID, so the window system may
            // not place it correctly.
            return getDefault();
        }
        if (win instanceof OptionsTopComponent) {
            return (OptionsTopComponent) win;
        }
        Logger.getLogger(OptionsTopComponent.class.getName()).warning(
                "There seem to be multiple components with the 'OptionsTopComponent' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public Action[] getActions() {
        /*
         * Strip away unwanted actions.
         */
        Action[] actions = super.getActions();
        // Keeps only the last inherited action, which is assumed to be close; the inherited list
        // must not be empty.
        Action closeAction = actions[actions.length - 1];
        return new Action[]{closeAction};
    }

    @Override
    public int getPersistenceType() {
        /*
         * Never persisted.
         */
        return TopComponent.PERSISTENCE_NEVER;
    }

    /**
     * The listener is added on every open and removed in componentClosed; keep the two paired so
     * reopening does not register it twice.
     */
    @Override
    public void componentOpened() {
        // Set title.
        setDisplayName();
        // Add change listener.
        view.getModel().addPropertyChangeListener(this);
        // Refresh content.
        view.componentOpened();
    }

    @Override
    protected void componentActivated() {
        // Do refreshing
        view.componentActivated();
    }

    @Override
    protected void componentDeactivated() {
        // Do refreshing
        view.componentDeactivated();
    }

    @Override
    public boolean canClose() {
        // Do any checks needed.
        return view.canClose();
    }

    /**
     * The view is closed before the listener is removed, so modified changes fired while closing
     * still update the title.
     */
    @Override
    public void componentClosed() {
        // Stop tasks.
        view.componentClosed();
        // Remove change listener.
        view.getModel().removePropertyChangeListener(this);
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    @Override
    public Object writeReplace() {
        // Serialization stores a helper instead of this component, and its readResolve returns the
        // shared instance rather than a second copy.
        return new ResolvableHelper();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        // Only the modified flag affects the title; all other model properties are ignored here.
        if (property.equals("OptionsModel.modified")) {
            // Set title.
            setDisplayName();
        }
    }

    /**
     * Sets display name depending of modification state of model. ‘*’ indicates modification.
     */
    private void setDisplayName() {
        // A modified model shows the name with a trailing asterisk, e.g. a name of X is shown as
        // X*.
        if (!view.getModel().isModified()) {
            setDisplayName(getName());
            setToolTipText(NbBundle.getMessage(OptionsTopComponent.class, "HINT_OptionsTopComponent"));
        } else {
            setDisplayName(getName() + "*");
            setToolTipText(NbBundle.getMessage(OptionsTopComponent.class, "HINT_OptionsTopComponent.modified"));
        }
    }

    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            // Every deserialized reference resolves to the same instance that getDefault holds.
            return OptionsTopComponent.getDefault();
        }
    }
}
