/*
 * Serializable choice item that pairs a value with its label. The no-argument constructor leaves
 * both null until the setters run, while the two-argument constructor sets both at once.
 */
package jp.co.fendalix.cloudgate.model.provider.freeform;

import java.io.Serializable;

/**
 * 自由形式データの選択肢
 */
public class FreeformSelectItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;

    private String label;

    public FreeformSelectItem() {
    }

    public FreeformSelectItem(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
