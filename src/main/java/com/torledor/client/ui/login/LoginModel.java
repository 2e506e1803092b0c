package com.torledor.client.ui.login;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Form state for the login dialog. Each setter fires its PROP_* event, and LoginPanel mirrors
 * these values into its widgets. The option constants are compared with equals. Their values 0, 2
 * and -1 equal NotifyDescriptor's OK, CANCEL and CLOSED options, so a dialog closed from its frame
 * reports CLOSED_OPTION.
 */
public class LoginModel {

	/**
	 * Nombre de la propiedad que indica si todos los datos de entrada son correctos.
	 */
	public static final String PROP_VALID = "LoginModel.valid";
	/**
	 * Nombre de la propiedad que indica el mensaje de error.
	 */
	public static final String PROP_MESSAGE = "LoginModel.message";
	/**
	 * Nombre de la propiedad que indica el estado del login.
	 */
	public static final String PROP_LOGIN = "LoginModel.login";
	/**
	 * Nombre de la propiedad que almacena el valor del nombre de usuario.
	 */
	public static final String PROP_USER = "LoginModel.user";
	/**
	 * Nombre de la propiedad que almacena el valor de la clave del usuario.
	 */
	public static final String PROP_PASSWORD = "LoginModel.password";
	/**
	 * Nombre de la propiedad que almacena la opcion seleccionada.
	 */
	public static final String PROP_OPTION = "LoginModel.option";
	/**
	 * Nombre de la propiedad que indica si se recuerdan los datos.
	 */
	public static final String PROP_REMEMBER = "LoginModel.remember";
	/**
	 * Opcion de login para indicarla en las propiedades que resultan relacionadas con el evento.
	 */
	public static final Object LOGIN_OPTION = new Integer(0);
	/**
	 * Opcion de cancel para indicarla en las propiedades que resultan relacionadas con el evento.
	 */
	public static final Object CANCEL_OPTION = new Integer(2);
	/**
	 * Opcion de closed para indicarla en las propiedades que resultan relacionadas con el evento.
	 */
	public static final Object CLOSED_OPTION = new Integer(-1);
	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal and non-null. For
	 * example, calling setOption(CANCEL_OPTION) a second time fires no event, and neither does
	 * setValid(false) on a model that is already invalid.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private boolean valid = false;
	/**
	 * A null message means nothing is shown. user and password start empty rather than null.
	 */
	private String message;
	private boolean login = false;
	private String user = "";
	private String password = "";
	private boolean remember = false;
	/**
	 * Stays null until Login succeeds or Cancel is pressed.
	 */
	private Object option = null;

	/**
	 * Añade un manejador de eventos.
	 * @param listener el manejador de eventos a añadir.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Elimina un manejador de eventos.
	 * @param listener el manejador de eventos a eliminar.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Indica si los datos son correctos.
	 * @return <code>true</code> si los datos son correctos.
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * Establece el valor de la validez de los datos.
	 * @param newValue el valor a establecer.
	 */
	public void setValid(boolean newValue) {
		boolean oldValue = valid;
		this.valid = newValue;
		firePropertyChange(PROP_VALID, oldValue, newValue);
	}

	/**
	 * Devuelve el valor del mensaje informativo.
	 * @return el valor del mensaje informativo.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Establece el valor del mensaje informativo.
	 * @param newValue el valor a establecer.
	 */
	public void setMessage(String newValue) {
		String oldValue = message;
		this.message = newValue;
		firePropertyChange(PROP_MESSAGE, oldValue, newValue);
	}

	/**
	 * Indica si el login ha sido procesado o no.
	 * @return <code>true</code> si el login se ha procesado.
	 */
	public boolean isLogin() {
		return login;
	}

	/**
	 * Establece el valor del estado del login.
	 * @param newValue el valor a establecer.
	 */
	public void setLogin(boolean newValue) {
		boolean oldValue = login;
		this.login = newValue;
		firePropertyChange(PROP_LOGIN, oldValue, newValue);
	}

	/**
	 * Devuelve el valor del nombre de usuario.
	 * @return el valor del nombre de usuario.
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Establece el valor del nombre de usuario.
	 * @param newValue el valor a establecer.
	 */
	public void setUser(String newValue) {
		String oldValue = user;
		this.user = newValue;
		firePropertyChange(PROP_USER, oldValue, newValue);
	}

	/**
	 * Devuelve el valor de la clave del usuario.
	 * @return el valor de la clave del usuario.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Establece el valor de la clave del usuario.
	 * @param newValue el valor a establecer.
	 */
	public void setPassword(String newValue) {
		String oldValue = password;
		this.password = newValue;
		firePropertyChange(PROP_PASSWORD, oldValue, newValue);
	}

	/**
	 * Indica si se quieren grabar las prefencias.
	 * @return <code>true</code> indica si se quieren grabar las prefencias.
	 */
	public boolean getRemember() {
		return remember;
	}

	/**
	 * Establece el valor de si se quieren mantener las preferencias.
	 * @param newValue el valor a establecer.
	 */
	public void setRemember(boolean newValue) {
		boolean oldValue = remember;
		this.remember = newValue;
		firePropertyChange(PROP_REMEMBER, oldValue, newValue);
	}

	/**
	 * Devuelve la opcion seleccionada.
	 * @return la opcion seleccionada.
	 */
	public Object getOption() {
		return option;
	}

	/**
	 * Establece la opcion.
	 * @param newValue el valor a establecer.
	 */
	public void setOption(Object newValue) {
		Object oldValue = option;
		this.option = newValue;
		firePropertyChange(PROP_OPTION, oldValue, newValue);
	}

	/**
	 * Booleans are boxed, so the same equal-value rule applies: no event when the value does not
	 * change.
	 */
	private void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
