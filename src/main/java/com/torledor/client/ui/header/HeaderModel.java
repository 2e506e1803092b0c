/*
 * Holds the header's displayed values (product name, connection state, quota, used and free bytes,
 * usage percentage and exceedable flag) and reports each change through PropertyChangeSupport
 * under the PROP_ names. Each setter stores the new value before firing with the old one, so
 * listeners that read the getters already see the new value. The AsString getters turn byte counts
 * into scaled, localized text. They use resource-bundle messages for a negative (unlimited) quota
 * and for quota overage when the product is exceedable.
 */
package com.torledor.client.ui.header;

import com.torledor.client.Scale;
import com.torledor.client.ui.application.ConnectionStatusEvent;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.RoundingMode;
import java.text.NumberFormat;

import org.openide.util.NbBundle;

public class HeaderModel {

	/**
	 * Property names carried by change events; listeners compare against these to decide which
	 * field to re-read.
	 */
	public static final String PROP_PRODUCT = "HeaderModel.product";
	public static final String PROP_CONNECTION_STATUS = "HeaderModel.connectionStatus";
	public static final String PROP_STORAGE_SPACE = "HeaderModel.storageSpace";
	public static final String PROP_USED_SPACE = "HeaderModel.usedSpace";
	public static final String PROP_FREE_SPACE = "HeaderModel.freeSpace";
	public static final String PROP_STORAGE = "HeaderModel.storage";
	public static final String PROP_EXCEEDABLE = "HeaderModel.exceedable";

	/**
	 * Uses this model as the event source and holds the listeners added and removed below.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private String product;
	private ConnectionStatusEvent.State connectionState;
	private long storageSpace;
	private long usedSpace;
	private long freeSpace;
	private int storage;
	private boolean exceedable;

	/**
	 * Starts as connected with storage at 100, the same state the header view's icon and progress
	 * bar show before the first event.
	 */
	public HeaderModel() {
		this.product = "";
		this.connectionState = ConnectionStatusEvent.State.CONNECTED;
		this.storageSpace = 0;
		this.usedSpace = 0;
		this.freeSpace = 0;
		this.storage = 100;
		this.exceedable = false;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Gets the product.
	 *
	 * @return the product
	 */
	public String getProduct() {
		return this.product;
	}

	/**
	 * Sets the product.
	 *
	 * @param newValue
	 *            property value
	 */
	public void setProduct(String newValue) {
		String oldValue = this.product;
		this.product = newValue;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting an unchanged value here or in any other setter notifies nobody.
		firePropertyChange(PROP_PRODUCT, oldValue, newValue);
	}

	/**
	 * Gets the connectionState.
	 *
	 * @return the connectionState
	 */
	public ConnectionStatusEvent.State getConnectionState() {
		return connectionState;
	}

	/**
	 * Sets the connectionState.
	 *
	 * @param newValue
	 *            property value
	 */
	public void setConnectionState(ConnectionStatusEvent.State newValue) {
		ConnectionStatusEvent.State oldValue = this.connectionState;
		this.connectionState = newValue;
		firePropertyChange(PROP_CONNECTION_STATUS, oldValue, newValue);
	}

	/**
	 * Gets the storageSpace.
	 *
	 * @return the storageSpace
	 */
	public long getStorageSpace() {
		return storageSpace;
	}

	/**
	 * Gets the storageSpace as String representation.
	 *
	 * @return the storageSpace as String
	 */
	public String getStorageSpaceAsString() {
		String number = null;
		// A negative quota means unlimited and gets the bundle text instead of a size.
		if (this.storageSpace >= 0) {
			Scale toScale = Scale.BYTE;
			// Picks the last Scale constant, in declaration order, whose power the value reaches,
			// falling back to BYTE when none does; the other AsString getters repeat the same
			// selection.
			for (Scale scale : Scale.values()) {
				if (this.storageSpace >= scale.getPower()) {
					toScale = scale;
				}
			}

			// Locale-dependent format with at most two fraction digits, followed by a space and
			// the unit of the chosen scale.
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			number = nf.format(this.storageSpace / toScale.getPower()) + " " + toScale.getUnit();

		} else {
			number = NbBundle.getMessage(HeaderModel.class, "HeaderModel.storageSpace.UNLIMITED");
		}
		return number;
	}

	/**
	 * Sets the storageSpace.
	 *
	 * @param newValue
	 *            property value
	 */
	public void setStorageSpace(long newValue) {
		long oldValue = this.storageSpace;
		this.storageSpace = newValue;
		firePropertyChange(PROP_STORAGE_SPACE, oldValue, newValue);
	}

	/**
	 * Gets the usedSpace.
	 *
	 * @return the usedSpace
	 */
	public long getUsedSpace() {
		return usedSpace;
	}

	/**
	 * Gets the usedSpace as String representation.
	 *
	 * @return the usedSpace as String
	 */
	public String getUsedSpaceAsString() {
		// Unlike the quota, used space has no unlimited case and is always scaled.
		String number = null;
		Scale toScale = Scale.BYTE;
		for (Scale scale : Scale.values()) {
			if (this.usedSpace >= scale.getPower()) {
				toScale = scale;
			}
		}

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		number = nf.format(this.usedSpace / toScale.getPower()) + " " + toScale.getUnit();

		return number;
	}

	/**
	 * Sets the usedSpace.
	 *
	 * @param newValue
	 *            property value
	 */
	public void setUsedSpace(long newValue) {
		long oldValue = this.usedSpace;
		this.usedSpace = newValue;
		firePropertyChange(PROP_USED_SPACE, oldValue, newValue);
	}

	/**
	 * Gets the freeSpace.
	 *
	 * @return the freeSpace
	 */
	public long getFreeSpace() {
		return freeSpace;
	}

	/**
	 * Gets the freeSpace as String representation.
	 *
	 * @return the freeSpace as String
	 */
	public String getFreeSpaceAsString() {
		String number = null;

		// Non-exceedable products show the remaining free space; exceedable ones instead show how
		// far usage has gone past the quota.
		if (!this.isExceedable()) {
			if (this.storageSpace >= 0) {
				Scale toScale = Scale.BYTE;
				for (Scale scale : Scale.values()) {
					if (this.freeSpace >= scale.getPower()) {
						toScale = scale;
					}
				}

				NumberFormat nf = NumberFormat.getInstance();
				// FLOOR rounding keeps the shown free space, for positive values, from exceeding
				// the real amount when fraction digits are cut.
				nf.setRoundingMode(RoundingMode.FLOOR);
				nf.setMaximumFractionDigits(2);
				number = nf.format(this.freeSpace / toScale.getPower()) + " " + toScale.getUnit();

			} else {
				number = NbBundle.getMessage(HeaderModel.class, "HeaderModel.freeSpace.UNLIMITED");
			}
		} else {
			// Compares bytes with bytes, since HeaderManager stores the quota already multiplied
			// up from MB. A quota of 1000 and 1500 used gives 500 additional bytes; usage at or
			// below the quota gives the bundle's none text.
			if (this.usedSpace > this.storageSpace) {
				long additionalSpace = this.usedSpace - this.storageSpace;
				Scale toScale = Scale.BYTE;
				for (Scale scale : Scale.values()) {
					if (additionalSpace >= scale.getPower()) {
						toScale = scale;
					}
				}

				NumberFormat nf = NumberFormat.getInstance();
				nf.setRoundingMode(RoundingMode.FLOOR);
				nf.setMaximumFractionDigits(2);
				number = nf.format(additionalSpace / toScale.getPower()) + " " + toScale.getUnit();
			} else {
				number = NbBundle.getMessage(HeaderModel.class, "HeaderModel.additionalSpace.none");
			}
		}

		return number;
	}

	/**
	 * Sets the freeSpace.
	 *
	 * @param newValue
	 *            property value
	 */
	public void setFreeSpace(long newValue) {
		long oldValue = this.freeSpace;
		this.freeSpace = newValue;
		firePropertyChange(PROP_FREE_SPACE, oldValue, newValue);
	}

	/**
	 * Gets the storage.
	 *
	 * @return the storage
	 */
	public int getStorage() {
		return storage;
	}

	/**
	 * Sets the storage.
	 *
	 * @param newValue
	 *            property value
	 */
	public void setStorage(int newValue) {
		int oldValue = this.storage;
		this.storage = newValue;
		firePropertyChange(PROP_STORAGE, oldValue, newValue);
	}

	/**
	 * Gets the exceedable.
	 *
	 * @return the exceedable
	 */
	public boolean isExceedable() {
		return exceedable;
	}

	/**
	 * Sets the exceedable.
	 *
	 * @param exceedable
	 *            the exceedable to set
	 */
	public void setExceedable(boolean exceedable) {
		boolean oldValue = this.exceedable;
		this.exceedable = exceedable;
		firePropertyChange(PROP_EXCEEDABLE, oldValue, exceedable);
	}

	/**
	 * Separate int, boolean and Object overloads pick the matching PropertyChangeSupport method;
	 * long values from the space setters box to Long and use the Object overload.
	 */
	private void firePropertyChange(String propertyName, int oldValue, int newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	private void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
