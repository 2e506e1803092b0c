package com.torledor.client.domain;

/**
 * The customer's product: its storage space in MB (-1 for unlimited), and whether it can be
 * extended or exceeded.
 */
public class Product {

    private String name;
    private long space;
    private boolean extensible;
    private boolean exceedable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSpace() {
        return space;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public boolean isExtensible() {
        return extensible;
    }

    public void setExtensible(boolean extensible) {
        this.extensible = extensible;
    }

    public boolean isExceedable() {
        return exceedable;
    }

    public void setExceedable(boolean exceedable) {
        this.exceedable = exceedable;
    }
}
