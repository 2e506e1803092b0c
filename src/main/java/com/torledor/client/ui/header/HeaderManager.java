/*
 * Keeps one shared HeaderModel filled from DataManagementService.
 * updateProductAndStorageInformation reads the product and the used bytes, converts the quota to
 * bytes and pushes the name, exceedable flag, sizes and usage percentage into the model, whose
 * setters notify listeners. updateConnetionStatus copies a connection state into the model.
 * getDefault lazily creates the single instance under the class lock.
 */
package com.torledor.client.ui.header;

import com.torledor.client.domain.Product;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.application.ConnectionStatusEvent;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;

import javax.management.ServiceNotFoundException;

import org.openide.util.Exceptions;

public class HeaderManager {

	private DataManagementService dataManagementService;
	private HeaderModel model;
	private static HeaderManager instance;

	private HeaderManager() {
		try {
			this.dataManagementService = DataManagementService.getDefault();
			this.model = new HeaderModel();

		} catch (ServiceNotFoundException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	public synchronized static HeaderManager getDefault() {
		if (instance == null) {
			instance = new HeaderManager();
		}
		return instance;
	}

	public HeaderModel getModel() {
		return this.model;
	}

	public void updateConnetionStatus(ConnectionStatusEvent event) {
		this.model.setConnectionState(event.getState());
	}
	
	public void updateProductAndStorageInformation() {
		try {
			Product product = this.dataManagementService.getProduct();

			long totalBytes = product.getSpace();
			long usedBytes = this.dataManagementService.getUsedBytes();
			// For unlimited products the free bytes stay equal to the negative quota, which
			// HeaderModel then shows as unlimited.
			long freeBytes = totalBytes;

			// a negative product space means unlimited; otherwise it is given in MB
			if (totalBytes >= 0) {
				totalBytes = totalBytes * 1024 * 1024;
				freeBytes = totalBytes - usedBytes;
			}

			int storage = 0;
			// Percentage of quota used, truncated toward zero by the int cast: a 1024 MB quota is
			// 1073741824 bytes, and 268435456 used bytes give 25. An unlimited or zero quota
			// leaves 0.
			if (totalBytes > 0) {
				storage = (int) ((double) (usedBytes * 100) / (double) totalBytes);
			}

			// Exceedable and the sizes are set before free space because the view's handler for
			// the free-space event reads them.
			this.model.setProduct(product.getName());
			this.model.setExceedable(product.isExceedable());
			this.model.setStorageSpace(totalBytes);
			this.model.setUsedSpace(usedBytes);
			this.model.setFreeSpace(freeBytes);
			this.model.setStorage(storage);

		} catch (TorledorException ex) {
			MessageDisplayer.displayErrorMessage(ex);
		}
	}
}
