/*
 * Describes one configurable field as a serializable value object: a name, a string value, a field
 * type, and the constraints and flags that go with it. Each static factory builds a fresh instance
 * through the implicit no-argument constructor and sets only the fields its type uses, leaving the
 * rest at Java defaults. For example, a boolean field is never mandatory and has a null pattern.
 * No factory sets the display name, disabled flag or disabled reason; callers set those
 * afterwards.
 */
package jp.co.fendalix.cloudgate.model.provider.freeform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import jp.co.fendalix.cloudgate.model.provider.enums.DisabledReason;
import jp.co.fendalix.cloudgate.model.provider.enums.FreeformName;

public class FreeformData implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after recompiling, as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -6715180393084107765L;

	private FreeformName name;
	private String displayName;

	private String value;

	private FreeformType type;
	private boolean disabled;
	private DisabledReason disabledReason;

	private boolean mandatory;
	private String pattern;

	/**
	 * Starts as an empty list, so getSelectItems only returns null if a caller passes null.
	 * newSelectFreeformData swaps in the caller's own collection, not a copy, so later changes the
	 * caller makes to it show up here.
	 */
	private Collection<FreeformSelectItem> selectItems = new ArrayList<>();

	public static final String AUTO_GENERATE = "jp.co.fendalix.cloudgate.model.provider.freeform.FreeformData.AUTO_GENERATE";

	/**
	 * Sets only name, value and type, so the result reads mandatory false, pattern null and an
	 * empty select list.
	 */
	public static FreeformData newBooleanFreeformData(FreeformName name, String value) {
		FreeformData f = new FreeformData();
		f.name = name;
		f.value = value;
		f.type = FreeformType.BOOLEAN;
		return f;
	}

	public static FreeformData newSelectFreeformData(FreeformName name, String value, boolean mandatory,
			Collection<FreeformSelectItem> selectItems) {
		FreeformData f = new FreeformData();
		f.name = name;
		f.value = value;
		f.type = FreeformType.SELECT;
		f.mandatory = mandatory;
		f.selectItems = selectItems;
		return f;
	}

	public static FreeformData newStringFreeformData(FreeformName name, String value, String pattern,
			boolean mandatory) {
		FreeformData f = new FreeformData();
		f.name = name;
		f.value = value;
		f.type = FreeformType.STRING;
		f.mandatory = mandatory;
		f.pattern = pattern;
		return f;
	}

	public static FreeformData newUrlFreeformData(FreeformName name, String value, boolean mandatory) {
		FreeformData f = new FreeformData();
		f.name = name;
		f.value = value;
		f.type = FreeformType.URL;
		f.mandatory = mandatory;
		return f;
	}

	public static FreeformData newPasswordFreeformData(FreeformName name, String value, String pattern,
			boolean mandatory) {
		FreeformData f = new FreeformData();
		f.name = name;
		f.value = value;
		f.type = FreeformType.PASSWORD;
		f.mandatory = mandatory;
		f.pattern = pattern;
		return f;
	}

	/**
	 * Sets the same fields as the string and password factories; only the stored type differs.
	 */
	public static FreeformData newStringReadonlyFreeformData(FreeformName name, String value, String pattern,
			boolean mandatory) {
		FreeformData f = new FreeformData();
		f.name = name;
		f.value = value;
		f.type = FreeformType.STRING_READONLY;
		f.mandatory = mandatory;
		f.pattern = pattern;
		return f;
	}

	/**
	 * Like the boolean factory, this sets neither the mandatory flag nor a pattern, so a constant
	 * reads mandatory false and pattern null.
	 */
	public static FreeformData newConstantData(FreeformName name, String value) {
		FreeformData f = new FreeformData();
		f.name = name;
		f.value = value;
		f.type = FreeformType.STRING_CONSTANT;
		return f;
	}

	public enum FreeformType {
		BOOLEAN,
		STRING,
		STRING_READONLY,
		STRING_CONSTANT,
		SELECT,
		PASSWORD,
		URL
	}

	public FreeformName getName() {
		return name;
	}

	public void setName(FreeformName name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public FreeformType getType() {
		return type;
	}

	public void setType(FreeformType type) {
		this.type = type;
	}

	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Returns this so calls can be chained, as in newConstantData(n,
	 * v).setDisabled(true).setDisabledReason(r). The other setters return void and cannot be
	 * chained this way.
	 */
	public FreeformData setDisabled(boolean disabled) {
		this.disabled = disabled;
		return this;
	}

	public DisabledReason getDisabledReason() {
		return this.disabledReason;
	}

	public FreeformData setDisabledReason(DisabledReason disabledReason) {
		this.disabledReason = disabledReason;
		return this;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public Collection<FreeformSelectItem> getSelectItems() {
		return selectItems;
	}

	public void setSelectItems(Collection<FreeformSelectItem> selectItems) {
		this.selectItems = selectItems;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
