/**
 * Puts this package's XML elements in one namespace, local elements qualified.
 */
@XmlSchema(namespace = "http://www.backup-vendor.example/transfer", elementFormDefault = XmlNsForm.QUALIFIED)
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
