/*
 * Hosts the schedule settings panel as a NetBeans window. One instance is kept in a static field,
 * and serialization swaps it for a helper that resolves back to that instance. While the window is
 * open it listens to the panel's model, appending "*" to the title and switching the tooltip
 * whenever the modified flag changes. Lifecycle calls from the window system are passed on to the
 * panel.
 */
package com.torledor.client.ui.schedule.views;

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

public final class ScheduleTopComponent extends TopComponent implements PropertyChangeListener {

    private static ScheduleTopComponent instance;
    static final String ICON_PATH = "com/torledor/client/ui/resources/schedule.png"; //NOI18N
    private static final String PREFERRED_ID = "ScheduleTopComponent"; //NOI18N

    private SchedulePanel view;

    private JScrollPane pane;

    /**
     * The scroll pane must exist before the panel is placed in it, so initComponents runs first.
     */
    private ScheduleTopComponent() {

        initComponents();

        setName(NbBundle.getMessage(ScheduleTopComponent.class, "CTL_ScheduleTopComponent"));
        setToolTipText(NbBundle.getMessage(ScheduleTopComponent.class, "HINT_ScheduleTopComponent"));

        setIcon(ImageUtilities.loadImage(ICON_PATH, true));

        view = new SchedulePanel();
        pane.setViewportView(view);

        // Puts this component into its own lookup, so code querying the window's lookup finds it.
        associateLookup(Lookups.singleton(this));

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        pane = new JScrollPane();

        pane.setBorder(null);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The pane fills the component; 400 by 300 is its preferred size and it may grow without
        // limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files
     * only, i.e. deserialization routines; otherwise you could get a
     * non-deserialized instance. To obtain the singleton instance, use
     * {@link #findInstance}.
     */
    public static synchronized ScheduleTopComponent getDefault() {
        if (instance == null) {
            instance = new ScheduleTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the ScheduleTopComponent instance. Never call {@link #getDefault}
     * directly!
     */
    public static synchronized ScheduleTopComponent findInstance() {

        // Prefers the instance known to the window system; if none is registered under the ID, or
        // the registered one has another type, a warning is logged and the static instance is
        // returned instead.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(ScheduleTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof ScheduleTopComponent) {
            return (ScheduleTopComponent) win;
        }
        Logger.getLogger(ScheduleTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();

    }

    @Override
    public Action[] getActions() {

        // Keeps only the last of the inherited actions, taken as the close action, so the tab's
        // menu offers nothing else.
        Action[] actions = super.getActions();
        Action closeAction = actions[actions.length - 1];
        return new Action[]{closeAction};

    }

    @Override
    public int getPersistenceType() {
        // The window is not stored across sessions, so it is never restored at startup.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {

        // Refreshes the title first so it matches the model's state even if that changed while the
        // window was closed.
        setDisplayName();
        // Added on open and removed on close, so repeated open and close cycles keep at most one
        // registration of this listener.
        view.getModel().addPropertyChangeListener(this);
        view.componentOpened();

    }

    @Override
    protected void componentActivated() {
        view.componentActivated();
    }

    @Override
    protected void componentDeactivated() {
        view.componentDeactivated();
    }

    @Override
    public boolean canClose() {
        return view.canClose();
    }

    @Override
    public void componentClosed() {

        view.componentClosed();
        view.getModel().removePropertyChangeListener(this);

    }

    /**
     * Replaces this in object stream.
     */
    @Override
    public Object writeReplace() {
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    /**
     * Serialized in place of the component; on reading it resolves to getDefault(), so
     * deserializing yields the static instance rather than a second window.
     */
    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            return ScheduleTopComponent.getDefault();
        }

    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String property = evt.getPropertyName();

        // Only the modified property changes the title; other property events are ignored.
        if (property.equals("ScheduleModel.modified")) { //NOI18N
            setDisplayName();
        }

    }

    /**
     * The title is the plain name when unmodified and the name followed by "*" when modified, and
     * each state has its own tooltip resource key.
     */
    private void setDisplayName() {

        if (!view.getModel().isModified()) {
            setDisplayName(getName());
            setToolTipText(NbBundle.getMessage(ScheduleTopComponent.class, "HINT_ScheduleTopComponent"));
        } else {
            setDisplayName(getName() + "*"); //NOI18N
            setToolTipText(NbBundle.getMessage(ScheduleTopComponent.class, "HINT_ScheduleTopComponent.modified"));
        }

    }
}
