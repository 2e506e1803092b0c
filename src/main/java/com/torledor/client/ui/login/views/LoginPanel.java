/*
 * Builds the login form shown inside the login dialog and ties it to a LoginModel through a
 * LoginController. Button presses reach actionPerformed, which hands the typed values to the
 * controller; the controller writes them into the model, whose change events come back to
 * propertyChange and refresh the fields, the links and the message label. An option set on the
 * model is passed on to the DialogDescriptor, whose value LoginManager watches. Panels must come
 * from createLoginDialogDescriptor, since setValue relies on the descriptor that method attaches.
 */
package com.torledor.client.ui.login.views;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.ui.login.JLinkButton;
import com.torledor.client.ui.login.LoginModel;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import org.openide.DialogDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class LoginPanel extends JPanel implements ActionListener, PropertyChangeListener {

	/**
	 * Set only by createLoginDialogDescriptor; a panel made with the constructor alone keeps null
	 * here.
	 */
	private DialogDescriptor descriptor;
	private LoginModel model;
	private LoginController controller;
	// Button
	private JButton btLogin;
	/**
	 * Login and Cancel are not placed in this panel's layout; they become the dialog's option
	 * buttons.
	 */
	private JButton btCancel;
	// JCheckBox
	private JCheckBox cbRemember;
	// JLabel
	private JLabel lbHeader;
	/**
	 * Shows the model's message, with the same text as tooltip, in error or warning style.
	 */
	private JLabel lbMessage;
	private JLabel lbPassword;
	private JLabel lbUser;
	// JButton
	private JButton lnkBook;
	/**
	 * After a validity change at most one of the two links is visible: register while invalid,
	 * book while valid.
	 */
	private JButton lnkRegister;
	// JPanel
	private JPanel loginPanel;
	private JPanel panelMessage;
	// JPasswordField
	private JPasswordField txPassword;
	// JTextField
	private JTextField txUser;

	/**
	 * Creates new form LoginPanel
	 */
	public LoginPanel() {
		initComponents();

		model = new LoginModel();
		// The listener is registered before the stored preferences are copied in, so those
		// setters' change events fill the fields and checkbox. PropertyChangeSupport fires nothing
		// when old and new values are equal, so a stored empty user leaves the field at its
		// initial empty text.
		model.addPropertyChangeListener(this);

		ApplicationPreferences prefs = ApplicationPreferences.getDefault();
		model.setRemember(prefs.isRememberCredentials());
		model.setUser(prefs.getUser());
		model.setPassword(prefs.getPassword());

		controller = new LoginController(model);

		// Built after initComponents because getOptions hands them to the dialog rather than the
		// layout.
		btLogin = new JButton(NbBundle.getMessage(LoginPanel.class, "LoginPanel.btLogin.text"));
		btCancel = new JButton(NbBundle.getMessage(LoginPanel.class, "LoginPanel.btCancel.text"));
		// Both links open a browser through Desktop, so registration is hidden where Desktop is
		// unavailable; booking starts hidden and only changeValid shows it.
		if (!Desktop.isDesktopSupported()) {
			lnkRegister.setVisible(false);
		}
		lnkBook.setVisible(false);
	}

	private void initComponents() {
		lbHeader = new JLabel();
		lnkRegister = new JLinkButton();
		lnkBook = new JLinkButton();
		loginPanel = new JPanel();
		lbUser = new JLabel();
		txUser = new JTextField();
		lbPassword = new JLabel();
		txPassword = new JPasswordField();
		cbRemember = new JCheckBox();
		panelMessage = new JPanel();
		lbMessage = new JLabel();

		// Preferred 500 by 240; the inner login panel is fixed at 154 high in the vertical group
		// below.
		setPreferredSize(new Dimension(500, 240));

		lbHeader.setIcon(new ImageIcon(getClass().getResource("/com/torledor/client/ui/resources/login_header.png")));
		lbHeader.setMaximumSize(new Dimension(32767, 32767));

		lnkRegister.setText(NbBundle.getMessage(LoginPanel.class, "LoginPanel.lnkRegister.text"));
		lnkRegister.setBorder(null);
		lnkRegister.setFocusable(false);
		lnkRegister.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				lnkRegisterActionPerformed(evt);
			}
		});

		lnkBook.setText(NbBundle.getMessage(LoginPanel.class, "LoginPanel.lnkBook.text"));
		lnkBook.setBorder(null);
		lnkBook.setFocusable(false);
		lnkBook.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				lnkBookActionPerformed(evt);
			}
		});

		loginPanel.setPreferredSize(new Dimension(500, 160));

		lbUser.setLabelFor(txUser);
		lbUser.setText(NbBundle.getMessage(LoginPanel.class, "LoginPanel.lbUser.text"));

		lbPassword.setLabelFor(txPassword);
		lbPassword.setText(NbBundle.getMessage(LoginPanel.class, "LoginPanel.lbPassword.text"));

		cbRemember.setText(NbBundle.getMessage(LoginPanel.class, "LoginPanel.cbRemember.text")); // NOI18N
		cbRemember.setToolTipText(NbBundle.getMessage(LoginPanel.class, "LoginPanel.cbRemember.toolTipText")); // NOI18N

		panelMessage.setOpaque(false);

		// Zero preferred width keeps a long message from widening the dialog; the tooltip carries
		// the full text.
		lbMessage.setMinimumSize(new Dimension(0, 16));
		lbMessage.setPreferredSize(new Dimension(0, 16));

		GroupLayout panelMessageLayout = new GroupLayout(panelMessage);
		panelMessage.setLayout(panelMessageLayout);
		panelMessageLayout.setHorizontalGroup(
			panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(lbMessage, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
		);
		panelMessageLayout.setVerticalGroup(
			panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelMessageLayout.createSequentialGroup()
				.addComponent(lbMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);

		GroupLayout loginPanelLayout = new GroupLayout(loginPanel);
		loginPanel.setLayout(loginPanelLayout);
		loginPanelLayout.setHorizontalGroup(
			loginPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, loginPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(loginPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(panelMessage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(cbRemember, GroupLayout.Alignment.LEADING)
					.addComponent(txPassword, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
					.addComponent(txUser, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
					.addComponent(lbUser, GroupLayout.Alignment.LEADING)
					.addComponent(lbPassword, GroupLayout.Alignment.LEADING))
				.addContainerGap())
		);
		loginPanelLayout.setVerticalGroup(
			loginPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(loginPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbUser)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(txUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbPassword)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(txPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(cbRemember)
				.addGap(4, 4, 4)
				.addComponent(panelMessage, GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE)
				.addContainerGap())
		);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(lbHeader, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap(318, Short.MAX_VALUE)
				.addComponent(lnkRegister)
				.addGap(18, 18, 18)
				.addComponent(lnkBook)
				.addContainerGap())
			.addComponent(loginPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// The header takes any spare height, while the link row and the fixed-height login panel
		// keep their sizes.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(lbHeader, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lnkBook)
					.addComponent(lnkRegister))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(loginPanel, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
				.addGap(25, 25, 25))
		);
	}

	/**
	 * Sends the text currently typed in the user field, unlike book, which reads the user last
	 * stored in the model.
	 */
	private void lnkRegisterActionPerformed(ActionEvent evt) {
		controller.register(getUser());
	}

	private void lnkBookActionPerformed(ActionEvent evt) {
		controller.book();
	}

	public static DialogDescriptor createLoginDialogDescriptor() {
		LoginPanel panel = new LoginPanel();
		String title = NbBundle.getMessage(LoginPanel.class, "CTL_LoginPanel");
		Object[] options = panel.getOptions();
		// The panel is passed as the button listener, so presses on the option buttons arrive in
		// actionPerformed.
		DialogDescriptor descriptor = new DialogDescriptor(panel, title, true, options, null, DialogDescriptor.DEFAULT_ALIGN, null, panel);
		// With no closing options, no button closes the dialog by itself; Cancel or a rejected
		// login leaves it open until LoginManager reacts to the new value, and after a successful
		// login LoginManager clears this list.
		descriptor.setClosingOptions(new Object[0]); // Omit adding any closing options
		panel.setDescriptor(descriptor);
		return descriptor;
	}

	private void setDescriptor(DialogDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	private Object[] getOptions() {
		return new Object[]{btLogin, btCancel};
	}

	private String getUser() {
		return txUser.getText();
	}

	private String getPassword() {
		String password = new String(txPassword.getPassword());
		return password;
	}

	private boolean getRemember() {
		return cbRemember.isSelected();
	}

	/**
	 * Cambia el valor del botón seleccionado en el dialogo que contiene al panel
	 * @param value el valor a establecer.
	 */
	public void setValue(Object value) {
		// Firing the descriptor's value change is what LoginManager.propertyChange listens for to
		// start the application or exit.
		descriptor.setValue(value);
	}

	/**
	 * Establece el valor del mensaje de información y alerta
	 * @param message el mensaje o nulo si se ha de borrar el valor.
	 */
	public void setMessage(String message) {
		// Always uses the error colour and icon regardless of validity; changeMessage is the
		// variant that chooses by validity.
		Color nbErrorForeground = UIManager.getColor("nb.errorForeground");
		lbMessage.setForeground(nbErrorForeground);
		if (message != null) {
			lbMessage.setIcon(new ImageIcon(ImageUtilities.loadImage("org/netbeans/modules/dialogs/error.gif")));
			lbMessage.setToolTipText(message);
		} else {
			lbMessage.setIcon(null);
			lbMessage.setToolTipText(null);
		}
		lbMessage.setText(message);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		if (source.equals(btLogin)) {
			// The password is read as a new String from the field's char array on each press.
			controller.login(getUser(), getPassword(), getRemember());
		}
		if (source.equals(btCancel)) {
			controller.cancel();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// Validity re-renders the message as well, because the controller sets the message before
		// validity. Example: after a TorledorException on the second service login, the warning
		// text first shows in error style while valid is still false, then setValid(true) fires
		// and repaints it as a warning.
		if (property.equals(LoginModel.PROP_VALID)) {
			changeValid(model.isValid());
			changeMessage(model.getMessage(), model.isValid());
		}
		// Styled with whatever validity the model holds at this moment, which may change just
		// after.
		if (property.equals(LoginModel.PROP_MESSAGE)) {
			changeMessage(model.getMessage(), model.isValid());
		}
		if (property.equals(LoginModel.PROP_USER)) {
			txUser.setText(model.getUser());
		}
		if (property.equals(LoginModel.PROP_PASSWORD)) {
			txPassword.setText(model.getPassword());
		}
		if (property.equals(LoginModel.PROP_REMEMBER)) {
			cbRemember.setSelected(model.getRemember());
		}
		// Only a change of option fires; choosing the same option twice in a row produces no
		// second event.
		if (property.equals(LoginModel.PROP_OPTION)) {
			Object option = evt.getNewValue();
			setValue(option);
		}
	}

	/**
	 * Does nothing where Desktop is unsupported, keeping both links as the constructor left them.
	 */
	private void changeValid(boolean valid) {
		if (Desktop.isDesktopSupported()) {
			if (valid) {
				lnkRegister.setVisible(false);
				lnkBook.setVisible(true);
			} else {
				lnkBook.setVisible(false);
				lnkRegister.setVisible(true);
			}
		}
	}

	/**
	 * Valid means credentials were accepted, so a message then is a warning; otherwise it is an
	 * error. A null message clears icon, tooltip and text but still sets the colour.
	 */
	private void changeMessage(String message, boolean valid) {
		Color foreground;
		if (valid) {
			foreground = UIManager.getColor("nb.warningForeground");
		} else {
			foreground = UIManager.getColor("nb.errorForeground");
		}
		lbMessage.setForeground(foreground);
		if (message != null) {
			if (valid) {
				lbMessage.setIcon(new ImageIcon(ImageUtilities.loadImage("org/netbeans/modules/dialogs/warning.gif")));
			} else {
				lbMessage.setIcon(new ImageIcon(ImageUtilities.loadImage("org/netbeans/modules/dialogs/error.gif")));
			}
			lbMessage.setToolTipText(message);
		} else {
			lbMessage.setIcon(null);
			lbMessage.setToolTipText(null);
		}
		lbMessage.setText(message);
	}
}
