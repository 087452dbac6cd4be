package com.pelvatix.citymall.bean.select;

/**
 * An option of a picker: the label shown and the value it stands for.
 */
public class ItemSelectBean {
    private final String name;
    private final String value;

    public ItemSelectBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
