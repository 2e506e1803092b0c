/*
 * JAXB-bound XML root element "Login" carrying an email and a password as child elements, in that
 * order, bound through its fields.
 */
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Login", propOrder = {
    "email",
    "password"
})
@XmlRootElement(name = "Login")
public class Login {

    // Both elements are marked required, so the schema mapping treats neither email nor password
    // as optional.
    @XmlElement(required = true)
    protected String email;
    @XmlElement(required = true)
    protected String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

}
