/*
 * Settings for the reporting provider. They add two amount-and-unit pairs to the inherited
 * activation flag: reportable with reportableUnit, and reportableRange with reportableRangeUnit.
 * Each amount means something only together with its unit.
 */
package jp.co.fendalix.cloudgate.model.provider;

import jp.co.fendalix.cloudgate.common.util.Time;

public class CloudgateReportingProviderSettings extends CommonServiceProviderSettings {

    private static final long serialVersionUID = 9163082629481790200L;

    /**
     * On a new object the int is 0 and the unit is null until the setters run, and the same holds
     * for the range pair.
     */
    private int reportable;

    private Time.Unit reportableUnit;

    private int reportableRange;

    private Time.Unit reportableRangeUnit;

    public int getReportable() {
        return reportable;
    }

    /**
     * The argument is stored in reportable and read back through getReportable.
     */
    public void setReportable(int maxReportable) {
        this.reportable = maxReportable;
    }

    public Time.Unit getReportableUnit() {
        return reportableUnit;
    }

    public void setReportableUnit(Time.Unit reportableUnit) {
        this.reportableUnit = reportableUnit;
    }

    public int getReportableRange() {
        return reportableRange;
    }

    public void setReportableRange(int reportableRange) {
        this.reportableRange = reportableRange;
    }

    public Time.Unit getReportableRangeUnit() {
        return reportableRangeUnit;
    }

    public void setReportableRangeUnit(Time.Unit reportableRangeUnit) {
        this.reportableRangeUnit = reportableRangeUnit;
    }
}
