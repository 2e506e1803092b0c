/*
 * JAXB adapter between the text form of a date-time in XML and java.util.Date, with the conversion
 * done by DateBinder.
 */
package org.w3._2001.xmlschema;

import java.util.Date;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1
    extends XmlAdapter<String, Date>
{


    public Date unmarshal(String value) {
        // A null value maps to null in both directions, so an absent value stays absent.
        if (value == null) {
            return null;
        }
        return (com.torledor.client.DateBinder.parseDateTime(value));
    }

    public String marshal(Date value) {
        if (value == null) {
            return null;
        }
        return (com.torledor.client.DateBinder.printDateTime(value));
    }

}
