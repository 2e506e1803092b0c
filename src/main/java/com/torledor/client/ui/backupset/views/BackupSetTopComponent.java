/*
 * Hosts one backup set's editing panel in a NetBeans window and relays the window system's
 * callbacks to it: opening, activation, deactivation, the close veto and closing. The window also
 * listens to the panel's model for the modified property and marks its title with an asterisk
 * while changes are unsaved. The public constructor attaches a panel and a set; the private one,
 * reached through getDefault, findInstance and deserialization, builds the window without either.
 */
package com.torledor.client.ui.backupset.views;

import com.torledor.client.ui.backupset.BackupSetDataObject;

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
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays a backup set.
 */
public final class BackupSetTopComponent 
	extends CloneableTopComponent 
	implements PropertyChangeListener{

	/****************************
	 * constants
	 ****************************/
	private static BackupSetTopComponent instance;
	/** path to the icon */
    static final String ICON_PATH = "com/torledor/client/ui/resources/backupset.png";
    /**
     * Identifier returned by preferredID and used by findInstance to look the window up.
     */
    private static final String PREFERRED_ID = "BackupSetTopComponent";


	/****************************
	 * member variables
	 ****************************/
    private BackupSetPanel view;
	private BackupSetDataObject backupSet;
	private JScrollPane pane;


	/****************************
	 * constructors
	 ****************************/
	private BackupSetTopComponent() {

		initComponents();

        setName(NbBundle.getMessage(BackupSetTopComponent.class, "CTL_BackupSetTopComponent"));
        setToolTipText(NbBundle.getMessage(BackupSetTopComponent.class, "HINT_BackupSetTopComponent"));
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));
    }

	public BackupSetTopComponent(com.torledor.client.ui.backupset.BackupSetDataObject backupSet) {

		initComponents();

        setName(NbBundle.getMessage(BackupSetTopComponent.class, "CTL_BackupSetTopComponent"));
        setToolTipText(NbBundle.getMessage(BackupSetTopComponent.class, "HINT_BackupSetTopComponent"));
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));

		// The panel goes inside a scroll pane so it can scroll when the window is smaller than the
		// panel's preferred 400 by 300.
		view = new BackupSetPanel(backupSet);
        pane.setViewportView(view);

		this.backupSet = backupSet;

		// add node as lookup
        associateLookup(Lookups.singleton(backupSet.getNodeDelegate()));
	}

	/**
     * This method is called from within the constructor to
     * initialize the form.
     */
	private void initComponents() {

		pane = new JScrollPane();

		pane.setBorder(null);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(pane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(pane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
		);
	}

    /**
     * Gets default instance. Do not use directly: reserved for deserialization routines;
     * otherwise you could get a non-deserialized instance.
     * To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized BackupSetTopComponent getDefault() {

        // Created lazily on the first call; synchronized so concurrent callers get the same
        // instance.
        if (instance == null) {
            instance = new BackupSetTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the BackupSetTopComponent instance.
     */
    public static synchronized BackupSetTopComponent findInstance() {

        // When the window system has no window under PREFERRED_ID, or has one of another type, a
        // warning is logged and the getDefault instance is returned instead.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {

			Logger.getLogger(BackupSetTopComponent.class.getName()).warning(
				"Cannot find BackupSetTopComponent component. It will not be located properly in the window system.");

            return getDefault();
        }
        if (win instanceof BackupSetTopComponent) {
            return (BackupSetTopComponent) win;
        }

        Logger.getLogger(BackupSetTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID +
                "' ID. That is a potential source of errors and unexpected behavior.");

        return getDefault();
    }

	@Override
    public Action[] getActions(){

		// Only the last of the inherited actions is kept, so the tab's popup offers a single
		// entry.
		Action[] actions = super.getActions();

		// get close action
	    Action closeAction = actions[actions.length - 1];

		return new Action[]{ closeAction};
	 }

    @Override
    public int getPersistenceType() {
        // The window system never stores this window, so it is not restored in a later session.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {

		// The title is set first, and this listener is registered before the panel opens, because
		// the panel's load runs inside view.componentOpened and any modified events it fires must
		// already reach propertyChange.
		setDisplayName();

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
	public boolean canClose(){

		// The panel decides whether closing is allowed and may first ask to save unsaved changes.
		return view.canClose();
	}
    @Override
    public void componentClosed() {

		view.componentClosed();
		view.getModel().removePropertyChangeListener(this);
	}

    /**
     * Serialization writes a ResolvableHelper instead of this window, and readResolve turns it
     * back into the shared getDefault instance rather than a window for a particular set.
     */
    public Object writeReplace() {
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    final static class ResolvableHelper implements Serializable {
        private static final long serialVersionUID = 1L;
        public Object readResolve() {
            return BackupSetTopComponent.getDefault();
        }
    }

	public void propertyChange(PropertyChangeEvent evt){

		String property = evt.getPropertyName();

		if(property.equals("BackupSetModel.modified")){
			setDisplayName();
		}
	}

	private void setDisplayName(){

		// For a set named "Docs", the title is "Docs" when clean and "Docs*", with the modified
		// tooltip, when there are unsaved changes.
		if(view.getModel().isModified() == false){

			setDisplayName(backupSet.getName());
			setToolTipText(NbBundle.getMessage(BackupSetTopComponent.class, "HINT_BackupSetTopComponent"));
		}
		else{

			setDisplayName(backupSet.getName()+"*");
			setToolTipText(NbBundle.getMessage(BackupSetTopComponent.class, "HINT_BackupSetTopComponent.modified"));
		}
	}
}
