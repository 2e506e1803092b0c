package com.torledor.transfer;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Prices use BigDecimal, so decimal amounts stay exact and map to xs:decimal; a double would round
 * values such as 0.1.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Rate", propOrder = {
    "id",
    "pricePerMonth",
    "trafficPerMonth",
    "pricePerUnit",
    "unitSize"
})
@XmlRootElement(name = "Rate")
public class Rate {

    protected long id;
    // required only affects the schema, so a null price is left out on marshal rather than
    // rejected.
    @XmlElement(required = true)
    protected BigDecimal pricePerMonth;
    // Plain ints, unlike the long sizes elsewhere. They are always written, even at 0, and are 0
    // when missing.
    protected int trafficPerMonth;
    @XmlElement(required = true)
    protected BigDecimal pricePerUnit;
    protected int unitSize;

    /**
     * Gets the value of the id property.
     * 
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Gets the value of the pricePerMonth property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPricePerMonth() {
        return pricePerMonth;
    }

    /**
     * Sets the value of the pricePerMonth property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPricePerMonth(BigDecimal value) {
        this.pricePerMonth = value;
    }

    /**
     * Gets the value of the trafficPerMonth property.
     * 
     */
    public int getTrafficPerMonth() {
        return trafficPerMonth;
    }

    /**
     * Sets the value of the trafficPerMonth property.
     * 
     */
    public void setTrafficPerMonth(int value) {
        this.trafficPerMonth = value;
    }

    /**
     * Gets the value of the pricePerUnit property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPricePerUnit() {
        return pricePerUnit;
    }

    /**
     * Sets the value of the pricePerUnit property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPricePerUnit(BigDecimal value) {
        this.pricePerUnit = value;
    }

    /**
     * Gets the value of the unitSize property.
     * 
     */
    public int getUnitSize() {
        return unitSize;
    }

    /**
     * Sets the value of the unitSize property.
     * 
     */
    public void setUnitSize(int value) {
        this.unitSize = value;
    }

}
