package com.torledor.client.ui.login;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.login.views.LoginPanel;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.SystemTray;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.Authenticator;

import javax.management.ServiceNotFoundException;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.LifecycleManager;
import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

/**
 * Runs login() once the window system is ready, then reacts to value changes on the login dialog's
 * descriptor.
 */
public class LoginManager implements Runnable, PropertyChangeListener {

	private static LoginManager instance;
	
	private DialogDescriptor descriptor = null;

	/**
	 * Clearing the default Authenticator affects the whole JVM and happens on every construction,
	 * not only the first one made through getDefault().
	 */
	public LoginManager() {
		/*
		 * Se elimina el Authenticator por defecto.
		 */
		Authenticator.setDefault(null);
	}

	/**
	 * Created lazily. Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized LoginManager getDefault() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void login() {
		WindowManager windowManager = WindowManager.getDefault();
		Frame main = windowManager.getMainWindow();
		// The main window is hidden on both paths. Only the dialog path later calls
		// showApplication(), which shows it again only where the tray icon is displayed; without a
		// system tray it is therefore not hidden.
		if (SystemTray.isSupported()) {
			main.setVisible(false);
		}
		if (automaticLogin()) {
			ApplicationManager applicationManager = ApplicationManager.getDefault();
			applicationManager.setLogin(true);
			applicationManager.startApplication();
		} else {

			descriptor = LoginPanel.createLoginDialogDescriptor();
			descriptor.addPropertyChangeListener(this);
			Dialog dialog = DialogDisplayer.getDefault().createDialog(descriptor);
			dialog.setAlwaysOnTop(true);
			dialog.setVisible(true);
		}

	}

	/**
	 * True only when scheduled automatic login is enabled and the service login throws nothing. A
	 * missing service is logged, and a TorledorException just leaves false, so the login dialog is
	 * shown instead.
	 */
	private boolean automaticLogin() {
		boolean result = false;
		SchedulePreferences schedulePreferences = SchedulePreferences.getDefault();
		if (schedulePreferences.isBackupAutomaticLogin()) {
			try {
				DataManagementService dataManagmentService = DataManagementService.getDefault();
				dataManagmentService.login();
				ApplicationPreferences prefs = ApplicationPreferences.getDefault();
				prefs.setUser(prefs.getUser());
				prefs.setPassword(prefs.getPassword());
				result = true;
			} catch (ServiceNotFoundException ex) {
				Exceptions.printStackTrace(ex);
			} catch (TorledorException ex) {
			}
		}
		return result;
	}

	/**
	 * run() is the callback, so login() executes once the UI is ready rather than now.
	 */
	public void startLogin() {
		WindowManager.getDefault().invokeWhenUIReady(this);
	}

	@Override
	public void run() {
		login();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		if (property.equals(DialogDescriptor.PROP_VALUE)) {
			Object value = evt.getNewValue();
			if (value.equals(LoginModel.LOGIN_OPTION)) {
				// Null closing options let every option close the dialog. Until then the empty
				// array set in LoginPanel keeps it open.
				descriptor.setClosingOptions(null);
				ApplicationManager applicationManager = ApplicationManager.getDefault();
				applicationManager.setLogin(true);
				applicationManager.startApplication();
				applicationManager.showApplication();
			}
			// Cancel, or closing the window, exits the whole application.
			if (value.equals(LoginModel.CANCEL_OPTION)) {
				LifecycleManager.getDefault().exit();
			}
			if (value.equals(LoginModel.CLOSED_OPTION)) {
				LifecycleManager.getDefault().exit();
			}
		}

	}
}
