/*
 * Shows the shared HeaderModel as a fixed-size window-system panel with a logo, product name,
 * connection icon and text, three storage captions with their values, and a usage progress bar.
 * While open, it listens to the model's property changes and observes the connection, backup,
 * delete and backup-set-delete managers. A connection event updates the state through
 * HeaderManager, and any other notification makes HeaderManager reload product and storage data,
 * whose changed values come back as property events that rewrite the labels. Closing removes these
 * registrations. getDefault keeps one static instance, which the serialization helper also
 * returns.
 */
package com.torledor.client.ui.header;

import com.torledor.client.ui.application.ConnectionStatusEvent;
import com.torledor.client.ui.application.ConnectionStatusManager;
import com.torledor.client.ui.backup.BackupManager;
import com.torledor.client.ui.backup.DeleteManager;
import com.torledor.client.ui.backupset.BackupSetDeleteManager;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component showing the product, the connection status and the storage usage.
 */
public final class HeaderTopComponent extends TopComponent implements Observer, PropertyChangeListener {

	/**
	 * Lazily created by getDefault and also returned by ResolvableHelper.readResolve.
	 */
	private static HeaderTopComponent instance;
	static final String ICON_PATH = "com/torledor/client/ui/resources/torledor_icon.gif";
	private static final String ICON_PATH_CONNECTED = "com/torledor/client/ui/resources/connected.png";
	private static final String ICON_PATH_DISCONNECTED = "com/torledor/client/ui/resources/disconnected.png";
	private static final String PREFERRED_ID = "HeaderTopComponent";
	/**
	 * Loaded once in the constructor and reused for every connection-state change.
	 */
	private Image iconConnected;
	private Image iconDisconnected;
	/**
	 * The lb labels carry captions from the bundle and the tx labels carry values that
	 * propertyChange replaces; lbConnectionStatus and lbFreeSpace are also rewritten there.
	 */
	private JLabel lbConnectionStatus;
	private JLabel lbFreeSpace;
	private JLabel lbProduct;
	private JLabel lbStorageSpace;
	private JLabel lbUsedSpace;
	private JLabel logo;
	private JScrollPane pane;
	private JPanel panelStorageInformation;
	private JProgressBar pbStorage;
	private JSeparator separator;
	private JLabel txFreeSpace;
	private JLabel txProduct;
	private JLabel txStorageSpace;
	private JLabel txUsedSpace;
	private JPanel view;

	/**
	 * Only getDefault calls this, which keeps a single static instance.
	 */
	private HeaderTopComponent() {
		initComponents();
		setName(NbBundle.getMessage(HeaderTopComponent.class, "CTL_HeaderTopComponent"));
		setToolTipText(NbBundle.getMessage(HeaderTopComponent.class, "HINT_HeaderTopComponent"));
		setIcon(ImageUtilities.loadImage(ICON_PATH, true));

		// Icons for both states are preloaded so propertyChange only wraps them with image2Icon.
		iconConnected = ImageUtilities.loadImage(ICON_PATH_CONNECTED, true);
		iconDisconnected = ImageUtilities.loadImage(ICON_PATH_DISCONNECTED, true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pane = new JScrollPane();
		view = new JPanel();
		logo = new JLabel();
		lbProduct = new JLabel();
		txProduct = new JLabel();
		lbConnectionStatus = new JLabel();
		separator = new JSeparator();
		panelStorageInformation = new JPanel();
		lbStorageSpace = new JLabel();
		lbUsedSpace = new JLabel();
		lbFreeSpace = new JLabel();
		txStorageSpace = new JLabel();
		txUsedSpace = new JLabel();
		txFreeSpace = new JLabel();
		pbStorage = new JProgressBar();

		// The minimum and view sizes are pinned to 600 by 110 so the header keeps a fixed height
		// inside the scroll pane.
		setMinimumSize(new Dimension(600, 110));

		pane.setBorder(null);

		view.setMaximumSize(new Dimension(600, 110));
		view.setMinimumSize(new Dimension(600, 110));
		view.setPreferredSize(new Dimension(600, 110));

		logo.setIcon(new ImageIcon(getClass().getResource("/com/torledor/client/ui/resources/torledor_logo.gif"))); // NOI18N

		Mnemonics.setLocalizedText(lbProduct,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbProduct.text")); // NOI18N

		Mnemonics.setLocalizedText(txProduct,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.txProduct.text")); // NOI18N

		// The initial icon is the connected one, matching the model's default CONNECTED state,
		// since no event fires until the state actually changes.
		lbConnectionStatus
				.setIcon(new ImageIcon(getClass().getResource("/com/torledor/client/ui/resources/connected.png"))); // NOI18N
		Mnemonics.setLocalizedText(lbConnectionStatus,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbConnectionStatus.text")); // NOI18N
		// LEADING puts the status text before the icon.
		lbConnectionStatus.setHorizontalTextPosition(SwingConstants.LEADING);

		// Zero rows with three columns lays the six labels out as two rows, so the add order below
		// puts the captions on top and their values beneath in the same column.
		panelStorageInformation.setLayout(new GridLayout(0, 3));

		Mnemonics.setLocalizedText(lbStorageSpace,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbStorageSpace.text")); // NOI18N
		panelStorageInformation.add(lbStorageSpace);

		Mnemonics.setLocalizedText(lbUsedSpace,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbUsedSpace.text")); // NOI18N
		panelStorageInformation.add(lbUsedSpace);

		Mnemonics.setLocalizedText(lbFreeSpace,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbFreeSpace.text")); // NOI18N
		panelStorageInformation.add(lbFreeSpace);

		Mnemonics.setLocalizedText(txStorageSpace,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.txStorageSpace.text")); // NOI18N
		panelStorageInformation.add(txStorageSpace);

		Mnemonics.setLocalizedText(txUsedSpace,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.txUsedSpace.text")); // NOI18N
		panelStorageInformation.add(txUsedSpace);

		Mnemonics.setLocalizedText(txFreeSpace,
				NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.txFreeSpace.text")); // NOI18N
		panelStorageInformation.add(txFreeSpace);

		// Starts full at 100, equal to the model's default storage, so a first refresh that also
		// gives 100 fires no event and the bar already matches.
		pbStorage.setValue(100);
		pbStorage.setStringPainted(true);

		GroupLayout viewLayout = new GroupLayout(view);
		view.setLayout(viewLayout);
		// Horizontally, the logo sits left of a column holding the product row, separator, storage
		// grid and progress bar, each of which stretches with the width.
		viewLayout.setHorizontalGroup(viewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(viewLayout.createSequentialGroup().addContainerGap().addComponent(logo)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(viewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(viewLayout.createSequentialGroup().addComponent(lbProduct)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(txProduct, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbConnectionStatus))
								.addComponent(separator, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
								.addComponent(panelStorageInformation, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
								.addComponent(pbStorage, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE))
						.addContainerGap()));
		// Vertically, that column stacks its rows at preferred height beside the logo, with a
		// bottom gap that can grow.
		viewLayout.setVerticalGroup(viewLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				viewLayout.createSequentialGroup().addContainerGap()
						.addGroup(viewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(viewLayout.createSequentialGroup()
										.addGroup(
												viewLayout
														.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(lbProduct).addComponent(txProduct)
														.addComponent(lbConnectionStatus))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(panelStorageInformation, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pbStorage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
								.addComponent(logo))
						.addContainerGap(14, Short.MAX_VALUE)));

		pane.setViewportView(view);

		// The scroll pane fills the width and keeps its preferred height; the trailing gap absorbs
		// extra vertical space.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pane)
		);
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(pane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Gets default instance.
	 */
	public static synchronized HeaderTopComponent getDefault() {
		if (instance == null) {
			instance = new HeaderTopComponent();
		}
		return instance;
	}

	/**
	 * Obtain the HeaderTopComponent instance from the window system, falling back to {@link #getDefault}.
	 */
	public static synchronized HeaderTopComponent findInstance() {
		// Prefers the instance the window system registered under PREFERRED_ID; a missing or
		// differently typed component falls back to the static singleton after a logged warning.
		TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
		if (win == null) {
			Logger.getLogger(HeaderTopComponent.class.getName()).warning(
					"Cannot find HeaderTopComponent component. It will not be located properly in the window system.");
			return getDefault();
		}
		if (win instanceof HeaderTopComponent) {
			return (HeaderTopComponent) win;
		}
		Logger.getLogger(HeaderTopComponent.class.getName()).warning("There seem to be multiple components with the '" + PREFERRED_ID
				+ "' ID. That is a potential source of errors and unexpected behavior.");
		return getDefault();
	}

	@Override
	public int getPersistenceType() {
		// The window system never persists this component, so no window state for it is stored
		// between sessions.
		return TopComponent.PERSISTENCE_NEVER;
	}

	@Override
	public void componentOpened() {
		// The listener is added before the refresh so the property events the refresh fires reach
		// this view.
		HeaderManager headerManager = HeaderManager.getDefault();
		headerManager.getModel().addPropertyChangeListener(this);
		headerManager.updateProductAndStorageInformation();

		// Observers are registered after the first load; any later notification from these
		// managers arrives in update.
		ConnectionStatusManager.getDefault().addObserver(this);
		BackupManager.getDefault().addObserver(this);
		DeleteManager.getDefault().addObserver(this);
		BackupSetDeleteManager.getDefault().addObserver(this);
	}

	@Override
	public void componentClosed() {
		HeaderManager headerManager = HeaderManager.getDefault();
		// Unregisters from the same sources as componentOpened, so a closed component receives no
		// further model or manager events.
		headerManager.getModel().removePropertyChangeListener(this);

		ConnectionStatusManager.getDefault().deleteObserver(this);
		BackupManager.getDefault().deleteObserver(this);
		DeleteManager.getDefault().deleteObserver(this);
		BackupSetDeleteManager.getDefault().deleteObserver(this);
	}

	@Override
	public Object writeReplace() {
		// Serialization writes the helper instead of the Swing tree, and reading it back resolves
		// to getDefault.
		return new ResolvableHelper();
	}

	@Override
	protected String preferredID() {
		return PREFERRED_ID;
	}

	@Override
	public void update(Observable o, Object arg) {
		HeaderManager headerManager = HeaderManager.getDefault();

		// Only connection events carry a payload used here; notifications from the backup and
		// delete managers, or any other argument, reload the product and storage figures.
		if (arg instanceof ConnectionStatusEvent) {
			ConnectionStatusEvent event = (ConnectionStatusEvent) arg;
			headerManager.updateConnetionStatus(event);

		} else {
			headerManager.updateProductAndStorageInformation();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// Reads the current value from the model rather than from the event, so the text matches
		// the model even for the free-space case that depends on several fields.
		HeaderModel model = HeaderManager.getDefault().getModel();

		// Property names are distinct, so each event enters at most one of these branches.
		if (property.equals(HeaderModel.PROP_PRODUCT)) {
			this.txProduct.setText(model.getProduct());
		}
		if (property.equals(HeaderModel.PROP_CONNECTION_STATUS)) {
			// Any state other than CONNECTED, including null, shows the disconnected icon and
			// text.
			if (ConnectionStatusEvent.State.CONNECTED.equals(model.getConnectionState())) {
				this.lbConnectionStatus.setIcon(ImageUtilities.image2Icon(this.iconConnected));
				this.lbConnectionStatus.setText(
						NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbConnectionStatus.connected"));

			} else {
				this.lbConnectionStatus.setIcon(ImageUtilities.image2Icon(this.iconDisconnected));
				this.lbConnectionStatus.setText(
						NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbConnectionStatus.disconnected"));
			}
		}
		if (property.equals(HeaderModel.PROP_STORAGE_SPACE)) {
			this.txStorageSpace.setText(model.getStorageSpaceAsString());
		}
		if (property.equals(HeaderModel.PROP_USED_SPACE)) {
			this.txUsedSpace.setText(model.getUsedSpaceAsString());
		}
		if (property.equals(HeaderModel.PROP_FREE_SPACE)) {
			// Free-space text depends on exceedable, storage space and used space, which is why
			// HeaderManager sets those first.
			this.txFreeSpace.setText(model.getFreeSpaceAsString());

			// For exceedable products the field holds additional space, so both labels get an
			// explanatory tooltip; otherwise null removes it.
			if (model.isExceedable()) {
				String tooltip = NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbAdditionalSpace.tooltip");
				this.lbFreeSpace.setToolTipText(tooltip);
				this.txFreeSpace.setToolTipText(tooltip);

			} else {
				this.lbFreeSpace.setToolTipText(null);
				this.txFreeSpace.setToolTipText(null);
			}
		}
		if (property.equals(HeaderModel.PROP_STORAGE)) {
			// Receives the truncated percentage from HeaderManager; JProgressBar clamps values
			// outside its default 0 to 100 range.
			this.pbStorage.setValue(model.getStorage());
		}

		if (property.equals(HeaderModel.PROP_EXCEEDABLE)) {
			// Exceedable products swap the free caption for the additional-space caption and hide
			// the usage bar; other products show the free caption and the bar again.
			if (model.isExceedable()) {
				this.lbFreeSpace
						.setText(NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbAdditionalSpace.text"));

			} else {
				this.lbFreeSpace
						.setText(NbBundle.getMessage(HeaderTopComponent.class, "HeaderTopComponent.lbFreeSpace.text"));
			}

			this.pbStorage.setVisible(!model.isExceedable());
		}
	}

	/**
	 * Resolves a deserialized component to the default instance.
	 */
	static final class ResolvableHelper implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Deserialization yields the existing or newly created default instance instead of a fresh
		 * copy, so only one live component exists.
		 */
		public Object readResolve() {
			return HeaderTopComponent.getDefault();
		}
	}
}
