package com.torledor.client.ui.login.views;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.login.LoginModel;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import javax.management.ServiceNotFoundException;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Validates credentials against the service and records the outcome in the model. The panel reacts
 * to the model's events.
 */
public class LoginController {

	private static final String KEY_ERR001 = "LoginPanel.txUserAndPassword.ERR001";
	private static final String KEY_WAR001 = "LoginPanel.txUserAndPassword.WAR001";
	private LoginModel model;

	public LoginController(LoginModel model) {
		this.model = model;
	}

	/**
	 * Desencadena el proceso de login, hace la comprobación de los datos introducidos y si estos son válidos,
	 * lanza un evento hacia el modelo para que indique que la opción seleccionada es la de login.
	 * @param user  el valor del usuario introducido.
	 * @param password  el valor de la clave del usuario introducido.
	 * @param remember  indica si los datos introducidos deben quedar guardados.
	 */
	public void login(String user, String password, boolean remember) {
		// Values go through the model first because checkValidity() reads them from there. Each
		// setter also echoes the value back into the panel's fields.
		model.setUser(user);
		model.setPassword(password);
		model.setRemember(remember);
		// The option is set only when both logins succeed. Otherwise the dialog stays open showing
		// the model's message.
		if (checkValidity()) {
			model.setOption(LoginModel.LOGIN_OPTION);
		}
	}

	/**
	 * Abre una ventana de navegación con la ruta especificada para el registro de nuevos usuarios.
	 * @param user el usuario a utilizar como parámetro en la página.
	 */
	public void register(String user) {
		try {
			String uriString = ApplicationPreferences.getDefault().getTorledorRegisterUri();
			// The user is appended as a URL-encoded query value, so characters such as +, & or a
			// space reach the page as typed.
			if (user != null) {
				uriString = uriString + "?email=" + URLEncoder.encode(user, "UTF-8");
			}
			URI uri = new URI(uriString);
			Desktop.getDesktop().browse(uri);
		} catch (URISyntaxException ex) {
			Exceptions.printStackTrace(ex);
		} catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	/**
	 * Abre una ventana de navegación con la ruta especificada para la compra de productos.
	 */
	public void book() {
		try {
			// Uses the last user stored in the model, not the current text in the field, URL-encoded
			// as the query value (no user yet gives "null").
			URI uri = new URI(ApplicationPreferences.getDefault().getTorledorBookProductUri() + "?email=" + URLEncoder.encode(String.valueOf(model.getUser()), "UTF-8"));
			Desktop.getDesktop().browse(uri);
		} catch (URISyntaxException ex) {
			Exceptions.printStackTrace(ex);
		} catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	/**
	 * Cambia el estado de la opcion seleccionada en el model a cancel.
	 */
	public void cancel() {
		model.setOption(LoginModel.CANCEL_OPTION);
	}

	private boolean checkValidity() {
		boolean result = false;
		try {
			DataManagementService dataManagementService = DataManagementService.getDefault();
			String user = model.getUser();
			String password = model.getPassword();
			boolean loginsuccess = dataManagementService.login(user, password);
			if (!loginsuccess) {
				model.setMessage(NbBundle.getMessage(LoginPanel.class, KEY_ERR001));
				model.setValid(false);
			} else {
				// Credentials are saved to preferences even if the following no-argument login
				// throws.
				ApplicationPreferences prefs = ApplicationPreferences.getDefault();
				prefs.setRememberCredentials(model.getRemember());
				prefs.setUser(model.getUser());
				prefs.setPassword(model.getPassword());
				try {
					dataManagementService.login();
					model.setMessage(null);
					model.setValid(true);
					result = true;
				} catch (TorledorException ex) {
					model.setMessage(NbBundle.getMessage(LoginPanel.class, KEY_WAR001));
					model.setValid(true);
				}
			}
		} catch (ServiceNotFoundException ex) {
			Exceptions.printStackTrace(ex);
		} catch (TorledorException ex) {
			MessageDisplayer.displayErrorMessage(ex);
		}
		return result;
	}
}
